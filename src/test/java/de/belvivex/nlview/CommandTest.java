/*
 * Checks that property setters and getters round-trip through the core's own property command, in
 * both directions. It also checks that colour text from the core parses to the expected ARGB, that
 * every command form reaches the core and returns its answer, and that errors surface as
 * NlviewException carrying the core's message. The Held fixture keeps an async show blocked inside
 * the core, so tests can probe what is refused or reported Busy while it runs.
 */
package de.belvivex.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** Properties, commands and async commands through the core (jobs 2, 3, 4). */
class CommandTest extends Fixture {

    /**
     * The first half sets through setters and reads back through the command; the second half sets
     * through the command and reads back through getters.
     */
    @Test
    void propertiesGoToTheCoreAndComeBackFromIt() throws Exception {
        Nlview v = view();
        v.setNetcolor(Color.blue);
        assertEquals(Color.blue, v.getNetcolor());
        assertEquals("#0000ff", v.command("property", "netcolor"));
        v.setBackground(Color.white);
        assertEquals("#ffffff", v.command("property", "backgroundcolor"));
        assertEquals(Color.white, v.getBackground());
        v.setShowgrid(1);
        assertEquals("1", v.command("property", "showgrid"));

        v.command("property", "grid", "25");
        assertEquals(25, v.getGrid());
        v.command("property", "showinstname", "0");
        assertFalse(v.getShowinstname());
    }

    /**
     * While the held show runs, both setters are dropped rather than queued, so the defaults
     * (#ffff00 and 10) survive free. Once the view is idle, the same setGrid call takes effect.
     */
    @Test
    void aPropertySetWhileACommandRunsIsRefused() throws Exception {
        Held v = (Held) show(new Held());
        Thread t = v.hold();
        v.setNetcolor(Color.blue);
        v.setGrid(33);
        v.free(t);
        assertEquals(new Color(0xffff00), v.getNetcolor());
        assertEquals(10, v.getGrid());
        assertEquals("#ffff00", v.command("property", "netcolor"));
        v.setGrid(33);
        assertEquals(33, v.getGrid());
    }

    /**
     * Traced from the cases: a short hex expands each digit to a high nibble, so #abc gives a0 b0
     * c0. Longer forms keep the first two digits of each channel, so #123456789 gives 12 45 78. A
     * slash part is subtracted from 255 for alpha: 0x40 gives 0xbf, and 00 stays opaque.
     * Surrounding blanks and a dot part are ignored. Bad length or non-hex falls back to grey
     * 808080.
     */
    @Test
    void colourTextReportedByTheCoreIsParsed() throws Exception {
        Nlview v = view();
        String[][] cases = {
            { "#102030", "ff102030" }, { "#abc", "ffa0b0c0" }, { "#123456789", "ff124578" },
            { "#0123456789ab", "ff014589" }, { "#102030/40", "bf102030" }, { "#102030/00", "ff102030" },
            { " #102030.5 ", "ff102030" }, { "#12345", "ff808080" }, { "#zzzzzz", "ff808080" },
        };
        for (String[] c : cases) {
            v.command("property", "netcolor", c[0]);
            assertEquals(c[1], Integer.toHexString(v.getNetcolor().getRGB()), c[0]);
        }
        // With alpha support off, an alpha part is read but gives an opaque colour. Writing a
        // colour with alpha 191 still reports /40, the inverse of the parse above.
        v.setAlphasupport(false);
        v.command("property", "netcolor", "#102030/40");
        assertEquals(255, v.getNetcolor().getAlpha());
        v.setNetcolor(new Color(1, 2, 3, 191));
        assertEquals("#010203/40", v.command("property", "netcolor"));
    }

    /**
     * Each load or select uses a different entry point: varargs, String[], NlviewArgList and
     * commandLine. Every form must return the same answers: select returns null, a multi-object
     * selection is space-separated, and an empty selection is "".
     */
    @Test
    void everyCommandFormReachesTheCore() throws Exception {
        Nlview v = view();
        v.command("load", "inst", "a", "AND");
        v.command("load", "inst", "b", "OR");
        v.command(new String[] { "load", "port", "p", "in" });
        v.command(new NlviewArgList("load", "net", "n1", "p", "a"));
        v.command("load", "net", "n2", "a", "b", "p");
        v.command("show");
        assertNull(v.command("select", "a"));
        assertEquals("a", v.command("selection"));
        v.command("select", "a", "b");
        assertEquals("a b", v.commandLine("selection"));
        v.command("select", "p", "a", "b");
        assertEquals("a b p", v.command(new String[] { "selection" }));
        v.command("select");
        assertEquals("", v.command(new NlviewArgList("selection")));
        v.commandLine("clear");
        // After clear, a is gone, so selecting it must fail.
        assertThrows(NlviewException.class, () -> v.command("select", "a"));
    }

    /**
     * Each bad line must throw exactly the core's message. The final select proves the view still
     * works after all these errors.
     */
    @Test
    void badCommandsThrowTheCoresMessage() throws Exception {
        Nlview v = view();
        v.commandLine("load inst a AND");
        String[][] cases = {
            { "bogus", "unknown command bogus" },
            { "zoom", "wrong number of arguments for zoom" },
            { "load inst x", "wrong number of arguments for load" },
            { "load inst a OR", "duplicate object a" },
            { "load net n a nope", "unknown object nope" },
            { "select nope", "unknown object nope" },
            { "zoom two", "bad number two" },
            { "property nosuch", "unknown property nosuch" },
        };
        for (String[] c : cases) {
            assertEquals(c[1], assertThrows(NlviewException.class, () -> v.commandLine(c[0])).getMessage());
        }
        v.commandLine("select a");
        assertEquals("a", v.commandLine("selection"));
    }

    /**
     * Each async form returns its answer directly on the calling thread. settle lets posted
     * progress events reach the recorder; the run produces exactly two, the last at 100.
     */
    @Test
    void asyncCommandsRunOnTheCallersThreadAndSendProgress() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.addNlviewListener(r);
        v.commandAsync("load", "inst", "a", "AND");
        v.commandAsync("load", "inst", "b", "OR");
        v.commandAsync(new String[] { "load", "net", "n", "a", "b" });
        v.commandLineAsync("show");
        v.commandAsync("select", "b");
        assertEquals("b", v.commandAsync("selection"));
        settle();
        assertEquals(100, r.last(NlviewProgressNotifyEvent.class).getPercent());
        assertEquals(2, r.of(NlviewProgressNotifyEvent.class).size());
    }

    /**
     * Each of the four entry points throws with message Busy while the held show runs. Exception
     * is caught because Job.run declares Exception.
     */
    @Test
    void aCommandWhileAnAsyncOneRunsIsBusy() throws Exception {
        Held v = (Held) show(new Held());
        Thread t = v.hold();
        for (Job<?> j : new Job<?>[] { () -> v.command("selection"), () -> v.commandLine("selection"),
            () -> v.command(new String[] { "selection" }), () -> v.commandAsync("selection") }) {
            Exception e = assertThrows(Exception.class, j::run);
            assertEquals("Busy", e.getMessage());
        }
        v.free(t);
        assertEquals("", v.command("selection"));
    }

    /**
     * A thread already interrupted makes an async show stop with "stopped" and clears the
     * interrupt flag. The next show then runs normally and keeps the selection.
     */
    @Test
    void anInterruptedAsyncShowStopsAndClearsBusy() throws Exception {
        Nlview v = view();
        v.commandLine("load inst a AND");
        v.commandLine("load inst b AND");
        Thread.currentThread().interrupt();
        assertEquals("stopped", assertThrows(NlviewException.class, () -> v.commandAsync("show")).getMessage());
        assertFalse(Thread.currentThread().isInterrupted());
        v.commandLine("select a");
        v.commandAsync("show");
        assertEquals("a", v.commandLine("selection"));
        assertTrue(v.isShowing());
    }
}

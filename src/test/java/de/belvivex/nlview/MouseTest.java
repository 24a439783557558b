/*
 * Mouse, wheel and cursor tests on a view with instances a and b loaded and placed. The points
 * 130,50 and 130,110 fall inside a and b; 300,250 is empty space. The recorder is linked both as
 * listener and as minimap, so tests can read events and also the scroll region and origin the view
 * reports.
 */
package de.belvivex.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.Test;

/**
 * Mouse input and cursors (jobs 8, 9). Two instances are placed in the middle column: a at
 * (100,40) and b at (100,102), each at least 60x22.
 */
class MouseTest extends Fixture {

    static final int B1 = InputEvent.BUTTON1_DOWN_MASK;
    static final int B2 = InputEvent.BUTTON2_DOWN_MASK;

    /**
     * Set by twoInstances; every helper and test below works on it.
     */
    Nlview v;
    Recorder r = new Recorder();

    /**
     * The settle at the end lets events posted by show reach the recorder before the test starts.
     */
    Nlview twoInstances(Nlview view) throws Exception {
        v = show(view);
        v.addNlviewListener(r);
        v.linkMinimap(r);
        v.commandLine("load inst a AND");
        v.commandLine("load inst b OR");
        v.commandLine("show");
        settle();
        return v;
    }

    String selection() throws Exception {
        return v.commandLine("selection");
    }

    /**
     * One unit per notch with amount 3; the tests below show that rotation -1 zooms in by 1.25.
     */
    void wheel(int x, int y, int rotation) {
        on(() -> {
            v.dispatchEvent(new MouseWheelEvent(v, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, x, y, 0,
                false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation));
            return null;
        });
        settle();
    }

    /**
     * A plain click replaces the selection and shift adds to it. Ctrl plus alt on b leaves only b,
     * reported as one selected object.
     */
    @Test
    void clickSelectsAndShiftClickAdds() throws Exception {
        twoInstances(new Nlview());
        click(v, 130, 50, 0);
        assertEquals("a", selection());
        click(v, 130, 110, 0);
        assertEquals("b", selection());
        click(v, 130, 50, InputEvent.SHIFT_DOWN_MASK);
        assertEquals("a b", selection());
        click(v, 130, 110, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        assertEquals("b", selection());
        assertEquals(1, r.last(NlviewSelectionNotifyEvent.class).getNrofSelObjects());
    }

    /**
     * The band from 80,20 to 250,90 spans x 100 to 160 and y 40 to 62, which encloses all of a but
     * not b, starting at y 102. More than 300 green pixels show the band while dragging; none
     * remain after release. The shift drag adds b, and a click on empty space clears all.
     */
    @Test
    void dragOnEmptySpaceDrawsARubberBandAndSelectsWhatItEncloses() throws Exception {
        twoInstances(new Nlview());
        v.setRubberbandcolor(Color.green);
        mouse(v, MouseEvent.MOUSE_PRESSED, 80, 20, B1, 1, MouseEvent.BUTTON1);
        mouse(v, MouseEvent.MOUSE_DRAGGED, 250, 90, B1, 0, MouseEvent.NOBUTTON);
        assertTrue(count(paint(v), Color.green) > 300, "rubber band");
        mouse(v, MouseEvent.MOUSE_RELEASED, 250, 90, 0, 1, MouseEvent.BUTTON1);
        assertEquals("a", selection());
        assertEquals(0, count(paint(v), Color.green));

        drag(v, MouseEvent.BUTTON1, B1 | InputEvent.SHIFT_DOWN_MASK, 80, 80, 250, 200);
        assertEquals("a b", selection());
        click(v, 300, 250, 0);
        assertEquals("", selection());
    }

    /**
     * The middle drag moves the pointer by (-50,-30), and the origin becomes 50,30. Holding button
     * 1 still for 1.3 seconds turns the next drag into a pan: the further (-20,-10) gives 70,40,
     * and nothing is selected.
     */
    @Test
    void middleDragAndLongPressPan() throws Exception {
        twoInstances(new Nlview());
        drag(v, MouseEvent.BUTTON2, B2, 300, 200, 250, 170);
        assertEquals(new Point(50, 30), r.origin);

        mouse(v, MouseEvent.MOUSE_PRESSED, 300, 200, B1, 1, MouseEvent.BUTTON1);
        Thread.sleep(1300);
        settle();
        mouse(v, MouseEvent.MOUSE_DRAGGED, 280, 190, B1, 0, MouseEvent.NOBUTTON);
        mouse(v, MouseEvent.MOUSE_RELEASED, 280, 190, 0, 1, MouseEvent.BUTTON1);
        assertEquals(new Point(70, 40), r.origin);
        assertEquals("", selection());
    }

    /**
     * With w the starting map width: one notch in gives 1.25w. Maxzoom 1.5 caps five notches at
     * 1.5w, and one notch out divides by 1.25, giving 1.2w. Once wheel handling is off, the width
     * stays 1.2w. The tolerance is 2 pixels.
     */
    @Test
    void theWheelZoomsAroundThePointerUpToMaxzoom() throws Exception {
        twoInstances(new Nlview());
        int width = r.map.width;
        wheel(130, 50, -1);
        assertEquals(width * 1.25, r.map.width, 2);
        click(v, 130, 50, 0);
        assertEquals("a", selection());

        v.setMaxzoom(1.5f);
        wheel(130, 50, -5);
        assertEquals(width * 1.5, r.map.width, 2);
        wheel(130, 50, 1);
        assertEquals(width * 1.2, r.map.width, 2);

        v.setHandleMouseWheel(false);
        wheel(130, 50, -1);
        assertEquals(width * 1.2, r.map.width, 2);
    }

    /**
     * The hierarchy-up callback carries a plain NlviewEvent, so matching its exact class keeps the
     * subclassed events out of the count.
     */
    @Test
    void doubleClickGoesDownIntoAnObjectAndUpFromEmptySpace() throws Exception {
        twoInstances(new Nlview());
        mouse(v, MouseEvent.MOUSE_CLICKED, 130, 110, 0, 2, MouseEvent.BUTTON1);
        settle();
        assertEquals("b", r.last(NlviewHierDownEvent.class).getSelectedHier());
        mouse(v, MouseEvent.MOUSE_CLICKED, 300, 250, 0, 2, MouseEvent.BUTTON1);
        settle();
        assertEquals(1, r.events.stream().filter(e -> e.getClass() == NlviewEvent.class).count());
    }

    /**
     * Before bind there is no callback. Afterwards, a middle press on b reports command info, type
     * 2 and b's box.
     */
    @Test
    void aClickOnABoundObjectCallsBack() throws Exception {
        twoInstances(new Nlview());
        click(v, 130, 50, 0);
        assertNull(r.last(NlviewBindCallbackEvent.class));
        v.commandLine("bind info");
        mouse(v, MouseEvent.MOUSE_PRESSED, 130, 110, B2, 1, MouseEvent.BUTTON2);
        settle();
        NlviewBindCallbackEvent e = r.last(NlviewBindCallbackEvent.class);
        assertEquals("info b 2", e.getCmd() + " " + e.getObj() + " " + e.getType());
        assertEquals("100 102 60 22", e.getX() + " " + e.getY() + " " + e.getWidth() + " " + e.getHeight());
    }

    /**
     * The core picks the cursor: a hand over an object, the standard cursor on empty space, the
     * pan cursor while the middle button is down, and wait during show. The one-element array lets
     * the anonymous listener hand back the cursor it saw during progress.
     */
    @Test
    void theCoreChoosesTheCursors() throws Exception {
        twoInstances(new Nlview());
        v.setStdCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        v.setPanCursor(new Cursor(Cursor.TEXT_CURSOR));
        mouse(v, MouseEvent.MOUSE_MOVED, 130, 50, 0, 0, MouseEvent.NOBUTTON);
        assertEquals(Cursor.HAND_CURSOR, v.getCursor().getType());
        mouse(v, MouseEvent.MOUSE_MOVED, 300, 250, 0, 0, MouseEvent.NOBUTTON);
        assertEquals(Cursor.CROSSHAIR_CURSOR, v.getCursor().getType());
        mouse(v, MouseEvent.MOUSE_PRESSED, 300, 250, B2, 1, MouseEvent.BUTTON2);
        assertEquals(Cursor.TEXT_CURSOR, v.getCursor().getType());
        mouse(v, MouseEvent.MOUSE_RELEASED, 300, 250, 0, 1, MouseEvent.BUTTON2);
        assertEquals(Cursor.CROSSHAIR_CURSOR, v.getCursor().getType());

        int[] during = new int[1];
        v.addNlviewListener(new Recorder() {
            @Override
            public void progressNotify(NlviewProgressNotifyEvent e) {
                during[0] = v.getCursor().getType();
            }
        });
        on(() -> v.commandLine("show"));
        assertEquals(Cursor.WAIT_CURSOR, during[0]);
        assertEquals(Cursor.CROSSHAIR_CURSOR, v.getCursor().getType());
    }

    /**
     * A show stopped by a pending interrupt still restores the standard cursor once posted events
     * have run.
     */
    @Test
    void aStoppedShowSetsTheStandardCursorBack() throws Exception {
        twoInstances(new Nlview());
        v.setStdCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        Thread.currentThread().interrupt();
        assertThrows(NlviewException.class, () -> v.commandLineAsync("show"));
        settle();
        assertEquals(Cursor.CROSSHAIR_CURSOR, v.getCursor().getType());
    }

    /**
     * The press reports BUTTON1 but its mask holds BUTTON2, and the mask wins, so releasing button
     * 2 over a selects nothing. A button-1 release with no button-1 press sends no selection
     * event.
     */
    @Test
    void buttonsComeFromTheMaskOnPressAndReleaseNeedsAPress() throws Exception {
        twoInstances(new Nlview());
        mouse(v, MouseEvent.MOUSE_PRESSED, 130, 50, B2, 1, MouseEvent.BUTTON1);
        mouse(v, MouseEvent.MOUSE_RELEASED, 130, 50, 0, 1, MouseEvent.BUTTON2);
        assertEquals("", selection());
        mouse(v, MouseEvent.MOUSE_RELEASED, 300, 250, 0, 1, MouseEvent.BUTTON1);
        settle();
        assertTrue(r.of(NlviewSelectionNotifyEvent.class).isEmpty());
    }

    /**
     * While the held show runs, a click on empty space and a wheel notch are both ignored, so a
     * stays selected.
     */
    @Test
    void mouseInputIsIgnoredWhileAnAsyncCommandRuns() throws Exception {
        Held h = (Held) twoInstances(new Held());
        v.commandLine("select a");
        Thread t = h.hold();
        click(v, 300, 250, 0);
        wheel(130, 50, -1);
        h.free(t);
        assertEquals("a", selection());
    }
}

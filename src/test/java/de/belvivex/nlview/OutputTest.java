/*
 * Checks the output side of Nlview by painting or printing into BufferedImage objects and counting
 * the pixels of chosen colours. Registered and subclass-supplied bitmaps are checked against their
 * pixel areas. Printing is checked across colour modes, page numbers and a held asynchronous
 * command. Swap is checked by the selection and minimap bounds that a NlviewHeadless drawing
 * brings in. Minimap bounds come from a Recorder linked with linkMinimap, and the tests call
 * settle before reading them.
 */
package de.belvivex.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import org.junit.jupiter.api.Test;

/** Images, printing, swap and attach (jobs 12 to 15). */
class OutputTest extends Fixture {

    /**
     * Fills the whole w by h image with c, so a drawn copy adds exactly w times h pixels of that
     * colour, which is what the area assertions count. The graphics context is disposed before the
     * image is returned.
     */
    static BufferedImage solid(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    /**
     * Prints the page into a 200 by 150 RGB image, with the rectangle covering all of it and full
     * scaling. By the later assertions, the boolean decides whether the selection colour appears.
     * The finally block disposes the graphics even when print throws PrinterException, which the
     * tests expect for a bad page and while a command is held.
     */
    static BufferedImage print(Nlview v, int page, int mode, boolean hi) throws PrinterException {
        BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            v.print(g, new Rectangle(0, 0, 200, 150), page, mode, Nlview.PrintScaleFull, hi, null, true);
        } finally {
            g.dispose();
        }
        return img;
    }

    @Test
    void registeredImagesSizeAndDrawInstances() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.linkMinimap(r);
        v.setShowinstname(false);
        v.registerImage("PIC", solid(40, 30, Color.magenta), false);
        v.commandLine("load inst i PIC");
        v.commandLine("show");
        settle();
        // At the starting zoom the 40 by 30 bitmap covers exactly 1200 magenta pixels, so it is
        // drawn unscaled. The minimap width is kept for comparison once the image is gone.
        assertEquals(40 * 30, count(paint(v), Color.magenta));
        int width = r.map.width;

        // With maxzoom 2, the expected 80 by 60 = 4800 pixels show that fullfit reached zoom 2 and
        // the bitmap doubled each way. Registering again with true brings it back to 1200 pixels
        // at the same zoom.
        v.setMaxzoom(2);
        v.commandLine("fullfit");
        assertEquals(80 * 60, count(paint(v), Color.magenta));
        v.registerImage("PIC", solid(40, 30, Color.magenta), true);
        assertEquals(40 * 30, count(paint(v), Color.magenta));

        // Without the image the instance falls back to a box in fill colour 1, larger than 60 by
        // 20 pixels, and the minimap becomes wider than at the image size.
        v.unregisterImage("PIC");
        v.commandLine("zoom 1");
        v.commandLine("show");
        settle();
        assertEquals(0, count(paint(v), Color.magenta));
        assertTrue(count(paint(v), v.getFillcolor1()) > 60 * 20, "a box again");
        assertTrue(r.map.width > width, "sized as a box");
    }

    @Test
    void getScaledImageOfASubclassWins() throws Exception {
        // The subclass's getScaledImage answers PIC with a 20 by 10 cyan image. The expected
        // counts, no magenta and 200 cyan, show it is used in place of the registered bitmap.
        Nlview v = show(new Nlview() {
            @Override
            protected Image getScaledImage(String bitmapInfo, int xtra, int ytra, Color col) {
                return "PIC".equals(bitmapInfo) ? solid(20, 10, Color.cyan) : null;
            }
        });
        v.setShowinstname(false);
        v.registerImage("PIC", solid(40, 30, Color.magenta), false);
        v.commandLine("load inst i PIC");
        v.commandLine("show");
        BufferedImage img = paint(v);
        assertEquals(0, count(img, Color.magenta));
        assertEquals(20 * 10, count(img, Color.cyan));
    }

    @Test
    void printingDrawsTheWholeDrawingIntoTheRectangle() throws Exception {
        Nlview v = view();
        v.setFillcolor1(Color.green);
        v.setSelectioncolor(Color.red);
        netlist(v);
        v.commandLine("zoom 4");
        v.commandLine("select a");
        // With highlighting on, the green boxes and the red selection appear over the black corner
        // pixel; with it off, no red pixel is left.
        BufferedImage color = print(v, 1, Nlview.PrintModeColor, true);
        assertTrue(count(color, Color.green) > 500, "boxes");
        assertTrue(count(color, Color.red) > 20, "selection");
        assertEquals(Color.black.getRGB(), color.getRGB(0, 0));
        assertEquals(0, count(print(v, 1, Nlview.PrintModeColor, false), Color.red));

        // Mono mode must leave every pixel grey, checked as equal red, green and blue across all
        // 200 by 150 pixels, with the drawing in black. ColorInv instead turns the corner white
        // while keeping the green fill.
        BufferedImage mono = print(v, 1, Nlview.PrintModeMono, true);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                Color c = new Color(mono.getRGB(x, y));
                assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(), c + " at " + x + "," + y);
            }
        }
        assertTrue(count(mono, Color.black) > 500, "black on white");
        BufferedImage inv = print(v, 1, Nlview.PrintModeColorInv, false);
        assertEquals(Color.white.getRGB(), inv.getRGB(0, 0));
        assertTrue(count(inv, Color.green) > 500, "colours kept");

        // The Printable form counts pages from 0 and has a single page. The form taking a page
        // number counts from 1, so page 2 there throws with the number in the message.
        PageFormat pf = new PageFormat();
        BufferedImage paper = new BufferedImage(800, 1100, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, v.print(paper.createGraphics(), pf, 0));
        assertEquals(Printable.NO_SUCH_PAGE, v.print(paper.createGraphics(), pf, 1));
        assertEquals("no such page (2)",
            assertThrows(PrinterException.class, () -> print(v, 2, Nlview.PrintModeColor, false)).getMessage());
    }

    @Test
    void aMonoPrintShowsTheNameOnAWhiteBox() throws Exception {
        Nlview v = view();
        v.commandLine("load inst a AND");
        v.commandLine("show");
        // Mono printing must keep the instance name visible: hiding the name drops more than 20
        // black pixels.
        int named = count(print(v, 1, Nlview.PrintModeMono, false), Color.black);
        v.setShowinstname(false);
        assertTrue(named > count(print(v, 1, Nlview.PrintModeMono, false), Color.black) + 20, "the name shows");
    }

    @Test
    void printingWhileAnAsyncCommandRunsThrows() throws Exception {
        Held v = (Held) show(new Held());
        // While the thread from hold is kept, both print forms throw PrinterException; after free,
        // the same print runs.
        Thread t = v.hold();
        assertThrows(PrinterException.class, () -> print(v, 1, Nlview.PrintModeColor, false));
        assertThrows(PrinterException.class,
            () -> v.print(new BufferedImage(10, 10, 1).createGraphics(), new PageFormat(), 0));
        v.free(t);
        print(v, 1, Nlview.PrintModeColor, false);
    }

    @Test
    void swapBringsInADrawingPreparedOffScreen() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.linkMinimap(r);
        v.commandLine("load inst old AND");
        v.commandLine("show");
        // The second drawing is built in a NlviewHeadless, using both command with an array and
        // commandLine, and has y selected before the swap.
        NlviewHeadless h = new NlviewHeadless();
        h.commandLine("load port p in");
        h.command(new String[] { "load", "inst", "x", "AND" });
        h.commandLine("load inst y OR");
        h.commandLine("load net n p x y");
        h.commandLine("show");
        h.commandLine("select y");
        settle();
        Rectangle before = r.map;

        // Swapping with false hands the headless selection y to the view and leaves h with none.
        // The minimap grows to the taller drawing with two instances and a port.
        v.swap(h, false);
        settle();
        assertEquals("y", v.commandLine("selection"));
        assertEquals("", h.commandLine("selection"));
        assertTrue(r.map.height > before.height, r.map + " after " + before);
        assertTrue(count(paint(v), v.getFillcolor1()) > 2 * 60 * 20, "both boxes painted");

        // A second swap, with true, leaves no selection and a fitted drawing whose minimap is over
        // 400 wide or over 250 high.
        v.swap(h, true);
        settle();
        assertEquals("", v.commandLine("selection"));
        assertTrue(r.map.width > 400 || r.map.height > 250, "fitted: " + r.map);
    }

    @Test
    void attachKeepsTheDataInterfaceUntilDetach() throws Exception {
        Nlview v = view();
        // A second detach with nothing attached throws NlviewException with the message nothing
        // attached.
        v.attach(new VDI() { });
        v.detach();
        assertEquals("nothing attached", assertThrows(NlviewException.class, v::detach).getMessage());
    }
}

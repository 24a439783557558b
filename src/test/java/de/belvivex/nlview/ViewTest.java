/*
 * Drives Nlview through commands and checks what reaches the outside: listener events, pixel
 * colours of a painted image, linked scrollbars and minimap, font-dependent sizes and text
 * padding. Each test starts from the fixture's view, usually links a Recorder as listener or
 * minimap, and calls settle before reading what was recorded. Sizes are read from the minimap
 * rectangle, and positions from pixel counts or from the leftmost pixel of a colour. By the
 * assertions, the painted image is 500 by 300.
 */
package de.belvivex.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JScrollBar;

import org.junit.jupiter.api.Test;

/** Events, painting, scrolling, fonts and text padding (jobs 5, 6, 7, 10, 11). */
class ViewTest extends Fixture {

    /**
     * These colours are set only through the properties, so counting them measures just the boxes
     * and nets drawn in them.
     */
    static final Color FILL = new Color(0x10, 0x80, 0x20);
    static final Color NET = new Color(0xf0, 0x30, 0xa0);

    @Test
    void listenersHearWhatTheCoreDoes() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.addNlviewListener(r);
        netlist(v);
        v.commandLine("select a b");
        settle();
        // The fixture netlist yields four placed objects and four progress events, and selecting a
        // and b gives 2 selected objects.
        assertEquals("placed 4 objects", r.last(NlviewMsgEvent.class).getMsg());
        assertEquals(4, r.of(NlviewProgressNotifyEvent.class).size());
        assertEquals(1, r.last(NlviewPageNotifyEvent.class).getPageId());
        assertEquals(2, r.last(NlviewSelectionNotifyEvent.class).getNrofSelObjects());
        assertNotNull(r.last(NlviewViewportNotifyEvent.class));
        // Once removed, the recorder hears nothing, so selecting a single object leaves its last
        // selection count at 2.
        v.removeNlviewListener(r);
        v.commandLine("select a");
        settle();
        assertEquals(2, r.last(NlviewSelectionNotifyEvent.class).getNrofSelObjects());
    }

    @Test
    void anExceptionInACallbackBecomesAnNlviewException() throws Exception {
        Nlview v = view();
        v.commandLine("load inst a AND");
        v.addNlviewListener(new Recorder() {
            @Override
            public void messageOutput(NlviewMsgEvent e) {
                throw new IllegalStateException("listener failed");
            }
        });
        // The IllegalStateException thrown in messageOutput during show comes back as an
        // NlviewException. Its message starts with that exception's text and carries its stack
        // frames, each a tab followed by at.
        String msg = on(() -> assertThrows(NlviewException.class, () -> v.commandLine("show")).getMessage());
        assertTrue(msg.startsWith("java.lang.IllegalStateException: listener failed"), msg);
        assertTrue(msg.contains("\tat "), msg);
    }

    @Test
    void paintingShowsTheDrawingInThePropertiesColours() throws Exception {
        Nlview v = view();
        v.setFillcolor1(FILL);
        v.setNetcolor(NET);
        // An empty view has no fill colour. After netlist, two boxes larger than 60 by 20 and the
        // nets show, and the pixel near the lower left corner is the black background.
        BufferedImage empty = paint(v);
        assertEquals(0, count(empty, FILL));
        netlist(v);
        BufferedImage img = paint(v);
        assertTrue(count(img, FILL) > 2 * 60 * 20, "two boxes");
        assertTrue(count(img, NET) > 100, "nets");
        assertEquals(Color.black.getRGB(), img.getRGB(2, 298));

        // Changed properties take effect at the next paint: a white corner, a blue grid over more
        // than a tenth of the 500 by 300 area, and fewer net-colour pixels once net names are
        // hidden.
        v.setBackground(Color.white);
        v.setShownetname(false);
        v.setShowgrid(1);
        v.setGridcolor(Color.blue);
        BufferedImage changed = paint(v);
        assertEquals(Color.white.getRGB(), changed.getRGB(2, 298));
        assertTrue(count(changed, Color.blue) > 500 * 300 / 10, "grid");
        assertTrue(count(changed, NET) < count(img, NET), "net names hidden");
    }

    @Test
    void scrollbarsAndMinimapsFollowTheScrollRegion() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.addNlviewListener(r);
        JScrollBar h = new JScrollBar(Adjustable.HORIZONTAL);
        JScrollBar vert = new JScrollBar(Adjustable.VERTICAL);
        v.addAdjustable(h);
        v.addAdjustable(vert);
        v.linkMinimap(r);
        netlist(v);
        v.commandLine("zoom 4");
        settle();
        assertSame(v, r.linked);
        Rectangle map = r.map;
        assertEquals(0, map.x);
        assertTrue(map.width > 500 && map.height > 300, map.toString());
        // The horizontal bar's maximum is the larger of the scroll region width and the value plus
        // the 500 pixel view width, and its visible amount equals the view width.
        assertEquals(Math.max(map.width, h.getValue() + 500), h.getMaximum());
        assertEquals(500, h.getVisibleAmount());

        on(() -> {
            h.setValue(100);
            vert.setValue(50);
            return null;
        });
        // At zoom 4, scrolling to 100,50 moves the minimap origin. The world rectangle becomes
        // 100/4 = 25, 50/4 = 12 (12.5 rounded down), 500/4 = 125 wide and 300/4 = 75 high.
        assertEquals(new Point(100, 50), r.origin);
        assertEquals(new Rectangle(25, 12, 125, 75), r.last(NlviewViewportNotifyEvent.class).getWrect());

        on(() -> {
            v.setSize(200, 100);
            return null;
        });
        settle();
        // Shrinking the view to 200 by 100 keeps the corner and gives 200/4 = 50 by 100/4 = 25,
        // and the bar's visible amount follows to 200.
        assertEquals(new Rectangle(25, 12, 50, 25), r.last(NlviewViewportNotifyEvent.class).getWrect());
        assertEquals(200, h.getVisibleAmount());

        // After removeAdjustables and unlinkMinimap, neither moving the bar nor clearing the
        // drawing reaches the recorder, so its origin stays at 100,50.
        v.removeAdjustables();
        v.unlinkMinimap(r);
        on(() -> {
            h.setValue(0);
            return null;
        });
        settle();
        assertNull(r.linked);
        assertEquals(new Point(100, 50), r.origin);
        v.commandLine("clear");
        settle();
        assertEquals(new Point(100, 50), r.origin);
    }

    @Test
    void theCoreMeasuresNamesWithTheStoredFontMetrics() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.linkMinimap(r);
        // A name of 40 narrow letters makes the proportional and monospaced widths differ by more
        // than 100 pixels of minimap width.
        v.commandLine("load inst iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii AND");
        on(() -> {
            v.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
            v.storeFontMetrics();
            v.commandLine("show");
            return null;
        });
        int small = r.map.width;
        on(() -> {
            v.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            v.commandLine("show");
            return null;
        });
        assertTrue(r.map.width > small + 100, small + " -> " + r.map.width);
        // getScaledFont(10) is expected to give a 12 point font here.
        assertEquals(12f, v.getScaledFont(10).getSize2D());
    }

    @Test
    void padFactorsReachTheCoreAndMoveText() throws Exception {
        Nlview v = view();
        Recorder r = new Recorder();
        v.linkMinimap(r);
        v.setAttrcolor(Color.green);
        v.commandLine("load inst a_rather_long_instance_name AND");
        v.commandLine("show");
        settle();
        int width = r.map.width;
        int text = left(paint(v), Color.green);
        // A pad X factor of 1 widens the scroll region by 24 and moves the green attribute text
        // right by 12, half of that growth.
        v.setPadXFactor(1);
        v.setPadYFactor(0.5f);
        v.commandLine("show");
        settle();
        assertEquals(width + 24, r.map.width);
        assertEquals(text + 12, left(paint(v), Color.green));
    }
}

/*
 * Support shared by the view tests. It shows views in undecorated frames and disposes all of them
 * after each test. It runs jobs synchronously on the event dispatch thread and paints a view into
 * an image to count pixels. It synthesizes mouse events and records everything a view sends. on is
 * the common path: show, paint, mouse and settle all go through it, so tests act on Swing only
 * from that thread.
 */
package de.belvivex.nlview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

/** Shows Nlviews in frames, runs code on the event dispatch thread and records what they send. */
abstract class Fixture {

    /**
     * Every frame opened by show during one test, disposed together in closeFrames.
     */
    private final List<JFrame> frames = new ArrayList<>();

    /** An Nlview in a visible frame, at its preferred size of 500x300. */
    Nlview show(Nlview view) {
        // The frame is built on the event dispatch thread; pack sizes it to the view's preferred
        // size.
        return on(() -> {
            JFrame f = new JFrame("nlview test");
            f.setUndecorated(true);
            f.add(view);
            f.pack();
            f.setVisible(true);
            frames.add(f);
            return view;
        });
    }

    Nlview view() {
        return show(new Nlview());
    }

    /**
     * Runs after each test so frames never leak into the next test.
     */
    @AfterEach
    void closeFrames() {
        on(() -> {
            frames.forEach(JFrame::dispose);
            return null;
        });
    }

    interface Job<T> {
        T run() throws Exception;
    }

    /**
     * Runs the job on the event dispatch thread and waits for it. Any exception the job throws,
     * checked or runtime, is rethrown on the caller as an AssertionError. A failure of
     * invokeAndWait itself, such as an interrupt, is wrapped the same way.
     */
    static <T> T on(Job<T> job) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(job.run());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return result.get();
    }

    /** Lets the event dispatch thread run what was posted to it. */
    static void settle() {
        // The first pass drains everything queued before it. Anything those handlers post in turn
        // lands behind the first marker, so the second pass drains that too.
        on(() -> null);
        on(() -> null);
    }

    /** Loads two ports, two instances and nets between them, then places them. */
    static void netlist(Nlview v) throws NlviewException {
        v.commandLine("load port in1 in");
        v.commandLine("load inst a AND");
        v.commandLine("load inst b OR");
        v.commandLine("load port out1 out");
        v.commandLine("load net n1 in1 a b");
        v.commandLine("load net n2 b out1");
        v.commandLine("show");
    }

    static BufferedImage paint(Nlview v) {
        return on(() -> {
            // The image matches the view's current size; TYPE_INT_RGB has no alpha channel, so
            // painted colours are compared opaque.
            BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setClip(0, 0, img.getWidth(), img.getHeight());
            v.paint(g);
            g.dispose();
            return img;
        });
    }

    /**
     * Compares only the low 24 bits, so a pixel counts for Color.green whatever its top byte
     * holds.
     */
    static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                n += (img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff) ? 1 : 0;
            }
        }
        return n;
    }

    /** Leftmost x of a pixel in colour c, or -1. */
    static int left(BufferedImage img, Color c) {
        // The outer loop is over x, so the first hit is already the leftmost column.
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    return x;
                }
            }
        }
        return -1;
    }

    static void mouse(Nlview v, int id, int x, int y, int mods, int clicks, int button) {
        on(() -> {
            // Dispatched on the event dispatch thread, never as a popup trigger; the when stamp is
            // the current time.
            v.dispatchEvent(new MouseEvent(v, id, System.currentTimeMillis(), mods, x, y, clicks, false, button));
            return null;
        });
    }

    static void click(Nlview v, int x, int y, int mods) {
        // The press carries BUTTON1_DOWN_MASK, and the release carries only the caller's modifiers
        // because the button is no longer down.
        mouse(v, MouseEvent.MOUSE_PRESSED, x, y, mods | InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1);
        mouse(v, MouseEvent.MOUSE_RELEASED, x, y, mods, 1, MouseEvent.BUTTON1);
    }

    static void drag(Nlview v, int button, int mask, int x0, int y0, int x1, int y1) {
        mouse(v, MouseEvent.MOUSE_PRESSED, x0, y0, mask, 1, button);
        // Two drag steps: the midpoint, then the end. From 300,200 to 250,170 the pointer passes
        // through 275,185.
        mouse(v, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, mask, 0, MouseEvent.NOBUTTON);
        mouse(v, MouseEvent.MOUSE_DRAGGED, x1, y1, mask, 0, MouseEvent.NOBUTTON);
        // The release keeps only shift, ctrl and alt from the mask; the button masks are dropped,
        // as after a real release.
        int keys = mask & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        mouse(v, MouseEvent.MOUSE_RELEASED, x1, y1, keys, 1, button);
    }

    /** Records everything an Nlview sends to its listeners and minimaps. */
    static class Recorder implements NlviewListener, NlviewMinimap {
        final List<Object> events = new ArrayList<>();
        Rectangle map;
        Point origin;
        Nlview linked;

        /**
         * Keeps arrival order, so last returns the most recent event of that type, or null if
         * there is none.
         */
        synchronized <T> List<T> of(Class<T> type) {
            List<T> r = new ArrayList<>();
            events.stream().filter(type::isInstance).map(type::cast).forEach(r::add);
            return r;
        }

        synchronized <T> T last(Class<T> type) {
            List<T> r = of(type);
            return r.isEmpty() ? null : r.get(r.size() - 1);
        }

        private synchronized void add(Object e) {
            events.add(e);
        }

        public void pageNotify(NlviewPageNotifyEvent e) { add(e); }
        public void selectionNotify(NlviewSelectionNotifyEvent e) { add(e); }
        public void hierarchyDown(NlviewHierDownEvent e) { add(e); }
        public void hierarchyUp(NlviewEvent e) { add(e); }
        public void bindCallback(NlviewBindCallbackEvent e) { add(e); }
        public void progressNotify(NlviewProgressNotifyEvent e) { add(e); }
        public void messageOutput(NlviewMsgEvent e) { add(e); }
        public void viewportNotify(NlviewViewportNotifyEvent e) { add(e); }
        public void linkNlview(Nlview v) { linked = v; }
        public void mapChanged(Rectangle r) { map = r; }
        /**
         * Only the origin is kept; the viewport rectangle is discarded.
         */
        public void viewportChanged(Rectangle r, Point p) { origin = p; }
    }

    /** An Nlview whose show waits inside the core until released, so that a test can act meanwhile. */
    static class Held extends Nlview {
        final CountDownLatch inside = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        protected java.awt.Image getScaledImage(String bitmapInfo, int xtra, int ytra, Color col) {
            if ("HOLD".equals(bitmapInfo) && xtra == 0) {
                inside.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the blocked thread still sees the
                    // interruption after the bounded wait ends.
                    Thread.currentThread().interrupt();
                }
            }
            return null;
        }

        /** Starts an async show on another thread and returns once the core is inside it. */
        Thread hold() throws Exception {
            commandLine("load inst h HOLD");
            Thread t = new Thread(() -> {
                try {
                    commandAsync("show");
                } catch (NlviewException e) {
                    // An error here only ends the helper thread; the test sees it indirectly
                    // through later assertions.
                    throw new AssertionError(e);
                }
            });
            t.start();
            inside.await(10, TimeUnit.SECONDS);
            return t;
        }

        /**
         * Opens the latch so the core can finish show, then waits up to 10 seconds for the helper
         * thread to end.
         */
        void free(Thread t) throws InterruptedException {
            release.countDown();
            t.join(10000);
        }
    }
}

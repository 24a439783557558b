/*
 * Opens a window with a netlist view flanked by a horizontal and a vertical scrollbar, loads a
 * three-cell netlist into it and prints every event the view sends to standard output. The first
 * event-dispatch-thread task builds the view, wires the scrollbars and listener, and shows the
 * frame. It then stores the view in the static field. A second task, queued only after the first
 * has finished, reads that field and sends the load, bind, show and fullfit commands.
 */
import java.awt.BorderLayout;
import java.awt.Adjustable;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import de.belvivex.nlview.Nlview;
import de.belvivex.nlview.NlviewBindCallbackEvent;
import de.belvivex.nlview.NlviewEvent;
import de.belvivex.nlview.NlviewHierDownEvent;
import de.belvivex.nlview.NlviewListener;
import de.belvivex.nlview.NlviewMsgEvent;
import de.belvivex.nlview.NlviewPageNotifyEvent;
import de.belvivex.nlview.NlviewProgressNotifyEvent;
import de.belvivex.nlview.NlviewSelectionNotifyEvent;
import de.belvivex.nlview.NlviewViewportNotifyEvent;

/** A frame with an Nlview and two scrollbars showing a small netlist; prints what the view sends. */
public class Example {

    /**
     * Written at the end of the first task and read by the second; the local named view inside the
     * first lambda shadows this field until then.
     */
    static Nlview view;

    public static void main(String[] args) throws Exception {
        // invokeAndWait makes main block until the frame exists, so the second task never sees a
        // null field.
        SwingUtilities.invokeAndWait(() -> {
            Nlview view = new Nlview();
            JScrollBar h = new JScrollBar(Adjustable.HORIZONTAL);
            JScrollBar v = new JScrollBar(Adjustable.VERTICAL);
            // Registering both scrollbars with the view lets it drive their ranges and react to
            // them, in place of a JScrollPane.
            view.addAdjustable(h);
            view.addAdjustable(v);
            // Every callback except viewportNotify prints one line; viewport changes are ignored.
            view.addNlviewListener(new NlviewListener() {
                public void pageNotify(NlviewPageNotifyEvent e) { System.out.println("page " + e.getPageId()); }
                public void selectionNotify(NlviewSelectionNotifyEvent e) { System.out.println("selected " + e.getNrofSelObjects()); }
                public void hierarchyDown(NlviewHierDownEvent e) { System.out.println("down into " + e.getSelectedHier()); }
                public void hierarchyUp(NlviewEvent e) { System.out.println("up"); }
                public void bindCallback(NlviewBindCallbackEvent e) { System.out.println(e.getCmd() + " " + e.getObj()); }
                public void progressNotify(NlviewProgressNotifyEvent e) { System.out.println(e.getPercent() + "%"); }
                public void messageOutput(NlviewMsgEvent e) { System.out.println(e.getMsg()); }
                public void viewportNotify(NlviewViewportNotifyEvent e) { }
            });

            // The title carries the version string the core reports.
            JFrame frame = new JFrame("nlview " + view.getVersion());
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.add(view, BorderLayout.CENTER);
            frame.add(h, BorderLayout.SOUTH);
            frame.add(v, BorderLayout.EAST);
            frame.pack();
            frame.setVisible(true);
            // Publishing the view here, after setVisible, is what the second task relies on.
            Example.view = view;
        });
        // the commands run once the frame is shown, so that the view knows its size for fullfit
        SwingUtilities.invokeAndWait(() -> {
            // Any failing command throws NlviewException, which skips all later commands; the
            // stack trace is printed and the frame stays open.
            try {
                view.commandLine("load port clk in");
                view.commandLine("load port d in");
                view.commandLine("load inst u1 DFF");
                view.commandLine("load inst u2 INV");
                view.commandLine("load port q out");
                view.commandLine("load net n1 d u1");
                view.commandLine("load net n2 clk u1");
                view.commandLine("load net n3 u1 u2 q");
                // After this binding, a mouse action that hits an object arrives as bindCallback,
                // which prints the command name and the object name.
                view.commandLine("bind info");
                view.commandLine("show");
                view.commandLine("fullfit");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}

/*
 * Embeds a native netlist viewer peer, reached through JNI, in a Swing component. The constructor
 * loads the library and creates a peer handle that every native call receives as its first
 * argument. Properties are cached on the Java side: each setter stores a value only when
 * peerSendProperty accepts its string form, and the propNotify_ methods overwrite the cache from
 * strings. Commands are forwarded to the peer, and the async variants raise gbusy so that
 * painting, printing, mouse input and other commands back off. During paintComponent and print,
 * ibg holds the target Graphics2D, so the drawing primitives render logical coordinates shifted by
 * xOrigin and yOrigin.
 */
package de.belvivex.nlview;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Scrollbar;
import java.awt.TexturePaint;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

 /**************************************************
  * Nlview class which provides the visual interface to the native
  * Nlview library (interfaced through JNI)
  *
  *************************************************/

public class Nlview extends JComponent implements Printable {


    /**
     * Pairs a registered image with its limitscale flag. drawImage turns the flag into scale mode
     * 1 when true and 2 when false, while getImage reports 1 or 0.
     */
    private class ImageLimited {
        public ImageLimited(Image img, boolean limitSize) {
            this.img = img;
            this.limitscale = limitSize;
        }

        /**
         * Diagnostic text only: the default Object text followed by the flag and the image, for
         * example "...: limitscale = true img = ...".
         */
        @Override
        public String toString() {
            return super.toString() + ": limitscale = " + (limitscale? "true" : "false") + " " + "img = " + img;
        }

        public Image img;
        public boolean limitscale;
    }

    /**
     * Hands one property to the peer as a key and a string value; its boolean result decides
     * whether each setter updates its cached field. Like those setters, it is synchronized on this
     * component.
     */
    private synchronized native boolean peerSendProperty(long peer, String key, String val);

    /**
     * Booleans go to the peer as "1" or "0", and propScan_boolean reads "1" back as true.
     */
    private String propPrint_boolean(boolean v) {
        return (v? "1" : "0");
    }

    private boolean propScan_boolean(String p) {
        // Only the exact, case-sensitive strings "1", "on" and "true" give true; "TRUE", "yes",
        // "0" and an empty string all give false.
        return ((p.compareTo("1") == 0) || (p.compareTo("on") == 0) || (p.compareTo("true") == 0));
    }

    private String propPrint_int(int v) {
        return Integer.toString(v);
    }

    /**
     * Text that is not a decimal int, such as "unused" or "2.5", yields 0 instead of throwing.
     */
    private int propScan_int(String p) {
        try {
            return Integer.parseInt(p);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses Float.toString output, so 17f is sent as "17.0" and 6.4f as "6.4".
     */
    private String propPrint_float(float v) {
        return Float.toString(v);
    }

    /**
     * Unparsable text yields 0.0f; accepted forms include "17", "6.4" and "1e2".
     */
    private float propScan_float(String p) {
        try {
            return Float.parseFloat(p);
        }
        catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * Builds "#rrggbb" with two lowercase hex digits per channel and, for a translucent color, a
     * "/aa" suffix holding 255 minus the alpha. Example: red 255, green 0, blue 16, alpha 128
     * gives "#ff0010/7f"; an opaque color gets no suffix.
     */
    private String propPrint_Color(Color c) {
        String hr = Integer.toHexString(c.getRed());
        String hg = Integer.toHexString(c.getGreen());
        String hb = Integer.toHexString(c.getBlue());
        String ha = "";
        // The suffix stores transparency rather than opacity, so alpha 255 is never written and
        // alpha 0 becomes "/ff".
        if (c.getAlpha() < 255) {
            ha = Integer.toHexString(255 - c.getAlpha());
            // toHexString drops leading zeros: transparency 5 gives "5", which is padded to "05".
            if (ha.length() < 2) {
                ha = "0" + ha;
            }
            ha = "/" + ha;
        }
        // Each channel is padded the same way, so green 10 becomes "0a".
        if (hr.length() < 2) {
            hr = "0" + hr;
        }
        if (hg.length() < 2) {
            hg = "0" + hg;
        }
        if (hb.length() < 2) {
            hb = "0" + hb;
        }
        return "#" + hr + hg + hb + ha;
    }

    /**
     * Parses the form propPrint_Color writes plus shorter and longer hex forms; any length other
     * than 3, 6, 9 or 12 hex digits gives Color.gray. Example: "#ff0010/7f" yields red 255, green
     * 0, blue 16 and alpha 255 - 127 = 128 when alphasupport is set.
     */
    private Color propScan_Color(String p) {
        p = p.trim();
        // The last slash separates the transparency suffix. A slash at index 0 is not treated as
        // one, because posc must be above 0.
        int posc = p.lastIndexOf('/');
        int alpha = 0;
        if (posc > 0) {
            // The suffix is read as hex, so "/7f" gives 127.
            alpha = Integer.parseInt(p.substring(posc + 1), 16);
            p = p.substring(0, posc);
        }
        if (p.startsWith("#")) {
            p = p.substring(1);
        }
        // Everything from the first dot onward is cut off before the length check.
        posc = p.indexOf('.');
        if (posc >= 0) {
            p = p.substring(0, posc);
        }
        switch (p.length()) {
        case 3: // #RGB
            // Each single digit becomes the high digit of its channel, with a 0 appended: "abc"
            // becomes "a0b0c0".
            p = p.substring(0, 1) + "0" + p.substring(1, 2) + "0" + p.substring(2, 3) + "0";
            break;

        case 6: // #RRGGBB
            break;

        case 9: { // #RRRGGGBBB
            // Keeps the two most significant digits of each three-digit channel: "123456789"
            // becomes "124578".
            p = p.substring(0, 2) + p.substring(3, 5) + p.substring(6, 8);
            break;
        }

        case 12: { // #RRRRGGGGBBBB
            // Keeps the top two digits of each four-digit channel: "ffff80800000" becomes
            // "ff8000".
            p = p.substring(0, 2) + p.substring(4, 6) + p.substring(8, 10);
            break;
        }

        default:
            return Color.gray; // Error case, value not accepted
        }

        try {
            // A nonzero suffix is applied only when alphasupport is set. A "/00" suffix, or
            // alphasupport false, yields an opaque color.
            if ((alpha > 0) && (alphasupport == true)) {
                // Color.decode ignores alpha, so the channels are copied into a new Color whose
                // opacity is 255 minus the suffix value.
                Color tmpC = Color.decode("#" + p);
                return new Color(tmpC.getRed(), tmpC.getGreen(), tmpC.getBlue(), 255 - alpha);
            }
            else {
                return Color.decode("#" + p);
            }
        }
        catch (NumberFormatException e) {
            // Reached when the six remaining characters are not hex digits, for example "#gggggg".
            return Color.gray;
        }
    }

    /**
     * Returns the cached value only: the last accepted setter call or propNotify_Actionpick,
     * starting from the parsed default 2.
     */
    public  int     getActionpick() { return this.prop_Actionpick; }

    /**
     * The parameter shadows the field, which is why the field is written through this. The field
     * changes only when the peer accepts the string, e.g. "2".
     */
    public synchronized void setActionpick(int prop_Actionpick) {
        if (peerSendProperty(nlvPeer, "actionpick", propPrint_int(prop_Actionpick))) {
            this.prop_Actionpick = prop_Actionpick;
        }
    }

    /**
     * Starts as true, parsed from the default string "true".
     */
    public  boolean getAllpageconn() { return this.prop_Allpageconn; }

    /**
     * Unlike the other cursor setters, this one applies the cursor at once. A later CID_STD
     * request from setNlvCursor resolves to the same object.
     */
    public void setStdCursor(Cursor cursor) {
        stdCursor = cursor;
        setCursor(stdCursor);
    }

    public Cursor getStdCursor() {
        return stdCursor;
    }

    /**
     * Only stored. setNlvCursor shows it when CID_BUSY is requested and then also syncs the
     * toolkit.
     */
    public void setBusyCursor(Cursor cursor) {
        busyCursor = cursor;
    }

    public Cursor getBusyCursor() {
        return busyCursor;
    }

    /**
     * Only stored; it is shown when setNlvCursor receives CID_PAN.
     */
    public void setPanCursor(Cursor cursor) {
        panCursor = cursor;
    }

    public Cursor getPanCursor() {
        return panCursor;
    }

    /**
     * The three custom slots start as null. A request for a slot that was never set passes null to
     * setCursor, which in AWT makes the component use its parent's cursor.
     */
    public void setCustom1Cursor(Cursor cursor) {
        custom1Cursor = cursor;
    }

    public Cursor getCustom1Cursor() {
        return custom1Cursor;
    }

    public void setCustom2Cursor(Cursor cursor) {
        custom2Cursor = cursor;
    }

    public Cursor getCustom2Cursor() {
        return custom2Cursor;
    }

    public void setCustom3Cursor(Cursor cursor) {
        custom3Cursor = cursor;
    }

    public Cursor getCustom3Cursor() {
        return custom3Cursor;
    }

    //
    // VARIABLES
    //

    private static final long serialVersionUID = -1592816576026116653L;
    private static final int versionNum = 0;

    /**
     * Handle to the native peer, passed on every property send. Fields are initialized in
     * declaration order, so this one already holds its default 0 while the property defaults below
     * are parsed.
     * Handle passed as the first argument to every peerSendProperty call. All setters send their
     * values to whatever peer this value refers to when they run.
     * Handle of the native viewer. Every peer method receives it as its first argument, and the
     * property setters pass it to peerSendProperty.
     */
    /* INTERFACE WITH NATIVE L-VIEW CODE */
    // native peer object
    private long  nlvPeer;
    // event listeners
    // Nlview listeners
    private Vector<NlviewListener> nlviewListeners = new Vector<NlviewListener>();
    // Attached minimaps
    private Vector<NlviewMinimap> minimaps = new Vector<NlviewMinimap>();
    // Nlview image map
    private HashMap<String, ImageLimited> imageMap = new HashMap<String, ImageLimited>();
    // Adjustables
    private Adjustable horizontalAdjustable = null;
    /**
     * Set by addAdjustable and briefly nulled by updateScrollbars; the adjustment listener
     * compares event sources against these two fields.
     */
    private Adjustable verticalAdjustable = null;
    // AdjustmentListeners
    private AdjustmentListener horizontalAdjustmentListener = null;
    /**
     * Kept so that removeAdjustables can detach the exact listener instances that addAdjustable
     * attached.
     */
    private AdjustmentListener verticalAdjustmentListener = null;
    // Image Graphics
    private Graphics2D ibg = null;
    // Current path attributes
    private int curPathWidth = -1;
    /**
     * Together with curPathWidth and curPathGWidth, caches the last stroke parameters. The value
     * -1 never matches a real style, so the first setPath always builds a stroke.
     */
    private int curPathStyle = -1;
    private float curPathGWidth = 0.0f;
    // Color for text
    private Color textColor = null;
    // Color for paths
    private Color pathColor = null;
    /**
     * Zero means not measured yet: drawText calls computeAscentDescent when it finds 0, and both
     * setFont methods reset it to force a new measurement.
     */
    private float f_ascent = 0.0f;
    // Font descent
    private float f_descent = 0.0f;
    // Font baseline
    private float f_baseline = 0.0f;
    // Font center
    private float f_center = 0.0f;
    // default cursors
    // Custom cursors
    private final Cursor noneCursor = getToolkit().createCustomCursor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0),
                                      "none");
    /**
     * Fixed cursors for the CID_ARROW, CID_MOVE, CID_CROSSHAIR, CID_TEXT and CID_HAND requests; no
     * setter replaces them.
     */
    private final Cursor arrowCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private final Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
    private final Cursor crosshairCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    private final Cursor textCursor = new Cursor(Cursor.TEXT_CURSOR);
    private final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Null until setStdCursor is called, so a CID_STD request before that gives the inherited
     * cursor.
     */
    private Cursor stdCursor = null;
    /**
     * Defaults for CID_BUSY and CID_PAN, which setBusyCursor and setPanCursor can replace. The pan
     * default has the same MOVE shape as moveCursor.
     */
    private Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor panCursor = new Cursor(Cursor.MOVE_CURSOR);
    private Cursor custom1Cursor = null;
    private Cursor custom2Cursor = null;
    private Cursor custom3Cursor = null;

    // All these values are in logical coordinates of the drawing
    // scroll width and height, screen coordinates of view origin
    // Scrollbar position X as int value
    private int scrollX = 0;
    // Scrollbar position Y as int value
    private int scrollY = 0;
    // Scrollbar width as int value
    private int scrollW = 0;
    // Scrollbar height as int value
    private int scrollH = 0;
    /**
     * Logical coordinate of the component's top-left corner; drawing subtracts it and printing sets
     * it to zero.
     */
    // Origin X
    private int xOrigin = 0;
    // Origin Y
    private int yOrigin = 0;
    // pan mode
    // Set if we are currently moving the map
    private boolean panInProcess = false;
    // Last pan location X
    private int panX = 0;
    // Last pan location Y
    private int panY = 0;

    // Nlview peerside values
    // Last valid VisibleArea size
    private Dimension lastVisibleAreaSize = new Dimension();
    /**
     * Set when in busy status. While set, painting only fills the background and both print
     * methods throw.
     */
    // prevent concurrent access to Nlview object
    private boolean gbusy = false;
    // Used for long press event detection
    private Timer lpressedTimer = null;

    //
    // Supplemental Native peer functions
    //

    private void lpressedTimerStart() {
        // Cancels any pending timer first, so only the most recent press can produce a long-press
        // event.
        lpressedTimerStop();
        // Each java.util.Timer starts its own background thread; lpressedTimerStop cancels the
        // timer, which ends that thread.
        lpressedTimer = new Timer("Nlview long mouse button press timer");
        // Fires once, 1000 ms after the press, unless a release or a double click stops the timer
        // first.
        lpressedTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer thread does not call the peer itself. The call is posted to the event
                // dispatch thread, where mouse events also reach the peer.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        peerMouseLongPressed(nlvPeer);
                    }

                });

            }

        }, 1000L);
    }

    /**
     * Can be called repeatedly: with no timer it does nothing.
     */
    private void lpressedTimerStop() {
        if (lpressedTimer != null) {
            lpressedTimer.cancel();
            // purge drops the cancelled task from the queue before the reference is released.
            lpressedTimer.purge();
            lpressedTimer = null;
        }
    }

    /**
     * Order matters: the native library must be loaded before peerCreate. Field initializers,
     * including every property default, have already run when this body starts.
     */
    public Nlview() {
        loadNativeLibrary();
        nlvPeer = peerCreate();
        // Starts with zoom lock 0. syncVisibleArea and paintComponent pass 1 after a size change,
        // and scrollTo passes 0 again.
        peerZoomlock(nlvPeer, 0);
        // enableEvents makes AWT route these event kinds to the process*Event overrides even when
        // no listeners are registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                     | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    /**
     * Stops the long-press timer, then frees the peer unless an async command still holds gbusy.
     * In that case NlviewException is thrown and the peer stays allocated, but super.finalize
     * still runs through finally.
     */
    @Override
    public synchronized void finalize() throws Throwable {
        lpressedTimerStop();
        try {
            if (gbusy) {
                throw new NlviewException("Busy");
            }
            peerDelete(nlvPeer);
            // A zero handle marks the peer as deleted for any later native call on this object.
            nlvPeer = 0L;
        } finally {
            super.finalize();
        }
    }

    //
    // Property storage
    //

    private int prop_Actionpick = propScan_int("2");
    // Each setter hands the new value to the native peer and keeps it only if the peer accepts it.
    private boolean prop_Allpageconn = propScan_boolean("true");

    /**
     * Sends "1" or "0"; a rejected value leaves the cached flag as it was.
     */
    public synchronized void setAllpageconn(boolean value) {
	if (peerSendProperty(nlvPeer, "allpageconn", propPrint_boolean(value)))
	    prop_Allpageconn = value;
    }

    /**
     * Overwrites the cache from a string without asking the peer: "on", "true" or "1" mean true,
     * and anything else means false.
     */
    private void propNotify_Allpageconn(String value) {
	prop_Allpageconn = propScan_boolean(value);
    }

    /**
     * The default string "0" parses to 0.
     */
    private int prop_Analoglayout = propScan_int("0");

    public int getAnaloglayout() {
	return prop_Analoglayout;
    }

    public synchronized void setAnaloglayout(int value) {
	if (peerSendProperty(nlvPeer, "analoglayout", propPrint_int(value)))
	    prop_Analoglayout = value;
    }

    private void propNotify_Analoglayout(String value) {
	prop_Analoglayout = propScan_int(value);
    }

    /**
     * White default; "#ffffff" takes the six-digit path of propScan_Color.
     */
    private Color prop_Attrcolor = propScan_Color("#ffffff");

    public Color getAttrcolor() {
	return prop_Attrcolor;
    }

    /**
     * A translucent argument is sent with a "/aa" suffix, for example "/7f" for alpha 128. The
     * cached Color is the caller's object, not one parsed back from the string.
     */
    public synchronized void setAttrcolor(Color value) {
	if (peerSendProperty(nlvPeer, "attrcolor", propPrint_Color(value)))
	    prop_Attrcolor = value;
    }

    /**
     * Parses the string again, so a short form such as "#fff" gives f0f0f0 rather than ffffff.
     */
    private void propNotify_Attrcolor(String value) {
	prop_Attrcolor = propScan_Color(value);
    }

    /**
     * Font size defaults come from int strings; "12" parses to 12.
     */
    private int prop_Attrfontsize = propScan_int("12");

    public int getAttrfontsize() {
	return prop_Attrfontsize;
    }

    public synchronized void setAttrfontsize(int value) {
	if (peerSendProperty(nlvPeer, "attrfontsize", propPrint_int(value)))
	    prop_Attrfontsize = value;
    }

    /**
     * A string such as "12.5" is not an int, so it stores 0.
     */
    private void propNotify_Attrfontsize(String value) {
	prop_Attrfontsize = propScan_int(value);
    }

    private int prop_Autobundle = propScan_int("0");

    public int getAutobundle() {
	return prop_Autobundle;
    }

    public synchronized void setAutobundle(int value) {
	if (peerSendProperty(nlvPeer, "autobundle", propPrint_int(value)))
	    prop_Autobundle = value;
    }

    private void propNotify_Autobundle(String value) {
	prop_Autobundle = propScan_int(value);
    }

    private int prop_Autohidestyle = propScan_int("0");

    public int getAutohidestyle() {
	return prop_Autohidestyle;
    }

    public synchronized void setAutohidestyle(int value) {
	if (peerSendProperty(nlvPeer, "autohidestyle", propPrint_int(value)))
	    prop_Autohidestyle = value;
    }

    private void propNotify_Autohidestyle(String value) {
	prop_Autohidestyle = propScan_int(value);
    }

    /**
     * Black default. getBackground and setBackground delegate to this property, so the Swing
     * background follows what the peer accepts.
     */
    private Color prop_Backgroundcolor = propScan_Color("#000000");

    public Color getBackgroundcolor() {
	return prop_Backgroundcolor;
    }

    /**
     * Because setBackground routes here, a rejected color leaves both getBackground and
     * getBackgroundcolor unchanged.
     */
    public synchronized void setBackgroundcolor(Color value) {
	if (peerSendProperty(nlvPeer, "backgroundcolor", propPrint_Color(value)))
	    prop_Backgroundcolor = value;
    }

    private void propNotify_Backgroundcolor(String value) {
	prop_Backgroundcolor = propScan_Color(value);
    }

    /**
     * The four box colors share the default "#00d1d1"; each is parsed into its own Color object
     * with equal channels.
     */
    private Color prop_Boxcolor0 = propScan_Color("#00d1d1");

    public Color getBoxcolor0() {
	return prop_Boxcolor0;
    }

    public synchronized void setBoxcolor0(Color value) {
	if (peerSendProperty(nlvPeer, "boxcolor0", propPrint_Color(value)))
	    prop_Boxcolor0 = value;
    }

    private void propNotify_Boxcolor0(String value) {
	prop_Boxcolor0 = propScan_Color(value);
    }

    private Color prop_Boxcolor1 = propScan_Color("#00d1d1");

    public Color getBoxcolor1() {
	return prop_Boxcolor1;
    }

    public synchronized void setBoxcolor1(Color value) {
	if (peerSendProperty(nlvPeer, "boxcolor1", propPrint_Color(value)))
	    prop_Boxcolor1 = value;
    }

    private void propNotify_Boxcolor1(String value) {
	prop_Boxcolor1 = propScan_Color(value);
    }

    private Color prop_Boxcolor2 = propScan_Color("#00d1d1");

    public Color getBoxcolor2() {
	return prop_Boxcolor2;
    }

    public synchronized void setBoxcolor2(Color value) {
	if (peerSendProperty(nlvPeer, "boxcolor2", propPrint_Color(value)))
	    prop_Boxcolor2 = value;
    }

    private void propNotify_Boxcolor2(String value) {
	prop_Boxcolor2 = propScan_Color(value);
    }

    private Color prop_Boxcolor3 = propScan_Color("#00d1d1");

    public Color getBoxcolor3() {
	return prop_Boxcolor3;
    }

    public synchronized void setBoxcolor3(Color value) {
	if (peerSendProperty(nlvPeer, "boxcolor3", propPrint_Color(value)))
	    prop_Boxcolor3 = value;
    }

    private void propNotify_Boxcolor3(String value) {
	prop_Boxcolor3 = propScan_Color(value);
    }

    private int prop_Boxfontsize = propScan_int("12");

    public int getBoxfontsize() {
	return prop_Boxfontsize;
    }

    public synchronized void setBoxfontsize(int value) {
	if (peerSendProperty(nlvPeer, "boxfontsize", propPrint_int(value)))
	    prop_Boxfontsize = value;
    }

    private void propNotify_Boxfontsize(String value) {
	prop_Boxfontsize = propScan_int(value);
    }

    /**
     * The default "1" parses to 1.
     */
    private int prop_Boxhierpins = propScan_int("1");

    public int getBoxhierpins() {
	return prop_Boxhierpins;
    }

    public synchronized void setBoxhierpins(int value) {
	if (peerSendProperty(nlvPeer, "boxhierpins", propPrint_int(value)))
	    prop_Boxhierpins = value;
    }

    private void propNotify_Boxhierpins(String value) {
	prop_Boxhierpins = propScan_int(value);
    }

    private int prop_Boxifacefontsize = propScan_int("12");

    public int getBoxifacefontsize() {
	return prop_Boxifacefontsize;
    }

    public synchronized void setBoxifacefontsize(int value) {
	if (peerSendProperty(nlvPeer, "boxifacefontsize", propPrint_int(value)))
	    prop_Boxifacefontsize = value;
    }

    private void propNotify_Boxifacefontsize(String value) {
	prop_Boxifacefontsize = propScan_int(value);
    }

    private Color prop_Boxinstcolor = propScan_Color("#8fffff");

    public Color getBoxinstcolor() {
	return prop_Boxinstcolor;
    }

    public synchronized void setBoxinstcolor(Color value) {
	if (peerSendProperty(nlvPeer, "boxinstcolor", propPrint_Color(value)))
	    prop_Boxinstcolor = value;
    }

    private void propNotify_Boxinstcolor(String value) {
	prop_Boxinstcolor = propScan_Color(value);
    }

    private int prop_Boxinstfontsize = propScan_int("12");

    public int getBoxinstfontsize() {
	return prop_Boxinstfontsize;
    }

    public synchronized void setBoxinstfontsize(int value) {
	if (peerSendProperty(nlvPeer, "boxinstfontsize", propPrint_int(value)))
	    prop_Boxinstfontsize = value;
    }

    private void propNotify_Boxinstfontsize(String value) {
	prop_Boxinstfontsize = propScan_int(value);
    }

    /**
     * Sent as plain decimal text, so the default 1000 goes out as "1000".
     */
    private int prop_Boxmaxwidth = propScan_int("1000");

    public int getBoxmaxwidth() {
	return prop_Boxmaxwidth;
    }

    public synchronized void setBoxmaxwidth(int value) {
	if (peerSendProperty(nlvPeer, "boxmaxwidth", propPrint_int(value)))
	    prop_Boxmaxwidth = value;
    }

    private void propNotify_Boxmaxwidth(String value) {
	prop_Boxmaxwidth = propScan_int(value);
    }

    private int prop_Boxmingap = propScan_int("10");

    public int getBoxmingap() {
	return prop_Boxmingap;
    }

    public synchronized void setBoxmingap(int value) {
	if (peerSendProperty(nlvPeer, "boxmingap", propPrint_int(value)))
	    prop_Boxmingap = value;
    }

    private void propNotify_Boxmingap(String value) {
	prop_Boxmingap = propScan_int(value);
    }

    private int prop_Boxminheight = propScan_int("20");

    public int getBoxminheight() {
	return prop_Boxminheight;
    }

    public synchronized void setBoxminheight(int value) {
	if (peerSendProperty(nlvPeer, "boxminheight", propPrint_int(value)))
	    prop_Boxminheight = value;
    }

    private void propNotify_Boxminheight(String value) {
	prop_Boxminheight = propScan_int(value);
    }

    private int prop_Boxminwidth = propScan_int("60");

    public int getBoxminwidth() {
	return prop_Boxminwidth;
    }

    public synchronized void setBoxminwidth(int value) {
	if (peerSendProperty(nlvPeer, "boxminwidth", propPrint_int(value)))
	    prop_Boxminwidth = value;
    }

    private void propNotify_Boxminwidth(String value) {
	prop_Boxminwidth = propScan_int(value);
    }

    private Color prop_Boxpincolor = propScan_Color("#00d1eb");

    public Color getBoxpincolor() {
	return prop_Boxpincolor;
    }

    public synchronized void setBoxpincolor(Color value) {
	if (peerSendProperty(nlvPeer, "boxpincolor", propPrint_Color(value)))
	    prop_Boxpincolor = value;
    }

    private void propNotify_Boxpincolor(String value) {
	prop_Boxpincolor = propScan_Color(value);
    }

    private int prop_Boxpinfontsize = propScan_int("10");

    public int getBoxpinfontsize() {
	return prop_Boxpinfontsize;
    }

    public synchronized void setBoxpinfontsize(int value) {
	if (peerSendProperty(nlvPeer, "boxpinfontsize", propPrint_int(value)))
	    prop_Boxpinfontsize = value;
    }

    private void propNotify_Boxpinfontsize(String value) {
	prop_Boxpinfontsize = propScan_int(value);
    }

    private int prop_Boxpingrid = propScan_int("20");

    public int getBoxpingrid() {
	return prop_Boxpingrid;
    }

    public synchronized void setBoxpingrid(int value) {
	if (peerSendProperty(nlvPeer, "boxpingrid", propPrint_int(value)))
	    prop_Boxpingrid = value;
    }

    private void propNotify_Boxpingrid(String value) {
	prop_Boxpingrid = propScan_int(value);
    }

    private int prop_Boxpinsquare = propScan_int("0");

    public int getBoxpinsquare() {
	return prop_Boxpinsquare;
    }

    public synchronized void setBoxpinsquare(int value) {
	if (peerSendProperty(nlvPeer, "boxpinsquare", propPrint_int(value)))
	    prop_Boxpinsquare = value;
    }

    private void propNotify_Boxpinsquare(String value) {
	prop_Boxpinsquare = propScan_int(value);
    }

    private Color prop_Buscolor = propScan_Color("#ad8f00");

    public Color getBuscolor() {
	return prop_Buscolor;
    }

    public synchronized void setBuscolor(Color value) {
	if (peerSendProperty(nlvPeer, "buscolor", propPrint_Color(value)))
	    prop_Buscolor = value;
    }

    private void propNotify_Buscolor(String value) {
	prop_Buscolor = propScan_Color(value);
    }

    /**
     * The default 30000 is sent as "30000" by propPrint_int.
     */
    private int prop_Buswidthlimit = propScan_int("30000");

    public int getBuswidthlimit() {
	return prop_Buswidthlimit;
    }

    public synchronized void setBuswidthlimit(int value) {
	if (peerSendProperty(nlvPeer, "buswidthlimit", propPrint_int(value)))
	    prop_Buswidthlimit = value;
    }

    private void propNotify_Buswidthlimit(String value) {
	prop_Buswidthlimit = propScan_int(value);
    }

    private int prop_Buswireexcess = propScan_int("3");

    public int getBuswireexcess() {
	return prop_Buswireexcess;
    }

    public synchronized void setBuswireexcess(int value) {
	if (peerSendProperty(nlvPeer, "buswireexcess", propPrint_int(value)))
	    prop_Buswireexcess = value;
    }

    private void propNotify_Buswireexcess(String value) {
	prop_Buswireexcess = propScan_int(value);
    }

    private int prop_Closeenough = propScan_int("10");

    public int getCloseenough() {
	return prop_Closeenough;
    }

    public synchronized void setCloseenough(int value) {
	if (peerSendProperty(nlvPeer, "closeenough", propPrint_int(value)))
	    prop_Closeenough = value;
    }

    private void propNotify_Closeenough(String value) {
	prop_Closeenough = propScan_int(value);
    }

    private int prop_Colorpriority = propScan_int("1");

    public int getColorpriority() {
	return prop_Colorpriority;
    }

    public synchronized void setColorpriority(int value) {
	if (peerSendProperty(nlvPeer, "colorpriority", propPrint_int(value)))
	    prop_Colorpriority = value;
    }

    private void propNotify_Colorpriority(String value) {
	prop_Colorpriority = propScan_int(value);
    }

    private int prop_Createnetattrdsp = propScan_int("0");

    public int getCreatenetattrdsp() {
	return prop_Createnetattrdsp;
    }

    public synchronized void setCreatenetattrdsp(int value) {
	if (peerSendProperty(nlvPeer, "createnetattrdsp", propPrint_int(value)))
	    prop_Createnetattrdsp = value;
    }

    private void propNotify_Createnetattrdsp(String value) {
	prop_Createnetattrdsp = propScan_int(value);
    }

    private int prop_Createvconn = propScan_int("0");

    public int getCreatevconn() {
	return prop_Createvconn;
    }

    public synchronized void setCreatevconn(int value) {
	if (peerSendProperty(nlvPeer, "createvconn", propPrint_int(value)))
	    prop_Createvconn = value;
    }

    private void propNotify_Createvconn(String value) {
	prop_Createvconn = propScan_int(value);
    }

    private int prop_Createvconn2 = propScan_int("0");

    public int getCreatevconn2() {
	return prop_Createvconn2;
    }

    public synchronized void setCreatevconn2(int value) {
	if (peerSendProperty(nlvPeer, "createvconn2", propPrint_int(value)))
	    prop_Createvconn2 = value;
    }

    private void propNotify_Createvconn2(String value) {
	prop_Createvconn2 = propScan_int(value);
    }

    private int prop_Decorate = propScan_int("0");

    public int getDecorate() {
	return prop_Decorate;
    }

    public synchronized void setDecorate(int value) {
	if (peerSendProperty(nlvPeer, "decorate", propPrint_int(value)))
	    prop_Decorate = value;
    }

    private void propNotify_Decorate(String value) {
	prop_Decorate = propScan_int(value);
    }

    /**
     * The boolean default "true" parses to true.
     */
    private boolean prop_Defattrsbg = propScan_boolean("true");

    public boolean getDefattrsbg() {
	return prop_Defattrsbg;
    }

    public synchronized void setDefattrsbg(boolean value) {
	if (peerSendProperty(nlvPeer, "defattrsbg", propPrint_boolean(value)))
	    prop_Defattrsbg = value;
    }

    private void propNotify_Defattrsbg(String value) {
	prop_Defattrsbg = propScan_boolean(value);
    }

    private int prop_Devicecellname = propScan_int("0");

    public int getDevicecellname() {
	return prop_Devicecellname;
    }

    public synchronized void setDevicecellname(int value) {
	if (peerSendProperty(nlvPeer, "devicecellname", propPrint_int(value)))
	    prop_Devicecellname = value;
    }

    private void propNotify_Devicecellname(String value) {
	prop_Devicecellname = propScan_int(value);
    }

    private int prop_Devicepinname = propScan_int("0");

    public int getDevicepinname() {
	return prop_Devicepinname;
    }

    public synchronized void setDevicepinname(int value) {
	if (peerSendProperty(nlvPeer, "devicepinname", propPrint_int(value)))
	    prop_Devicepinname = value;
    }

    private void propNotify_Devicepinname(String value) {
	prop_Devicepinname = propScan_int(value);
    }

    private int prop_Devicevalue = propScan_int("3");

    public int getDevicevalue() {
	return prop_Devicevalue;
    }

    public synchronized void setDevicevalue(int value) {
	if (peerSendProperty(nlvPeer, "devicevalue", propPrint_int(value)))
	    prop_Devicevalue = value;
    }

    private void propNotify_Devicevalue(String value) {
	prop_Devicevalue = propScan_int(value);
    }

    private int prop_Elidetext = propScan_int("0");

    public int getElidetext() {
	return prop_Elidetext;
    }

    public synchronized void setElidetext(int value) {
	if (peerSendProperty(nlvPeer, "elidetext", propPrint_int(value)))
	    prop_Elidetext = value;
    }

    private void propNotify_Elidetext(String value) {
	prop_Elidetext = propScan_int(value);
    }

    private boolean prop_Fastpanning = propScan_boolean("true");

    public boolean getFastpanning() {
	return prop_Fastpanning;
    }

    public synchronized void setFastpanning(boolean value) {
	if (peerSendProperty(nlvPeer, "fastpanning", propPrint_boolean(value)))
	    prop_Fastpanning = value;
    }

    private void propNotify_Fastpanning(String value) {
	prop_Fastpanning = propScan_boolean(value);
    }

    /**
     * The three fill colors share the default "#441133" and are cached separately under the keys
     * fillcolor1 to fillcolor3.
     */
    private Color prop_Fillcolor1 = propScan_Color("#441133");

    public Color getFillcolor1() {
	return prop_Fillcolor1;
    }

    public synchronized void setFillcolor1(Color value) {
	if (peerSendProperty(nlvPeer, "fillcolor1", propPrint_Color(value)))
	    prop_Fillcolor1 = value;
    }

    private void propNotify_Fillcolor1(String value) {
	prop_Fillcolor1 = propScan_Color(value);
    }

    private Color prop_Fillcolor2 = propScan_Color("#441133");

    public Color getFillcolor2() {
	return prop_Fillcolor2;
    }

    public synchronized void setFillcolor2(Color value) {
	if (peerSendProperty(nlvPeer, "fillcolor2", propPrint_Color(value)))
	    prop_Fillcolor2 = value;
    }

    private void propNotify_Fillcolor2(String value) {
	prop_Fillcolor2 = propScan_Color(value);
    }

    private Color prop_Fillcolor3 = propScan_Color("#441133");

    public Color getFillcolor3() {
	return prop_Fillcolor3;
    }

    public synchronized void setFillcolor3(Color value) {
	if (peerSendProperty(nlvPeer, "fillcolor3", propPrint_Color(value)))
	    prop_Fillcolor3 = value;
    }

    private void propNotify_Fillcolor3(String value) {
	prop_Fillcolor3 = propScan_Color(value);
    }

    /**
     * The boolean default "false" parses to false; the matching setter and notify method follow
     * the field block below.
     */
    private boolean prop_Fillednegpins = propScan_boolean("false");

    public boolean getFillednegpins() {
	return prop_Fillednegpins;
    }


  /**
   * Field block for properties whose accessors follow. Each default string is parsed once during
   * construction, before the constructor body runs.
   */
  private int prop_Fitpage = propScan_int("0");
  private boolean prop_Flyingsegments = propScan_boolean("false");
  /** Frame color. */
  private Color prop_Framecolor = propScan_Color("#a1a1a1");
  private int prop_Framefontsize = propScan_int("12");
  private int prop_Gatecellname = propScan_int("0");
  private int prop_Gatepinname = propScan_int("2");
  private int prop_Geitarget = propScan_int("0");
  private int prop_Graymode = propScan_int("0");
  /**
   * propScan_int cannot parse "unused", so this field starts at 0, like Graymode. The two remain
   * separate fields with the keys "graymode" and "greymode".
   */
  private int prop_Greymode = propScan_int("unused");
  /** Grid size. */
  private int prop_Grid = propScan_int("10");
  /** Grid color. */
  private Color prop_Gridcolor = propScan_Color("#7f7f7f");
  private boolean prop_Groupregionpins = propScan_boolean("false");
  private int prop_Hiattrvalue = propScan_int("0");
  private int prop_Highlightappearance = propScan_int("0");
  private boolean prop_Horizontallabels = propScan_boolean("false");
  /**
   * "-1" parses as a negative int and is sent back unchanged, as "-1".
   */
  private int prop_Innerpinattrmax = propScan_int("-1");
  private int prop_Instattrmax = propScan_int("20");
  private int prop_Instdrag = propScan_int("3");
  private int prop_Instorder = propScan_int("0");
  private int prop_Ioorder = propScan_int("0");
  private int prop_Latchfblevel = propScan_int("100");
  private int prop_Linespacing = propScan_int("100");
  private boolean prop_Mapbool2pla = propScan_boolean("false");
  private int prop_Markgap = propScan_int("2");
  private int prop_Marksize = propScan_int("8");
  private boolean prop_Marksvertical = propScan_boolean("false");
  private int prop_Matrixalignment = propScan_int("0");
  /**
   * Float defaults parse "0" to 0.0f.
   */
  private float prop_Maxfontsize = propScan_float("0");
  private float prop_Maxfontsizecg = propScan_float("0");
  private float prop_Maxfontsizenet = propScan_float("0");
  private int prop_Maxnetattrmem = propScan_int("16");
  /** Maximal allowed zoom factor. */
  private float prop_Maxzoom = propScan_float("6.4");
  private boolean prop_Mergepgnets = propScan_boolean("true");
  private int prop_Mergetracks = propScan_int("0");
  private int prop_Minchannelwidth = propScan_int("0");
  private int prop_Minlevelwidth = propScan_int("0");
  private int prop_Netattrmax = propScan_int("-1");
  private int prop_Netautohide = propScan_int("0");
  /** Net drawing color. */
  private Color prop_Netcolor = propScan_Color("#ffff00");
  private int prop_Netfontsize = propScan_int("12");
  private int prop_Nethidedetails = propScan_int("0");
  private int prop_Netindicators = propScan_int("0");
  /** Size of net indicators. */
  private int prop_Netindicatorsize = propScan_int("5");

  /**
   * Follows the same accept-then-store rule as the earlier setters; a false result from
   * peerSendProperty keeps the previous value.
   */
  public synchronized void setFillednegpins(boolean value) {
    if (peerSendProperty(nlvPeer, "fillednegpins", propPrint_boolean(value))) {
      prop_Fillednegpins = value;
    }
  }
  /**
   * Parses the string: "on" sets true, while "yes" or "TRUE" set false.
   */
  private void propNotify_Fillednegpins(String svalue) {
    prop_Fillednegpins = propScan_boolean(svalue);
  }

  public int getFitpage() {
    return prop_Fitpage;
  }
  public synchronized void setFitpage(int value) {
    if (peerSendProperty(nlvPeer, "fitpage", propPrint_int(value))) {
      prop_Fitpage = value;
    }
  }
  /**
   * A string such as "abc" stores 0.
   */
  private void propNotify_Fitpage(String svalue) {
    prop_Fitpage = propScan_int(svalue);
  }

  public boolean getFlyingsegments() {
    return prop_Flyingsegments;
  }
  public synchronized void setFlyingsegments(boolean value) {
    if (peerSendProperty(nlvPeer, "flyingsegments", propPrint_boolean(value))) {
      prop_Flyingsegments = value;
    }
  }
  private void propNotify_Flyingsegments(String svalue) {
    prop_Flyingsegments = propScan_boolean(svalue);
  }

  public Color getFramecolor() {
    return prop_Framecolor;
  }
  public synchronized void setFramecolor(Color value) {
    if (peerSendProperty(nlvPeer, "framecolor", propPrint_Color(value))) {
      prop_Framecolor = value;
    }
  }
  /**
   * A string of length 3, 6, 9 or 12 hex digits is accepted; anything else becomes gray.
   */
  private void propNotify_Framecolor(String svalue) {
    prop_Framecolor = propScan_Color(svalue);
  }

  public int getFramefontsize() {
    return prop_Framefontsize;
  }
  public synchronized void setFramefontsize(int value) {
    if (peerSendProperty(nlvPeer, "framefontsize", propPrint_int(value))) {
      prop_Framefontsize = value;
    }
  }
  private void propNotify_Framefontsize(String svalue) {
    prop_Framefontsize = propScan_int(svalue);
  }

  public int getGatecellname() {
    return prop_Gatecellname;
  }
  public synchronized void setGatecellname(int value) {
    if (peerSendProperty(nlvPeer, "gatecellname", propPrint_int(value))) {
      prop_Gatecellname = value;
    }
  }
  private void propNotify_Gatecellname(String svalue) {
    prop_Gatecellname = propScan_int(svalue);
  }

  public int getGatepinname() {
    return prop_Gatepinname;
  }
  public synchronized void setGatepinname(int value) {
    if (peerSendProperty(nlvPeer, "gatepinname", propPrint_int(value))) {
      prop_Gatepinname = value;
    }
  }
  private void propNotify_Gatepinname(String svalue) {
    prop_Gatepinname = propScan_int(svalue);
  }

  public int getGeitarget() {
    return prop_Geitarget;
  }
  public synchronized void setGeitarget(int value) {
    if (peerSendProperty(nlvPeer, "geitarget", propPrint_int(value))) {
      prop_Geitarget = value;
    }
  }
  private void propNotify_Geitarget(String svalue) {
    prop_Geitarget = propScan_int(svalue);
  }

  public int getGraymode() {
    return prop_Graymode;
  }
  /**
   * Changing graymode does not touch prop_Greymode; each has its own key and cache.
   */
  public synchronized void setGraymode(int value) {
    if (peerSendProperty(nlvPeer, "graymode", propPrint_int(value))) {
      prop_Graymode = value;
    }
  }
  private void propNotify_Graymode(String svalue) {
    prop_Graymode = propScan_int(svalue);
  }

  public int getGreymode() {
    return prop_Greymode;
  }
  /**
   * Sends the key "greymode"; a successful call leaves prop_Graymode as it was.
   */
  public synchronized void setGreymode(int value) {
    if (peerSendProperty(nlvPeer, "greymode", propPrint_int(value))) {
      prop_Greymode = value;
    }
  }
  private void propNotify_Greymode(String svalue) {
    prop_Greymode = propScan_int(svalue);
  }

  public int getGrid() {
    return prop_Grid;
  }
  /**
   * The grid size is sent as a decimal string, for example 20 as "20".
   */
  public synchronized void setGrid(int value) {
    if (peerSendProperty(nlvPeer, "grid", propPrint_int(value))) {
      prop_Grid = value;
    }
  }
  private void propNotify_Grid(String svalue) {
    prop_Grid = propScan_int(svalue);
  }

  public Color getGridcolor() {
    return prop_Gridcolor;
  }
  public synchronized void setGridcolor(Color value) {
    if (peerSendProperty(nlvPeer, "gridcolor", propPrint_Color(value))) {
      prop_Gridcolor = value;
    }
  }
  private void propNotify_Gridcolor(String svalue) {
    prop_Gridcolor = propScan_Color(svalue);
  }

  public boolean getGroupregionpins() {
    return prop_Groupregionpins;
  }
  public synchronized void setGroupregionpins(boolean value) {
    if (peerSendProperty(nlvPeer, "groupregionpins", propPrint_boolean(value))) {
      prop_Groupregionpins = value;
    }
  }
  private void propNotify_Groupregionpins(String svalue) {
    prop_Groupregionpins = propScan_boolean(svalue);
  }

  public int getHiattrvalue() {
    return prop_Hiattrvalue;
  }
  public synchronized void setHiattrvalue(int value) {
    if (peerSendProperty(nlvPeer, "hiattrvalue", propPrint_int(value))) {
      prop_Hiattrvalue = value;
    }
  }
  private void propNotify_Hiattrvalue(String svalue) {
    prop_Hiattrvalue = propScan_int(svalue);
  }

  public int getHighlightappearance() {
    return prop_Highlightappearance;
  }
  public synchronized void setHighlightappearance(int value) {
    if (peerSendProperty(nlvPeer, "highlightappearance", propPrint_int(value))) {
      prop_Highlightappearance = value;
    }
  }
  private void propNotify_Highlightappearance(String svalue) {
    prop_Highlightappearance = propScan_int(svalue);
  }

  public boolean getHorizontallabels() {
    return prop_Horizontallabels;
  }
  public synchronized void setHorizontallabels(boolean value) {
    if (peerSendProperty(nlvPeer, "horizontallabels", propPrint_boolean(value))) {
      prop_Horizontallabels = value;
    }
  }
  private void propNotify_Horizontallabels(String svalue) {
    prop_Horizontallabels = propScan_boolean(svalue);
  }

  public int getInnerpinattrmax() {
    return prop_Innerpinattrmax;
  }
  /**
   * A negative argument is sent as "-1" or similar and, if accepted, cached as given.
   */
  public synchronized void setInnerpinattrmax(int value) {
    if (peerSendProperty(nlvPeer, "innerpinattrmax", propPrint_int(value))) {
      prop_Innerpinattrmax = value;
    }
  }
  private void propNotify_Innerpinattrmax(String svalue) {
    prop_Innerpinattrmax = propScan_int(svalue);
  }

  public int getInstattrmax() {
    return prop_Instattrmax;
  }
  public synchronized void setInstattrmax(int value) {
    if (peerSendProperty(nlvPeer, "instattrmax", propPrint_int(value))) {
      prop_Instattrmax = value;
    }
  }
  private void propNotify_Instattrmax(String svalue) {
    prop_Instattrmax = propScan_int(svalue);
  }

  public int getInstdrag() {
    return prop_Instdrag;
  }
  public synchronized void setInstdrag(int value) {
    if (peerSendProperty(nlvPeer, "instdrag", propPrint_int(value))) {
      prop_Instdrag = value;
    }
  }
  private void propNotify_Instdrag(String svalue) {
    prop_Instdrag = propScan_int(svalue);
  }

  public int getInstorder() {
    return prop_Instorder;
  }
  public synchronized void setInstorder(int value) {
    if (peerSendProperty(nlvPeer, "instorder", propPrint_int(value))) {
      prop_Instorder = value;
    }
  }
  private void propNotify_Instorder(String svalue) {
    prop_Instorder = propScan_int(svalue);
  }

  public int getIoorder() {
    return prop_Ioorder;
  }
  public synchronized void setIoorder(int value) {
    if (peerSendProperty(nlvPeer, "ioorder", propPrint_int(value))) {
      prop_Ioorder = value;
    }
  }
  private void propNotify_Ioorder(String svalue) {
    prop_Ioorder = propScan_int(svalue);
  }

  public int getLatchfblevel() {
    return prop_Latchfblevel;
  }
  public synchronized void setLatchfblevel(int value) {
    if (peerSendProperty(nlvPeer, "latchfblevel", propPrint_int(value))) {
      prop_Latchfblevel = value;
    }
  }
  private void propNotify_Latchfblevel(String svalue) {
    prop_Latchfblevel = propScan_int(svalue);
  }

  public int getLinespacing() {
    return prop_Linespacing;
  }
  public synchronized void setLinespacing(int value) {
    if (peerSendProperty(nlvPeer, "linespacing", propPrint_int(value))) {
      prop_Linespacing = value;
    }
  }
  private void propNotify_Linespacing(String svalue) {
    prop_Linespacing = propScan_int(svalue);
  }

  public boolean getMapbool2pla() {
    return prop_Mapbool2pla;
  }
  public synchronized void setMapbool2pla(boolean value) {
    if (peerSendProperty(nlvPeer, "mapbool2pla", propPrint_boolean(value))) {
      prop_Mapbool2pla = value;
    }
  }
  private void propNotify_Mapbool2pla(String svalue) {
    prop_Mapbool2pla = propScan_boolean(svalue);
  }

  public int getMarkgap() {
    return prop_Markgap;
  }
  public synchronized void setMarkgap(int value) {
    if (peerSendProperty(nlvPeer, "markgap", propPrint_int(value))) {
      prop_Markgap = value;
    }
  }
  private void propNotify_Markgap(String svalue) {
    prop_Markgap = propScan_int(svalue);
  }

  public int getMarksize() {
    return prop_Marksize;
  }
  public synchronized void setMarksize(int value) {
    if (peerSendProperty(nlvPeer, "marksize", propPrint_int(value))) {
      prop_Marksize = value;
    }
  }
  private void propNotify_Marksize(String svalue) {
    prop_Marksize = propScan_int(svalue);
  }

  public boolean getMarksvertical() {
    return prop_Marksvertical;
  }
  public synchronized void setMarksvertical(boolean value) {
    if (peerSendProperty(nlvPeer, "marksvertical", propPrint_boolean(value))) {
      prop_Marksvertical = value;
    }
  }
  private void propNotify_Marksvertical(String svalue) {
    prop_Marksvertical = propScan_boolean(svalue);
  }

  public int getMatrixalignment() {
    return prop_Matrixalignment;
  }
  public synchronized void setMatrixalignment(int value) {
    if (peerSendProperty(nlvPeer, "matrixalignment", propPrint_int(value))) {
      prop_Matrixalignment = value;
    }
  }
  private void propNotify_Matrixalignment(String svalue) {
    prop_Matrixalignment = propScan_int(svalue);
  }

  public float getMaxfontsize() {
    return prop_Maxfontsize;
  }
  /**
   * Sent through Float.toString, so 8.5f goes out as "8.5". A notify string "8,5" would parse to
   * 0.0f.
   */
  public synchronized void setMaxfontsize(float value) {
    if (peerSendProperty(nlvPeer, "maxfontsize", propPrint_float(value))) {
      prop_Maxfontsize = value;
    }
  }
  private void propNotify_Maxfontsize(String svalue) {
    prop_Maxfontsize = propScan_float(svalue);
  }

  public float getMaxfontsizecg() {
    return prop_Maxfontsizecg;
  }
  public synchronized void setMaxfontsizecg(float value) {
    if (peerSendProperty(nlvPeer, "maxfontsizecg", propPrint_float(value))) {
      prop_Maxfontsizecg = value;
    }
  }
  private void propNotify_Maxfontsizecg(String svalue) {
    prop_Maxfontsizecg = propScan_float(svalue);
  }

  public float getMaxfontsizenet() {
    return prop_Maxfontsizenet;
  }
  public synchronized void setMaxfontsizenet(float value) {
    if (peerSendProperty(nlvPeer, "maxfontsizenet", propPrint_float(value))) {
      prop_Maxfontsizenet = value;
    }
  }
  private void propNotify_Maxfontsizenet(String svalue) {
    prop_Maxfontsizenet = propScan_float(svalue);
  }

  public int getMaxnetattrmem() {
    return prop_Maxnetattrmem;
  }
  public synchronized void setMaxnetattrmem(int value) {
    if (peerSendProperty(nlvPeer, "maxnetattrmem", propPrint_int(value))) {
      prop_Maxnetattrmem = value;
    }
  }
  private void propNotify_Maxnetattrmem(String svalue) {
    prop_Maxnetattrmem = propScan_int(svalue);
  }

  public float getMaxzoom() {
    return prop_Maxzoom;
  }
  /**
   * The default 6.4 comes from "6.4"; a rejected value leaves the previous limit cached.
   */
  public synchronized void setMaxzoom(float value) {
    if (peerSendProperty(nlvPeer, "maxzoom", propPrint_float(value))) {
      prop_Maxzoom = value;
    }
  }
  /**
   * A string such as "12.8" parses to 12.8f, and unparsable text gives 0.0f.
   */
  private void propNotify_Maxzoom(String svalue) {
    prop_Maxzoom = propScan_float(svalue);
  }

  public boolean getMergepgnets() {
    return prop_Mergepgnets;
  }
  public synchronized void setMergepgnets(boolean value) {
    if (peerSendProperty(nlvPeer, "mergepgnets", propPrint_boolean(value))) {
      prop_Mergepgnets = value;
    }
  }
  private void propNotify_Mergepgnets(String svalue) {
    prop_Mergepgnets = propScan_boolean(svalue);
  }

  public int getMergetracks() {
    return prop_Mergetracks;
  }
  public synchronized void setMergetracks(int value) {
    if (peerSendProperty(nlvPeer, "mergetracks", propPrint_int(value))) {
      prop_Mergetracks = value;
    }
  }
  private void propNotify_Mergetracks(String svalue) {
    prop_Mergetracks = propScan_int(svalue);
  }

  public int getMinchannelwidth() {
    return prop_Minchannelwidth;
  }
  public synchronized void setMinchannelwidth(int value) {
    if (peerSendProperty(nlvPeer, "minchannelwidth", propPrint_int(value))) {
      prop_Minchannelwidth = value;
    }
  }
  private void propNotify_Minchannelwidth(String svalue) {
    prop_Minchannelwidth = propScan_int(svalue);
  }

  public int getMinlevelwidth() {
    return prop_Minlevelwidth;
  }
  public synchronized void setMinlevelwidth(int value) {
    if (peerSendProperty(nlvPeer, "minlevelwidth", propPrint_int(value))) {
      prop_Minlevelwidth = value;
    }
  }
  private void propNotify_Minlevelwidth(String svalue) {
    prop_Minlevelwidth = propScan_int(svalue);
  }

  public int getNetattrmax() {
    return prop_Netattrmax;
  }
  public synchronized void setNetattrmax(int value) {
    if (peerSendProperty(nlvPeer, "netattrmax", propPrint_int(value))) {
      prop_Netattrmax = value;
    }
  }
  private void propNotify_Netattrmax(String svalue) {
    prop_Netattrmax = propScan_int(svalue);
  }

  public int getNetautohide() {
    return prop_Netautohide;
  }
  public synchronized void setNetautohide(int value) {
    if (peerSendProperty(nlvPeer, "netautohide", propPrint_int(value))) {
      prop_Netautohide = value;
    }
  }
  private void propNotify_Netautohide(String svalue) {
    prop_Netautohide = propScan_int(svalue);
  }

  public Color getNetcolor() {
    return prop_Netcolor;
  }
  /**
   * Opaque yellow would go out as "#ffff00".
   */
  public synchronized void setNetcolor(Color value) {
    if (peerSendProperty(nlvPeer, "netcolor", propPrint_Color(value))) {
      prop_Netcolor = value;
    }
  }
  private void propNotify_Netcolor(String svalue) {
    prop_Netcolor = propScan_Color(svalue);
  }

  public int getNetfontsize() {
    return prop_Netfontsize;
  }
  public synchronized void setNetfontsize(int value) {
    if (peerSendProperty(nlvPeer, "netfontsize", propPrint_int(value))) {
      prop_Netfontsize = value;
    }
  }
  private void propNotify_Netfontsize(String svalue) {
    prop_Netfontsize = propScan_int(svalue);
  }

  public int getNethidedetails() {
    return prop_Nethidedetails;
  }
  public synchronized void setNethidedetails(int value) {
    if (peerSendProperty(nlvPeer, "nethidedetails", propPrint_int(value))) {
      prop_Nethidedetails = value;
    }
  }
  private void propNotify_Nethidedetails(String svalue) {
    prop_Nethidedetails = propScan_int(svalue);
  }

  public int getNetindicators() {
    return prop_Netindicators;
  }
  public synchronized void setNetindicators(int value) {
    if (peerSendProperty(nlvPeer, "netindicators", propPrint_int(value))) {
      prop_Netindicators = value;
    }
  }
  private void propNotify_Netindicators(String svalue) {
    prop_Netindicators = propScan_int(svalue);
  }

  public int getNetindicatorsize() {
    return prop_Netindicatorsize;
  }
  public synchronized void setNetindicatorsize(int value) {
    if (peerSendProperty(nlvPeer, "netindicatorsize", propPrint_int(value))) {
      prop_Netindicatorsize = value;
    }
  }
  private void propNotify_Netindicatorsize(String svalue) {
    prop_Netindicatorsize = propScan_int(svalue);
  }

  /**
   * Reads prop_Netstubminlen, which is declared just below; Java lets a method use a field
   * declared later in the class.
   */
  public int getNetstubminlen() {
    return prop_Netstubminlen;
  }

    /**
     * Defaults for this block start at 0, false, true and mid-gray (#7f7f7f).
     */
    private int prop_Netstubminlen = propScan_int("0");
    private boolean prop_Nohierattrs = propScan_boolean("false");
    private boolean prop_Nohiernegpins = propScan_boolean("true");
    private java.awt.Color prop_Objectgray = propScan_Color("#7f7f7f");
    /**
     * Objectgrey is a separate property from Objectgray, with its own field and its own key
     * "objectgrey". Setting one never changes the other. Its starting value is whatever
     * propScan_Color yields for this text: "unused" has six characters, so it passes the length
     * switch, then fails Color.decode and becomes Color.gray.
     */
    private java.awt.Color prop_Objectgrey = propScan_Color("unused");
    /**
     * All twenty highlight slots default to pure red and are cached separately; setting one sends
     * only its own key, for example "objecthighlight7".
     */
    private java.awt.Color prop_Objecthighlight0 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight1 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight2 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight3 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight4 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight5 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight6 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight7 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight8 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight9 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight10 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight11 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight12 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight13 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight14 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight15 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight16 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight17 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight18 = propScan_Color("#ff0000");
    private java.awt.Color prop_Objecthighlight19 = propScan_Color("#ff0000");
    private boolean prop_Ongrid = propScan_boolean("false");
    private int prop_Outfblevel = propScan_int("2");
    /**
     * Overlapcolor and Overlaycolor are distinct properties with distinct keys, "overlapcolor" and
     * "overlaycolor". A change to one leaves the other as it was. As with prop_Objectgrey, this
     * default becomes Color.gray.
     */
    private java.awt.Color prop_Overlapcolor = propScan_Color("unused");
    /**
     * The Overlaycolor default parses normally to 8c8c8c.
     */
    private java.awt.Color prop_Overlaycolor = propScan_Color("#8c8c8c");
    private int prop_Overlaystub = propScan_int("0");
    private java.awt.Color prop_Pbuscolor = propScan_Color("#006868");
    private java.awt.Color prop_Pbusnamecolor = propScan_Color("#ad8f00");
    private int prop_Pinattrmax = propScan_int("10");
    private int prop_Pinautohide = propScan_int("1");
    private int prop_Pinorder = propScan_int("0");
    private boolean prop_Pinpermute = propScan_boolean("true");
    private int prop_Portattrmax = propScan_int("-1");
    private java.awt.Color prop_Portcolor = propScan_Color("#00d1d1");
    private java.awt.Color prop_Portnamecolor = propScan_Color("#ffff00");
    private int prop_Reducejogs = propScan_int("0");
    
    /* PUBLIC INTERFACE TO PROPERTIES  */

    public synchronized void setNetstubminlen(int value) { // prop Netstubminlen
        // Same rule as the other setters, written with a local flag: the cached value changes only
        // when ok is true.
        boolean ok = peerSendProperty(nlvPeer,"netstubminlen",propPrint_int(value));
        if (ok) prop_Netstubminlen = value;
    }
    private void propNotify_Netstubminlen(String value) {
        prop_Netstubminlen = propScan_int(value);
    }
    
    public boolean getNohierattrs() { // prop Nohierattrs
        return prop_Nohierattrs;
    }
    public synchronized void setNohierattrs(boolean value) {
        boolean ok = peerSendProperty(nlvPeer,"nohierattrs",propPrint_boolean(value));
        if (ok) prop_Nohierattrs = value;
    }
    /**
     * A string of "1", "on" or "true" turns the cached flag on; anything else turns it off.
     */
    private void propNotify_Nohierattrs(String value) {
        prop_Nohierattrs = propScan_boolean(value);
    }
    
    public boolean getNohiernegpins() { // prop Nohiernegpins
        return prop_Nohiernegpins;
    }
    public synchronized void setNohiernegpins(boolean value) {
        boolean ok = peerSendProperty(nlvPeer,"nohiernegpins",propPrint_boolean(value));
        if (ok) prop_Nohiernegpins = value;
    }
    private void propNotify_Nohiernegpins(String value) {
        prop_Nohiernegpins = propScan_boolean(value);
    }
    
    public java.awt.Color getObjectgray() {
        return prop_Objectgray;
    }
    public synchronized void setObjectgray(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objectgray",propPrint_Color(value));
        if (ok) prop_Objectgray = value;
    }
    private void propNotify_Objectgray(String value) {
        prop_Objectgray = propScan_Color(value);
    }
    
    public java.awt.Color getObjectgrey() {
        return prop_Objectgrey;
    }
    public synchronized void setObjectgrey(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objectgrey",propPrint_Color(value));
        if (ok) prop_Objectgrey = value;
    }
    private void propNotify_Objectgrey(String value) {
        prop_Objectgrey = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight0() {
        return prop_Objecthighlight0;
    }
    /**
     * The highlight setters differ only in key and field; opaque red is sent as "#ff0000".
     */
    public synchronized void setObjecthighlight0(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight0",propPrint_Color(value));
        if (ok) prop_Objecthighlight0 = value;
    }
    private void propNotify_Objecthighlight0(String value) {
        prop_Objecthighlight0 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight1() {
        return prop_Objecthighlight1;
    }
    public synchronized void setObjecthighlight1(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight1",propPrint_Color(value));
        if (ok) prop_Objecthighlight1 = value;
    }
    private void propNotify_Objecthighlight1(String value) {
        prop_Objecthighlight1 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight2() {
        return prop_Objecthighlight2;
    }
    public synchronized void setObjecthighlight2(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight2",propPrint_Color(value));
        if (ok) prop_Objecthighlight2 = value;
    }
    private void propNotify_Objecthighlight2(String value) {
        prop_Objecthighlight2 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight3() {
        return prop_Objecthighlight3;
    }
    public synchronized void setObjecthighlight3(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight3",propPrint_Color(value));
        if (ok) prop_Objecthighlight3 = value;
    }
    private void propNotify_Objecthighlight3(String value) {
        prop_Objecthighlight3 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight4() {
        return prop_Objecthighlight4;
    }
    public synchronized void setObjecthighlight4(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight4",propPrint_Color(value));
        if (ok) prop_Objecthighlight4 = value;
    }
    private void propNotify_Objecthighlight4(String value) {
        prop_Objecthighlight4 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight5() {
        return prop_Objecthighlight5;
    }
    public synchronized void setObjecthighlight5(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight5",propPrint_Color(value));
        if (ok) prop_Objecthighlight5 = value;
    }
    private void propNotify_Objecthighlight5(String value) {
        prop_Objecthighlight5 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight6() {
        return prop_Objecthighlight6;
    }
    public synchronized void setObjecthighlight6(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight6",propPrint_Color(value));
        if (ok) prop_Objecthighlight6 = value;
    }
    private void propNotify_Objecthighlight6(String value) {
        prop_Objecthighlight6 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight7() {
        return prop_Objecthighlight7;
    }
    public synchronized void setObjecthighlight7(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight7",propPrint_Color(value));
        if (ok) prop_Objecthighlight7 = value;
    }
    private void propNotify_Objecthighlight7(String value) {
        prop_Objecthighlight7 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight8() {
        return prop_Objecthighlight8;
    }
    public synchronized void setObjecthighlight8(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight8",propPrint_Color(value));
        if (ok) prop_Objecthighlight8 = value;
    }
    private void propNotify_Objecthighlight8(String value) {
        prop_Objecthighlight8 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight9() {
        return prop_Objecthighlight9;
    }
    public synchronized void setObjecthighlight9(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight9",propPrint_Color(value));
        if (ok) prop_Objecthighlight9 = value;
    }
    private void propNotify_Objecthighlight9(String value) {
        prop_Objecthighlight9 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight10() {
        return prop_Objecthighlight10;
    }
    public synchronized void setObjecthighlight10(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight10",propPrint_Color(value));
        if (ok) prop_Objecthighlight10 = value;
    }
    private void propNotify_Objecthighlight10(String value) {
        prop_Objecthighlight10 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight11() {
        return prop_Objecthighlight11;
    }
    public synchronized void setObjecthighlight11(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight11",propPrint_Color(value));
        if (ok) prop_Objecthighlight11 = value;
    }
    private void propNotify_Objecthighlight11(String value) {
        prop_Objecthighlight11 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight12() {
        return prop_Objecthighlight12;
    }
    public synchronized void setObjecthighlight12(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight12",propPrint_Color(value));
        if (ok) prop_Objecthighlight12 = value;
    }
    private void propNotify_Objecthighlight12(String value) {
        prop_Objecthighlight12 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight13() {
        return prop_Objecthighlight13;
    }
    public synchronized void setObjecthighlight13(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight13",propPrint_Color(value));
        if (ok) prop_Objecthighlight13 = value;
    }
    private void propNotify_Objecthighlight13(String value) {
        prop_Objecthighlight13 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight14() {
        return prop_Objecthighlight14;
    }
    public synchronized void setObjecthighlight14(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight14",propPrint_Color(value));
        if (ok) prop_Objecthighlight14 = value;
    }
    private void propNotify_Objecthighlight14(String value) {
        prop_Objecthighlight14 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight15() {
        return prop_Objecthighlight15;
    }
    public synchronized void setObjecthighlight15(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight15",propPrint_Color(value));
        if (ok) prop_Objecthighlight15 = value;
    }
    private void propNotify_Objecthighlight15(String value) {
        prop_Objecthighlight15 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight16() {
        return prop_Objecthighlight16;
    }
    public synchronized void setObjecthighlight16(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight16",propPrint_Color(value));
        if (ok) prop_Objecthighlight16 = value;
    }
    private void propNotify_Objecthighlight16(String value) {
        prop_Objecthighlight16 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight17() {
        return prop_Objecthighlight17;
    }
    public synchronized void setObjecthighlight17(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight17",propPrint_Color(value));
        if (ok) prop_Objecthighlight17 = value;
    }
    private void propNotify_Objecthighlight17(String value) {
        prop_Objecthighlight17 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight18() {
        return prop_Objecthighlight18;
    }
    public synchronized void setObjecthighlight18(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight18",propPrint_Color(value));
        if (ok) prop_Objecthighlight18 = value;
    }
    private void propNotify_Objecthighlight18(String value) {
        prop_Objecthighlight18 = propScan_Color(value);
    }
    
    public java.awt.Color getObjecthighlight19() {
        return prop_Objecthighlight19;
    }
    public synchronized void setObjecthighlight19(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objecthighlight19",propPrint_Color(value));
        if (ok) prop_Objecthighlight19 = value;
    }
    private void propNotify_Objecthighlight19(String value) {
        prop_Objecthighlight19 = propScan_Color(value);
    }
    
    public boolean getOngrid() { // prop Ongrid
        return prop_Ongrid;
    }
    public synchronized void setOngrid(boolean value) {
        boolean ok = peerSendProperty(nlvPeer,"ongrid",propPrint_boolean(value));
        if (ok) prop_Ongrid = value;
    }
    private void propNotify_Ongrid(String value) {
        prop_Ongrid = propScan_boolean(value);
    }
    
    public int getOutfblevel() { // prop Outfblevel
        return prop_Outfblevel;
    }
    public synchronized void setOutfblevel(int value) {
        boolean ok = peerSendProperty(nlvPeer,"outfblevel",propPrint_int(value));
        if (ok) prop_Outfblevel = value;
    }
    private void propNotify_Outfblevel(String value) {
        prop_Outfblevel = propScan_int(value);
    }
    
    public java.awt.Color getOverlapcolor() {
        return prop_Overlapcolor;
    }
    public synchronized void setOverlapcolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"overlapcolor",propPrint_Color(value));
        if (ok) prop_Overlapcolor = value;
    }
    /**
     * A string that propScan_Color rejects stores Color.gray here.
     */
    private void propNotify_Overlapcolor(String value) {
        prop_Overlapcolor = propScan_Color(value);
    }
    
    public java.awt.Color getOverlaycolor() {
        return prop_Overlaycolor;
    }
    public synchronized void setOverlaycolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"overlaycolor",propPrint_Color(value));
        if (ok) prop_Overlaycolor = value;
    }
    private void propNotify_Overlaycolor(String value) {
        prop_Overlaycolor = propScan_Color(value);
    }
    
    public int getOverlaystub() { // prop Overlaystub
        return prop_Overlaystub;
    }
    public synchronized void setOverlaystub(int value) {
        boolean ok = peerSendProperty(nlvPeer,"overlaystub",propPrint_int(value));
        if (ok) prop_Overlaystub = value;
    }
    private void propNotify_Overlaystub(String value) {
        prop_Overlaystub = propScan_int(value);
    }
    
    public java.awt.Color getPbuscolor() {
        return prop_Pbuscolor;
    }
    public synchronized void setPbuscolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"pbuscolor",propPrint_Color(value));
        if (ok) prop_Pbuscolor = value;
    }
    private void propNotify_Pbuscolor(String value) {
        prop_Pbuscolor = propScan_Color(value);
    }
    
    public java.awt.Color getPbusnamecolor() {
        return prop_Pbusnamecolor;
    }
    public synchronized void setPbusnamecolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"pbusnamecolor",propPrint_Color(value));
        if (ok) prop_Pbusnamecolor = value;
    }
    private void propNotify_Pbusnamecolor(String value) {
        prop_Pbusnamecolor = propScan_Color(value);
    }
    
    public int getPinattrmax() { // prop Pinattrmax
        return prop_Pinattrmax;
    }
    public synchronized void setPinattrmax(int value) {
        boolean ok = peerSendProperty(nlvPeer,"pinattrmax",propPrint_int(value));
        if (ok) prop_Pinattrmax = value;
    }
    private void propNotify_Pinattrmax(String value) {
        prop_Pinattrmax = propScan_int(value);
    }
    
    public int getPinautohide() { // prop Pinautohide
        return prop_Pinautohide;
    }
    public synchronized void setPinautohide(int value) {
        boolean ok = peerSendProperty(nlvPeer,"pinautohide",propPrint_int(value));
        if (ok) prop_Pinautohide = value;
    }
    private void propNotify_Pinautohide(String value) {
        prop_Pinautohide = propScan_int(value);
    }
    
    public int getPinorder() { // prop Pinorder
        return prop_Pinorder;
    }
    public synchronized void setPinorder(int value) {
        boolean ok = peerSendProperty(nlvPeer,"pinorder",propPrint_int(value));
        if (ok) prop_Pinorder = value;
    }
    private void propNotify_Pinorder(String value) {
        prop_Pinorder = propScan_int(value);
    }
    
    public boolean getPinpermute() { // prop Pinpermute
        return prop_Pinpermute;
    }
    public synchronized void setPinpermute(boolean value) {
        boolean ok = peerSendProperty(nlvPeer,"pinpermute",propPrint_boolean(value));
        if (ok) prop_Pinpermute = value;
    }
    private void propNotify_Pinpermute(String value) {
        prop_Pinpermute = propScan_boolean(value);
    }
    
    public int getPortattrmax() { // prop Portattrmax
        return prop_Portattrmax;
    }
    public synchronized void setPortattrmax(int value) {
        boolean ok = peerSendProperty(nlvPeer,"portattrmax",propPrint_int(value));
        if (ok) prop_Portattrmax = value;
    }
    private void propNotify_Portattrmax(String value) {
        prop_Portattrmax = propScan_int(value);
    }
    
    public java.awt.Color getPortcolor() {
        return prop_Portcolor;
    }
    public synchronized void setPortcolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"portcolor",propPrint_Color(value));
        if (ok) prop_Portcolor = value;
    }
    private void propNotify_Portcolor(String value) {
        prop_Portcolor = propScan_Color(value);
    }
    
    public java.awt.Color getPortnamecolor() {
        return prop_Portnamecolor;
    }
    public synchronized void setPortnamecolor(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"portnamecolor",propPrint_Color(value));
        if (ok) prop_Portnamecolor = value;
    }
    private void propNotify_Portnamecolor(String value) {
        prop_Portnamecolor = propScan_Color(value);
    }
    
    public int getReducejogs() { // prop Reducejogs
        return prop_Reducejogs;
    }
    public synchronized void setReducejogs(int value) {
        boolean ok = peerSendProperty(nlvPeer,"reducejogs",propPrint_int(value));
        if (ok) prop_Reducejogs = value;
    }
    private void propNotify_Reducejogs(String value) {
        prop_Reducejogs = propScan_int(value);
    }
    
    /**
     * Reads prop_Ripattrmax, which is declared below with default 3.
     */
    public int getRipattrmax() { // prop Ripattrmax
        return prop_Ripattrmax;
    }
    public synchronized void setRipattrmax(int value) {
        boolean ok = peerSendProperty(nlvPeer,"ripattrmax",propPrint_int(value));
        if (ok) prop_Ripattrmax = value;
    }


	private int prop_Ripattrmax = propScan_int("3");

	private void propNotify_Ripattrmax(String scanned) {
		prop_Ripattrmax = propScan_int(scanned); // Set the value 	
	}

	private int prop_Ripindexfontsize = propScan_int("10");

	public int getRipindexfontsize() {
		return prop_Ripindexfontsize;
	}

	/**
	 * Parameter and field share a name, so the field is written through this.
	 */
	public synchronized void setRipindexfontsize(int prop_Ripindexfontsize) {
		if (peerSendProperty(
			nlvPeer,"ripindexfontsize",
			propPrint_int(prop_Ripindexfontsize)))
		{
			this.prop_Ripindexfontsize = prop_Ripindexfontsize;
		}
	}

	private void propNotify_Ripindexfontsize(String scanned) {
		prop_Ripindexfontsize = propScan_int(scanned); // Set the value 	
	}

	private Color prop_Rippercolor = propScan_Color("#00d1d1");

	public Color getRippercolor() {
		return prop_Rippercolor;
	}

	public synchronized void setRippercolor(Color prop_Rippercolor) {
		if (peerSendProperty(
			nlvPeer,"rippercolor",
			propPrint_Color(prop_Rippercolor)))
		{
			this.prop_Rippercolor = prop_Rippercolor;
		}
	}

	private void propNotify_Rippercolor(String scanned) {
		prop_Rippercolor = propScan_Color(scanned); // Set the value 	
	}

	private int prop_Rippershape = propScan_int("0");

	public int getRippershape() {
		return prop_Rippershape;
	}

	public synchronized void setRippershape(int prop_Rippershape) {
		if (peerSendProperty(
			nlvPeer,"rippershape",
			propPrint_int(prop_Rippershape)))
		{
			this.prop_Rippershape = prop_Rippershape;
		}
	}

	private void propNotify_Rippershape(String scanned) {
		prop_Rippershape = propScan_int(scanned); // Set the value 	
	}

	private Color prop_Rubberbandcolor = propScan_Color("#ff0000");

	public Color getRubberbandcolor() {
		return prop_Rubberbandcolor;
	}

	public synchronized void setRubberbandcolor(Color prop_Rubberbandcolor) {
		if (peerSendProperty(
			nlvPeer,"rubberbandcolor",
			propPrint_Color(prop_Rubberbandcolor)))
		{
			this.prop_Rubberbandcolor = prop_Rubberbandcolor;
		}
	}

	private void propNotify_Rubberbandcolor(String scanned) {
		prop_Rubberbandcolor = propScan_Color(scanned); // Set the value 	
	}

	private int prop_Rubberbandfontsize = propScan_int("14");

	public int getRubberbandfontsize() {
		return prop_Rubberbandfontsize;
	}

	public synchronized void setRubberbandfontsize(int prop_Rubberbandfontsize) {
		if (peerSendProperty(
			nlvPeer,"rubberbandfontsize",
			propPrint_int(prop_Rubberbandfontsize)))
		{
			this.prop_Rubberbandfontsize = prop_Rubberbandfontsize;
		}
	}

	private void propNotify_Rubberbandfontsize(String scanned) {
		prop_Rubberbandfontsize = propScan_int(scanned); // Set the value 	
	}

	private int prop_Selectattr = propScan_int("1");

	public int getSelectattr() {
		return prop_Selectattr;
	}

	public synchronized void setSelectattr(int prop_Selectattr) {
		if (peerSendProperty(
			nlvPeer,"selectattr",
			propPrint_int(prop_Selectattr)))
		{
			this.prop_Selectattr = prop_Selectattr;
		}
	}

	private void propNotify_Selectattr(String scanned) {
		prop_Selectattr = propScan_int(scanned); // Set the value 	
	}

	private int prop_Selectionappearance = propScan_int("5");

	public int getSelectionappearance() {
		return prop_Selectionappearance;
	}

	public synchronized void setSelectionappearance(int prop_Selectionappearance) {
		if (peerSendProperty(
			nlvPeer,"selectionappearance",
			propPrint_int(prop_Selectionappearance)))
		{
			this.prop_Selectionappearance = prop_Selectionappearance;
		}
	}

	private void propNotify_Selectionappearance(String scanned) {
		prop_Selectionappearance = propScan_int(scanned); // Set the value 	
	}

	private Color prop_Selectioncolor = propScan_Color("#ff0000");

	public Color getSelectioncolor() {
		return prop_Selectioncolor;
	}

	public synchronized void setSelectioncolor(Color prop_Selectioncolor) {
		if (peerSendProperty(
			nlvPeer,"selectioncolor",
			propPrint_Color(prop_Selectioncolor)))
		{
			this.prop_Selectioncolor = prop_Selectioncolor;
		}
	}

	private void propNotify_Selectioncolor(String scanned) {
		prop_Selectioncolor = propScan_Color(scanned); // Set the value 	
	}

	private int prop_Shadowstyle = propScan_int("0");

	public int getShadowstyle() {
		return prop_Shadowstyle;
	}

	public synchronized void setShadowstyle(int prop_Shadowstyle) {
		if (peerSendProperty(
			nlvPeer,"shadowstyle",
			propPrint_int(prop_Shadowstyle)))
		{
			this.prop_Shadowstyle = prop_Shadowstyle;
		}
	}

	private void propNotify_Shadowstyle(String scanned) {
		prop_Shadowstyle = propScan_int(scanned); // Set the value 	
	}

	/**
	 * Sheet sizes are floats: "17" gives 17.0f, which the setter would send back as "17.0".
	 */
	private float prop_Sheetheight = propScan_float("17");

	public float getSheetheight() {
		return prop_Sheetheight;
	}

	public synchronized void setSheetheight(float prop_Sheetheight) {
		if (peerSendProperty(
			nlvPeer,"sheetheight",
			propPrint_float(prop_Sheetheight)))
		{
			this.prop_Sheetheight = prop_Sheetheight;
		}
	}

	private void propNotify_Sheetheight(String scanned) {
		prop_Sheetheight = propScan_float(scanned); // Set the value 	
	}

	private float prop_Sheetwidth = propScan_float("22");

	public float getSheetwidth() {
		return prop_Sheetwidth;
	}

	public synchronized void setSheetwidth(float prop_Sheetwidth) {
		if (peerSendProperty(
			nlvPeer,"sheetwidth",
			propPrint_float(prop_Sheetwidth)))
		{
			this.prop_Sheetwidth = prop_Sheetwidth;
		}
	}

	private void propNotify_Sheetwidth(String scanned) {
		prop_Sheetwidth = propScan_float(scanned); // Set the value 	
	}

	private boolean prop_Shortobjid = propScan_boolean("false");

	public boolean getShortobjid() {
		return prop_Shortobjid;
	}

	public synchronized void setShortobjid(boolean prop_Shortobjid) {
		if (peerSendProperty(
			nlvPeer,"shortobjid",
			propPrint_boolean(prop_Shortobjid)))
		{
			this.prop_Shortobjid = prop_Shortobjid;
		}
	}

	private void propNotify_Shortobjid(String scanned) {
		prop_Shortobjid = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Showattribute = propScan_int("1");

	public int getShowattribute() {
		return prop_Showattribute;
	}

	public synchronized void setShowattribute(int prop_Showattribute) {
		if (peerSendProperty(
			nlvPeer,"showattribute",
			propPrint_int(prop_Showattribute)))
		{
			this.prop_Showattribute = prop_Showattribute;
		}
	}

	private void propNotify_Showattribute(String scanned) {
		prop_Showattribute = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Showcellname = propScan_boolean("true");

	public boolean getShowcellname() {
		return prop_Showcellname;
	}

	public synchronized void setShowcellname(boolean prop_Showcellname) {
		if (peerSendProperty(
			nlvPeer,"showcellname",
			propPrint_boolean(prop_Showcellname)))
		{
			this.prop_Showcellname = prop_Showcellname;
		}
	}

	private void propNotify_Showcellname(String scanned) {
		prop_Showcellname = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Showframe = propScan_int("0");

	public int getShowframe() {
		return prop_Showframe;
	}

	public synchronized void setShowframe(int prop_Showframe) {
		if (peerSendProperty(
			nlvPeer,"showframe",
			propPrint_int(prop_Showframe)))
		{
			this.prop_Showframe = prop_Showframe;
		}
	}

	private void propNotify_Showframe(String scanned) {
		prop_Showframe = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showgrid = propScan_int("0");

	public int getShowgrid() {
		return prop_Showgrid;
	}

	public synchronized void setShowgrid(int prop_Showgrid) {
		if (peerSendProperty(
			nlvPeer,"showgrid",
			propPrint_int(prop_Showgrid)))
		{
			this.prop_Showgrid = prop_Showgrid;
		}
	}

	private void propNotify_Showgrid(String scanned) {
		prop_Showgrid = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showhierpinname = propScan_int("0");

	public int getShowhierpinname() {
		return prop_Showhierpinname;
	}

	public synchronized void setShowhierpinname(int prop_Showhierpinname) {
		if (peerSendProperty(
			nlvPeer,"showhierpinname",
			propPrint_int(prop_Showhierpinname)))
		{
			this.prop_Showhierpinname = prop_Showhierpinname;
		}
	}

	private void propNotify_Showhierpinname(String scanned) {
		prop_Showhierpinname = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Showinstname = propScan_boolean("true");

	public boolean getShowinstname() {
		return prop_Showinstname;
	}

	public synchronized void setShowinstname(boolean prop_Showinstname) {
		if (peerSendProperty(
			nlvPeer,"showinstname",
			propPrint_boolean(prop_Showinstname)))
		{
			this.prop_Showinstname = prop_Showinstname;
		}
	}

	private void propNotify_Showinstname(String scanned) {
		prop_Showinstname = propScan_boolean(scanned); // Set the value 	
	}

	private boolean prop_Showinvisibles = propScan_boolean("false");

	public boolean getShowinvisibles() {
		return prop_Showinvisibles;
	}

	public synchronized void setShowinvisibles(boolean prop_Showinvisibles) {
		if (peerSendProperty(
			nlvPeer,"showinvisibles",
			propPrint_boolean(prop_Showinvisibles)))
		{
			this.prop_Showinvisibles = prop_Showinvisibles;
		}
	}

	private void propNotify_Showinvisibles(String scanned) {
		prop_Showinvisibles = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Showlevels = propScan_int("0");

	public int getShowlevels() {
		return prop_Showlevels;
	}

	public synchronized void setShowlevels(int prop_Showlevels) {
		if (peerSendProperty(
			nlvPeer,"showlevels",
			propPrint_int(prop_Showlevels)))
		{
			this.prop_Showlevels = prop_Showlevels;
		}
	}

	private void propNotify_Showlevels(String scanned) {
		prop_Showlevels = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showmarks = propScan_int("0");

	public int getShowmarks() {
		return prop_Showmarks;
	}

	public synchronized void setShowmarks(int prop_Showmarks) {
		if (peerSendProperty(
			nlvPeer,"showmarks",
			propPrint_int(prop_Showmarks)))
		{
			this.prop_Showmarks = prop_Showmarks;
		}
	}

	private void propNotify_Showmarks(String scanned) {
		prop_Showmarks = propScan_int(scanned); // Set the value 	
	}

	private int prop_Shownetattr = propScan_int("0");

	public int getShownetattr() {
		return prop_Shownetattr;
	}

	public synchronized void setShownetattr(int prop_Shownetattr) {
		if (peerSendProperty(
			nlvPeer,"shownetattr",
			propPrint_int(prop_Shownetattr)))
		{
			this.prop_Shownetattr = prop_Shownetattr;
		}
	}

	private void propNotify_Shownetattr(String scanned) {
		prop_Shownetattr = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Shownetname = propScan_boolean("true");

	public boolean getShownetname() {
		return prop_Shownetname;
	}

	public synchronized void setShownetname(boolean prop_Shownetname) {
		if (peerSendProperty(
			nlvPeer,"shownetname",
			propPrint_boolean(prop_Shownetname)))
		{
			this.prop_Shownetname = prop_Shownetname;
		}
	}

	private void propNotify_Shownetname(String scanned) {
		prop_Shownetname = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Showpagenumbers = propScan_int("0");

	public int getShowpagenumbers() {
		return prop_Showpagenumbers;
	}

	public synchronized void setShowpagenumbers(int prop_Showpagenumbers) {
		if (peerSendProperty(
			nlvPeer,"showpagenumbers",
			propPrint_int(prop_Showpagenumbers)))
		{
			this.prop_Showpagenumbers = prop_Showpagenumbers;
		}
	}

	private void propNotify_Showpagenumbers(String scanned) {
		prop_Showpagenumbers = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showpgtype = propScan_int("0");

	public int getShowpgtype() {
		return prop_Showpgtype;
	}

	public synchronized void setShowpgtype(int prop_Showpgtype) {
		if (peerSendProperty(
			nlvPeer,"showpgtype",
			propPrint_int(prop_Showpgtype)))
		{
			this.prop_Showpgtype = prop_Showpgtype;
		}
	}

	private void propNotify_Showpgtype(String scanned) {
		prop_Showpgtype = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showpinname = propScan_int("1");

	public int getShowpinname() {
		return prop_Showpinname;
	}

	public synchronized void setShowpinname(int prop_Showpinname) {
		if (peerSendProperty(
			nlvPeer,"showpinname",
			propPrint_int(prop_Showpinname)))
		{
			this.prop_Showpinname = prop_Showpinname;
		}
	}

	private void propNotify_Showpinname(String scanned) {
		prop_Showpinname = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Showportname = propScan_boolean("true");

	public boolean getShowportname() {
		return prop_Showportname;
	}

	public synchronized void setShowportname(boolean prop_Showportname) {
		if (peerSendProperty(
			nlvPeer,"showportname",
			propPrint_boolean(prop_Showportname)))
		{
			this.prop_Showportname = prop_Showportname;
		}
	}

	private void propNotify_Showportname(String scanned) {
		prop_Showportname = propScan_boolean(scanned); // Set the value 	
	}

	private boolean prop_Showripindex = propScan_boolean("false");

	public boolean getShowripindex() {
		return prop_Showripindex;
	}

	public synchronized void setShowripindex(boolean prop_Showripindex) {
		if (peerSendProperty(
			nlvPeer,"showripindex",
			propPrint_boolean(prop_Showripindex)))
		{
			this.prop_Showripindex = prop_Showripindex;
		}
	}

	private void propNotify_Showripindex(String scanned) {
		prop_Showripindex = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Showval = propScan_int("0");

	public int getShowval() {
		return prop_Showval;
	}

	public synchronized void setShowval(int prop_Showval) {
		if (peerSendProperty(
			nlvPeer,"showval",
			propPrint_int(prop_Showval)))
		{
			this.prop_Showval = prop_Showval;
		}
	}

	private void propNotify_Showval(String scanned) {
		prop_Showval = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showvconn = propScan_int("0");

	public int getShowvconn() {
		return prop_Showvconn;
	}

	public synchronized void setShowvconn(int prop_Showvconn) {
		if (peerSendProperty(
			nlvPeer,"showvconn",
			propPrint_int(prop_Showvconn)))
		{
			this.prop_Showvconn = prop_Showvconn;
		}
	}

	private void propNotify_Showvconn(String scanned) {
		prop_Showvconn = propScan_int(scanned); // Set the value 	
	}

	private int prop_Showvconn2 = propScan_int("0");

	public int getShowvconn2() {
		return prop_Showvconn2;
	}

	public synchronized void setShowvconn2(int prop_Showvconn2) {
		if (peerSendProperty(
			nlvPeer,"showvconn2",
			propPrint_int(prop_Showvconn2)))
		{
			this.prop_Showvconn2 = prop_Showvconn2;
		}
	}

	private void propNotify_Showvconn2(String scanned) {
		prop_Showvconn2 = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Structanalyzer = propScan_boolean("false");

	public boolean getStructanalyzer() {
		return prop_Structanalyzer;
	}

	public synchronized void setStructanalyzer(boolean prop_Structanalyzer) {
		if (peerSendProperty(
			nlvPeer,"structanalyzer",
			propPrint_boolean(prop_Structanalyzer)))
		{
			this.prop_Structanalyzer = prop_Structanalyzer;
		}
	}

	private void propNotify_Structanalyzer(String scanned) {
		prop_Structanalyzer = propScan_boolean(scanned); // Set the value 	
	}

	private int prop_Stubattrmax = propScan_int("7");

	public int getStubattrmax() {
		return prop_Stubattrmax;
	}

	public synchronized void setStubattrmax(int prop_Stubattrmax) {
		if (peerSendProperty(
			nlvPeer,"stubattrmax",
			propPrint_int(prop_Stubattrmax)))
		{
			this.prop_Stubattrmax = prop_Stubattrmax;
		}
	}

	private void propNotify_Stubattrmax(String scanned) {
		prop_Stubattrmax = propScan_int(scanned); // Set the value 	
	}

	private int prop_Timelimit = propScan_int("40");

	public int getTimelimit() {
		return prop_Timelimit;
	}

	public synchronized void setTimelimit(int prop_Timelimit) {
		if (peerSendProperty(
			nlvPeer,"timelimit",
			propPrint_int(prop_Timelimit)))
		{
			this.prop_Timelimit = prop_Timelimit;
		}
	}

	private void propNotify_Timelimit(String scanned) {
		prop_Timelimit = propScan_int(scanned); // Set the value 	
	}

	private int prop_Transistorlayout = propScan_int("1");

	public int getTransistorlayout() {
		return prop_Transistorlayout;
	}

	public synchronized void setTransistorlayout(int prop_Transistorlayout) {
		if (peerSendProperty(
			nlvPeer,"transistorlayout",
			propPrint_int(prop_Transistorlayout)))
		{
			this.prop_Transistorlayout = prop_Transistorlayout;
		}
	}

	private void propNotify_Transistorlayout(String scanned) {
		prop_Transistorlayout = propScan_int(scanned); // Set the value 	
	}

	private int prop_Valattr = propScan_int("0");

	public int getValattr() {
		return prop_Valattr;
	}

	public synchronized void setValattr(int prop_Valattr) {
		if (peerSendProperty(
			nlvPeer,"valattr",
			propPrint_int(prop_Valattr)))
		{
			this.prop_Valattr = prop_Valattr;
		}
	}

	private void propNotify_Valattr(String scanned) {
		prop_Valattr = propScan_int(scanned); // Set the value 	
	}

	private boolean prop_Viewnameoptional = propScan_boolean("true");

	public boolean getViewnameoptional() {
		return prop_Viewnameoptional;
	}

	public synchronized void setViewnameoptional(boolean prop_Viewnameoptional) {
		if (peerSendProperty(
			nlvPeer,"viewnameoptional",
			propPrint_boolean(prop_Viewnameoptional)))
		{
			this.prop_Viewnameoptional = prop_Viewnameoptional;
		}
	}

	private void propNotify_Viewnameoptional(String scanned) {
		prop_Viewnameoptional = propScan_boolean(scanned); // Set the value 	
	}


    /**
     * Notify method for Actionpick, whose field and accessors are at the top of the class; it
     * writes the cache directly.
     */
    private void propNotify_Actionpick(String val) {
        prop_Actionpick = propScan_int(val);
    }

    //
    // Other properties
    //

    // Padding factor per dimension for padded zoom boxes
    private float  padXFactor = 0;
    /**
     * drawText uses these factors to move text inward by the factor times the current font size,
     * for left/right and upper/lower anchors. The peer also receives each value through
     * peerStorePadXFactor or peerStorePadYFactor.
     */
    private float  padYFactor = 0;

    /**
     * Controls whether propScan_Color keeps a transparency suffix, and whether fill patterns use
     * ARGB tiles and leave a fully transparent background color unpainted.
     */
    private boolean alphasupport = true;

    /**
     * alphasupport, handleMouseWheel and askGraphics are Java-only flags. Their setters write the
     * field and make no native call, so nothing is sent to the peer when they change.
     */
    // option to handle mouse wheel events locally
    private boolean handleMouseWheel = true;

    /**
     * Only storeFontMetrics(float, long) reads this flag.
     */
    private boolean askGraphics    = true;  // no graphical operations asked when not on EDT

    //
    // Cursor definition
    //

    private static final int CID_NONE = 1;
    /**
     * Cursor ids passed to setNlvCursor. An id without a case, such as 6, ends up as a null
     * cursor.
     */
    private static final int CID_STD = 2;
    private static final int CID_BUSY = 3;
    private static final int CID_PAN = 4;
    private static final int CID_MOVE = 5;
    private static final int CID_ARROW = 10;
    private static final int CID_CROSSHAIR = 11;
    private static final int CID_TEXT = 12;
    private static final int CID_HAND = 13;
    private static final int CID_CUSTOM1 = 101;
    private static final int CID_CUSTOM2 = 102;
    private static final int CID_CUSTOM3 = 103;

    private NlviewViewportNotifyEvent storedViewportNotifyEvent = null; // viewport notification stored for later delivery on the EDT

    //////////////////////////
    //  DRAWBASE FUNCTIONS  //
    //////////////////////////

    //
    // STYLES
    //

    // Line styles
    private static final int LS_SOLID = 1;
    /**
     * Line styles select dash arrays in setPath; LS_SOLID and any value not listed give a plain
     * stroke.
     */
    private static final int LS_DASHED = 2;
    private static final int LS_DASHED2 = 3;
    private static final int LS_DASHED50 = 4;
    private static final int LS_DOTTED = 5;

    // Fill styles
    private static final int FS_TRANSPARENT = 0;
    /**
     * Fill style numbers for pushFilledBrushPen. 8 (FS_SOLID2) means no fill, values 2 to 7 pick
     * hatch patterns through the FS_PATTERNS mask, and the FS_LGRADIENT bit selects a gradient
     * whatever the low bits are.
     */
    private static final int FS_SOLID = 1;
    private static final int FS_DIAGCROSS = 2;
    private static final int FS_CROSS = 3;
    private static final int FS_BDIAGONAL = 4;
    private static final int FS_FDIAGONAL = 5;
    private static final int FS_VERTICAL = 6;
    private static final int FS_HORIZONTAL = 7;
    private static final int FS_SOLID2 = 8;
    private static final int FS_PATTERNS = 15;
    private static final int FS_LGRADIENT = 16;

    // Text justifications
    private static final int J_UPPERLEFT = 0;
    /**
     * drawText masks nalign with J_JUSTMASK to pick one of these nine anchors: upper, center and
     * lower rows, each split into left, center and right. For example, 132 is J_VERTICAL plus
     * J_CENTERCENTER.
     */
    private static final int J_UPPERCENTER = 1;
    private static final int J_UPPERRIGHT = 2;
    private static final int J_CENTERLEFT = 3;
    private static final int J_CENTERCENTER = 4;
    private static final int J_CENTERRIGHT = 5;
    private static final int J_LOWERLEFT = 6;
    private static final int J_LOWERCENTER = 7;
    private static final int J_LOWERRIGHT = 8;
    private static final int J_JUSTMASK = 15;
    private static final int J_VERTICAL = 128; // Vertical OR with above basic justifications

    // Orientations
    private static final int O_R0 = 0;
    /**
     * Only the threshold O_MYR90 is read: imageTransformer rotates an image for any value from 4
     * upward.
     */
    private static final int O_MY = 1;
    private static final int O_MX = 2;
    private static final int O_R180 = 3;
    private static final int O_MYR90 = 4;
    private static final int O_R90 = 5;
    private static final int O_R270 = 6;
    private static final int O_MXR90 = 7;

    // Dash patterns
    private float[] dashed_arr = new float[] { 7.0f, 3.0f };
    /**
     * Reusable dash arrays. setPath allocates each one once and overwrites its entries whenever it
     * builds a new stroke.
     */
    private float[] dashed2 = null;
    private float[] dashed4 = null;

    // Cur. font size
    private float curFontSize = 0.0f;
    /**
     * Single-slot save areas: pushAA/popAA and pushFilledBrushPen/popFilledBrushPen each hold one
     * value, so calls of the same pair must not be nested.
     */
    private Object   saved_AAhint = null;
    private Paint    saved_paint = null;

    //
    // Fontmetrics support
    //

    private boolean getFontMetricsFromPaint = true;

    //
    // PRINTING
    //

    // Print modes
    private int printMode = 0;
    /**
     * Print mode and scale values; print(Graphics, PageFormat, int) passes printMode and
     * printScale to the peer unchanged.
     */
    public static final int  PrintModeMono = 0;
    public static final int  PrintModeColor = 1;
    public static final int  PrintModeColorInv = 2;
    public static final int  PrintModeColorInv2 = 3;

    private int printScale = 0;
    public static final int  PrintScaleFull = 0;
    public static final int  PrintScaleFullFit = 1;
    public static final int  PrintScaleVisible = 2;
    public static final int  PrintScaleView = 3;
    public static final int  PrintScaleMinimap = 4;

    /**
     * printHi and printFillBG are also forwarded unchanged by the Printable print method.
     */
    private boolean printHi = false;
    private boolean printFillBG = true;

    //
    // ENVIRONMENT
    //

    // Native library loaded status
    private static boolean native_loaded = false;


// Methods to access padXFactor and padYFactor, which are also stored in the native peer

	private synchronized native void peerStorePadXFactor(long peer, float fac);
	private synchronized native void peerStorePadYFactor(long peer, float fac);

	public float getPadXFactor() 
		{return this.padXFactor;}

	/**
	 * The assignment expression stores the field and passes the same value to the peer in one
	 * statement; there is no acceptance check here.
	 */
	public void setPadXFactor(float padX) 
		{ peerStorePadXFactor(nlvPeer,this.padXFactor = padX);}

	public float getPadYFactor() 
		{return this.padYFactor;}

	public void setPadYFactor(float padY) 
		{ peerStorePadYFactor(nlvPeer,this.padYFactor = padY);}
	
	public boolean getAlphasupport() {return this.alphasupport;}
	/**
	 * Affects only later parsing and fills; colors already cached keep their alpha.
	 */
	public void setAlphasupport(boolean value) {this.alphasupport = value;}

	/**
	 * Overrides Component so that the Swing background is the peer's background property, black by
	 * default.
	 */
	public Color getBackground() {return getBackgroundcolor();}
	/**
	 * Not a plain assignment: the color goes through setBackgroundcolor and is dropped if the peer
	 * rejects it.
	 */
	public void setBackground(Color color) {setBackgroundcolor(color);}
	
	public boolean getHandleMouseWheel() {return handleMouseWheel;}
	/**
	 * When false, processMouseWheelEvent still lets registered wheel listeners run but forwards
	 * nothing to the peer.
	 */
	public void setHandleMouseWheel(boolean value) {handleMouseWheel = value;}

	/** Clears the font metrics cached in the native peer before the font
	 *  is changed, so that they are fetched again on the next paint. */
	 
	synchronized public void setFont(Font f) {
		// Clearing the peer's cache first means no stale widths survive for the new font.
		peerClearFontMetrics(nlvPeer);
		super.setFont(f);
		// Zero forces drawText to recompute ascent and descent with the new font.
		f_ascent = 0.0f;
		// The next paintComponent measures the new font with its real Graphics and stores the
		// metrics at size 400.
		getFontMetricsFromPaint = true;
	}

	public boolean getAskGraphics() {return askGraphics;}
	/**
	 * When false, storeFontMetrics(float, long) returns without measuring if it is called off the
	 * event dispatch thread.
	 */
	public void setAskGraphics(boolean value) {askGraphics = value;}

   //
   // Interface to the native library
   //

   ///////////////////////////////////////////////////////////////////////////
   // native methods
   ///////////////////////////////////////////////////////////////////////////

	native public String getVersion();
	/**
	 * Returns the handle kept in nlvPeer. The constructor calls it once, and finalize releases the
	 * handle with peerDelete.
	 */
	private synchronized native long peerCreate();
	private synchronized native void peerDelete(long peer);
	/**
	 * Takes a rectangle in logical coordinates; paintComponent passes the clip shifted by the
	 * origin, with false as the last argument.
	 */
	private synchronized native void peerDraw(long peer, int x, int y, int w, int h, boolean first);
	private synchronized native void peerDrawStroke(long peer);
    /**
     * Checked after each peerDraw; when true, peerDrawStroke runs while ibg is still set.
     */
    private synchronized native boolean peerStrokePending(long peer);
   	private synchronized native void peerLostSelection(long peer);
   	/**
   	 * The mouse calls take the button from button_of (0 to 3), the modifier bits from modifier_of,
   	 * and coordinates relative to the component.
   	 */
   	private synchronized native void peerMousePress(long peer, int mb, int modifier, int x, int y);
	private synchronized native void peerMouseLongPressed(long peer);
   	private synchronized native void peerMouseRelease(long peer, int mb, int modifier, int x, int y);
   	private synchronized native void peerMouseDblClick(long peer, int mb, int modifier, int x, int y);
   	private synchronized native void peerMouseMove(long peer, boolean dragging, int modifier, int x, int y);
	/**
	 * rotation carries the number of wheel notches times 120.
	 */
	private synchronized native void peerMouseWheel(long peer, boolean dragging, int modifier, int x, int y, int rotation);
	/**
	 * Receives the origin and size in logical coordinates and returns a rectangle that callers
	 * pass on in viewport notifications; paintComponent skips the notification when it is null.
	 */
	private synchronized native Rectangle peerVisibleArea(long peer, int x, int y, int w, int h);
	/**
	 * Called with 0 by the constructor and scrollTo, and with 1 by syncVisibleArea and
	 * paintComponent after a size change.
	 */
	private synchronized native void peerZoomlock(long peer, int ll);    

    /**
     * Printing takes the same geometry arguments as peerDraw plus the page number, the print mode,
     * the scale mode, the highlight flag, the print map and the background fill flag. It returns an
     * int to the caller.
     */
    private synchronized native int peerPrint(
        long peer, int x, int y, int w, int h, int page, int mode, int scale,
        boolean hi, NlviewPrintMap map, boolean fillBG);
        

   /** 
     * This method provides a string-based command interface to the embedded
     * Nlview viewer. Missing arguments are passed on as null.
     *
	 * MAY THROW: NlviewException
     *
     * @param cmd: command name
     * @param arg1, arg2, arg3: command options and arguments
     *
     * @return string: containing result string or null
     *
     */
    public String command (String cmd) throws NlviewException
	{
		// The shorter overloads fill the missing arguments with null and end in the six-argument
		// form.
		return command (cmd, null, null, null, null, null);
	}
    public String command (String cmd, String arg1) throws NlviewException
	{
		return command (cmd, arg1, null, null, null, null);
	}
    public String command (String cmd, String arg1, String arg2) throws NlviewException
	{
		return command (cmd, arg1, arg2, null, null, null);
	}
    public String command (String cmd, String arg1, String arg2, String arg3) throws NlviewException
	{
		return command (cmd, arg1, arg2, arg3, null, null);
	}


	public String command(String cmd, String a1, String a2, String a3, String a4) throws NlviewException
	{
		return command(cmd, a1, a2, a3, a4, null);
	}

	/**
	 * Runs on the caller's thread while holding the component lock, so paint, mouse handling and
	 * property setters wait until the peer returns.
	 */
	public synchronized String command(String cmd, String a1, String a2, String a3, String a4,
        String a5) throws NlviewException
	{
		// Refuses to run while an async command is active, instead of entering the peer
		// concurrently.
		if(gbusy)
			throw new NlviewException("Busy");

		String result = peerCommand(nlvPeer, cmd, a1, a2, a3, a4, a5);
		// A viewport change made during the command was only stored, because peerCommandIsRunning
		// was true; this call delivers it now.
		sendStoredViewportNotify();
		return result;
	}

	/**
	 * Array form: the whole argument list goes to peerCommandA in one call.
	 */
	public synchronized String command(String[] a) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		final String result = peerCommandA(nlvPeer, a);
		sendStoredViewportNotify();
		return result;
	}

	/**
	 * Unsynchronized wrapper; the lock and the busy check happen in command(String[]).
	 */
	public String command(NlviewArgList a) throws NlviewException
	{
		return command( a.getArray());
	}

	/**
	 * Passes one unsplit command line to the peer.
	 */
	public synchronized String commandLine(String cmdline) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		String result = peerCommandLine(nlvPeer, cmdline);
		sendStoredViewportNotify();
		return result;
	}

	/**
	 * Holds this component's lock and then the headless object's lock while peerSwap receives both
	 * handles and dofit.
	 */
	public synchronized void swap(NlviewHeadless headless, boolean dofit) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		synchronized(headless)
		{
			peerSwap(nlvPeer, headless.getPeer(), dofit);
		}

		// An empty Dimension never equals a nonempty size, so syncVisibleArea is forced to send
		// the current visible area to the peer after the swap.
		lastVisibleAreaSize = new Dimension();
		syncVisibleArea();
		repaint();
	}
	private native void peerSwap(long peer, long p2, boolean dofit) throws NlviewException;

	/**
	 * Attach and detach both refuse while busy; the VDI object is passed to native code as it is.
	 */
	public synchronized void attach(VDI vdi) throws NlviewException
    {
        if(gbusy)
            throw new NlviewException("Busy");

        peerAttach(nlvPeer, vdi);
    }

    public synchronized void detach() throws NlviewException
    {
        if(gbusy)
            throw new NlviewException("Busy");

        peerDetach(nlvPeer);
    }

    private native void peerAttach(long peer, VDI vdi) throws NlviewException;
    private native void peerDetach(long peer) throws NlviewException;

    /**
     * The async overloads fill missing arguments with null, as command does.
     */
    public String commandAsync(String cmd) throws NlviewException
	{
		return commandAsync(cmd, null, null, null, null, null);
	}

	public String commandAsync(String cmd, String a) throws NlviewException
	{
		return commandAsync(cmd, a, null, null, null, null);
	}

	public String commandAsync(String cmd, String a, String b) throws NlviewException
	{
		return commandAsync(cmd, a, b, null, null, null);
	}

	public String commandAsync(String cmd, String a, String b, String c) throws NlviewException
	{
		return commandAsync(cmd, a, b, c, null, null);
	}

	public String commandAsync(String cmd, String a, String b, String c, String d) throws NlviewException
	{
		return commandAsync(cmd, a, b, c, d, null);
	}

	/**
	 * Takes the lock only long enough to set gbusy, then runs the peer command unlocked. Other
	 * threads can still enter synchronized methods, but they see gbusy and back off.
	 */
	public String commandAsync(String cmd, String a1, String a2, String a3, String a4,	String a5) throws NlviewException
	{
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			// Called before each async command.
			peerThreadsafe();
			return peerCommand(nlvPeer, cmd, a1, a2, a3, a4, a5);
		}
		finally
		{
			// finally runs on success and on NlviewException alike: stored viewport events are
			// flushed, the flag is cleared under the lock, and the view repaints, since painting
			// showed only background while busy.
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	/**
	 * Same busy protocol as the six-argument commandAsync, with the array handed to peerCommandA.
	 */
	public String commandAsync(String[] a) throws NlviewException
	{
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			peerThreadsafe();
			return peerCommandA(nlvPeer, a);
		}
		finally
		{
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	/**
	 * Same busy protocol, with one unsplit command line.
	 */
	public String commandLineAsync(String cmdline) throws NlviewException
	{
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			peerThreadsafe();
			return peerCommandLine(nlvPeer, cmdline);
		}
		finally
		{
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	private native String peerCommand(long peer, String cmd, String a1, String a2, String a3, String a4, String a5) throws NlviewException;
	private native String peerCommandA(long peer, String[] a) throws NlviewException;
	private native String peerCommandLine(long peer, String cmdline) throws NlviewException;
	private native void peerThreadsafe();
	/**
	 * Requested by sendProgressNotify when the thread reporting progress has been interrupted.
	 */
	private native void peerStopAsync(long peer);

	/**
	 * Vector is synchronized, and each notification clones it, so adding or removing listeners
	 * during a delivery affects only later events.
	 */
	public void addNlviewListener(NlviewListener cb)
	{
		nlviewListeners.addElement(cb);
	}

	public void removeNlviewListener( NlviewListener cb)
	{
		// Removes only the first equal entry, so a listener added twice stays registered once.
		nlviewListeners.removeElement(cb);
	}

	/**
	 * Carries a cursor id to the event dispatch thread when setNlvCursor is called from another
	 * thread.
	 */
	private class SetNlvCursor implements Runnable
	{
		int cid;
		public SetNlvCursor(int cid)
		{
			this.cid = cid;
		}
		public void run()
		{
			setNlvCursor(cid);
		}
	}

	/**
	 * The listener list is cloned when the sender is built, not when it runs, so the recipients
	 * are fixed when the send method is called.
	 */
	private class PageNotifySender implements Runnable
	{
		Vector targets;
		NlviewPageNotifyEvent evt;
        public PageNotifySender(Vector listeners, NlviewPageNotifyEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).pageNotify(evt);
		}
	}
	/**
	 * Delivers synchronously on the event dispatch thread and queues the delivery from any other
	 * thread; the selection, hierarchy-down, bind, progress and message senders follow the same
	 * pattern.
	 */
	private void sendPageNotify(int page_id, int type, int nrof_sel_objects)
	{
		final NlviewPageNotifyEvent evt = new NlviewPageNotifyEvent(this, page_id, type, nrof_sel_objects);
		final Runnable er = new PageNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class SelectionNotifySender implements Runnable
	{
		Vector targets;
		NlviewSelectionNotifyEvent evt;
        public SelectionNotifySender(Vector listeners, NlviewSelectionNotifyEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).selectionNotify(evt);
		}
	}
	/**
	 * The event holds only the number of selected objects.
	 */
	private void sendSelectionNotify(int nrof_sel_objects)
	{
		final NlviewSelectionNotifyEvent evt = new NlviewSelectionNotifyEvent(this, nrof_sel_objects);
		final Runnable er = new SelectionNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class HierDownNotifySender implements Runnable
	{
		Vector targets;
		NlviewHierDownEvent evt;
        public HierDownNotifySender(Vector listeners, NlviewHierDownEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).hierarchyDown(evt);
		}
	}
	private void sendHierDown(String selected_hier)
	{
		final NlviewHierDownEvent evt = new NlviewHierDownEvent(this, selected_hier);
		final Runnable er = new HierDownNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	/**
	 * Unlike the other senders, this one reposts itself and clones the listener list only when it
	 * runs on the event dispatch thread.
	 */
	private void sendHierUp()
	{
		if( ! EventQueue.isDispatchThread())
		{
			EventQueue.invokeLater(new Runnable() {
				public void run() {sendHierUp();}});
            
			return;
		}

		final Vector targets =	(Vector)nlviewListeners.clone();
		final NlviewEvent evt = new NlviewEvent(this);
		for(int i = 0; i < targets.size(); ++i)
			((NlviewListener)targets.elementAt(i)).hierarchyUp(evt);
	}

	private class BindCallbackNotifySender implements Runnable
	{
		Vector targets;
		NlviewBindCallbackEvent evt;
        public BindCallbackNotifySender(Vector listeners, NlviewBindCallbackEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).bindCallback(evt);
		}
	}
	/**
	 * The event carries the command string, a type, a rectangle and an object name exactly as
	 * passed in.
	 */
	private void sendBindCallback(String cmd, int type, int x, int y, int width, int height, String obj)
	{
		final NlviewBindCallbackEvent evt = new NlviewBindCallbackEvent(this, cmd, type, x, y, width, height, obj);
		final Runnable er = new BindCallbackNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class ProgressNotifySender implements Runnable
	{
		Vector targets;
		NlviewProgressNotifyEvent evt;
        public ProgressNotifySender(Vector listeners, NlviewProgressNotifyEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).progressNotify(evt);
		}
	}
	/**
	 * After queuing or running the delivery, it yields so that other threads, including the event
	 * dispatch thread, get time during long commands.
	 */
	private void sendProgressNotify(int percent, float ctime)
	{
		final NlviewProgressNotifyEvent evt = new NlviewProgressNotifyEvent(this, percent, ctime);
		final Runnable er = new ProgressNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
		Thread.yield();
		// Thread.interrupted also clears the flag, so one interrupt triggers one stop request.
		if(Thread.interrupted())
			peerStopAsync(nlvPeer);
	}

	private class MessageNotifySender implements Runnable
	{
		Vector targets;
		NlviewMsgEvent evt;
        public MessageNotifySender(Vector listeners, NlviewMsgEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).messageOutput(evt);
		}
	}
	private void sendMessageOutput(String msg)
	{
		final NlviewMsgEvent evt = new NlviewMsgEvent(this, msg);
		final Runnable er = new MessageNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
		// Yields after each message, as sendProgressNotify does, but does not check for
		// interruption.
		Thread.yield();
	}

	// maps the cursor ids used by the native peer to AWT cursors
	private void setNlvCursor(int cursor)
	{
		// Off the event dispatch thread the id is queued; the cursor itself is always changed on
		// that thread.
		if( ! EventQueue.isDispatchThread())
		{
			EventQueue.invokeLater(new SetNlvCursor(cursor));
			return;
		}

		// Requests that arrive while the component is hidden are dropped, not deferred.
		if(isVisible())
		{
			Cursor cur = null;
			switch(cursor)
			{
			case CID_NONE :	cur = noneCursor; break;
			case CID_STD :	cur = stdCursor; break;
			case CID_BUSY :	cur = busyCursor; break;
			case CID_PAN :	cur = panCursor; break;
			case CID_MOVE :	cur = moveCursor; break;
			case CID_ARROW :	cur = arrowCursor; break;
			case CID_CROSSHAIR :	cur = crosshairCursor; break;
			case CID_TEXT :	cur = textCursor; break;
			case CID_HAND :	cur = handCursor; break;
			case CID_CUSTOM1 :	cur = custom1Cursor; break;
			case CID_CUSTOM2 :	cur = custom2Cursor; break;
			case CID_CUSTOM3 :	cur = custom3Cursor; break;
			}
			// A null cur, from an unset standard or custom cursor or from an unknown id, makes AWT
			// use the parent's cursor.
			setCursor(cur);
			// sync flushes the toolkit so the busy cursor appears before a long operation blocks
			// the thread.
			if(cursor == CID_BUSY)
				getToolkit().sync();
		} // if isVisible
	}

	/**
	 * Stores the grab point in logical coordinates; a second call while panning is ignored, so the
	 * first anchor is kept.
	 */
	private void startPan(int x, int y)
	{
		if(!panInProcess)
		{
			panInProcess = true;
			// Example: with xOrigin 100 and a press at x 50, panX becomes 150.
			panX = x + xOrigin;
			panY = y + yOrigin;
		}
	}

	/**
	 * Keeps the grabbed logical point under the pointer: continuing the example, moving to x 80
	 * sets the origin to 150 - 80 = 70.
	 */
	private void panTo(int x, int y)
	{
		if(panInProcess)
			scrollTo(panX - x, panY - y);
	}

	/**
	 * Applies the final position and leaves pan mode; a call while not panning does nothing.
	 */
	private void stopPan(int x, int y)
	{
		if(panInProcess)
		{
			scrollTo(panX - x, panY - y);
			panInProcess = false;
		}
	}

	/**
	 * Converts logical corners to a repaint area relative to the component: (120, 40, 220, 90)
	 * with origin (100, 0) repaints x 20, y 40, width 100, height 50.
	 */
	private void invalidate(int x, int y, int x1, int y1)
	{
		repaint(x - xOrigin, y - yOrigin, x1 - x, y1 - y);
	}

	// Minimum size
	public Dimension getMinimumSize()
	{
		// Fixed sizes that ignore the drawing: layouts get 50 x 50 as the minimum and 500 x 300 as
		// the preference.
		return new Dimension(50, 50);
	}

	// Preferred size
	public Dimension getPreferredSize()
	{
		return new Dimension(500, 300);
	}

	// Keep peerside Nlview window size in sync with view dimensions
	protected synchronized void processComponentEvent(ComponentEvent evt)
	{
		// super runs first so registered ComponentListeners see every event; only resizes go on to
		// the peer.
		super.processComponentEvent(evt);
		if(evt.getID() != ComponentEvent.COMPONENT_RESIZED)
			return;
		syncVisibleArea();
	}

	// Keep peerside Nlview window size in sync with view dimensions
	private synchronized void syncVisibleArea()
	{
		// The peer is told only when not busy and when the size differs from the last one sent,
		// but scrollbars, viewport listeners and minimaps are refreshed on every call.
		final Dimension size = getSize();
		Rectangle visibleAreaWRect = null;
		// While busy the size is not recorded, so the next call or paint after the async command
		// sends it.
		if( ! gbusy && ! size.equals(lastVisibleAreaSize))
		{
			lastVisibleAreaSize = size;
			visibleAreaWRect = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
			peerZoomlock(nlvPeer, 1);
		}

		updateScrollbars(true);
		// visibleAreaWRect stays null when nothing was sent to the peer.
		sendViewportNotify( visibleAreaWRect);

		// update minimap contents
		for(int i = 0; i < minimaps.size(); ++i)
		{
			// Each minimap receives the visible rectangle in logical coordinates and its origin.
			final NlviewMinimap mm = minimaps.elementAt(i);
			mm.viewportChanged(
				new Rectangle(xOrigin, yOrigin, size.width, size.height),
				new Point(xOrigin, yOrigin));
		}
	}

	// Mouse and keyboard events

	public synchronized void processMouseEvent(MouseEvent evt)
	{
		// super runs first so mouse listeners are notified even while busy; the peer is skipped in
		// that case.
		super.processMouseEvent(evt);
		if(gbusy)
			return;
		final int button = button_of(evt);
		final int modifier = modifier_of(evt);
		// A double click arrives as MOUSE_CLICKED with count 2, after its own press and release
		// events, which have already reached the peer.
		if(evt.getID() == MouseEvent.MOUSE_CLICKED &&
			 evt.getClickCount() == 2)
		{
			peerMouseDblClick(nlvPeer, button, modifier, evt.getX(), evt.getY());
			// Stops the timer that the second press of the double click started.
			lpressedTimerStop();
		}
		else if(evt.getID() == MouseEvent.MOUSE_PRESSED)
		{
			peerMousePress(nlvPeer, button, modifier, evt.getX(), evt.getY());
			// Each press arms the long-press timer; motion does not cancel it, only a release or a
			// double click does.
			lpressedTimerStart();
		}
		else if(evt.getID() == MouseEvent.MOUSE_RELEASED)
		{
			lpressedTimerStop();
			peerMouseRelease(nlvPeer, button, modifier, evt.getX(), evt.getY());
		}
		// Delivers any viewport change that the peer call produced.
		sendStoredViewportNotify();
	}

	public synchronized void processMouseMotionEvent(MouseEvent evt)
	{
		super.processMouseMotionEvent(evt);
		if(gbusy)
			return;
		boolean dragging = false;
		// Holding any of the first three buttons counts as dragging.
		if((evt.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK |
			InputEvent.BUTTON2_DOWN_MASK |
			InputEvent.BUTTON3_DOWN_MASK)) != 0)
		{
			dragging = true;
		}
		final int modifier = modifier_of(evt);
		peerMouseMove(nlvPeer, dragging, modifier, evt.getX(), evt.getY());
		sendStoredViewportNotify();
	}

	public synchronized void processMouseWheelEvent(MouseWheelEvent evt)
	{
		super.processMouseWheelEvent(evt);
		// Checked before gbusy, so a disabled wheel never reaches the peer.
		if( ! handleMouseWheel)
			return;
		if(gbusy)
			return;
		// Each notch becomes 120 units: one notch gives 120, and two notches the other way give
		// -240.
		final int whld = evt.getWheelRotation() * 120;
		boolean dragging = false;
		if((evt.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK |
			InputEvent.BUTTON2_DOWN_MASK |
			InputEvent.BUTTON3_DOWN_MASK)) != 0)
		{
			dragging = true;
		}
		final int modifier = modifier_of(evt);
		peerMouseWheel(nlvPeer, dragging, modifier, evt.getX(), evt.getY(), whld);
		sendStoredViewportNotify();
	}

	/**
	 * Returns 1, 2 or 3 for the first three buttons and 0 otherwise.
	 */
	private static int button_of(MouseEvent evt)
	{
		// For release and click, the button has already left the down mask, so getButton is used;
		// press, drag and move read the held buttons from getModifiersEx.
		if(evt.getID() == MouseEvent.MOUSE_RELEASED ||
			 evt.getID() == MouseEvent.MOUSE_CLICKED)
		{
			final int button = evt.getButton();
			if(button ==  MouseEvent.BUTTON1)
				return 1;
			else if(button ==  MouseEvent.BUTTON2)
				return 2;
			else if(button ==  MouseEvent.BUTTON3)
				return 3;
			else
				return 0;
		}
		else
		{
			final int modifiers = evt.getModifiersEx();
			// When several buttons are held, button 1 wins over 2, and 2 over 3.
			if((modifiers & InputEvent.BUTTON1_DOWN_MASK) ==
				InputEvent.BUTTON1_DOWN_MASK)
				return 1;
			else if((modifiers & InputEvent.BUTTON2_DOWN_MASK) ==
				InputEvent.BUTTON2_DOWN_MASK)
				return 2;
			else if((modifiers & InputEvent.BUTTON3_DOWN_MASK) ==
				InputEvent.BUTTON3_DOWN_MASK)
				return 3;
			else
				return 0;
		}
	}

	/**
	 * Packs Shift as 1, Ctrl as 4 and Alt as 8, so Shift+Alt gives 9; Meta and AltGraph add
	 * nothing.
	 */
	private static int modifier_of(MouseEvent evt)
	{
		final int modifiers = evt.getModifiersEx();
		int result = 0;
		if((modifiers & InputEvent.SHIFT_DOWN_MASK) ==
			InputEvent.SHIFT_DOWN_MASK)
		{
			result |= 0x01;
		}
		if((modifiers & InputEvent.CTRL_DOWN_MASK) ==
			InputEvent.CTRL_DOWN_MASK)
		{
			result |= 0x04;
		}
		if((modifiers & InputEvent.ALT_DOWN_MASK) ==
			InputEvent.ALT_DOWN_MASK)
		{
			result |= 0x08;
		}
		return result;
	}

	// generate Java stacktrace for exception
	private String getStackTrace(Exception exc)
	{
		// Captures the printStackTrace output in a string instead of writing it to a stream.
		StringWriter sw = new StringWriter();
		exc.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}


	// Synchronisation of external scrollbars

	public synchronized void addAdjustable(Adjustable adjustable)
	{
		// The listener scrolls one axis and keeps the other origin, identifying the axis by
		// comparing the event source with the current fields.
		final AdjustmentListener alsnr = new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent evt)
			{
				final Adjustable adj = evt.getAdjustable();
				final int value = evt.getValue();
				// Both checks fail while updateScrollbars has nulled the field, so value changes
				// it makes itself do not call scrollTo.
				if(adj == horizontalAdjustable)
					scrollTo(value, yOrigin);
				if(adj == verticalAdjustable)
					scrollTo(xOrigin, value);
			}
		};


		// The listener is attached before the orientation is checked.
		adjustable.addAdjustmentListener(alsnr);
		// A later adjustable of the same orientation replaces the stored adjustable and listener
		// reference.
		switch(adjustable.getOrientation())
		{
		case Adjustable.HORIZONTAL:
			horizontalAdjustable = adjustable;
			horizontalAdjustmentListener = alsnr;
			break;
		case Adjustable.VERTICAL:
			verticalAdjustable = adjustable;
			verticalAdjustmentListener = alsnr;
			break;
		}
	}

	/**
	 * Detaches the stored listeners and forgets both adjustables; the scrollbar values are left as
	 * they are.
	 */
	public synchronized void removeAdjustables()
	{
		if(horizontalAdjustable != null && horizontalAdjustmentListener != null)
			horizontalAdjustable.removeAdjustmentListener(horizontalAdjustmentListener);
		if(verticalAdjustable != null && verticalAdjustmentListener != null)
			verticalAdjustable.removeAdjustmentListener(verticalAdjustmentListener);
		horizontalAdjustable = null;
		horizontalAdjustmentListener = null;
		verticalAdjustable = null;
		verticalAdjustmentListener = null;
	}

	/**
	 * For the two known scrollbar classes, setValues applies all four numbers in one call; other
	 * Adjustables get minimum, maximum, value and then visible amount.
	 */
	private void setAdjValues(Adjustable adj,
		int value, int visible, int minimum, int maximum, boolean adjustIncrements)
	{
		if(adj instanceof JScrollBar)
			((JScrollBar)adj).setValues(value, visible, minimum, maximum);
		else if(adj instanceof Scrollbar)
			((Scrollbar)adj).setValues(value, visible, minimum, maximum);
		else
		{
			adj.setMinimum(minimum);
			adj.setMaximum(maximum);
			adj.setValue(value);
			adj.setVisibleAmount(visible);
		}
		// Increments change only on request and when the visible size is positive: a 500-pixel
		// view gives a unit step of 50 and a block step of 500.
		if(adjustIncrements && visible > 0)
		{
			adj.setUnitIncrement(visible / 10);
			adj.setBlockIncrement(visible);
		}
	}

	/**
	 * The range covers both the scroll region and the current view. Example: region x 0, width
	 * 1000, origin -50 and view width 500 give min -50, max 1000, value -50, visible 500.
	 */
	private void updateScrollbars(boolean adjustIncrements)
	{
		// adjust external scrollbars
		if(horizontalAdjustable != null)
		{
			final Adjustable adj = horizontalAdjustable;
			// Nulling the field makes the listener ignore adjustment events fired by the following
			// setValues; it is restored right after.
			horizontalAdjustable = null; // prevent adjustmentValueChanged loops
			final Dimension size = getSize();
			setAdjValues(adj,
				xOrigin, size.width,
				Math.min(scrollX, xOrigin), Math.max(scrollX + scrollW, xOrigin + size.width),
				adjustIncrements);
			horizontalAdjustable = adj;
		}
		if(verticalAdjustable != null)
		{
			final Adjustable adj = verticalAdjustable;
			verticalAdjustable = null;
			final Dimension size = getSize();
			setAdjValues(adj,
				yOrigin, size.height,
				Math.min(scrollY, yOrigin), Math.max(scrollY + scrollH, yOrigin + size.height),
				adjustIncrements);
			verticalAdjustable = adj;
		}
	}

    // the event will be created but sent later
	// a pending event will be overwritten
	private void sendViewportNotify( Rectangle wrect)
	{
		// Expresses the view as fractions of the scroll region: a region 2000 wide starting at 0,
		// with origin 500 and width 1000, gives x 0.25 and width 0.5.
		final Dimension size = getSize();
		final Rectangle2D.Float rect;
		// With an empty region the fractions would divide by zero, so an empty rectangle is used
		// instead.
		if(scrollW > 0 && scrollH > 0)
			rect = new Rectangle2D.Float(
			(float)(xOrigin - scrollX) / scrollW, (float)(yOrigin - scrollY) / scrollH,
			(float)size.width / scrollW, (float)size.height / scrollH);
		else
			rect = new Rectangle2D.Float();

		// Replaces any event not yet delivered, so listeners see only the latest viewport.
		storedViewportNotifyEvent = new NlviewViewportNotifyEvent( this, rect, wrect);

		// delay send if Nlview is running commands
		if( ! peerCommandIsRunning(nlvPeer))
			sendStoredViewportNotify();
	}


	/**
	 * centerAt uses this off the event dispatch thread, so that the scrollbar, viewport and
	 * minimap refresh runs on that thread.
	 */
	private class ScrollbarUpdater implements Runnable {
    Rectangle viewport;
    public ScrollbarUpdater(Rectangle viewport) {
      this.viewport = viewport;
    }
    @Override
    public void run() {
      updateScrollbars(false);
  		sendViewportNotify(viewport);
      for (int i=0; i<minimaps.size(); i++) {
        NlviewMinimap minimap = minimaps.elementAt(i);
        Dimension size = getSize();
        minimap.viewportChanged(new Rectangle(xOrigin, yOrigin, size.width, size.height), new Point(xOrigin, yOrigin));
      }
    }
  }
	
  /**
   * Lets defineScrollRegion move to the event dispatch thread with its four corners.
   */
  private class DefineScrollRegion implements Runnable {
    int left, top, right, bottom;
    public DefineScrollRegion(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
    @Override
    public void run() {
      defineScrollRegion(left, top, right, bottom);
    }
  }
	
  // call sendViewportNotify for the last NlviewViewportNotifyEvent event
  private synchronized void sendStoredViewportNotify() {
    // Off the event dispatch thread this queues a retry; if the event was delivered in the
    // meantime, the retry finds nothing to send.
    if (storedViewportNotifyEvent!=null) {
      if (!EventQueue.isDispatchThread()) {
        EventQueue.invokeLater(new Runnable() {
          @Override
          public void run() {
            sendStoredViewportNotify();
          }
        });
      } else {
        // Delivers under the component lock to a snapshot of the listeners, then clears the slot.
        Vector clone = (Vector)nlviewListeners.clone();
        for (int i=0; i<clone.size(); i++)
          ((NlviewListener)clone.elementAt(i)).viewportNotify(storedViewportNotifyEvent);
        storedViewportNotifyEvent = null;
      }
    }    
  }

  // checks if a command is currently being executed
  private synchronized native boolean peerCommandIsRunning(long nlvPeer);
  
  // starts scrollbar adjustment
  private void defineScrollRegion(int left, int top, int right, int bottom) {
    // Corners become position and size: left -100, top -50, right 900, bottom 450 give scrollX
    // -100, scrollY -50, width 1000 and height 500.
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new DefineScrollRegion(left, top, right, bottom));
    } else {
      scrollX = left;
      scrollY = top;
      scrollW = right-left;
      scrollH = bottom-top;
  
      // Recalculates increments, sends the viewport fractions again without a peer rectangle, and
      // has each minimap redraw its map for the new region.
      updateScrollbars(true);
  		sendViewportNotify(null);
      for (int i=0; i<minimaps.size(); i++) {
        NlviewMinimap minimap = minimaps.elementAt(i);
        minimap.mapChanged(new Rectangle(left, top, right-left, bottom-top));
      }
    }
	}
  
  // stops scrollbar adjustment
	private void undefineScrollRegion() {
    // Without a region, the scroll area becomes the component's own size at 0, 0, and each minimap
    // gets null as its map rectangle.
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          undefineScrollRegion();
        }
      });
    } else {
      Dimension size = getSize();
      scrollX = 0;
      scrollY = 0;
      scrollW = size.width;
      scrollH = size.height;
  
      updateScrollbars(true);
  		sendViewportNotify(null);
      for (int i=0; i<minimaps.size(); i++) {
        NlviewMinimap minimap = minimaps.elementAt(i);
        minimap.mapChanged(null);
      }
    }
	}

  private synchronized native void peerClearFontMetrics(long nlvPeer);
  /**
   * Stores one measurement per call: the font size, a character code and a width or metric value.
   */
  private synchronized native void peerStoreFontMetrics(long nlvPeer, float size, int c, float w);

  /**
   * Public entry point that measures at size 400 through an offscreen image instead of a paint
   * Graphics.
   */
  public void storeFontMetrics() {
    storeFontMetrics(400f, nlvPeer);
  }
  // measures the current font at the given size and stores the metrics in the peer
  private void storeFontMetrics(float size, long nlvPeer_) {
    // A handle other than this component's own prints both values and ends the process with exit
    // status 4.
    if (nlvPeer_!=nlvPeer) {
      System.err.println("storeFontMetrics for unexpected peer " + nlvPeer_ + " != " + nlvPeer);
      System.exit(4);
    } else {
    
      // Off the event dispatch thread with askGraphics false, nothing is measured.
      if ((!EventQueue.isDispatchThread()) && (!askGraphics)) {
        return;
      }
      
      Font baseFont = getFont();
      if (baseFont==null) {
        return;
      }

      // createVolatileImage may return null, for example when the component is not displayable;
      // measuring is then skipped.
      VolatileImage vi = createVolatileImage(1, 1);
  		Graphics2D g2 = vi==null ? null : vi.createGraphics();
  		if (g2!=null) {
        // Fractional metrics and antialiased text make the stored widths fractional rather than
        // rounded to whole pixels.
        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                            RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        storeFontMetrics(baseFont, size, g2);
      
        g2.dispose();
      }
    }
  }
  
  // given a font size and Graphics2D object, measures the width of ASCII characters
  private void storeFontMetrics(Font baseFont, float size, Graphics2D g2) {
    
    // Measures at 1.2 times the requested size, the factor setFont(float, Color) uses for drawing;
    // size 400 gives a 480-point font.
    Font font = baseFont.deriveFont(size*1.2f);
    FontMetrics metrics = g2.getFontMetrics(font);
  
    // store width of ASCII characters:
    for (char c = ' '; c<128; c++) {
      // Covers the 96 codes from space (32) to 127, with one peer call each.
      float w = metrics.charWidth(c);
    
      peerStoreFontMetrics(nlvPeer, size, c, w);
    }
    // computeAscentDescent writes the shared f_ fields, so the values that belong to drawText's
    // current font are saved here and restored below.
    float f_ascent_back   = f_ascent;
    float f_descent_back  = f_descent;
    float f_baseline_back = f_baseline;
    float f_center_back   = f_center;
    computeAscentDescent(font, g2);
    peerStoreFontMetrics(nlvPeer, size, 128, f_ascent);  // special 'character': ascent
    peerStoreFontMetrics(nlvPeer, size, 129, f_descent);  // special 'character': descent
    peerStoreFontMetrics(nlvPeer, size, 130, f_baseline);  // special 'character': baseline
    peerStoreFontMetrics(nlvPeer, size, 131, f_center);  // special 'character': center
    f_ascent = f_ascent_back;
    f_descent = f_descent_back;
    f_baseline = f_baseline_back;
    f_center = f_center_back;
  }

	// refresh view
	private void damageAll() {
		repaint();
	}

	// refresh rectangular area
	private void damage(int x1, int y1, int x2, int y2) {
		// Converts logical corners to a repaint area, in the same way as invalidate.
		repaint(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1);
	}

	private void resetAll() {
	  // currently the same as damageAll() on Java side
		repaint();
	}

	/*------------------ ibnlview commands ----------------*/
	
	
	private void centerAt(int x, int y) {
		// Puts the given logical point in the middle of the view: point (1000, 600) in a 500 x 300
		// component gives origin (750, 450).
		Dimension size = getSize();
		
		int new_xOrigin = x - size.width/2;
		int new_yOrigin = y - size.height/2;
		boolean vpc = xOrigin!=new_xOrigin || yOrigin!=new_yOrigin;
		Rectangle vpnRectangle = null;
		xOrigin = new_xOrigin;
		yOrigin = new_yOrigin;
		// The peer hears about the origin only if it actually moved; unlike scrollTo, this path
		// does not change the zoom lock.
		if (vpc) {
			lastVisibleAreaSize = size;
		  vpnRectangle = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
	  }
		
  	// Scrollbars and minimaps are Swing state, so the refresh is posted when this runs on another
  	// thread.
  	if (!EventQueue.isDispatchThread()) {
  	  EventQueue.invokeLater(new ScrollbarUpdater(vpnRectangle));
  	} else {
  	  updateScrollbars(false);
  		sendViewportNotify(vpnRectangle);
      for (int i=0; i<minimaps.size(); i++) {
        NlviewMinimap minimap = minimaps.elementAt(i);
        minimap.viewportChanged(new Rectangle(xOrigin, yOrigin, size.width, size.height), new Point(xOrigin, yOrigin));
      }
  	}

    repaint();
	}

	/**
	 * Sets the origin, tells the peer the new visible area unless busy, and refreshes scrollbars
	 * (keeping their increments), viewport listeners, minimaps and the screen.
	 */
	private synchronized void scrollTo(int x_origin, int y_origin) {
	  xOrigin = x_origin;
		yOrigin = y_origin;
		
	  Rectangle vpnRectangle = null;
    if (!gbusy) {
      Dimension size = getSize();
      lastVisibleAreaSize = size;
      vpnRectangle = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
      // Each explicit scroll resets the zoom lock to 0.
      peerZoomlock(nlvPeer, 0);
	  }

		updateScrollbars(false);
		sendViewportNotify(vpnRectangle);
    for (int i=0; i<minimaps.size(); i++) {
      NlviewMinimap minimap = minimaps.elementAt(i);
      Dimension size = getSize();
      minimap.viewportChanged(new Rectangle(xOrigin, yOrigin, size.width, size.height), new Point(xOrigin, yOrigin));
    }

    repaint();
	}

				
	/**
	 * Moves the origin without notifying the peer, scrollbars or minimaps, and without repainting.
	 */
	private void setOrigin(int xo, int yo) {
		xOrigin = xo;
		yOrigin = yo;
	}

			
	/**
	 * The color is applied on every call, but the stroke is rebuilt only when width, style or
	 * gwidth has changed since the last call.
	 */
	private void setPath(int w, Color color, int style, float gwidth) { 
		ibg.setColor(color);
		// Remembered so drawText can restore the line color after drawing in textColor.
		pathColor = color;

		float f_r = gwidth/3;
		float[] xa = null;
		float f_shift = 0;
		
		// paintComponent and both print methods reset width and style to -1, so the first call on
		// a new Graphics always sets a stroke.
		if (curPathWidth==w && curPathStyle==style && curPathGWidth==gwidth) {
			return;
		}
		curPathWidth  = w;
		curPathStyle  = style;
		curPathGWidth = gwidth;

		switch (style) {
		case LS_DASHED:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			// Dash lengths scale with gwidth and are truncated, but never below 1. With gwidth 9
			// this gives dash 21, gap 9 and phase 10.
			xa[0] = Math.max((int)(gwidth*2.3333333F), 1);
			xa[1] = Math.max((int)(gwidth*1.0F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		case LS_DASHED2:
			if (dashed4==null) {
				dashed4= new float[4];
			}
			xa = dashed4;
			// Four-entry pattern: a long dash, a gap, a short dash and a gap.
			xa[0] = Math.max((int)(gwidth*2.3333333F), 1);
			xa[1] = Math.max((int)(gwidth*0.6666667F), 1);
			xa[2] = Math.max((int)(gwidth*0.33333334F), 1);
			xa[3] = Math.max((int)(gwidth*0.6666667F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		case LS_DASHED50:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			// Equal dash and gap of 5/3 gwidth; with gwidth 0.2 both truncate to 0, become 1
			// through the minimum, and the phase is 0.
			xa[0] = Math.max((int)(gwidth*1.6666666F), 1);
			xa[1] = Math.max((int)(gwidth*1.6666666F), 1);
			f_shift = (int)(gwidth*0.8333333F);
			break;
		case LS_DOTTED:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			// Short dots of a third of gwidth, separated by gaps of 5/3 gwidth.
			xa[0] = Math.max((int)(gwidth*0.33333334F), 1);
			xa[1] = Math.max((int)(gwidth*1.6666666F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		}
		// The pen width is w; gwidth only scales the dash pattern.
		BasicStroke stroke;
		if (xa==null) {
			// Solid and dashed strokes both use butt caps and miter joins with miter limit 10.
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10);
		} else {
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, xa, f_shift);
		}
		ibg.setStroke(stroke);
	}

	/**
	 * Derives the drawing font at 1.2 times the requested size, so 10 becomes 12. f_ascent is
	 * cleared only when the point size actually changes, so repeated calls with one size keep the
	 * measured metrics.
	 */
	private void setFont(float fontsize, Color color) {
	  curFontSize = fontsize;
		Font font = getFont().deriveFont(fontsize*1.2f);
		if (ibg.getFont().getSize2D()!=font.getSize2D()) {
  	  f_ascent = 0; // invalidate f_ascent
		}
		ibg.setFont(font);
		// drawText applies this color just before drawing, so line drawing keeps the path color.
		textColor = color;
	}

			
	/**
	 * Public helper with the same 1.2 factor as the drawing font.
	 */
	public Font getScaledFont(float fontsize) {
		return getFont().deriveFont(fontsize*1.2f);
	}

	/**
	 * The arguments are logical coordinates; subtracting the origin gives component coordinates.
	 */
	private void drawLine(double x1, double y1, double x2, double y2) {
		x1 -= xOrigin;
		y1 -= yOrigin;
		x2 -= xOrigin;
		y2 -= yOrigin;
		ibg.draw(new Line2D.Double(x1, y1, x2, y2));
	}

	/**
	 * Takes two corners and turns them into an origin and a size, so it expects x1 <= x2 and y1 <=
	 * y2.
	 */
	private void drawRectangle(double x1, double y1, double x2, double y2) {
		ibg.draw(new Rectangle2D.Double(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1));
	}

	/**
	 * Builds the outline in logical coordinates and shifts the whole path by the origin; only the
	 * first count points are used.
	 */
	private void drawPoly(int[] xa, int[] ya, int count) {
		Path2D poly = new Path2D.Double(Path2D.WIND_EVEN_ODD, count);
		poly.moveTo(xa[0], ya[0]);
		for (int i = 1; i < count; i++) poly.lineTo(xa[i], ya[i]);
		// When the last point repeats the first, the path is closed, so that corner gets a proper
		// join instead of two butt ends.
		if (xa[0]==xa[count-1] && ya[0]==ya[count-1]) poly.closePath();
		poly.transform(AffineTransform.getTranslateInstance(-xOrigin, -yOrigin));
		ibg.draw(poly);
	}

  /**
   * Saves the current antialiasing hint and switches antialiasing on. There is one saved slot, so
   * each pushAA must be matched by popAA before the next one.
   */
  private void pushAA() {
    saved_AAhint = ibg.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }
  /**
   * Restores the saved hint, or switches antialiasing off when no hint was saved.
   */
  private void popAA() {
    if (saved_AAhint!=null)
      ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, saved_AAhint);
    else
      ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    saved_AAhint = null;
  }
	  
	/**
	 * r is the diameter: the arc is built with radius r/2, so r 10 draws a circle of radius 5
	 * around x, y.
	 */
	private void drawCircle(double x, double y, double r) {
		x -= xOrigin;
		y -= yOrigin;
    pushAA();
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r/2, 0, 360, Arc2D.OPEN);
		ibg.draw(arc);
	  popAA();
	}

	/**
	 * Angles arrive in radians and become degrees with the sign flipped, so angle1 pi/2 becomes a
	 * start of -90 degrees; angle2 is used as the extent of the arc.
	 */
	private void drawArc(double x1, double y1, double r, double angle1, double angle2) {
		x1 = x1 - xOrigin;
		y1 = y1 - yOrigin;
		angle1 = -angle1/Math.PI*180;
		angle2 = -angle2/Math.PI*180;
    pushAA();
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x1, y1, r/2, angle1, angle2, Arc2D.OPEN);
		ibg.draw(arc);
	  popAA();
	}

  /**
   * Sets the fill paint and saves the previous paint for popFilledBrushPen. Solid uses color
   * (black if null), the FS_LGRADIENT bit uses a linear gradient from color to acolor, and every
   * other style uses an 8 x 8 hatch tile.
   */
  private void pushFilledBrushPen(int brst, Color color, Color acolor, int x1, int y1, int x2, int y2) {
    // Brush style 8 leaves saved_paint null, so popFilledBrushPen changes nothing; the callers
    // then skip the fill.
    if (brst==8) { // no fill
      saved_paint = null;
      return;
    }
    // save current paint
    saved_paint = ibg.getPaint();
    
  	if (brst==FS_SOLID) { // solid fill
  		if (color==null) color = Color.black;
  	  ibg.setColor(color);
  	} else {
      // Tested before the pattern bits, so 18 (16 | 2) gives a gradient, not a diagonal cross.
      if ((brst&FS_LGRADIENT)>0) { // gradient
        // The gradient end points are logical coordinates, shifted into component space like the
        // shapes.
        x1 = x1-xOrigin;
        x2 = x2-xOrigin;
        y1 = y1-yOrigin;
        y2 = y2-yOrigin;
        GradientPaint paint = new GradientPaint(x1, y1, color, x2, y2, acolor);
        ibg.setPaint(paint);
      } else {
        // An ARGB tile is used only when alphasupport is on and either color is translucent;
        // otherwise the tile is opaque RGB.
        int transparency = alphasupport && (color.getAlpha()<255 || acolor.getAlpha()<255) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage pattern = new BufferedImage(8, 8, transparency);
        Graphics2D g_pattern  = pattern.createGraphics();
        
        // acolor fills the tile background, except when alphasupport is on and acolor is fully
        // transparent; then the gaps stay see-through.
        if (!alphasupport || acolor.getAlpha()>0) {
          g_pattern.setColor(acolor);
          g_pattern.fillRect(0, 0, 8, 8);
        }
  
        g_pattern.setColor(color);
        g_pattern.setStroke(new BasicStroke());
  
        // FS_TRANSPARENT (0) and values not listed draw no lines, so the fill shows only the
        // background color.
        switch (brst&FS_PATTERNS) {
          case FS_DIAGCROSS :
            // The lines run past the tile edges, so diagonals join across neighbouring tiles.
            g_pattern.drawLine(-1,3, 5,9);
            g_pattern.drawLine( 3,-1, 9,5);
            g_pattern.drawLine(-1,5, 5,-1);
            g_pattern.drawLine( 3,9, 9,3);
            break;
          case FS_CROSS :
            g_pattern.drawLine(0,4, 8,4);
            g_pattern.drawLine(4,0, 4,8);
            break;
          case FS_BDIAGONAL :
            g_pattern.drawLine(-1,5, 5,-1);
            g_pattern.drawLine( 3,9, 9,3);
            break;
          case FS_FDIAGONAL :
            g_pattern.drawLine(-1,3, 5,9);
            g_pattern.drawLine( 3,-1, 9,5);
            break;
          case FS_VERTICAL :
            g_pattern.drawLine(4,0, 4,8);
            break;
          case FS_HORIZONTAL :
            g_pattern.drawLine(0,4, 8,4);
            break;
        }
  
        // Anchoring the tile at minus the origin ties the hatch to logical coordinates, so the
        // pattern does not crawl when the view scrolls.
        Rectangle frame = new Rectangle(-xOrigin, -yOrigin, 8, 8);
        TexturePaint texture = new TexturePaint(pattern, frame);
  
        ibg.setPaint(texture);
      }
	  }

	}
	/**
	 * Does nothing after a push with style 8, because no paint was saved.
	 */
	private void popFilledBrushPen() {
	  // restore paint
    if (saved_paint!=null)
      ibg.setPaint(saved_paint);
    saved_paint = null;
	}
	
	/**
	 * The fill corners are logical coordinates; dx1 to dy2 are the gradient end points passed to
	 * pushFilledBrushPen.
	 */
	private void drawFilledRectangle(double x1, double y1, double x2, double y2,
            int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
		pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
	  
		if (brst!=8) ibg.fill(new Rectangle2D.Double(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1));
		popFilledBrushPen();
	}

	/**
	 * The path is not closed explicitly; fill treats an open outline as closed.
	 */
	private void drawFilledPoly(int count, int[] xa, int[] ya,
	    int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
	  Path2D poly = new Path2D.Double(Path2D.WIND_EVEN_ODD, count);
	  poly.moveTo(xa[0], ya[0]);
	  for (int i = 1; i < count; i++) poly.lineTo(xa[i], ya[i]);
	  poly.transform(AffineTransform.getTranslateInstance(-xOrigin, -yOrigin));

	  pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
		if (brst!=8) ibg.fill(poly);
		popFilledBrushPen();
	}


  /**
   * r is the diameter, as in drawCircle. Antialiasing is pushed first and popped last, so the hint
   * and paint slots unwind in reverse order.
   */
  private void drawFilledCircle(int x, int y, int r, int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
	  x = x - xOrigin;
	  y = y - yOrigin;
  	pushAA();
		pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r/2.0, 0, 360, Arc2D.OPEN);
		if (brst!=8) ibg.fill(arc);
		popFilledBrushPen();
  	popAA();
	}

	// computes ascent, descent, baseline and center of the given font
	private void computeAscentDescent(Font f, Graphics2D g2) {
	  
	  // Measures two sample strings, one of capitals and underscore and one with lowercase
	  // ascenders and descenders, to derive the ascent, descent, baseline offset and vertical
	  // center kept in the f_ fields.
	  float ascent_, descent_, ascent_1, descent_1, ascent_2, descent_2;
	  
	  FontRenderContext frc = g2.getFontRenderContext();
	  TextLayout tl1 = new TextLayout("JKPQT_", f, frc);
	  Rectangle2D r1 = tl1.getBounds();
	  int fs = f.getSize();
	  // Plausibility boxes in font-size units. For fs 12 the minimum box spans x 3 to 10 and y -1
	  // to 0, and the maximum spans x -12 to 276 and y -36 to 12; glyph bounds must lie inside the
	  // maximum and cover the minimum.
	  Rectangle minR1 = new Rectangle(fs*6/10, fs/8);
	  minR1.translate(fs/4, -fs/8);
	  Rectangle maxR1 = new Rectangle(fs*6*4, fs*4);
	  maxR1.translate(-fs, -fs*3);
    // Implausible bounds fall back to the layout values, then to FontMetrics, then to fixed
    // fractions of the size.
    if (!maxR1.contains(r1) || !r1.contains(minR1)) {
      // bounds are implausible: fall back to layout / font metrics values
      ascent_1  = tl1.getAscent();
      // The ascent must lie between fs/4 (integer division) and 4 fs, which is 3 to 48 for fs 12;
      // otherwise the next source is tried, ending at 3/4 of fs.
      if (ascent_1>4*fs || ascent_1<fs/4) {
        ascent_1 = g2.getFontMetrics(f).getAscent();
        if (ascent_1>4*fs || ascent_1<fs/4) {
          ascent_1 = fs*3/4;
        }
      }
      ascent_   = ascent_1;
      descent_1 = tl1.getDescent();
      // The descent may be as small as fs/100, which is 0 for any size below 100; the last resort
      // is a quarter of fs.
      if (descent_1>4*fs || descent_1<fs/100) {
        descent_1 = g2.getFontMetrics(f).getDescent();
        if (descent_1>4*fs || descent_1<fs/100) {
          descent_1 = fs*1/4;
        }
      }
      descent_  = descent_1;
	  } else {
  	  // Glyph bounds have negative y above the baseline, so -y is the ascent of the drawn ink and
  	  // y + height is its descent; ascent_ keeps the layout's own ascent separately.
  	  ascent_1  = (float)-r1.getY();
  	  descent_1 = (float)r1.getY() + (float)r1.getHeight();
  	  ascent_   = tl1.getAscent();
  	  descent_  = tl1.getDescent();
	  }
	  
	  
	  TextLayout tl2 = new TextLayout("fghijlPQT", f, frc);
	  Rectangle2D r2 = tl2.getBounds();
    // The second sample uses the same boxes, but its fallbacks end at the first sample's values
    // rather than at fixed fractions.
    if (!maxR1.contains(r2) || !r2.contains(minR1)) {
      ascent_2  = tl2.getAscent();
      if (ascent_2>4*fs || ascent_2<fs/4) {
        ascent_2 = g2.getFontMetrics(f).getAscent();
        if (ascent_2>4*fs || ascent_2<fs/4) {
          ascent_2 = ascent_1;
        }
      }
      descent_2 = tl2.getDescent();
      if (descent_2>4*fs || descent_2<fs/100) {
        descent_2 = g2.getFontMetrics(f).getDescent();
        if (descent_2>4*fs || descent_2<fs/100) {
          descent_2 = descent_1;
        }
      }
    } else {
      ascent_2  = (float)-r2.getY();
      descent_2 = (float)r2.getY() + (float)r2.getHeight();
    }
	  
	  // The ascent is the larger sample ascent, raised further if a weighted mean of both samples
	  // and the layout ascent is higher. Example: 9, 9.5 and 11 give max 9.5 and mean (9.5 + 18 +
	  // 9.5 + 11)/5 = 9.6, so 9.6.
	  f_ascent = Math.max(ascent_1, ascent_2);
	  f_ascent = Math.max(f_ascent, (f_ascent + 2*ascent_1 + ascent_2 + ascent_)/5);
	  f_descent  = Math.max(descent_1, descent_2);
	  // The baseline offset is the mean of both descents, and the center lies half an ascent up
	  // minus a quarter of that offset. Descents 0.5 and 3 give descent 3, baseline 1.75 and
	  // center 9.6/2 - 0.4375 = 4.3625.
	  f_baseline = (descent_1 + descent_2)/2;
	  f_center   = f_ascent/2 - f_baseline/4;
	}


  /**
   * Draws nothing when len is 0 or less. The reference point is in logical coordinates, and nalign
   * picks which point of the text box lies on it.
   */
  private void drawText(String text, int len,
                        float x, float y, int nalign) {
    float refX, refY, drawX, drawY;

    if(len>0) {
      if (textColor!=null) ibg.setColor(textColor);
      // reference point in component coordinates
      refX = x - xOrigin;
      // Reference point in component coordinates; vertical text rotates around this point.
      refY = y - yOrigin;

      Font curfs = ibg.getFont();
      // Width of the whole string in the current ibg font, used for center and right alignment.
      double nwidth = ibg.getFontMetrics(curfs).stringWidth(text);
      // Measures lazily with the current font after a setFont call has cleared the cached ascent.
      if (f_ascent == 0.0f) computeAscentDescent(curfs, ibg);

      // move from the reference point to the baseline position used by drawString()
      drawX=refX;
      drawY=refY;
      // drawString places the baseline, so upper anchors move down by the ascent, center anchors
      // by f_center, and lower anchors up by f_baseline. Example: J_CENTERRIGHT, width 40, point
      // (200, 100), origin (50, 20) gives x 110 and y 80 + f_center.
      switch (nalign&J_JUSTMASK) {
       case J_UPPERLEFT:
         drawY+= f_ascent;
         break;
       case J_UPPERCENTER:
         drawX-= nwidth/2;
         drawY+= f_ascent; break;
       case J_UPPERRIGHT:
         drawX-= nwidth;
         drawY+= f_ascent; break;
       case J_CENTERLEFT:
         drawY+= f_center; break;
       case J_CENTERCENTER:
         drawX-= nwidth/2;
         drawY+= f_center; break;
       case J_CENTERRIGHT:
         drawX-= nwidth;
         drawY+= f_center; break;
       case J_LOWERLEFT:
         drawY-= f_baseline; break;
       case J_LOWERCENTER:
         drawX-= nwidth/2;
         drawY-= f_baseline; break;
       case J_LOWERRIGHT:
         drawX-= nwidth;
         drawY-= f_baseline; break;
      }

      // Left anchors move right and right anchors move left by padXFactor times the unscaled font
      // size, so padX 0.5 with size 10 shifts by 5; centered columns do not move.
      if (padXFactor!=0) switch (nalign&J_JUSTMASK) {
       case J_UPPERLEFT:
       case J_CENTERLEFT:
       case J_LOWERLEFT:
         drawX += padXFactor * curFontSize; break;
       case J_UPPERRIGHT:
       case J_CENTERRIGHT:
       case J_LOWERRIGHT:
         drawX -= padXFactor * curFontSize; break;
      }
      // Vertically, upper anchors move down and lower anchors move up; center rows stay where they
      // are.
      if (padYFactor!=0) switch (nalign&J_JUSTMASK) {
       case J_UPPERLEFT:
       case J_UPPERCENTER:
       case J_UPPERRIGHT:
         drawY += padYFactor * curFontSize; break;
       case J_LOWERLEFT:
       case J_LOWERCENTER:
       case J_LOWERRIGHT:
         drawY -= padYFactor * curFontSize; break;
      }

      // Only the first len characters are drawn.
      if(text.length()>len)
        text = text.substring (0, len);
      // vertical text: rotate around the reference point
      if ((nalign&J_VERTICAL)>0) {
       // Rotates a quarter turn counterclockwise on screen about the reference point, so the
       // offsets computed above apply along the rotated axes; the previous transform is restored
       // afterwards.
       AffineTransform bt = ibg.getTransform();
       ibg.rotate(-Math.PI/2, refX, refY);
       ibg.drawString(text, drawX, drawY);
       ibg.setTransform(bt);
      } else {
       ibg.drawString(text, drawX, drawY);
      }
      // Restores the line color so that following path calls do not draw in the text color.
      if (pathColor!=null) ibg.setColor(pathColor);
    }
  }

  /**
   * Builds a transform that centers a w x h image in the box x, y, dx, dy. Mode 0 keeps the native
   * size, mode 1 only scales down, and mode 2 scales freely.
   */
  private AffineTransform imageTransformer(int _transform,
            double x, double y, double dx, double dy,
            int scaleMode, double w, double h) {

    // w, h original image size

    AffineTransform img_at = new AffineTransform();
    img_at.translate( x + (dx/2), y + (dy/2) );

    // Orientations 4 to 7 rotate the image a quarter turn and swap box width and height before
    // scaling; 0 to 3 leave it unrotated.
    if (_transform >= O_MYR90) {
      img_at.rotate(-Math.PI/2);
      double swap = dx;
      dx = dy;
      dy = swap;
    }
    if (scaleMode != 0) {
      double sx = dx / w;
      double ex = 1/w;
      double sy = dy / h;
      double ey = 1/h;

      // use a common scale factor if both are equal within one pixel
      if (sx + ex >= sy - ey && sx - ex <= sy + ey) {
        // Reached when the two factors differ by no more than 1/w + 1/h; both take their mean,
        // which keeps the aspect ratio.
        sx = sy = (sx + sy) / 2;
      }
      // Mode 1 never enlarges: a 100 x 50 image in a 200 x 100 box gets factor 2, is capped to 1,
      // and is drawn at native size in the center.
      if  (scaleMode == 1) {
        if (sx > 1) sx = 1;
        if (sy > 1) sy = 1;
      }

      // Scaling is skipped only for a uniform factor within 5 percent of 1.
      if ((sx != sy) || !(0.95 <= sx && sx <= 1.05)) {
        img_at.scale(sx, sy);
      }
    }
    // Shifts by half the image size so the image center lands on the box center.
    img_at.translate( -w/2, -h/2 );

    return img_at;
  }

  /**
   * Tries the getScaledImage hook first and falls back to the registry; returns false when neither
   * supplies an image for bitmapInfo.
   */
  private boolean drawImage(String bitmapInfo,
                          int _transform,
                          double x, double y, double x2, double y2, Color col) {
    int scaleMode = 0;
    // The hook gets the box size as integers, and its image is drawn in mode 0, at native size.
    Image img = getScaledImage(bitmapInfo, (int)(x2 - x), (int)(y2 - y), col);
    if (img == null) {
      ImageLimited imglimited = imageMap.get(bitmapInfo);
      if (imglimited == null) {
        return false;
      } else {
        img = imglimited.img;
        // Registered images are either limited (mode 1) or stretched to fit (mode 2).
        scaleMode = imglimited.limitscale ? 1 : 2;
      }
    }

    AffineTransform img_at = imageTransformer(_transform, x - xOrigin, y - yOrigin, x2 - x, y2 - y, scaleMode,
                                             img.getWidth(this), img.getHeight(this));

    // A near-zero determinant, for example from a zero-width box in mode 2, skips drawing but
    // still reports success.
    if (Math.abs(img_at.getDeterminant()) > 0.000000000001) ibg.drawImage(img, img_at, this);

    return true;
  }

  /**
   * Fills info[0] to info[2] with width, height and scale mode (1 for limitscale, else 0) and
   * returns ARGB pixels, so info needs at least three slots. Only BufferedImages are handled;
   * anything else returns null.
   */
  protected int [] getImage(String bitmapInfo, int [] info) {
    Color col = null;

    int scaleMode = 0;
    Image img = getScaledImage(bitmapInfo, 0, 0, col);
    if (img == null) {
      ImageLimited imglimited = imageMap.get(bitmapInfo);
      if (imglimited == null) {
        return null;
      } else {
        img = imglimited.img;
        scaleMode = imglimited.limitscale ? 1 : 0;
      }
    }

    if (img instanceof BufferedImage) {
      BufferedImage bi = (BufferedImage)img;
      info[0] = bi.getWidth();
      info[1] = bi.getHeight();
      info[2] = scaleMode;

      // pixels are handed over in reverse order
      int [] t = bi.getRGB(0, 0, info[0], info[1], null, 0, info[0]);
      // getRGB returns row-major pixels, so after the swap loop a 2 x 2 image lists its
      // bottom-right pixel first and its top-left last.
      int n = t.length;
      for (int i = 0; i<n/2; i++) {
        int swap = t[i];
        t[i] = t[n-1-i];
        t[n-1-i] = swap;
      }
      return t;
    }

    return null;
  }

  /**
   * Hook for subclasses that build images on demand; this default returns null, so only registered
   * images are used.
   */
  protected Image getScaledImage(String bitmapInfo, int xtra, int ytra, Color col) {
    return null;
  }

  /**
   * A second registration under the same key replaces the first.
   */
  public synchronized void registerImage(String bitmapInfo, Image image, boolean limitscale) {
    imageMap.put(bitmapInfo, new ImageLimited(image, limitscale));
  }

  public synchronized void unregisterImage(String bitmapInfo) {
    imageMap.remove(bitmapInfo);
  }

  public synchronized void unregisterImages() {
    imageMap.clear();
  }


  /**
   * This method is called by this AWT Component when it's time to repaint.
   */

  public synchronized void paintComponent(Graphics g) {
    // A hidden component skips painting entirely, including the size check below.
    if (!isVisible()) {
      return;
    }

    Dimension dim = getSize();

    // The first paint after a size change tells the peer the new area, as syncVisibleArea does,
    // but notifies listeners only when the peer returns a rectangle.
    if (!gbusy && !dim.equals(lastVisibleAreaSize)) {
      // tell the peer that our window bounds have changed
      lastVisibleAreaSize = dim;
      Rectangle vA = peerVisibleArea(nlvPeer, xOrigin, yOrigin, dim.width, dim.height);
      peerZoomlock(nlvPeer, 1);

      if (vA != null)  {
        sendViewportNotify(vA);
      }
    }

    // No clip means the whole component is redrawn.
    Rectangle gCbounds = g.getClipBounds();
    if (gCbounds==null) {
      gCbounds = new Rectangle(0, 0, dim.width, dim.height);
    }

    // While an async command runs the peer is not touched; only the clip is filled with the
    // background property.
    if (gbusy) {
      // busy: only fill with the background color
      g.setColor(getBackgroundcolor());
      g.fillRect(gCbounds.x, gCbounds.y, gCbounds.width, gCbounds.height);
      return;
    }

    // ibg is valid only during the native draw below, where the drawing primitives use it; it is
    // cleared afterwards.
    ibg = (Graphics2D)g;
    ibg.setPaintMode();

    // The first paint, and the first after setFont, stores size-400 metrics measured with this
    // real Graphics.
    if (getFontMetricsFromPaint) {
      // first paint: get the font metrics from the real graphics
      storeFontMetrics(getFont(), 400.0f, ibg);
      getFontMetricsFromPaint = false;
    }

    // Forces setPath to create a stroke on this Graphics.
    curPathWidth = -1;
    curPathStyle = -1;

    // The clip is converted to logical coordinates: clip (10, 20, 100, 50) with origin (500, 300)
    // asks for (510, 320, 100, 50).
    peerDraw(nlvPeer, gCbounds.x + xOrigin, gCbounds.y + yOrigin, gCbounds.width, gCbounds.height, false);
    if (peerStrokePending(nlvPeer)) {
      peerDrawStroke(nlvPeer);
    }
    ibg = null;

    super.paintComponent(g);
  }

  /**
   * Runs on the event dispatch thread; null and already linked minimaps are ignored. A new minimap
   * is linked and immediately receives the scroll region and current viewport.
   */
  public void linkMinimap(NlviewMinimap minimap) {
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new LinkMinimap(minimap));
      return;
    }
    if (minimap == null) return;
    if (minimaps.indexOf(minimap) != -1) return;
    minimaps.addElement(minimap);

    Dimension mapDim = getSize();

    minimap.linkNlview(this);
    minimap.mapChanged(new Rectangle(scrollX, scrollY, scrollW, scrollH));
    minimap.viewportChanged(new Rectangle(xOrigin, yOrigin, mapDim.width, mapDim.height),
                            new Point(xOrigin, yOrigin));
  }

  private class LinkMinimap implements Runnable {
    NlviewMinimap minimap;
    public LinkMinimap(NlviewMinimap minimap) {
      this.minimap = minimap;
    }
    public void run() {
      linkMinimap(minimap);
    }
  }

  /**
   * Removes every occurrence, then unlinks the minimap even if it was not in the list.
   */
  public void unlinkMinimap(NlviewMinimap minimap) {
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new UnlinkMinimap(minimap));
      return;
    }
    if (minimap == null) return;
    while (minimaps.removeElement(minimap)) ;
    minimap.linkNlview(null);
  }

  private class UnlinkMinimap implements Runnable {
    NlviewMinimap minimap;
    public UnlinkMinimap(NlviewMinimap minimap) {
      this.minimap = minimap;
    }
    public void run() {
      unlinkMinimap(minimap);
    }
  }

  /**
   * Prints page format, paper and transform details to standard output; no state changes.
   */
  private void debug_printPageFormat(PageFormat pf, Graphics2D bg2d) {
    int ix, iy, iw, ih;
    double pH, pW, pX, pY, pHI, pWI;
    String strOrient = "<unknown>";
    AffineTransform atPf;
    AffineTransform atBg2d = null;
    ix = (int)pf.getImageableX();
    iy = (int)pf.getImageableY();
    iw = (int)pf.getImageableWidth();
    ih = (int)pf.getImageableHeight();
    Paper aPaper = pf.getPaper();
    pH = aPaper.getHeight();
    pW = aPaper.getWidth();
    pX = aPaper.getImageableX();
    pY = aPaper.getImageableY();
    pHI = aPaper.getImageableWidth();
    pWI = aPaper.getImageableHeight();
    int orien = pf.getOrientation();
    switch (orien) {
     case PageFormat.LANDSCAPE:
       strOrient = "LANDSCAPE";
       break;
     case PageFormat.PORTRAIT:
       strOrient = "PORTRAIT";
       break;
     case PageFormat.REVERSE_LANDSCAPE:
       strOrient = "REVERSE_LANDSCAPE";
       break;
    }
    atPf = new AffineTransform(pf.getMatrix());

    if (bg2d != null) {
      atBg2d = new AffineTransform(bg2d.getTransform());
    }

    System.out.println ("=== PageFormat (" + pf + ") info:");
    System.out.println (" - getImageableX/Y/Width/Height() == " + ix + " " + iy + " " + iw + " " + ih);
    System.out.println (" - getOrientation()    == " + strOrient);
    System.out.println (" - getMatrix()         == " + atPf);
    System.out.println ("--- PageFormat.getPaper() info:");
    System.out.println (" - getHeight()         == " + pH);
    System.out.println (" - getWidth()          == " + pW);
    System.out.println ("   ==> ratio           == " + pH/pW);
    System.out.println (" - getImageableX/Y/Width/Height() == " + pX + " " + pY + " " + pHI + " " + pWI);
    System.out.println ("--- Graphics2D info:");
    System.out.println (" - getTransform()      == " + (bg2d!=null ? atBg2d.toString() : "N/A") );
    System.out.println ("");
  }

  /**
   * Printable entry point: pages are 0-based here and 1-based for the peer. The graphics is scaled
   * by 0.24 and the imageable area divided by it, so x 72 and width 468 points become 300 and 1950
   * peer units.
   */
  public synchronized int print (Graphics bg_in, PageFormat pf, int i) throws PrinterException {
    if (gbusy) throw new PrinterException ("busy by commandAsync()");
    double minx = pf.getImageableX();
    double miny = pf.getImageableY();
    double maxx = pf.getImageableWidth();
    double maxy = pf.getImageableHeight();

    int nxOrigin = xOrigin, nyOrigin = yOrigin;
    int res;

    ibg = (Graphics2D)bg_in;
    curPathWidth = -1;
    curPathStyle = -1;
    // Zero origins keep the drawing primitives from subtracting the screen scroll position; the
    // saved origins are restored after the peer returns.
    xOrigin = 0;
    yOrigin = 0;
    final double factor = 0.24;

    ibg.scale(factor, factor);
    res = peerPrint(nlvPeer, (int)(minx/factor), (int)(miny/factor), (int)(maxx/factor),
                             (int)(maxy/factor), 1+i, printMode, printScale, printHi,
                             null, printFillBG);

    ibg = null;
    xOrigin = nxOrigin;
    yOrigin = nyOrigin;

    if (res < 0) throw new PrinterException ("unknown print problem");
    // A positive result means the page exists, zero means it does not, and a negative result has
    // already been turned into an exception.
    return (res > 0) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
  }

  /**
   * Prints a logical rectangle with explicit page, mode, scale, highlight, map and background
   * settings instead of the stored print fields; a missing page raises an exception here rather
   * than returning a code.
   */
  public synchronized void print (Graphics bg_in,
                       Rectangle printRectLL, int page, int pmode,
                       int scale, boolean hi,
                       NlviewPrintMap map, boolean fillBG)
    throws PrinterException {

    if (gbusy) throw new PrinterException ("busy by commandAsync()");

    int x = printRectLL.x;
    int y = printRectLL.y;
    int w = printRectLL.width;
    int h = printRectLL.height;

    int nxOrigin = xOrigin, nyOrigin = yOrigin;

    int res;

    ibg = (Graphics2D)bg_in;
    curPathWidth = -1;
    curPathStyle = -1;
    xOrigin = 0;
    yOrigin = 0;

    res = peerPrint(nlvPeer, x, y, w, h, page, pmode, scale, hi, map, fillBG);

    ibg = null;
    xOrigin = nxOrigin;
    yOrigin = nyOrigin;

    if (res < 0)  throw new PrinterException ("unknown print problem");
    if (res == 0) throw new PrinterException ("no such page (" + page + ")");
  }

  /**
   * Stored values read only by the Printable print method.
   */
  public void setPrintMode(int pm) { printMode = pm; }
  public int getPrintMode() { return printMode; }
  public void setPrintScale(int ps) { printScale = ps; }
  public int getPrintScale() { return printScale; }
  public void setPrintHi(boolean ph) { printHi = ph; }
  public boolean getPrintHi() { return printHi; }
  public void setPrintFillBG(boolean fb) { printFillBG = fb; }
  public boolean getPrintFillBG() { return printFillBG; }

  /**
   * Loads the library once per class. nlview.library, or else library, names a file for
   * System.load; without either, the platform loader resolves "nlview" on java.library.path. The
   * flag is set only after a load returns.
   */
  static void loadNativeLibrary() {
    String libname = null;
    if (native_loaded) return;
    try {
      libname = System.getProperty("nlview.library");
      if (libname == null) libname = System.getProperty("library");
    } catch (Exception e) {
      // A SecurityException from reading the properties is printed, and the default library name
      // is used.
      System.err.println(e);
    }
    // An empty property value counts as unset.
    if (libname != null && libname.length() > 0) {
      System.load(libname);
    } else {
      System.loadLibrary("nlview");
    }
    native_loaded = true;
  }
}

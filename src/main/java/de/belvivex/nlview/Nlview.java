package de.belvivex.nlview;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JComponent;

public class Nlview extends JComponent implements Printable {


    /**
     * Pairs an image with its limitscale flag for storage in imageMap under a string key. Both
     * fields are public and can change after construction.
     */
    private class ImageLimited {
        public ImageLimited(Image img, boolean limitSize) {
            this.img = img;
            this.limitscale = limitSize;
        }

        @Override
        public String toString() {
            return super.toString() + ": limitscale = " + (limitscale? "true" : "false") + " " + "img = " + img;
        }

        public Image img;
        public boolean limitscale;
    }

    private synchronized native boolean peerSendProperty(long peer, String key, String val);

    /**
     * Booleans go out as "1" or "0", and propScan_boolean reads both back correctly.
     */
    private String propPrint_boolean(boolean v) {
        return (v? "1" : "0");
    }

    /**
     * Only the exact lowercase strings "1", "on" and "true" count as true. "TRUE", "yes" and every
     * other value read as false.
     */
    private boolean propScan_boolean(String p) {
        return ((p.compareTo("1") == 0) || (p.compareTo("on") == 0) || (p.compareTo("true") == 0));
    }

    private String propPrint_int(int v) {
        return Integer.toString(v);
    }

    /**
     * Unparsable text reads as 0, so a result of 0 cannot tell a real zero from bad input.
     */
    private int propScan_int(String p) {
        try {
            return Integer.parseInt(p);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    private String propPrint_float(float v) {
        return Float.toString(v);
    }

    /**
     * Unparsable text reads as 0.0f, with the same ambiguity as propScan_int.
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
     * Writes the form propScan_Color reads: "#rrggbb", plus "/aa" holding 255 - alpha only when
     * the color is not opaque. For example, alpha 191 adds "/40". Each part is padded to two hex
     * digits, so 5 becomes "05".
     */
    private String propPrint_Color(Color c) {
        String hr = Integer.toHexString(c.getRed());
        String hg = Integer.toHexString(c.getGreen());
        String hb = Integer.toHexString(c.getBlue());
        String ha = "";
        if (c.getAlpha() < 255) {
            ha = Integer.toHexString(255 - c.getAlpha());
            if (ha.length() < 2) {
                ha = "0" + ha;
            }
            ha = "/" + ha;
        }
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
     * Parses "#RRGGBB"-style text with an optional "/AA" suffix, where AA is inverse alpha (00
     * opaque, ff fully transparent). Anything from a '.' on is dropped. An unsupported length or
     * non-hex digits in the color part give Color.gray instead of an exception.
     */
    private Color propScan_Color(String p) {
        p = p.trim();
        int posc = p.lastIndexOf('/');
        int alpha = 0;
        // The test is posc > 0 rather than >= 0, so a '/' in the first position is not taken as
        // the alpha separator.
        if (posc > 0) {
            alpha = Integer.parseInt(p.substring(posc + 1), 16);
            p = p.substring(0, posc);
        }
        if (p.startsWith("#")) {
            p = p.substring(1);
        }
        posc = p.indexOf('.');
        if (posc >= 0) {
            p = p.substring(0, posc);
        }
        switch (p.length()) {
        case 3: // #RGB
            // Each single digit becomes the high nibble of its component: "abc" becomes "a0b0c0".
            p = p.substring(0, 1) + "0" + p.substring(1, 2) + "0" + p.substring(2, 3) + "0";
            break;

        case 6: // #RRGGBB
            break;

        case 9: { // #RRRGGGBBB
            // Keeps the two leading hex digits of each 3-digit component: "123456789" becomes
            // "124578".
            p = p.substring(0, 2) + p.substring(3, 5) + p.substring(6, 8);
            break;
        }

        case 12: { // #RRRRGGGGBBBB
            // Keeps the high byte of each 16-bit component: "0123456789ab" becomes "014589".
            p = p.substring(0, 2) + p.substring(4, 6) + p.substring(8, 10);
            break;
        }

        default:
            return Color.gray; // Error case, value not accepted
        }

        try {
            // Alpha 0, from no suffix or from "/00", gives an opaque color. Otherwise the stored
            // value is inverted back, e.g. "/40" gives alpha 255 - 64 = 191.
            if ((alpha > 0) && (alphasupport == true)) {
                Color tmpC = Color.decode("#" + p);
                return new Color(tmpC.getRed(), tmpC.getGreen(), tmpC.getBlue(), 255 - alpha);
            }
            else {
                return Color.decode("#" + p);
            }
        }
        catch (NumberFormatException e) {
            return Color.gray;
        }
    }

    public  int     getActionpick() { return this.prop_Actionpick; }

    /**
     * The local copy changes only when peerSendProperty returns true. A refused value leaves
     * getActionpick unchanged. The send and the store both happen under this object's lock.
     */
    public synchronized void setActionpick(int prop_Actionpick) {
        if (peerSendProperty(nlvPeer, "actionpick", propPrint_int(prop_Actionpick))) {
            this.prop_Actionpick = prop_Actionpick;
        }
    }

    public  boolean getAllpageconn() { return this.prop_Allpageconn; }

    /**
     * Only this cursor is applied at once. The other cursor setters just store their cursor.
     */
    public void setStdCursor(Cursor cursor) {
        stdCursor = cursor;
        setCursor(stdCursor);
    }

    public Cursor getStdCursor() {
        return stdCursor;
    }

    public void setBusyCursor(Cursor cursor) {
        busyCursor = cursor;
    }

    public Cursor getBusyCursor() {
        return busyCursor;
    }

    public void setPanCursor(Cursor cursor) {
        panCursor = cursor;
    }

    public Cursor getPanCursor() {
        return panCursor;
    }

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

    // Native peer for the interface to the native code
    private long  nlvPeer;
    // Nlview listeners
    private Vector<NlviewListener> nlviewListeners = new Vector<NlviewListener>();
    // Attached minimaps
    private Vector<NlviewMinimap> minimaps = new Vector<NlviewMinimap>();
    // Nlview image map
    private HashMap<String, ImageLimited> imageMap = new HashMap<String, ImageLimited>();
    // Adjustables
    private Adjustable horizontalAdjustable = null;
    private Adjustable verticalAdjustable = null;
    // AdjustmentListeners
    private AdjustmentListener horizontalAdjustmentListener = null;
    private AdjustmentListener verticalAdjustmentListener = null;
    // Image Graphics
    private Graphics2D ibg = null;
    // Current path attributes
    private int curPathWidth = -1;
    private int curPathStyle = -1;
    private float curPathGWidth = 0.0f;
    // Color for text
    private Color textColor = null;
    // Color for paths
    private Color pathColor = null;
    // Font ascent
    private float f_ascent = 0.0f;
    // Font descent
    private float f_descent = 0.0f;
    // Font baseline
    private float f_baseline = 0.0f;
    // Font center
    private float f_center = 0.0f;
    // Custom cursors
    private final Cursor noneCursor = getToolkit().createCustomCursor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0),
                                      "none");
    private final Cursor arrowCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private final Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
    private final Cursor crosshairCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    private final Cursor textCursor = new Cursor(Cursor.TEXT_CURSOR);
    private final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    private Cursor stdCursor = null;
    private Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor panCursor = new Cursor(Cursor.MOVE_CURSOR);
    private Cursor custom1Cursor = null;
    private Cursor custom2Cursor = null;
    private Cursor custom3Cursor = null;

    // Scrollbar position X as int value
    private int scrollX = 0;
    // Scrollbar position Y as int value
    private int scrollY = 0;
    // Scrollbar width as int value
    private int scrollW = 0;
    // Scrollbar height as int value
    private int scrollH = 0;
    // Origin X
    private int xOrigin = 0;
    // Origin Y
    private int yOrigin = 0;
    // Set if we are currently moving the map
    private boolean panInProcess = false;
    // Last pan location X
    private int panX = 0;
    // Last pan location Y
    private int panY = 0;

    // Last valid VisibleArea size
    private Dimension lastVisibleAreaSize = new Dimension();
    // Set when in busy status
    private boolean gbusy = false;
    // Used for long press event detection
    private Timer lpressedTimer = null;

    //
    // Supplemental Native peer functions
    //

    private void lpressedTimerStart() {
        // Any pending timer is cancelled first, so at most one long-press timer is live per
        // component.
        lpressedTimerStop();
        lpressedTimer = new Timer("Nlview long mouse button press timer");
        // java.util.Timer fires on its own thread. The peer call is handed to the AWT event queue
        // so it runs on the event dispatch thread, 1000 ms after the press started.
        lpressedTimer.schedule(new TimerTask() {

            @Override
            public void run() {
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
     * cancel ends the timer thread. Clearing the field makes a second stop a no-op.
     */
    private void lpressedTimerStop() {
        if (lpressedTimer != null) {
            lpressedTimer.cancel();
            lpressedTimer.purge();
            lpressedTimer = null;
        }
    }

    public Nlview() {
        // The native library has to be loaded before the first peer call.
        loadNativeLibrary();
        nlvPeer = peerCreate();
        peerZoomlock(nlvPeer, 0);
        enableEvents(131185L);
    }

    @Override
    public synchronized void finalize() throws Throwable {
        // The timer is stopped before the busy check, so it is cancelled even when finalization
        // throws.
        lpressedTimerStop();
        try {
            // While busy, the exception skips peerDelete and the peer is kept. super.finalize
            // still runs from the finally block.
            if (gbusy) {
                throw new NlviewException("Busy");
            }
            peerDelete(nlvPeer);
            // Cleared so the deleted handle is not passed to the peer again from this object.
            nlvPeer = 0L;
        } finally {
            super.finalize();
        }
    }

    //
    // Property storage
    //

    private int prop_Actionpick = propScan_int("2");
    private boolean prop_Allpageconn = true;
    private int prop_Analoglayout = propScan_int("0");
    private Color prop_Attrcolor = propScan_Color("#ffffff");
    private int prop_Attrfontsize = propScan_int("12");
    private int prop_Autobundle = propScan_int("0");
    private int prop_Autohidestyle = propScan_int("0");
    private Color prop_Backgroundcolor = propScan_Color("#000000");
    private Color prop_Boxcolor0 = propScan_Color("#00d1d1");
    private Color prop_Boxcolor1 = propScan_Color("#00d1d1");
    private Color prop_Boxcolor2 = propScan_Color("#00d1d1");
    private Color prop_Boxcolor3 = propScan_Color("#00d1d1");
    private int prop_Boxfontsize = propScan_int("12");
    private int prop_Boxhierpins = propScan_int("1");
    private int prop_Boxifacefontsize = propScan_int("12");
    private Color prop_Boxinstcolor = propScan_Color("#8fffff");
    private int prop_Boxinstfontsize = propScan_int("12");
    private int prop_Boxmaxwidth = propScan_int("1000");
    private int prop_Boxmingap = propScan_int("10");
    private int prop_Boxminheight = propScan_int("20");
    private int prop_Boxminwidth = propScan_int("60");
    private Color prop_Boxpincolor = propScan_Color("#00d1eb");
    private int prop_Boxpinfontsize = propScan_int("10");
    private int prop_Boxpingrid = propScan_int("20");
    private int prop_Boxpinsquare = propScan_int("0");
    private Color prop_Buscolor = propScan_Color("#ad8f00");
    private int prop_Buswidthlimit = propScan_int("30000");
    private int prop_Buswireexcess = propScan_int("3");
    private int prop_Closeenough = propScan_int("10");
    private int prop_Colorpriority = propScan_int("1");
    private int prop_Createnetattrdsp = propScan_int("0");
    private int prop_Createvconn = propScan_int("0");
    private int prop_Createvconn2 = propScan_int("0");
    private int prop_Decorate = propScan_int("0");
    private boolean prop_Defattrsbg = propScan_boolean("true");
    private int prop_Devicecellname = propScan_int("0");
    private int prop_Devicepinname = propScan_int("0");
    private int prop_Devicevalue = propScan_int("3");
    private int prop_Elidetext = propScan_int("0");
    private boolean prop_Fastpanning = propScan_boolean("true");
    private Color prop_Fillcolor1 = propScan_Color("#441133");
    private Color prop_Fillcolor2 = propScan_Color("#441133");
    private Color prop_Fillcolor3 = propScan_Color("#441133");
    private boolean prop_Fillednegpins = propScan_boolean("false");
    private int prop_Fitpage = propScan_int("0");
    private boolean prop_Flyingsegments = propScan_boolean("false");
    private Color prop_Framecolor = propScan_Color("#a1a1a1");
    private int prop_Framefontsize = propScan_int("12");
    private int prop_Gatecellname = propScan_int("0");
    private int prop_Gatepinname = propScan_int("2");
    private int prop_Geitarget = propScan_int("0");
    private int prop_Graymode = propScan_int("0");
    /**
     * "unused" is not a number, so this default becomes 0 through the NumberFormatException
     * fallback.
     */
    private int prop_Greymode = propScan_int("unused");
    private int prop_Grid = propScan_int("10");
    private Color prop_Gridcolor = propScan_Color("#7f7f7f");
    private boolean prop_Groupregionpins = propScan_boolean("false");
    private int prop_Hiattrvalue = propScan_int("0");
    private int prop_Highlightappearance = propScan_int("0");
    private boolean prop_Horizontallabels = propScan_boolean("false");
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
    private float prop_Maxfontsize = propScan_float("0");
    private float prop_Maxfontsizecg = propScan_float("0");
    private float prop_Maxfontsizenet = propScan_float("0");
    private int prop_Maxnetattrmem = propScan_int("16");
    private float prop_Maxzoom = propScan_float("6.4");
    private boolean prop_Mergepgnets = propScan_boolean("true");
    private int prop_Mergetracks = propScan_int("0");
    private int prop_Minchannelwidth = propScan_int("0");
    private int prop_Minlevelwidth = propScan_int("0");
    private int prop_Netattrmax = propScan_int("-1");
    private int prop_Netautohide = propScan_int("0");
    private Color prop_Netcolor = propScan_Color("#ffff00");
    private int prop_Netfontsize = propScan_int("12");
    private int prop_Nethidedetails = propScan_int("0");
    private int prop_Netindicators = propScan_int("0");
    private int prop_Netindicatorsize = propScan_int("5");
    private int prop_Netstubminlen = propScan_int("0");
    private boolean prop_Nohierattrs = propScan_boolean("false");
    private boolean prop_Nohiernegpins = propScan_boolean("true");
    private Color prop_Objectgray = propScan_Color("#7f7f7f");
    /**
     * "unused" has six characters, so it passes the length switch, then fails Color.decode and
     * becomes Color.gray.
     */
    private Color prop_Objectgrey = propScan_Color("unused");
    private Color prop_Objecthighlight0 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight1 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight2 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight3 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight4 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight5 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight6 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight7 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight8 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight9 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight10 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight11 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight12 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight13 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight14 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight15 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight16 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight17 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight18 = propScan_Color("#ff0000");
    private Color prop_Objecthighlight19 = propScan_Color("#ff0000");
    private boolean prop_Ongrid = propScan_boolean("false");
    private int prop_Outfblevel = propScan_int("2");
    /**
     * As with prop_Objectgrey, this default becomes Color.gray.
     */
    private Color prop_Overlapcolor = propScan_Color("unused");
    private Color prop_Overlaycolor = propScan_Color("#8c8c8c");
    private int prop_Overlaystub = propScan_int("0");
    private Color prop_Pbuscolor = propScan_Color("#006868");
    private Color prop_Pbusnamecolor = propScan_Color("#ad8f00");
    private int prop_Pinattrmax = propScan_int("10");
    private int prop_Pinautohide = propScan_int("1");
    private int prop_Pinorder = propScan_int("0");
    private boolean prop_Pinpermute = propScan_boolean("true");
    private int prop_Portattrmax = propScan_int("-1");
    private Color prop_Portcolor = propScan_Color("#00d1d1");
    private Color prop_Portnamecolor = propScan_Color("#ffff00");
    private int prop_Reducejogs = propScan_int("0");
    private int prop_Ripattrmax = propScan_int("3");
    private int prop_Ripindexfontsize = propScan_int("10");
    private Color prop_Rippercolor = propScan_Color("#00d1d1");
    private int prop_Rippershape = propScan_int("0");
    private Color prop_Rubberbandcolor = propScan_Color("#ff0000");
    private int prop_Rubberbandfontsize = propScan_int("14");
    private int prop_Selectattr = propScan_int("1");
    private int prop_Selectionappearance = propScan_int("5");
    private Color prop_Selectioncolor = propScan_Color("#ff0000");
    private int prop_Shadowstyle = propScan_int("0");
    private float prop_Sheetheight = propScan_float("17");
    private float prop_Sheetwidth = propScan_float("22");
    private boolean prop_Shortobjid = propScan_boolean("false");
    private int prop_Showattribute = propScan_int("1");
    private boolean prop_Showcellname = propScan_boolean("true");
    private int prop_Showframe = propScan_int("0");
    private int prop_Showgrid = propScan_int("0");
    private int prop_Showhierpinname = propScan_int("0");
    private boolean prop_Showinstname = propScan_boolean("true");
    private boolean prop_Showinvisibles = propScan_boolean("false");
    private int prop_Showlevels = propScan_int("0");
    private int prop_Showmarks = propScan_int("0");
    private int prop_Shownetattr = propScan_int("0");
    private boolean prop_Shownetname = propScan_boolean("true");
    private int prop_Showpagenumbers = propScan_int("0");
    private int prop_Showpgtype = propScan_int("0");
    private int prop_Showpinname = propScan_int("1");
    private boolean prop_Showportname = propScan_boolean("true");
    private boolean prop_Showripindex = propScan_boolean("false");
    private int prop_Showval = propScan_int("0");
    private int prop_Showvconn = propScan_int("0");
    private int prop_Showvconn2 = propScan_int("0");
    private boolean prop_Structanalyzer = propScan_boolean("false");
    private int prop_Stubattrmax = propScan_int("7");
    private int prop_Timelimit = propScan_int("40");
    private int prop_Transistorlayout = propScan_int("1");
    private int prop_Valattr = propScan_int("0");
    private boolean prop_Viewnameoptional = propScan_boolean("true");

    /**
     * Unlike setActionpick, this stores the value without sending it through peerSendProperty.
     */
    private void propNotify_Actionpick(String val) {
        prop_Actionpick = propScan_int(val);
    }

    //
    // Other properties
    //

    // Padding factor per dimension for padded zoom boxes
    private float  padXFactor = 0;
    private float  padYFactor = 0;

    /**
     * Field initializers run in textual order, so this flag is still false while the prop_
     * defaults above are parsed, and those defaults never take the alpha branch of propScan_Color.
     * Moving this line above them would change that.
     */
    private boolean alphasupport = true;

    private boolean handleMouseWheel = true;

    private boolean askGraphics = true;

    //
    // Cursor definition
    //

    private static final int CID_NONE = 1;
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

    private NlviewViewportNotifyEvent storedViewportNotifyEvent = null;

    //////////////////////////
    //  DRAWBASE FUNCTIONS  //
    //////////////////////////

    //
    // STYLES
    //

    // Line styles
    private static final int LS_SOLID = 1;
    private static final int LS_DASHED = 2;
    private static final int LS_DASHED2 = 3;
    private static final int LS_DASHED50 = 4;
    private static final int LS_DOTTED = 5;

    // Fill styles
    private static final int FS_TRANSPARENT = 0;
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
    private static final int J_UPPERCENTER = 1;
    private static final int J_UPPERRIGHT = 2;
    private static final int J_CENTERLEFT = 3;
    private static final int J_CENTERCENTER = 4;
    private static final int J_CENTERRIGHT = 5;
    private static final int J_LOWERLEFT = 6;
    private static final int J_LOWERCENTER = 7;
    private static final int J_LOWERRIGHT = 8;
    /**
     * Masks off J_VERTICAL to get the basic justification: J_VERTICAL | J_LOWERRIGHT is 136, and
     * 136 & 15 is 8.
     */
    private static final int J_JUSTMASK = 15;
    private static final int J_VERTICAL = 128; // Vertical OR with above basic justifications

    // Orientations
    private static final int O_R0 = 0;
    private static final int O_MY = 1;
    private static final int O_MX = 2;
    private static final int O_R180 = 3;
    private static final int O_MYR90 = 4;
    private static final int O_R90 = 5;
    private static final int O_R270 = 6;
    private static final int O_MXR90 = 7;

    // Dash patterns
    private float[] dashed_arr = new float[] { 7.0f, 3.0f };
    private float[] dashed2 = null;
    private float[] dashed4 = null;

    // Cur. font size
    private float curFontSize = 0.0f;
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
     * printMode starts at 0, which is PrintModeMono. printScale below starts at 0, which is
     * PrintScaleFull.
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

    private boolean printHi = false;
    private boolean printFillBG = true;

    //
    // ENVIRONMENT
    //

    // Native library loaded status
    private static boolean native_loaded = false;

}

package de.belvivex.nlview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;

public class Nlview extends JComponent
  implements Printable {

  private long nlvPeer;

  private Vector<NlviewMinimap> minimaps = new Vector<>();

  private HashMap<String, ImageLimited> imageMap = new HashMap<>();

  private Graphics2D ibg = null;
  private int curPathWidth = -1;
  private int curPathStyle = -1;
  private Color textColor = null;
  private Color pathColor = null;

  private float f_ascent = 0.0f;
  private float f_baseline = 0.0f;
  private float f_center = 0.0f;

  // All these values are in logical coordinates of the drawing
  private int scrollX = 0, scrollY = 0, scrollW = 0, scrollH = 0;
  /**
   * Logical coordinate of the component's top-left corner; drawing subtracts it and printing sets
   * it to zero.
   */
  private int xOrigin = 0, yOrigin = 0;

  private Dimension lastVisibleAreaSize = new Dimension();

  /**
   * While set, painting only fills the background and both print methods throw.
   */
  private boolean gbusy = false;

  private float padXFactor = 0.0f;
  private float padYFactor = 0.0f;
  private float curFontSize = 0.0f;
  private boolean getFontMetricsFromPaint = true;

  private void drawText(String textAlign, int len,
                        float x, float y, int nalign) {
    float refX, refY, drawX, drawY;

    if(len>0) {
      if (textColor!=null) ibg.setColor(textColor);
      // reference point in component coordinates
      refX = x - xOrigin;
      refY = y - yOrigin;

      Font curfs = ibg.getFont();
      double nwidth = ibg.getFontMetrics(curfs).stringWidth(textAlign);
      // Ascent values are computed lazily while f_ascent is still zero.
      if (f_ascent == 0.0f) computeAscentDescent(curfs, ibg);

      // move from the reference point to the baseline position used by drawString()
      drawX=refX;
      drawY=refY;
      // The low four bits pick a 3x3 anchor grid: value mod 3 is the column (0 left, 1 center, 2
      // right) and value div 3 is the row (0 top, 1 middle, 2 bottom), so values above 8 leave the
      // baseline at the reference point.
      switch (nalign&0x0f) {
       case 0x00:
         drawY+= f_ascent;
         break;
       case 0x01:
         drawX-= nwidth/2;
         drawY+= f_ascent; break;
       case 0x02:
         drawX-= nwidth;
         drawY+= f_ascent; break;
       case 0x03:
         drawY+= f_center; break;
       case 0x04:
         drawX-= nwidth/2;
         drawY+= f_center; break;
       case 0x05:
         drawX-= nwidth;
         drawY+= f_center; break;
       case 0x06:
         drawY-= f_baseline; break;
       case 0x07:
         drawX-= nwidth/2;
         drawY-= f_baseline; break;
       case 0x08:
         drawX-= nwidth;
         drawY-= f_baseline; break;
      }

      // Horizontal padding pushes the text inward only for the left and right columns; centered
      // columns get no horizontal padding.
      if (padXFactor!=0) switch (nalign&0x0f) {
       case 0x00:
       case 0x03:
       case 0x06:
         drawX += padXFactor * curFontSize; break;
       case 0x02:
       case 0x05:
       case 0x08:
         drawX -= padXFactor * curFontSize; break;
      }
      // Vertical padding applies only to the top and bottom rows and, like the horizontal one,
      // moves the text away from the anchor edge.
      if (padYFactor!=0) switch (nalign&0x0f) {
       case 0x00:
       case 0x01:
       case 0x02:
         drawY += padYFactor * curFontSize; break;
       case 0x06:
       case 0x07:
       case 0x08:
         drawY -= padYFactor * curFontSize; break;
      }

      // The width used for alignment is measured before the string is cut to len characters.
      if(textAlign.length()>len)
        textAlign = textAlign.substring (0, len);
      // vertical text: rotate around the reference point
      if ((nalign&0x80)>0) {
       AffineTransform bt = ibg.getTransform();
       ibg.rotate(-Math.PI/2, refX, refY);
       ibg.drawString(textAlign, drawX, drawY);
       ibg.setTransform(bt);
      } else {
       ibg.drawString(textAlign, drawX, drawY);
      }
      if (pathColor!=null) ibg.setColor(pathColor);
    }
  }

  private AffineTransform imageTransformer(int _transform,
            double x, double y, double dx, double dy,
            int scaleMode, double w, double h) {

    // w, h original image size

    AffineTransform img_at = new AffineTransform();
    img_at.translate( x + (dx/2), y + (dy/2) );

    // Rotated transforms swap the target box so the scale factors below are measured against the
    // rotated width and height.
    if (_transform >= 4) {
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
        sx = sy = (sx + sy) / 2;
      }
      // Mode 1 may shrink the image but never enlarge it beyond its natural size.
      if  (scaleMode == 1) {
        if (sx > 1) sx = 1;
        if (sy > 1) sy = 1;
      }

      // A uniform scale within 5% of 1 is skipped so the image is drawn at its natural pixel size.
      if ((sx != sy) || !(0.95 <= sx && sx <= 1.05)) {
        img_at.scale(sx, sy);
      }
    }
    // Shifting by half the image size centers the image on the box center set by the first
    // translate.
    img_at.translate( -w/2, -h/2 );

    return img_at;
  }

  private boolean drawImage(String bitmapInfo,
                          int _transform,
                          double x, double y, double x2, double y2, Color col) {
    int scaleMode = 0;
    // The subclass hook wins; registered images are only used when it returns null.
    Image img = getScaledImage(bitmapInfo, (int)(x2 - x), (int)(y2 - y), col);
    if (img == null) {
      ImageLimited imglimited = (ImageLimited)imageMap.get(bitmapInfo);
      if (imglimited == null) {
        return false;
      } else {
        img = imglimited.img;
        // Registered images use mode 1 when limited, otherwise mode 2, which scales freely to the
        // box.
        scaleMode = imglimited.limitscale ? 1 : 2;
      }
    }

    AffineTransform img_at = imageTransformer(_transform, x - xOrigin, y - yOrigin, x2 - x, y2 - y, scaleMode,
                                             img.getWidth(this), img.getHeight(this));

    // A near-zero determinant means the image would collapse to nothing, so drawing is skipped but
    // the call still reports that an image exists.
    if (Math.abs(img_at.getDeterminant()) > 0.000000000001) ibg.drawImage(img, img_at, this);

    return true;
  }

  protected int [] getImage(String bitmapInfo, int [] info) {
    Color col = null;

    int scaleMode = 0;
    Image img = getScaledImage(bitmapInfo, 0, 0, col);
    if (img == null) {
      ImageLimited imglimited = (ImageLimited)imageMap.get(bitmapInfo);
      if (imglimited == null) {
        return null;
      } else {
        img = imglimited.img;
        // Unlike drawImage, an unlimited registered image reports mode 0 here, not 2.
        scaleMode = imglimited.limitscale ? 1 : 0;
      }
    }

    // Only a BufferedImage yields pixels; any other Image returns null even when registered. info
    // must hold at least three entries.
    if (img instanceof BufferedImage) {
      BufferedImage bi = (BufferedImage)img;
      info[0] = bi.getWidth();
      info[1] = bi.getHeight();
      info[2] = scaleMode;

      // pixels are handed over in reverse order
      int [] t = bi.getRGB(0, 0, info[0], info[1], null, 0, info[0]);
      // In-place reversal: a 2x2 image a,b,c,d is returned as d,c,b,a.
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
   * Returns null here, so only registered images are found unless a subclass overrides this.
   */
  protected Image getScaledImage(String bitmapInfo, int xtra, int ytra, Color col) {
    return null;
  }

  public synchronized void registerImage(String bitmapInfo, Image image, boolean limitscale) {
    // Registering the same key again replaces the earlier image.
    imageMap.put(bitmapInfo, new ImageLimited(image, limitscale));
  }

  public synchronized void unregisterImage(String bitmapInfo) {
    imageMap.remove(bitmapInfo);
  }

  public synchronized void unregisterImages() {
    imageMap.clear();
  }

  private class ImageLimited {
     public Image img;
     public boolean limitscale;

     public ImageLimited(Image img, boolean limitscale) {
       this.img = img;
       this.limitscale = limitscale;
     }

     public String toString() {
       return super.toString()+": "+
               "limitscale = "+(limitscale ? "true" : "false")+" "+
               "img = "+img;
     }
  }


  /**
   * This method is called by this AWT Component when it's time to repaint.
   */

  public synchronized void paintComponent(Graphics g) {
    if (!isVisible()) {
      return;
    }

    Dimension dim = getSize();

    // The size is stored before notifying, so repeated paints at the same size notify only once;
    // while busy the change is deferred to a later paint.
    if (!gbusy && !dim.equals(lastVisibleAreaSize)) {
      // tell the peer that our window bounds have changed
      lastVisibleAreaSize = dim;
      Rectangle vA = peerVisibleArea(nlvPeer, xOrigin, yOrigin, dim.width, dim.height);
      peerZoomlock(nlvPeer, 1);

      if (vA != null)  {
        sendViewportNotify(vA);
      }
    }

    Rectangle gCbounds = g.getClipBounds();
    if (gCbounds==null) {
      gCbounds = new Rectangle(0, 0, dim.width, dim.height);
    }

    // While busy the peer is never called; the clip area is only filled with the background.
    if (gbusy) {
      {
        // busy: only fill with the background color
        g.setColor(getBackgroundcolor());
        g.fillRect(gCbounds.x, gCbounds.y, gCbounds.width, gCbounds.height);
        return;
      }
    }

    // ibg is only valid during peerDraw or peerPrint; drawing helpers called at other times would
    // hit null.
    ibg = (Graphics2D)g;
    ibg.setPaintMode();

    // Font metrics are taken from the first real Graphics and never refreshed by later paints.
    if (getFontMetricsFromPaint) {
      // first paint: get the font metrics from the real graphics
      storeFontMetrics(getFont(), 400.0f, ibg);
      getFontMetricsFromPaint = false;
    }

    // -1 marks the stroke state as unknown so the first path on this Graphics sets width and style
    // again.
    curPathWidth = -1;
    curPathStyle = -1;

    // The clip rectangle is shifted by the origin to turn component coordinates into logical
    // coordinates.
    peerDraw(nlvPeer, gCbounds.x + xOrigin, gCbounds.y + yOrigin, gCbounds.width, gCbounds.height, false);
    if (peerStrokePending(nlvPeer)) {
      peerDrawStroke(nlvPeer);
    }
    ibg = null;

    super.paintComponent(g);
  }

  public void linkMinimap(NlviewMinimap minimap) {
    // Runs on the event dispatch thread only; other threads queue the call and return at once.
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new LinkMinimap(minimap));
      return;
    }
    if (minimap == null) return;
    // A minimap already linked is ignored, so it is never informed twice.
    if (minimaps.indexOf(minimap) != -1) return;
    minimaps.addElement(minimap);

    Dimension mapDim = getSize();

    minimap.linkNlview(this);
    // A newly linked minimap receives the current scroll region and viewport right away.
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

  private class ScrollbarUpdater implements Runnable {
    Rectangle dirtyBounds;

    public ScrollbarUpdater(Rectangle dirtyBounds) {
      this.dirtyBounds = dirtyBounds;
    }

    public void run() {
      updateScrollbars(false);
      sendViewportNotify(dirtyBounds);

      for (int i = 0; i < minimaps.size(); i++) {
        NlviewMinimap minimap = (NlviewMinimap)minimaps.elementAt(i);
        Dimension mapDim = getSize();
        minimap.viewportChanged(new Rectangle(xOrigin, yOrigin, mapDim.width, mapDim.height),
                               new Point(xOrigin, yOrigin));
      }
    }
  }

  private class DefineScrollRegion implements Runnable {
    int l, t, r, b;
    public DefineScrollRegion(int l, int t, int r, int b) {
      this.l = l; this.t = t; this.r = r; this.b = b;
    }
    public void run() {
      defineScrollRegion(l, t, r, b);
    }
  }

  private class SetNlvCursor implements Runnable {
    int cid;
    public SetNlvCursor(int cid) {
      this.cid = cid;
    }
    public void run() {
      setNlvCursor(cid);
    }
  }

  private class MessageNotifySender implements Runnable {
    Vector targets;
    NlviewMsgEvent evt;

    public MessageNotifySender(Vector targets, NlviewMsgEvent evt) {
      // The listener list is copied when the event is queued, so listeners added or removed
      // afterward do not affect this delivery.
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.messageOutput(evt);
      }
    }
  }

  private class ProgressNotifySender implements Runnable {
    Vector targets;
    NlviewProgressNotifyEvent evt;

    public ProgressNotifySender(Vector targets, NlviewProgressNotifyEvent evt) {
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.progressNotify(evt);
      }
    }
  }

  private class BindCallbackNotifySender implements Runnable {
    Vector targets;
    NlviewBindCallbackEvent evt;

    public BindCallbackNotifySender(Vector targets, NlviewBindCallbackEvent evt) {
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.bindCallback(evt);
      }
    }
  }

  private class HierDownNotifySender implements Runnable {
    Vector targets;
    NlviewHierDownEvent evt;

    public HierDownNotifySender(Vector targets, NlviewHierDownEvent evt) {
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.hierarchyDown(evt);
      }
    }
  }

  private class SelectionNotifySender implements Runnable {
    Vector targets;
    NlviewSelectionNotifyEvent evt;

    public SelectionNotifySender(Vector targets, NlviewSelectionNotifyEvent evt) {
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.selectionNotify(evt);
      }
    }
  }

  private class PageNotifySender implements Runnable {
    Vector targets;
    NlviewPageNotifyEvent evt;

    public PageNotifySender(Vector targets, NlviewPageNotifyEvent evt) {
      this.targets = (Vector)targets.clone();
      this.evt = evt;
    }

    public void run() {
      for (int i = 0; i < targets.size(); i++) {
        NlviewListener target = (NlviewListener)targets.elementAt(i);
        target.pageNotify(evt);
      }
    }
  }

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
    // The origin is zeroed for printing and restored afterward, so printing ignores the current
    // scroll position.
    xOrigin = 0;
    yOrigin = 0;
    // The imageable area is divided by this factor into logical units: 72 points become 300 units.
    final double factor = 0.24;

    ibg.scale(factor, factor);
    // Printable pages are counted from 0, the peer counts from 1.
    res = peerPrint(nlvPeer, (int)(minx/factor), (int)(miny/factor), (int)(maxx/factor),
                             (int)(maxy/factor), 1+i, printMode, printScale, printHi,
                             null, printFillBG);

    ibg = null;
    xOrigin = nxOrigin;
    yOrigin = nyOrigin;

    if (res < 0) throw new PrinterException ("unknown print problem");
    // A positive result means the page was printed, zero means it does not exist, negative means
    // failure.
    return (res > 0) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
  }

  private int printMode = 0;
  private int printScale = 0;
  private boolean printHi = false;
  private boolean printFillBG = true;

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

    // Here the page number is passed unchanged and zero results in an exception instead of
    // NO_SUCH_PAGE.
    res = peerPrint(nlvPeer, x, y, w, h, page, pmode, scale, hi, map, fillBG);

    ibg = null;
    xOrigin = nxOrigin;
    yOrigin = nyOrigin;

    if (res < 0)  throw new PrinterException ("unknown print problem");
    if (res == 0) throw new PrinterException ("no such page (" + page + ")");
  }

  public void setPrintMode(int pm) { printMode = pm; }
  public int getPrintMode() { return printMode; }
  public void setPrintScale(int ps) { printScale = ps; }
  public int getPrintScale() { return printScale; }
  public void setPrintHi(boolean ph) { printHi = ph; }
  public boolean getPrintHi() { return printHi; }
  public void setPrintFillBG(boolean fb) { printFillBG = fb; }
  public boolean getPrintFillBG() { return printFillBG; }

  private static boolean native_loaded = false;

  private void loadNativeLibrary() {
    String libname = null;
    if (native_loaded) return;
    try {
      // nlview.library is checked first, then library; System.load needs an absolute path.
      libname = System.getProperty("nlview.library");
      if (libname == null) libname = System.getProperty("library");
    } catch (Exception e) {
      System.err.println(e);
    }
    if (libname != null && libname.length() > 0) {
      System.load(libname);
    } else {
      // Without a property the library is searched by its platform-mapped name on
      // java.library.path.
      System.loadLibrary("nlview");
    }
    // Set only after a successful load, so a failed load throws and is retried on the next call.
    native_loaded = true;
  }
}

package de.belvivex.nlview;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JComponent;

public class Nlview extends JComponent implements Printable {

	private long              nlvPeer;

	private Vector<NlviewListener> nlviewListeners = new Vector<NlviewListener>();
	private Vector<NlviewMinimap>  minimaps        = new Vector<NlviewMinimap>();

	private Graphics2D ibg       = null;
	private int        xOrigin   = 0;
	private int        yOrigin   = 0;

	private int   curPathWidth  = -1;
	private int   curPathStyle  = -1;
	private float curPathGWidth = 0;
	private Color textColor     = null;
	private Color pathColor     = null;

	private float f_ascent  = 0;
	private float f_descent = 0;
	private float f_baseline= 0;
	private float f_center  = 0;

	private int scrollX = 0;
	private int scrollY = 0;
	private int scrollW = 0;
	private int scrollH = 0;

	private Dimension lastVisibleAreaSize = new Dimension();
	private boolean gbusy = false;
	private boolean alphasupport = true;

	private boolean askGraphics    = true;  // no graphical operations asked when not on EDT
	private NlviewViewportNotifyEvent storedViewportNotifyEvent = null; // viewport notification stored for later delivery on the EDT

	private float[] dashed2 = null;
	private float[] dashed4 = null;

	  private float curFontSize = 0;
		private Object saved_AAhint = null;
		private Paint saved_paint = null;

	/**
	 * Runs on the EDT; the viewport was computed by the calling thread, while minimaps get the
	 * size current at run time.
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
    if (storedViewportNotifyEvent!=null) {
      // Off the EDT the call is reposted to the EDT, where it re-checks the stored event.
      if (!EventQueue.isDispatchThread()) {
        EventQueue.invokeLater(new Runnable() {
          @Override
          public void run() {
            sendStoredViewportNotify();
          }
        });
      } else {
        // Listeners are called on a copy so one can add or remove listeners during the callback.
        Vector clone = (Vector)nlviewListeners.clone();
        for (int i=0; i<clone.size(); i++)
          ((NlviewListener)clone.elementAt(i)).viewportNotify(storedViewportNotifyEvent);
        // Cleared after delivery, so only the latest stored event is sent once.
        storedViewportNotifyEvent = null;
      }
    }    
  }

  // checks if a command is currently being executed
  private synchronized native boolean peerCommandIsRunning(long nlvPeer);
  
  // starts scrollbar adjustment
  private void defineScrollRegion(int left, int top, int right, int bottom) {
    // Swing state is touched only on the EDT; other threads repost the same call.
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new DefineScrollRegion(left, top, right, bottom));
    } else {
      scrollX = left;
      scrollY = top;
      // Example: region 100,50 to 900,650 gives a scroll area of 800x600.
      scrollW = right-left;
      scrollH = bottom-top;
  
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
    if (!EventQueue.isDispatchThread()) {
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          undefineScrollRegion();
        }
      });
    } else {
      // Without a region the scroll area is just the component size, and minimaps receive null as
      // the map.
      Dimension size = getSize();
      scrollX = 0;
      scrollY = 0;
      scrollW = (int)size.width;
      scrollH = (int)size.height;
  
      updateScrollbars(true);
  		sendViewportNotify(null);
      for (int i=0; i<minimaps.size(); i++) {
        NlviewMinimap minimap = minimaps.elementAt(i);
        minimap.mapChanged(null);
      }
    }
	}

  private synchronized native void peerClearFontMetrics(long nlvPeer);
  private synchronized native void peerStoreFontMetrics(long nlvPeer, float size, int c, float w);

  public void storeFontMetrics() {
    storeFontMetrics(400f, nlvPeer);
  }
  // measures the current font at the given size and stores the metrics in the peer
  private void storeFontMetrics(float size, long nlvPeer_) {
    // A mismatched peer ends the whole process with exit code 4 instead of storing metrics into
    // the wrong table.
    if (nlvPeer_!=nlvPeer) {
      System.err.println("storeFontMetrics for unexpected peer " + nlvPeer_ + " != " + nlvPeer);
      System.exit(4);
    } else {
    
      // Off the EDT, measuring is skipped unless graphics calls are allowed there.
      if ((!EventQueue.isDispatchThread()) && (!askGraphics)) {
        return;
      }
      
      Font baseFont = getFont();
      if (baseFont==null) {
        return;
      }

      // The 1x1 image exists only to obtain a Graphics2D with the text hints set below; it can be
      // null, and then nothing is stored.
      VolatileImage vi = createVolatileImage(1, 1);
  		Graphics2D g2 = vi==null ? null : (Graphics2D)vi.createGraphics();
  		if (g2!=null) {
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
    
    // Font sizes are scaled by 1.2 here, in setFont and in getScaledFont; all three must keep the
    // same factor or the stored widths won't match what is drawn.
    Font font = baseFont.deriveFont(size*1.2f);
    FontMetrics metrics = g2.getFontMetrics(font);
  
    // store width of ASCII characters:
    for (char c = ' '; c<128; c++) {
      float w = metrics.charWidth(c);
    
      peerStoreFontMetrics(nlvPeer, size, (int)c, w);
    }
    // computeAscentDescent overwrites the fields that describe the current drawing font, so they
    // are saved here and restored after the peer has its copies.
    float f_ascent_back   = f_ascent;
    float f_descent_back  = f_descent;
    float f_baseline_back = f_baseline;
    float f_center_back   = f_center;
    computeAscentDescent(font, g2);
    // Codes 128..131 follow the ASCII range 32..127 stored above and carry the vertical metrics in
    // the same per-size table.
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
		// Converts drawing coordinates to component coordinates before repainting.
		repaint(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1);
	}

	private void resetAll() {
	  // currently the same as damageAll() on Java side
		repaint();
	}

	/*------------------ ibnlview commands ----------------*/
	
	
	private void centerAt(int x, int y) {
		Dimension size = getSize();
		
		// Example: size 800x600 and centre 1000,700 give origin 600,400.
		int new_xOrigin = x - size.width/2;
		int new_yOrigin = y - size.height/2;
		// The peer is asked for the visible area only when the origin actually moved.
		boolean vpc = xOrigin!=new_xOrigin || yOrigin!=new_yOrigin;
		Rectangle vpnRectangle = null;
		xOrigin = new_xOrigin;
		yOrigin = new_yOrigin;
		if (vpc) {
			lastVisibleAreaSize = size;
		  vpnRectangle = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
	  }
		
  	if (!EventQueue.isDispatchThread()) {
  	  // Off the EDT, scrollbars, notification and minimaps are updated later on the EDT with the
  	  // rectangle computed now.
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

	private synchronized void scrollTo(int x_origin, int y_origin) {
	  xOrigin = x_origin;
		yOrigin = y_origin;
		
	  Rectangle vpnRectangle = null;
    // While gbusy is set, the peer isn't asked for the visible area and listeners get a null
    // rectangle.
    if (!gbusy) {
      Dimension size = getSize();
      lastVisibleAreaSize = size;
      vpnRectangle = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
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

				
	private void setOrigin(int xo, int yo) {
		xOrigin = xo;
		yOrigin = yo;
	}

			
	private void setPath(int w, Color color, int style, float gwidth) { 
		ibg.setColor(color);
		pathColor = color;

		float f_r = gwidth/3;
		float[] xa = null;
		float f_shift = 0;
		
		// The colour is always applied; only the stroke is cached, keyed on width, style and
		// gwidth.
		if (curPathWidth==w && curPathStyle==style && curPathGWidth==gwidth) {
			return;
		}
		curPathWidth  = w;
		curPathStyle  = style;
		curPathGWidth = gwidth;

		switch (style) {
		case 2:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			// Dash lengths scale with gwidth and are at least 1. For gwidth 3, style 2 gives dash
			// 7, gap 3, phase 3.
			xa[0] = Math.max((int)(gwidth*2.3333333F), 1);
			xa[1] = Math.max((int)(gwidth*1.0F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		case 3:
			if (dashed4==null) {
				dashed4= new float[4];
			}
			xa = dashed4;
			xa[0] = Math.max((int)(gwidth*2.3333333F), 1);
			xa[1] = Math.max((int)(gwidth*0.6666667F), 1);
			xa[2] = Math.max((int)(gwidth*0.33333334F), 1);
			xa[3] = Math.max((int)(gwidth*0.6666667F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		case 4:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			xa[0] = Math.max((int)(gwidth*1.6666666F), 1);
			xa[1] = Math.max((int)(gwidth*1.6666666F), 1);
			f_shift = (int)(gwidth*0.8333333F);
			break;
		case 5:
			if (dashed2==null) {
				dashed2= new float[2];
			}
			xa = dashed2;
			xa[0] = Math.max((int)(gwidth*0.33333334F), 1);
			xa[1] = Math.max((int)(gwidth*1.6666666F), 1);
			f_shift = (int)(gwidth*1.1666666F);
			break;
		}
		BasicStroke stroke;
		if (xa==null) {
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10);
		} else {
			stroke = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, xa, f_shift);
		}
		ibg.setStroke(stroke);
	}

	private void setFont(float fontsize, Color color) {
	  curFontSize = fontsize;
		Font font = getFont().deriveFont(fontsize*1.2f);
		// A size change resets f_ascent to 0 so cached vertical metrics are recomputed for the new
		// font.
		if (ibg.getFont().getSize2D()!=font.getSize2D()) {
  	  f_ascent = 0; // invalidate f_ascent
		}
		ibg.setFont(font);
		textColor = color;
	}

			
	public Font getScaledFont(float fontsize) {
		return getFont().deriveFont(fontsize*1.2f);
	}

	private void drawLine(double x1, double y1, double x2, double y2) {
		x1 -= xOrigin;
		y1 -= yOrigin;
		x2 -= xOrigin;
		y2 -= yOrigin;
		ibg.draw(new Line2D.Double(x1, y1, x2, y2));
	}

	private void drawRectangle(double x1, double y1, double x2, double y2) {
		ibg.draw(new Rectangle2D.Double(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1));
	}

	private void drawPoly(int[] xa, int[] ya, int count) {
		Path2D poly = new Path2D.Double(Path2D.WIND_EVEN_ODD, count);
		poly.moveTo(xa[0], ya[0]);
		for (int i = 1; i < count; i++) poly.lineTo(xa[i], ya[i]);
		// The path is closed only when the last point repeats the first; count must be at least 1
		// because point 0 is always read.
		if (xa[0]==xa[count-1] && ya[0]==ya[count-1]) poly.closePath();
		poly.transform(AffineTransform.getTranslateInstance(-xOrigin, -yOrigin));
		ibg.draw(poly);
	}

  private void pushAA() {
    saved_AAhint = ibg.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }
  /**
   * One save slot only: pushAA/popAA can't nest. A missing saved hint restores antialiasing off.
   */
  private void popAA() {
    if (saved_AAhint!=null)
      ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, saved_AAhint);
    else
      ibg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);;
    saved_AAhint = null;
  }
	  
	private void drawCircle(double x, double y, double r) {
		x -= xOrigin;
		y -= yOrigin;
    pushAA();
		Arc2D arc = new Arc2D.Double();
		// r is treated as a diameter; the radius passed is r/2.
		arc.setArcByCenter(x, y, r/2, 0, 360, Arc2D.OPEN);
		ibg.draw(arc);
	  popAA();
	}

	private void drawArc(double x1, double y1, double r, double angle1, double angle2) {
		x1 = x1 - xOrigin;
		y1 = y1 - yOrigin;
		// Radians are converted to degrees with the sign flipped; angle2 is used as the extent.
		// Example: pi/2 becomes -90.
		angle1 = -angle1/3.141592653589793*180;
		angle2 = -angle2/3.141592653589793*180;
    pushAA();
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x1, y1, r/2, angle1, angle2, Arc2D.OPEN);
		ibg.draw(arc);
	  popAA();
	}

  private void pushFilledBrushPen(int brst, Color color, Color acolor, int x1, int y1, int x2, int y2) {
    // Brush style 8 leaves saved_paint null, so popFilledBrushPen changes nothing.
    if (brst==8) { // no fill
      saved_paint = null;
      return;
    }
    // save current paint
    saved_paint = ibg.getPaint();
    
  	if (brst==1) { // solid fill
  		if (color==null) color = Color.black;
  	  ibg.setColor(color);
  	} else {
      // Bit 0x10 selects a gradient; otherwise the low four bits pick a hatch pattern for an 8x8
      // tile.
      if ((brst&0x10)>0) { // gradient
        x1 = x1-xOrigin;
        x2 = x2-xOrigin;
        y1 = y1-yOrigin;
        y2 = y2-yOrigin;
        GradientPaint paint = new GradientPaint(x1, y1, color, x2, y2, acolor);
        ibg.setPaint(paint);
      } else {
        // ARGB is used only when alpha is supported and a colour is translucent.
        int transparency = alphasupport && (color.getAlpha()<255 || acolor.getAlpha()<255) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage pattern = new BufferedImage(8, 8, transparency);
        Graphics2D g_pattern  = (Graphics2D)pattern.createGraphics();
        
        // A fully transparent background colour leaves the tile unfilled so the area underneath
        // shows through.
        if (!alphasupport || acolor.getAlpha()>0) {
          g_pattern.setColor(acolor);
          g_pattern.fillRect(0, 0, 8, 8);
        }
  
        g_pattern.setColor(color);
        g_pattern.setStroke(new BasicStroke());
  
        switch (brst&0xf) {
          case 2 : // diagonal cross hatch
            // Diagonals run past the tile edges (-1 to 9) so they join up across neighbouring
            // tiles.
            g_pattern.drawLine(-1,3, 5,9);
            g_pattern.drawLine( 3,-1, 9,5);
            g_pattern.drawLine(-1,5, 5,-1);
            g_pattern.drawLine( 3,9, 9,3);
            break;
          case 3 : // cross hatch
            g_pattern.drawLine(0,4, 8,4);
            g_pattern.drawLine(4,0, 4,8);
            break;
          case 4 : // forward diagonal
            g_pattern.drawLine(-1,5, 5,-1);
            g_pattern.drawLine( 3,9, 9,3);
            break;
          case 5 : // backward diagonal
            g_pattern.drawLine(-1,3, 5,9);
            g_pattern.drawLine( 3,-1, 9,5);
            break;
          case 6 : // vertical
            g_pattern.drawLine(4,0, 4,8);
            break;
          case 7 : // horizontal
            g_pattern.drawLine(0,4, 8,4);
            break;
        }
  
        // Anchoring the tile at -origin keeps the hatch fixed to the drawing while it scrolls.
        Rectangle frame = new Rectangle(-xOrigin, -yOrigin, 8, 8);
        TexturePaint texture = new TexturePaint(pattern, frame);
  
        ibg.setPaint(texture);
      }
	  }

	}
	private void popFilledBrushPen() {
	  // restore paint
    if (saved_paint!=null)
      ibg.setPaint(saved_paint);
    saved_paint = null;
	}
	
	private void drawFilledRectangle(double x1, double y1, double x2, double y2,
            int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
		pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
	  
		ibg.fill(new Rectangle2D.Double(x1-xOrigin, y1-yOrigin, x2-x1, y2-y1));
		popFilledBrushPen();
	}

	private void drawFilledPoly(int count, int[] xa, int[] ya,
	    int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
	  Path2D poly = new Path2D.Double(Path2D.WIND_EVEN_ODD, count);
	  poly.moveTo(xa[0], ya[0]);
	  for (int i = 1; i < count; i++) poly.lineTo(xa[i], ya[i]);
	  // fill() closes the open path implicitly, so no closePath is needed here.
	  poly.transform(AffineTransform.getTranslateInstance(-xOrigin, -yOrigin));

	  pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
		ibg.fill(poly);
		popFilledBrushPen();
	}


  private void drawFilledCircle(int x, int y, int r, int brst, Color color, Color acolor, int dx1, int dy1, int dx2, int dy2) {
	  x = x - xOrigin;
	  y = y - yOrigin;
  	// Pushes in the order AA then paint and pops in reverse.
  	pushAA();
		pushFilledBrushPen(brst, color, acolor, dx1, dy1, dx2, dy2);
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r/2.0, 0, 360, Arc2D.OPEN);
		ibg.fill(arc);
		popFilledBrushPen();
  	popAA();
	}

	// computes ascent, descent, baseline and center of the given font
	private void computeAscentDescent(Font f, Graphics2D g2) {
	  
	  float ascent_, descent_, ascent_1, descent_1, ascent_2, descent_2;
	  
	  FontRenderContext frc = g2.getFontRenderContext();
	  TextLayout tl1 = new TextLayout("JKPQT_", f, frc);
	  Rectangle2D r1 = tl1.getBounds();
	  int fs = f.getSize();
	  // Plausibility boxes for the text bounds. For fs=10: minR1 is x 2..8, y -1..0 and maxR1 is x
	  // -10..230, y -30..10; the bounds must lie inside maxR1 and cover minR1.
	  Rectangle minR1 = new Rectangle(fs*6/10, fs/8);
	  minR1.translate(fs/4, -fs/8);
	  Rectangle maxR1 = new Rectangle(fs*6*4, fs*4);
	  maxR1.translate(-fs, -fs*3);
    if (!maxR1.contains(r1) || !r1.contains(minR1)) {
      // bounds are implausible: fall back to layout / font metrics values
      ascent_1  = tl1.getAscent();
      // fs/4 and fs/100 are integer divisions, so for fonts under 100 the descent test only
      // rejects negative values.
      if (ascent_1>4*fs || ascent_1<fs/4) {
        ascent_1 = g2.getFontMetrics(f).getAscent();
        if (ascent_1>4*fs || ascent_1<fs/4) {
          // Last resort: for fs=10 this gives ascent 7 (integer division), and the descent
          // fallback below gives 2.
          ascent_1 = fs*3/4;
        }
      }
      ascent_   = ascent_1;
      descent_1 = tl1.getDescent();
      if (descent_1>4*fs || descent_1<fs/100) {
        descent_1 = g2.getFontMetrics(f).getDescent();
        if (descent_1>4*fs || descent_1<fs/100) {
          descent_1 = fs*1/4;
        }
      }
      descent_  = descent_1;
	  } else {
  	  ascent_1  = (float)-r1.getY();
  	  descent_1 = (float)r1.getY() + (float)r1.getHeight();
  	  ascent_   = tl1.getAscent();
  	  descent_  = tl1.getDescent();
	  }
	  
	  
	  TextLayout tl2 = new TextLayout("fghijlPQT", f, frc);
	  Rectangle2D r2 = tl2.getBounds();
    if (!maxR1.contains(r2) || !r2.contains(minR1)) {
      ascent_2  = tl2.getAscent();
      if (ascent_2>4*fs || ascent_2<fs/4) {
        ascent_2 = g2.getFontMetrics(f).getAscent();
        if (ascent_2>4*fs || ascent_2<fs/4) {
          // The second sample falls back to the first sample's values rather than fixed fractions,
          // so the two samples can't disagree wildly.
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
	  
	  f_ascent = Math.max(ascent_1, ascent_2);
	  // Only raises f_ascent above the larger sample when the weighted mean exceeds it. Example:
	  // ascents 8 and 9 with layout ascent 10 give (9+16+9+10)/5 = 8.8, so f_ascent stays 9.
	  f_ascent = Math.max(f_ascent, (f_ascent + 2*ascent_1 + ascent_2 + ascent_)/5);
	  f_descent  = Math.max(descent_1, descent_2);
	  // Baseline is the mean of the two descents. With f_ascent 9 and baseline 2, f_center = 4.5 -
	  // 0.5 = 4.
	  f_baseline = (descent_1 + descent_2)/2;
	  f_center   = f_ascent/2 - f_baseline/4;
	}

}

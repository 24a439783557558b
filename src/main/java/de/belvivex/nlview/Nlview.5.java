package de.belvivex.nlview;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.print.Printable;

import javax.swing.JComponent;

 /**************************************************
  * Nlview class which provides the visual interface to the native
  * Nlview library (interfaced through JNI)
  *
  *************************************************/


public class Nlview extends JComponent implements Printable {
    /**
     * Handle of the native viewer. Every peer method receives it as its first argument, and the
     * property setters pass it to peerSendProperty.
     */
    private long nlvPeer;
	/**
	 * Cached font ascent. setFont resets it to 0 together with getFontMetricsFromPaint.
	 */
	private float f_ascent = 0;
	private boolean getFontMetricsFromPaint = true;

	/**
	 * The default is parsed with propScan_int, the same converter the notify method uses, so
	 * defaults and incoming text go through one path. This property has no public getter or setter
	 * here; only propNotify_Ripattrmax changes it after construction.
	 */
	private int prop_Ripattrmax = propScan_int("3");

	/**
	 * Overwrites the cached value from a string without calling peerSendProperty, so nothing is
	 * sent back to the native side. The same holds for every propNotify_ method. They mirror a
	 * value into Java; use the public setter to change one.
	 */
	private void propNotify_Ripattrmax(String scanned) {
		prop_Ripattrmax = propScan_int(scanned); // Set the value 	
	}

	private int prop_Ripindexfontsize = propScan_int("10");

	public int getRipindexfontsize() {
		return prop_Ripindexfontsize;
	}

	/**
	 * This is the pattern for every property setter below. The value is sent to the native viewer
	 * as text first. The Java field changes only if peerSendProperty returns true. A rejected
	 * value leaves the getter returning the old one. The method is synchronized on this component,
	 * which is the same monitor the synchronized native methods use. So the native call and the
	 * field write happen under one lock.
	 */
	public synchronized void setRipindexfontsize(int prop_Ripindexfontsize) {
		if (peerSendProperty(
			nlvPeer,"ripindexfontsize",
			propPrint_int(prop_Ripindexfontsize)))
		{
			// This line is reached only after the native side has accepted the value. Moving the
			// assignment above the call would let the cached value disagree with the peer whenever
			// the peer refuses it.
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
	 * The sheet height and width are the only float properties here. They are parsed with
	 * propScan_float and sent through propPrint_float.
	 */
	private float prop_Sheetheight = propScan_float("17");

	public float getSheetheight() {
		return prop_Sheetheight;
	}

	/**
	 * Same accept-then-store rule as the int setters. The float is printed to text before it is
	 * sent, so the peer sees the string form, not the binary value.
	 */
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

	/**
	 * Boolean properties use propScan_boolean and propPrint_boolean, with defaults given as "true"
	 * or "false".
	 */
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

// Methods to access padXFactor and padYFactor, which are also stored in the native peer

    private float padXFactor = 0.0f;
    private float padYFactor = 0.0f;
    /**
     * alphasupport, handleMouseWheel and askGraphics are Java-only flags. Their setters write the
     * field and make no native call, so nothing is sent to the peer when they change.
     */
    private boolean alphasupport = true;
    private boolean handleMouseWheel = true;
    private boolean askGraphics = true;

	/**
	 * Unlike the properties above, the pad factors are pushed through their own native calls,
	 * which return nothing. There is no accept or reject step for them.
	 */
	private synchronized native void peerStorePadXFactor(long peer, float fac);
	private synchronized native void peerStorePadYFactor(long peer, float fac);

	public float getPadXFactor() 
		{return this.padXFactor;}

	/**
	 * The assignment inside the argument stores padX in the field before the native call, and it
	 * does so unconditionally. getPadXFactor therefore returns the new value whatever the native
	 * side does with it. This setter is not synchronized itself; only the native method takes the
	 * component's lock.
	 */
	public void setPadXFactor(float padX) 
		{ peerStorePadXFactor(nlvPeer,this.padXFactor = padX);}

	public float getPadYFactor() 
		{return this.padYFactor;}

	/**
	 * Same order as setPadXFactor: the field is written first, then the value is passed to the
	 * peer. There is no success check.
	 */
	public void setPadYFactor(float padY) 
		{ peerStorePadYFactor(nlvPeer,this.padYFactor = padY);}
	
	public boolean getAlphasupport() {return this.alphasupport;}
	public void setAlphasupport(boolean value) {this.alphasupport = value;}

	/**
	 * The background is routed through the backgroundcolor property. JComponent's own background
	 * field is neither read nor written by these two methods.
	 */
	public Color getBackground() {return getBackgroundcolor();}
	public void setBackground(Color color) {setBackgroundcolor(color);}
	
	public boolean getHandleMouseWheel() {return handleMouseWheel;}
	public void setHandleMouseWheel(boolean value) {handleMouseWheel = value;}

	/** Clears the font metrics cached in the native peer before the font
	 *  is changed, so that they are fetched again on the next paint. */
	 
	synchronized public void setFont(Font f) {
		peerClearFontMetrics(nlvPeer);
		// The peer's metrics are cleared before the new font is installed. Both steps run under
		// the component's lock because setFont is synchronized.
		super.setFont(f);
		// The Java-side ascent cache is reset as well. The zero ascent together with
		// getFontMetricsFromPaint set to true marks the metrics as unknown, so no value from the
		// old font is kept on either side.
		f_ascent = 0.0f;
		getFontMetricsFromPaint = true;
	}

	public boolean getAskGraphics() {return askGraphics;}
	public void setAskGraphics(boolean value) {askGraphics = value;}

   //
   // Interface to the native library
   //

   ///////////////////////////////////////////////////////////////////////////
   // native methods
   ///////////////////////////////////////////////////////////////////////////

	native public String getVersion();
	/**
	 * Returns a long handle of the same kind nlvPeer holds; peerDelete takes such a handle back.
	 */
	private synchronized native long peerCreate();
	private synchronized native void peerDelete(long peer);
	/**
	 * Every native method here is a synchronized instance method and so locks this component. Two
	 * of them never run at the same time on one Nlview. None of them can run while a property
	 * setter or setFont holds the lock.
	 */
	private synchronized native void peerDraw(long peer, int gc, int x, int y, int w, int h, boolean first);
	private synchronized native void peerDrawStroke(long peer);
    private synchronized native boolean peerStrokePending(long peer);
   	private synchronized native void peerLostSelection(long peer);
   	private synchronized native void peerMousePress(long peer, int x, int y, int mb, int modifier);
	private synchronized native void peerMouseLongPressed(long peer);
   	private synchronized native void peerMouseRelease(long peer, int x, int y, int mb, int modifier);
   	private synchronized native void peerMouseDblClick(long peer, int x, int y, int mb, int modifier);
   	private synchronized native void peerMouseMove(long peer, boolean inside, int x, int y, int modifier);
	private synchronized native void peerMouseWheel(long peer, boolean pressed, int x, int y, int modifier, int rotation);
	private synchronized native Rectangle peerVisibleArea(long peer, int x, int y, int w, int h);
	private synchronized native void peerZoomlock(long peer, int ll);    

    /**
     * Printing takes the same geometry arguments as peerDraw plus the page index, the page format,
     * a color flag, the print map and a flag for printing all pages. It returns an int to the
     * caller.
     */
    private synchronized native int peerPrint(
        long peer, int gc, int x, int y, int w, int h, int pageIndex, int pageFormat,
        boolean colored, NlviewPrintMap nvpm, boolean printAllPages);
        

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
		// Every overload fills the missing arguments with null and ends in the six-argument
		// command. For example, command(cmd, a) becomes command(cmd, a, null, null, null, null).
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
    /**
     * Only three optional arguments are reachable through these overloads. The last two of the
     * six-argument form are always null when called from here.
     */
    public String command (String cmd, String arg1, String arg2, String arg3) throws NlviewException
	{
		return command (cmd, arg1, arg2, arg3, null, null);
	}
}

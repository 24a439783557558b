package de.belvivex.nlview;

import java.awt.Color;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Swing component that mirrors each display property of a native peer in a Java field. Getters
 * answer from these fields and never query the peer.
 */
public class Nlview extends JComponent implements Printable {

    /**
     * Handle to the native peer, passed on every property send. Fields are initialized in
     * declaration order, so this one already holds its default 0 while the property defaults below
     * are parsed.
     */
    private long nlvPeer;

    // Each setter hands the new value to the native peer and keeps it only if the peer accepts it.
    private boolean prop_Allpageconn = propScan_boolean("true");

    /**
     * Synchronized so that when two threads set the same property, each send-then-store pair runs
     * as one unit. The cached value then matches whichever value the peer accepted last. A
     * rejected value raises nothing: the setter returns void and the old value stays.
     */
    public synchronized void setAllpageconn(boolean value) {
	if (peerSendProperty(nlvPeer, "allpageconn", propPrint_boolean(value)))
	    prop_Allpageconn = value;
    }

    /**
     * Takes a value in the peer's text form and writes the field directly instead of calling the
     * setter. Going through the setter would send the value straight back to the peer. All
     * propNotify_ methods follow this pattern.
     */
    private void propNotify_Allpageconn(String value) {
	prop_Allpageconn = propScan_boolean(value);
    }

    /**
     * Defaults are written in the same text form the peer uses. Initial values and notified values
     * therefore go through the same parser, propScan_int here.
     */
    private int prop_Analoglayout = propScan_int("0");

    /**
     * Returns the last accepted or notified value. Until either happens it is the parsed default,
     * 0.
     */
    public int getAnaloglayout() {
	return prop_Analoglayout;
    }

    public synchronized void setAnaloglayout(int value) {
	// The key string is what the peer matches on. It is all lower case, unlike the capitalized
	// Java name, and each setter has its own literal.
	if (peerSendProperty(nlvPeer, "analoglayout", propPrint_int(value)))
	    prop_Analoglayout = value;
    }

    private void propNotify_Analoglayout(String value) {
	prop_Analoglayout = propScan_int(value);
    }

    /**
     * Color defaults are given as #rrggbb text and parsed by propScan_Color, the same parser the
     * notify path uses.
     */
    private Color prop_Attrcolor = propScan_Color("#ffffff");

    public Color getAttrcolor() {
	return prop_Attrcolor;
    }

    /**
     * The Color instance the caller passed is stored as is. No converted copy is made from the
     * text that was sent.
     */
    public synchronized void setAttrcolor(Color value) {
	if (peerSendProperty(nlvPeer, "attrcolor", propPrint_Color(value)))
	    prop_Attrcolor = value;
    }

    private void propNotify_Attrcolor(String value) {
	prop_Attrcolor = propScan_Color(value);
    }

    private int prop_Attrfontsize = propScan_int("12");

    public int getAttrfontsize() {
	return prop_Attrfontsize;
    }

    /**
     * No range check is done on the Java side. Any int, including zero or a negative value, is
     * forwarded, and only the peer's answer decides whether the field changes.
     */
    public synchronized void setAttrfontsize(int value) {
	if (peerSendProperty(nlvPeer, "attrfontsize", propPrint_int(value)))
	    prop_Attrfontsize = value;
    }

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

    private Color prop_Backgroundcolor = propScan_Color("#000000");

    public Color getBackgroundcolor() {
	return prop_Backgroundcolor;
    }

    public synchronized void setBackgroundcolor(Color value) {
	if (peerSendProperty(nlvPeer, "backgroundcolor", propPrint_Color(value)))
	    prop_Backgroundcolor = value;
    }

    private void propNotify_Backgroundcolor(String value) {
	prop_Backgroundcolor = propScan_Color(value);
    }

    /**
     * boxcolor0 to boxcolor3 are four independent keys that share one default. Setting one leaves
     * the cached value of the others unchanged.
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

    /**
     * This default differs from the boxcolor0 to boxcolor3 group, so the two sets of properties
     * are not expected to track each other.
     */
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

    /**
     * Like every int property, this one is cached only after the peer accepts it. A refused gap
     * leaves getBoxmingap returning the previous value.
     */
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

    /**
     * Default is 60, taken as an independent value. Nothing on the Java side enforces any relation
     * to boxmaxwidth, whose default is 1000.
     */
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
     * The default 30000 is parsed from text like the others. Values beyond the int range cannot
     * reach the peer through this setter, since the parameter is an int.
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

    /**
     * A separate key from createvconn. Each keeps its own cached value and default, both 0.
     */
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
     * Boolean defaults are spelled "true" or "false" and parsed by propScan_boolean. A notified
     * value must use the text form that parser accepts.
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
	// Only a value the peer accepts is cached. If the peer refuses, getFastpanning keeps reporting
	// the value currently in the field.
	if (peerSendProperty(nlvPeer, "fastpanning", propPrint_boolean(value)))
	    prop_Fastpanning = value;
    }

    private void propNotify_Fastpanning(String value) {
	prop_Fastpanning = propScan_boolean(value);
    }

    /**
     * fillcolor1 to fillcolor3 share one default but are three separate keys and fields. Changing
     * one through its setter or its notify method touches no other.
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
     * Default false, parsed like the other booleans. This field changes only where it is assigned,
     * which in the code here is only this initializer.
     */
    private boolean prop_Fillednegpins = propScan_boolean("false");

    public boolean getFillednegpins() {
	return prop_Fillednegpins;
    }

}

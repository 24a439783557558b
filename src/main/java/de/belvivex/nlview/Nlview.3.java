package de.belvivex.nlview;
import java.awt.Color;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Swing component that mirrors view properties held by the peer referenced by nlvPeer. Each
 * property has a cached field, a getter that reads only that field, a synchronized setter that
 * forwards the value to the peer, and a private propNotify_ method that updates the field from a
 * string.
 */
public class Nlview extends JComponent implements Printable {

  /**
   * Handle passed as the first argument to every peerSendProperty call. All setters send their
   * values to whatever peer this value refers to when they run.
   */
  private long nlvPeer;

  /**
   * Field initializers run in declaration order before any constructor body, so the propScan_*
   * helpers used here must not depend on state the constructor sets. Defaults are written as
   * strings so they go through the same parsers as values arriving in the propNotify_ methods.
   */
  private boolean prop_Fillednegpins = propScan_boolean("false");
  private int prop_Fitpage = propScan_int("0");
  private boolean prop_Flyingsegments = propScan_boolean("false");
  /** Frame color. */
  private Color prop_Framecolor = propScan_Color("#a1a1a1");
  private int prop_Framefontsize = propScan_int("12");
  private int prop_Gatecellname = propScan_int("0");
  private int prop_Gatepinname = propScan_int("2");
  private int prop_Geitarget = propScan_int("0");
  private int prop_Graymode = propScan_int("0");
  private int prop_Greymode = propScan_int("unused");
  /** Grid size. */
  private int prop_Grid = propScan_int("10");
  /** Grid color. */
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
  private int prop_Netstubminlen = propScan_int("0");

  /**
   * Sends the new value to the peer first and stores it in the field only if peerSendProperty
   * returns true. On false the field, and so any getter, keeps the previous value. The key string
   * has to match the peer's property name exactly. Every setter below follows this pattern.
   */
  public synchronized void setFillednegpins(boolean value) {
    if (peerSendProperty(nlvPeer, "fillednegpins", propPrint_boolean(value))) {
      prop_Fillednegpins = value;
    }
  }
  /**
   * Stores a value given in string form without calling peerSendProperty, so applying it does not
   * send it back to the peer. It parses with the same propScan_boolean as the field default, so
   * both accept the same text.
   */
  private void propNotify_Fillednegpins(String svalue) {
    prop_Fillednegpins = propScan_boolean(svalue);
  }

  /**
   * Returns the cached copy without asking the peer and without taking the lock the setters hold,
   * so it never waits on a setter that is in progress.
   */
  public int getFitpage() {
    return prop_Fitpage;
  }
  /**
   * Synchronized on this, so the send to the peer and the store into the field cannot interleave
   * with another setter. Among setter calls, the field ends up holding the last value the peer
   * accepted.
   */
  public synchronized void setFitpage(int value) {
    if (peerSendProperty(nlvPeer, "fitpage", propPrint_int(value))) {
      prop_Fitpage = value;
    }
  }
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
  /**
   * Color is immutable, so keeping the caller's instance as the cached value cannot be changed
   * later through that reference.
   */
  public synchronized void setFramecolor(Color value) {
    if (peerSendProperty(nlvPeer, "framecolor", propPrint_Color(value))) {
      prop_Framecolor = value;
    }
  }
  /**
   * Replaces the cached Color with one parsed from text, using the same format as the "#a1a1a1"
   * default above.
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
   * The float passed in is cached as given. Later getMaxzoom calls return it unchanged until
   * another accepted setter call or a propNotify_Maxzoom replaces it.
   */
  public synchronized void setMaxzoom(float value) {
    if (peerSendProperty(nlvPeer, "maxzoom", propPrint_float(value))) {
      prop_Maxzoom = value;
    }
  }
  /**
   * Parses with propScan_float, as the default does. The result is cached without going back to
   * the peer.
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
   * Like the other Color setters, this stores the caller's instance only after the peer has
   * accepted its printed form.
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

  public int getNetstubminlen() {
    return prop_Netstubminlen;
  }
}

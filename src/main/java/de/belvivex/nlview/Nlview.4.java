package de.belvivex.nlview;

/**
 * Swing component that keeps a Java-side copy of each display property and forwards every change
 * to the native peer held in nlvPeer. Each property follows one pattern: a prop_ field with the
 * last known value, a public getter that returns that field, a synchronized setter that sends the
 * new value to the peer, and a private propNotify_ method that stores a value given as text. When
 * adding a property, the key string, the field and the matching propPrint_/propScan_ pair have to
 * agree.
 */
public class Nlview extends javax.swing.JComponent implements java.awt.print.Printable {
    /* INTERFACE WITH NATIVE L-VIEW CODE */
    private long nlvPeer = 0;

    /**
     * Defaults are written as text and parsed by the same propScan_ helpers the propNotify_
     * methods use, so a default goes through exactly the same conversion as a value reported
     * later. These initializers run in declaration order before any constructor body.
     */
    private int prop_Netstubminlen = propScan_int("0");
    private boolean prop_Nohierattrs = propScan_boolean("false");
    private boolean prop_Nohiernegpins = propScan_boolean("true");
    private java.awt.Color prop_Objectgray = propScan_Color("#7f7f7f");
    /**
     * Objectgrey is a separate property from Objectgray, with its own field and its own key
     * "objectgrey". Setting one never changes the other. Its starting value is whatever
     * propScan_Color yields for this text.
     */
    private java.awt.Color prop_Objectgrey = propScan_Color("unused");
    /**
     * Twenty highlight slots, numbered 0 through 19, all start with the same colour. Each slot has
     * its own key, from "objecthighlight0" to "objecthighlight19". Adding a slot needs a field, a
     * getter, a setter with a matching key and a notifier.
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
     * "overlaycolor". A change to one leaves the other as it was.
     */
    private java.awt.Color prop_Overlapcolor = propScan_Color("unused");
    private java.awt.Color prop_Overlaycolor = propScan_Color("#8c8c8c");
    private int prop_Overlaystub = propScan_int("0");
    private java.awt.Color prop_Pbuscolor = propScan_Color("#006868");
    private java.awt.Color prop_Pbusnamecolor = propScan_Color("#ad8f00");
    private int prop_Pinattrmax = propScan_int("10");
    private int prop_Pinautohide = propScan_int("1");
    private int prop_Pinorder = propScan_int("0");
    private boolean prop_Pinpermute = propScan_boolean("true");
    /**
     * This limit starts at -1, unlike the other attribute limits. The Java side stores and sends
     * it as given, with no range check.
     */
    private int prop_Portattrmax = propScan_int("-1");
    private java.awt.Color prop_Portcolor = propScan_Color("#00d1d1");
    private java.awt.Color prop_Portnamecolor = propScan_Color("#ffff00");
    private int prop_Reducejogs = propScan_int("0");
    private int prop_Ripattrmax = propScan_int("3");
    
    /* PUBLIC INTERFACE TO PROPERTIES  */

    public synchronized void setNetstubminlen(int value) { // prop Netstubminlen
        // The peer is asked first, and the field is updated only when peerSendProperty reports
        // success. If the peer rejects the value, the getter keeps returning the previous one, so
        // a rejected value never reaches the field. No range or null check happens here; the value
        // goes straight to propPrint_int. The method lock makes the send and the store one step
        // relative to other synchronized setters. Two concurrent calls therefore cannot leave the
        // field holding one value while the peer last received the other.
        boolean ok = peerSendProperty(nlvPeer,"netstubminlen",propPrint_int(value));
        if (ok) prop_Netstubminlen = value;
    }
    /**
     * Stores a value that arrives as text without calling peerSendProperty, so nothing is sent
     * back to the peer. The text is parsed with propScan_int, the same parser used for the
     * default.
     */
    private void propNotify_Netstubminlen(String value) {
        prop_Netstubminlen = propScan_int(value);
    }
    
    /**
     * Returns the cached field and makes no call to the peer. The result is the default, the last
     * value a setter got accepted, or the last notified value, whichever came last.
     */
    public boolean getNohierattrs() { // prop Nohierattrs
        return prop_Nohierattrs;
    }
    /**
     * The boolean travels in the text form produced by propPrint_boolean. The matching notifier
     * reads text back with propScan_boolean, so both helpers must agree on that form.
     */
    public synchronized void setNohierattrs(boolean value) {
        boolean ok = peerSendProperty(nlvPeer,"nohierattrs",propPrint_boolean(value));
        if (ok) prop_Nohierattrs = value;
    }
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
    /**
     * Same send-then-store rule as the other setters. On failure, the previous Color stays in the
     * field and the getter keeps returning it.
     */
    public synchronized void setObjectgray(java.awt.Color value) {
        boolean ok = peerSendProperty(nlvPeer,"objectgray",propPrint_Color(value));
        if (ok) prop_Objectgray = value;
    }
    /**
     * Colour text reported here is parsed with propScan_Color, the same parser that turned the
     * default into a Color.
     */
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
    public synchronized void setObjecthighlight0(java.awt.Color value) {
        // Only this slot's key is sent, and only this slot's field changes. The other nineteen
        // highlight colours keep their values.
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
        // On success the field holds exactly the boolean passed in, not a value re-read from the
        // peer.
        boolean ok = peerSendProperty(nlvPeer,"ongrid",propPrint_boolean(value));
        if (ok) prop_Ongrid = value;
    }
    private void propNotify_Ongrid(String value) {
        prop_Ongrid = propScan_boolean(value);
    }
    
    public int getOutfblevel() { // prop Outfblevel
        return prop_Outfblevel;
    }
    /**
     * The level is passed through unchanged. Any limits on it are applied only by the peer, and a
     * value the peer refuses leaves the cached level as it was.
     */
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
        // The peer decides whether this integer is acceptable. The Java field follows only when
        // the send reports success.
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
        // The starting value of -1 is kept until a setter call succeeds or a notification arrives.
        // Sending -1 again goes through the same path as any other value.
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
    
    public int getRipattrmax() { // prop Ripattrmax
        return prop_Ripattrmax;
    }
    public synchronized void setRipattrmax(int value) {
        // Last property in the set. It uses the same send-then-store rule, so a failed send leaves
        // the default of 3, or the last accepted value, in place.
        boolean ok = peerSendProperty(nlvPeer,"ripattrmax",propPrint_int(value));
        if (ok) prop_Ripattrmax = value;
    }
}

/*
 * Immutable record of one bind callback, filled once by the constructor and read back through
 * plain getters: the bound command, a type code, the hit object's box and the object's name.
 */
package de.belvivex.nlview;

/**
 * Sent when a mouse action bound with the core's bind command hits an object.
 */
public class NlviewBindCallbackEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final String cmd;
    /**
     * The mouse tests expect 2 here for a middle-button press on a bound object.
     */
    private final int type;
    /**
     * Together with y, width and height this gives the hit object's box; for instance b the mouse
     * tests expect 100 102 60 22.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final String obj;

    public NlviewBindCallbackEvent(Object source, String cmd, int type, int x, int y, int width, int height,
                                   String obj) {
        super(source);
        this.cmd = cmd;
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.obj = obj;
    }

    public String getCmd() {
        return cmd;
    }

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getObj() {
        return obj;
    }
}

package de.belvivex.nlview;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * A small overview that follows an Nlview: linked with linkMinimap, it is told the scroll region
 * and the visible part of the drawing.
 */
public interface NlviewMinimap {

    /** Called with the Nlview when linked, with null when unlinked. */
    void linkNlview(Nlview nlview);

    /** The scroll region of the drawing, or null when there is none. */
    void mapChanged(Rectangle map);

    void viewportChanged(Rectangle viewport, Point origin);
}

package de.belvivex.nlview;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Sent when the visible part of the drawing changed: as fractions of the scroll region, and the
 * visible area the core answered, or null when it was not asked.
 */
public class NlviewViewportNotifyEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final Rectangle2D.Float rect;
    private final Rectangle wrect;

    public NlviewViewportNotifyEvent(Object source, Rectangle2D.Float rect, Rectangle wrect) {
        super(source);
        this.rect = rect;
        this.wrect = wrect;
    }

    public Rectangle2D.Float getRect() {
        return rect;
    }

    public Rectangle getWrect() {
        return wrect;
    }
}

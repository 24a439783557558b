package de.belvivex.nlview;

/**
 * Sent when the core shows a page: its number, its type and how many objects are selected.
 */
public class NlviewPageNotifyEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final int pageId;
    private final int type;
    private final int nrofSelObjects;

    public NlviewPageNotifyEvent(Object source, int pageId, int type, int nrofSelObjects) {
        super(source);
        this.pageId = pageId;
        this.type = type;
        this.nrofSelObjects = nrofSelObjects;
    }

    public int getPageId() {
        return pageId;
    }

    public int getType() {
        return type;
    }

    public int getNrofSelObjects() {
        return nrofSelObjects;
    }
}

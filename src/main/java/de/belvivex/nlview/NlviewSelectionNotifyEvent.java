package de.belvivex.nlview;

/**
 * Sent when the selection changed, with the number of selected objects.
 */
public class NlviewSelectionNotifyEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final int nrofSelObjects;

    public NlviewSelectionNotifyEvent(Object source, int nrofSelObjects) {
        super(source);
        this.nrofSelObjects = nrofSelObjects;
    }

    public int getNrofSelObjects() {
        return nrofSelObjects;
    }
}

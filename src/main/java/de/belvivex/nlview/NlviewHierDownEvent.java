package de.belvivex.nlview;

/**
 * Sent when the user asks to go down into an object of the hierarchy.
 */
public class NlviewHierDownEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final String selectedHier;

    public NlviewHierDownEvent(Object source, String selectedHier) {
        super(source);
        this.selectedHier = selectedHier;
    }

    public String getSelectedHier() {
        return selectedHier;
    }
}

package de.belvivex.nlview;

import java.util.EventObject;

/**
 * Base of the events an Nlview sends; the source is the Nlview.
 */
public class NlviewEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public NlviewEvent(Object source) {
        super(source);
    }
}

package de.belvivex.nlview;

/**
 * Carries a message the core writes out.
 */
public class NlviewMsgEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final String msg;

    public NlviewMsgEvent(Object source, String msg) {
        super(source);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

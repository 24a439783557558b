package de.belvivex.nlview;

/**
 * Thrown by the command methods, swap, attach, detach and finalize, and by the native core with
 * its own message.
 */
public class NlviewException extends Exception {

    private static final long serialVersionUID = 1L;

    public NlviewException(String message) {
        super(message);
    }
}

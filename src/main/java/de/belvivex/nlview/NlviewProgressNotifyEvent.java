package de.belvivex.nlview;

/**
 * Sent while a command runs: how far it is, in percent, and the time it took so far.
 */
public class NlviewProgressNotifyEvent extends NlviewEvent {

    private static final long serialVersionUID = 1L;

    private final int percent;
    private final float ctime;

    public NlviewProgressNotifyEvent(Object source, int percent, float ctime) {
        super(source);
        this.percent = percent;
        this.ctime = ctime;
    }

    public int getPercent() {
        return percent;
    }

    public float getCtime() {
        return ctime;
    }
}

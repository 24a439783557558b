package de.belvivex.nlview;

/**
 * A peer of the native core without a component: it takes the same commands as an Nlview, so
 * that a program can prepare a drawing off screen and swap it in with Nlview.swap. Its peer gets
 * no callbacks.
 */
public class NlviewHeadless {

    private long peer;

    public NlviewHeadless() {
        Nlview.loadNativeLibrary();
        peer = peerCreate();
    }

    long getPeer() {
        return peer;
    }

    public synchronized String command(String[] a) throws NlviewException {
        return peerCommandA(peer, a);
    }

    public synchronized String commandLine(String cmdline) throws NlviewException {
        return peerCommandLine(peer, cmdline);
    }

    @Override
    protected synchronized void finalize() throws Throwable {
        try {
            peerDelete(peer);
            peer = 0L;
        } finally {
            super.finalize();
        }
    }

    private native long peerCreate();
    private native void peerDelete(long peer);
    private native String peerCommandA(long peer, String[] a) throws NlviewException;
    private native String peerCommandLine(long peer, String cmdline) throws NlviewException;
}

package de.belvivex.nlview;

/**
 * A command and its arguments, for Nlview.command(NlviewArgList).
 */
public class NlviewArgList {

    private final String[] args;

    public NlviewArgList(String... args) {
        this.args = args.clone();
    }

    public String[] getArray() {
        return args.clone();
    }
}

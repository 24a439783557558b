package de.belvivex.nlview;

/**
 * Handed to Nlview.print(Graphics, Rectangle, int, int, int, boolean, NlviewPrintMap, boolean)
 * for the core.
 */
public interface NlviewPrintMap {
}

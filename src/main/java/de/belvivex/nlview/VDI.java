package de.belvivex.nlview;

/**
 * A data interface a program hands to the core with Nlview.attach(VDI).
 */
public interface VDI {
}

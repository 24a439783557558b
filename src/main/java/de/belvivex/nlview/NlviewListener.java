package de.belvivex.nlview;

/**
 * Receives the events an Nlview sends, always on the event dispatch thread.
 */
public interface NlviewListener extends java.util.EventListener {

    void pageNotify(NlviewPageNotifyEvent evt);

    void selectionNotify(NlviewSelectionNotifyEvent evt);

    void hierarchyDown(NlviewHierDownEvent evt);

    void hierarchyUp(NlviewEvent evt);

    void bindCallback(NlviewBindCallbackEvent evt);

    void progressNotify(NlviewProgressNotifyEvent evt);

    void messageOutput(NlviewMsgEvent evt);

    void viewportNotify(NlviewViewportNotifyEvent evt);
}

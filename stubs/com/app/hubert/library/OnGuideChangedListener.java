/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library, not served by Maven Central): told when a
 * guide overlay is added to and removed from its activity. Here Controller calls it.
 */
package com.app.hubert.library;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}

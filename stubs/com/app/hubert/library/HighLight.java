/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library, not served by Maven Central): a view to
 * highlight through the guide overlay, and the shape of the highlight. Here highlights are not
 * drawn, so only the shape enum is used, as an argument of Builder.addHighLight.
 */
package com.app.hubert.library;

public class HighLight {

    public enum Type {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    private HighLight() {
    }
}

/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library, not served by Maven Central): first-run
 * guide overlays drawn over an activity. Here with() starts a Builder; the overlay it shows is a
 * full-screen layer with the background colour and the given layout (see Controller).
 */
package com.app.hubert.library;

import android.app.Activity;

public class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}

/*
 * Callback with one method per toggle state, each receiving the toggled view.
 */
package com.nordetor.chat.avchat.widgets;

import android.view.View;

public interface ToggleListener {

    void toggleOn(View view);

    void toggleOff(View view);

    void toggleDisable(View view);
}

/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library, not served by Maven Central): collects the
 * settings of one guide overlay. Here highlights are accepted but not drawn; the label, layout,
 * dismiss ids, background colour, cancel-anywhere flag, always-show flag and listener are handed
 * to the Controller. Defaults: cancelable anywhere, shown once per label.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.view.View;

public class Builder {

    final Activity activity;
    String label;
    OnGuideChangedListener listener;
    int backgroundColor;
    boolean everywhereCancelable = true;
    int layoutRes;
    int[] clickToDismissIds = new int[0];
    boolean alwaysShow;

    Builder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Name under which "already shown" is remembered.
     */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Accepted for compatibility; the stand-in draws no highlight.
     */
    public Builder addHighLight(View view, HighLight.Type type) {
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Builder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Builder setEveryWhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    /**
     * @param layoutRes layout shown over the background
     * @param ids       views in that layout whose click removes the guide
     */
    public Builder setLayoutRes(int layoutRes, int... ids) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = ids;
        return this;
    }

    /**
     * True shows the guide every time, not only once per label.
     */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}

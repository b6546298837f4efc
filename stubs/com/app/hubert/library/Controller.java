/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library, not served by Maven Central): shows and
 * removes one guide overlay. Here show() adds a full-screen FrameLayout (background colour plus
 * the inflated layout) on top of the activity's content (android.R.id.content) and remembers the
 * label in the SharedPreferences file "NewbieGuide", so a label is shown once unless alwaysShow.
 * Clicking one of the dismiss ids, or anywhere when cancelable everywhere, removes it.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout layer;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /**
     * Adds the overlay and calls onShowed, unless the label was shown before and alwaysShow is
     * false.
     */
    public void show() {
        final Activity activity = builder.activity;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();

        layer = new FrameLayout(activity);
        layer.setBackgroundColor(builder.backgroundColor);
        // Consumes clicks so the views underneath cannot be used while the guide is up.
        layer.setClickable(true);
        if (builder.layoutRes != 0) {
            LayoutInflater.from(activity).inflate(builder.layoutRes, layer, true);
        }
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        };
        if (builder.everywhereCancelable) {
            layer.setOnClickListener(dismiss);
        }
        for (int id : builder.clickToDismissIds) {
            View view = layer.findViewById(id);
            if (view != null) {
                view.setOnClickListener(dismiss);
            }
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /**
     * Removes the overlay (if shown) and calls onRemoved.
     */
    public void remove() {
        if (layer == null || layer.getParent() == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}

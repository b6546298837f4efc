/*
 * Connects MessageAdapter.ViewHolder to its row layout: bind looks up each view by id, casts it
 * into the matching holder field, and sends taps on the container to onViewClicked, while unbind
 * clears the three fields.
 */
package com.nordetor.chat.adapter.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws IllegalStateException when the id is missing from the row,
        // naming the field, so a layout change fails as soon as the holder is built.
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer' and method 'onViewClicked'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        // The debouncing listener ignores taps that arrive before its posted re-enable runs, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvInfo = null;
        target.tvTime = null;
        target.flContainer = null;
    }
}

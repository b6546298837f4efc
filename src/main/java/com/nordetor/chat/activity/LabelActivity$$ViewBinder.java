/*
 * Binds the back button, title and label list of LabelActivity and wires back-button clicks to
 * onViewClicked; unbind drops all three references.
 */
package com.nordetor.chat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class LabelActivity$$ViewBinder<T extends com.nordetor.chat.activity.LabelActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops further clicks until the main thread runs its next
        // posted task, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The field and id are spelled rvIabel and rv_iabel, and they must match LabelActivity and
        // the layout exactly.
        view = finder.findRequiredView(source, R.id.rv_iabel, "field 'rvIabel'");
        target.rvIabel = finder.castView(view, R.id.rv_iabel, "field 'rvIabel'");
    }

    @Override public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.rvIabel = null;
    }
}

/*
 * Binds the view fields of a BlackListActivity to views in its layout and sends back-arrow clicks
 * to its onViewClicked method. bind must run before the activity reads those fields, and unbind
 * clears them again.
 */
package com.nordetor.chat.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call takes an id and a description string that ButterKnife uses in
        // its error when the layout lacks that id. castView then converts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv_black_list, "field 'rvBlackList'");
        target.rvBlackList = finder.castView(view, R.id.rv_black_list, "field 'rvBlackList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
        // The back arrow has no field, so only a listener is attached. DebouncingOnClickListener
        // ignores rapid repeat clicks before forwarding to onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the four fields are cleared; the click listener on the back arrow stays on the view.
     */
    @Override public void unbind(T target) {
        target.tvEmpty = null;
        target.tvTitle = null;
        target.rvBlackList = null;
        target.srl = null;
    }
}

/*
 * Wires CollectionAdapter.ViewHolder to its row: bind stores the avatar, name, time and arrow
 * views, puts the ll_detail container into the holder's sml field, and routes that container's
 * taps to onViewClicked. unbind clears all five fields.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws here, naming the field, when the holder is built.
        view = finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        target.rvBlAvatar = finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        // The same view is both a field and the tap target, so CollectionAdapter's setClickable on
        // sml decides whether this listener can fire.
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'sml' and method 'onViewClicked'");
        target.sml = finder.castView(view, R.id.ll_detail, "field 'sml'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.rvBlAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.ivNext = null;
        target.sml = null;
    }
}

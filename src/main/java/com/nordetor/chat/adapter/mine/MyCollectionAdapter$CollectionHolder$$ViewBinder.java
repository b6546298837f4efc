/*
 * Wires a collection row's avatar, title, content text and arrow icon into the holder's fields by
 * resource id. A debounced click listener on the arrow is routed to the holder's onViewClicked,
 * and all four fields are cleared on unbind.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyCollectionAdapter$CollectionHolder$$ViewBinder<T extends MyCollectionAdapter.CollectionHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id makes bind fail instead of leaving the field
        // null.
        view = (View) finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        target.rvBlAvatar = (RoundedImageView) finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_avatar_title, "field 'tvAvatarTitle'");
        target.tvAvatarTitle = (TextView) finder.castView(view, R.id.tv_avatar_title, "field 'tvAvatarTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_avatar_content_1, "field 'tvAvatarContent1'");
        target.tvAvatarContent1 = (TextView) finder.castView(view, R.id.tv_avatar_content_1, "field 'tvAvatarContent1'");
        view = (View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
        // The debounced listener drops repeat taps that arrive in quick succession, so the toast
        // is not stacked by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled so the holder stops referencing the row's views after unbind.
        target.rvBlAvatar = null;
        target.tvAvatarTitle = null;
        target.tvAvatarContent1 = null;
        target.ivNext = null;
    }
}

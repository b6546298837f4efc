/*
 * Wires each income row's views into the holder's fields by resource id. It gives the detail
 * container a debounced click listener that forwards to the holder's onViewClicked, and it clears
 * those fields again on unbind.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IncomeAdapter$ViewHolder$$ViewBinder<T extends IncomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the row passed in, so every id bound
        // here must exist in that layout.
        view = (View) finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        target.rvBlAvatar = (RoundedImageView) finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.fl_detail, "field 'sml' and method 'onViewClicked'");
        target.sml = (FrameLayout) finder.castView(view, R.id.fl_detail, "field 'sml'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a rapid double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.rvBlAvatar = null;
        target.tvName = null;
        target.sml = null;
        target.tvTime = null;
    }
}

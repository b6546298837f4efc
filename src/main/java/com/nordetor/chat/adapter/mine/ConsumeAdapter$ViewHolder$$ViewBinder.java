/*
 * Binds a ConsumeAdapter.ViewHolder to its row layout: each of the four fields gets the view with
 * the matching id, cast to the field's type, and a missing id fails at once with the description
 * string. The fl_detail frame also gets a click listener that calls onViewClicked, and unbind
 * nulls all four fields.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class ConsumeAdapter$ViewHolder$$ViewBinder<T extends ConsumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    target.rvBlAvatar = finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.fl_detail, "field 'sml' and method 'onViewClicked'");
    target.sml = finder.castView(view, R.id.fl_detail, "field 'sml'");
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap sends one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.rvBlAvatar = null;
    target.tvName = null;
    target.sml = null;
    target.tvTime = null;
  }
}

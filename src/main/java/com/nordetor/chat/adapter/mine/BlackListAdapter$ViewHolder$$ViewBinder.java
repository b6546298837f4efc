/*
 * Wires BlackListAdapter.ViewHolder to its row: bind stores the avatar, name, swipe layout and
 * time views, and routes taps on both the delete button and the row body to one onViewClicked,
 * which tells them apart by view id. unbind clears the four stored fields.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class BlackListAdapter$ViewHolder$$ViewBinder<T extends BlackListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here, naming the field, when the holder is built.
    view = finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    target.rvBlAvatar = finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.sml, "field 'sml'");
    target.sml = finder.castView(view, R.id.sml, "field 'sml'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The delete button and row body are looked up only to attach listeners, so they have no
    // field, and unbind leaves those listeners in place.
    view = finder.findRequiredView(source, R.id.btnDelete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_black_list, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvBlAvatar = null;
    target.tvName = null;
    target.sml = null;
    target.tvTime = null;
  }
}

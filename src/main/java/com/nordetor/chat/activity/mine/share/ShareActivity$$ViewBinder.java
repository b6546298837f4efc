/*
 * Connects the share screen's layout to a ShareActivity. bind looks up each required view by id,
 * casts it into the matching target field, and attaches debouncing click listeners that all
 * forward to onViewClicked, which then switches on the view id. unbind clears only the field
 * references and leaves the listeners on the views.
 */
package com.nordetor.chat.activity.mine.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails with an exception that
    // carries the description string when the id is missing from the layout, so every id here must
    // exist in the bound layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_share_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_share_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_share_item1, "field 'tvShareItem1'");
    target.tvShareItem1 = finder.castView(view, R.id.tv_share_item1, "field 'tvShareItem1'");
    view = finder.findRequiredView(source, R.id.tv_share_item2, "field 'tvShareItem2'");
    target.tvShareItem2 = finder.castView(view, R.id.tv_share_item2, "field 'tvShareItem2'");
    view = finder.findRequiredView(source, R.id.tv_share_item3, "field 'tvShareItem3'");
    target.tvShareItem3 = finder.castView(view, R.id.tv_share_item3, "field 'tvShareItem3'");
    // bt_share is both a field and a click target, so the same view is cast into btShare and then
    // given a listener; its description names both uses.
    view = finder.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = finder.castView(view, R.id.bt_share, "field 'btShare'");
    // Debouncing drops a tap that arrives while an earlier click is still being dispatched, so a
    // quick double tap does not open the share chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    target.rvBlAvatar = finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    view = finder.findRequiredView(source, R.id.rv_invited_people, "field 'rvInvitedPeople'");
    target.rvInvitedPeople = finder.castView(view, R.id.rv_invited_people, "field 'rvInvitedPeople'");
    // The back arrow and the three info icons have no fields. They are looked up only to attach
    // listeners, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_8, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_10p_consume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_10p_income, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvShareItem1 = null;
    target.tvShareItem2 = null;
    target.tvShareItem3 = null;
    target.btShare = null;
    target.rvBlAvatar = null;
    target.rvInvitedPeople = null;
  }
}

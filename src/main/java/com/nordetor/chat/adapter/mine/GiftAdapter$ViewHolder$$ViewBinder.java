/*
 * Binds a GiftAdapter.ViewHolder to its row layout: six fields each get the view with the matching
 * id, cast to the field's type. A missing id fails at once with the description string. The
 * ll_container view becomes field sml and also gets a debouncing listener that forwards clicks to
 * onViewClicked. unbind nulls all six fields.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class GiftAdapter$ViewHolder$$ViewBinder<T extends GiftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    target.rvBlAvatar = finder.castView(view, R.id.rv_bl_avatar, "field 'rvBlAvatar'");
    // The field tvName is filled from the tv_avatar_name id, not a tv_name id as in the consume
    // rows.
    view = finder.findRequiredView(source, R.id.tv_avatar_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_avatar_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'sml' and method 'onViewClicked'");
    target.sml = finder.castView(view, R.id.ll_container, "field 'sml'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_avatar_content_1, "field 'tvAvatarContent1'");
    target.tvAvatarContent1 = finder.castView(view, R.id.tv_avatar_content_1, "field 'tvAvatarContent1'");
    // tv_gift_value fills tvGiftValue, which the adapter uses for the date text.
    view = finder.findRequiredView(source, R.id.tv_gift_value, "field 'tvGiftValue'");
    target.tvGiftValue = finder.castView(view, R.id.tv_gift_value, "field 'tvGiftValue'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
  }

  @Override public void unbind(T target) {
    target.rvBlAvatar = null;
    target.tvName = null;
    target.sml = null;
    target.tvAvatarContent1 = null;
    target.tvGiftValue = null;
    target.ivGift = null;
  }
}

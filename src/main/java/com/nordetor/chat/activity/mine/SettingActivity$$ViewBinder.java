/*
 * Binds SettingActivity's views from the given source by resource id and casts each into the
 * matching field of the target. Back, title and logout taps go through debounced listeners that
 * all forward to onViewClicked. unbind clears the same fields so the activity stops holding the
 * views. The logout button gets only a listener and no field, so unbind leaves it alone.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;
import com.nordetor.chat.widget.MineItemView;
import com.nordetor.chat.widget.SettingItemView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing, so
    // every id used here must exist in the activity_setting layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_push, "field 'sivPush'");
    target.sivPush = finder.castView(view, R.id.siv_push, "field 'sivPush'");
    view = finder.findRequiredView(source, R.id.mit_black_list, "field 'mitBlackList'");
    target.mitBlackList = finder.castView(view, R.id.mit_black_list, "field 'mitBlackList'");
    view = finder.findRequiredView(source, R.id.mit_clean_cache, "field 'mitCleanCache'");
    target.mitCleanCache = finder.castView(view, R.id.mit_clean_cache, "field 'mitCleanCache'");
    view = finder.findRequiredView(source, R.id.mit_contact_us, "field 'mitContactUs'");
    target.mitContactUs = finder.castView(view, R.id.mit_contact_us, "field 'mitContactUs'");
    // A logout tap reaches onViewClicked, which starts the offline-status request.
    view = finder.findRequiredView(source, R.id.bt_login_out, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.sivPush = null;
    target.mitBlackList = null;
    target.mitCleanCache = null;
    target.mitContactUs = null;
  }
}

/*
 * ButterKnife binder for the message detail screen. bind finds each required view by id and casts
 * it into the matching field of the activity. It sends taps on the back icon through a debouncing
 * listener to onViewClicked. unbind sets the four view fields back to null.
 */
package com.nordetor.chat.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_rule_title, "field 'tvRuleTitle'");
    target.tvRuleTitle = finder.castView(view, R.id.tv_rule_title, "field 'tvRuleTitle'");
    view = finder.findRequiredView(source, R.id.tv_rule_detail, "field 'tvRuleDetail'");
    target.tvRuleDetail = finder.castView(view, R.id.tv_rule_detail, "field 'tvRuleDetail'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The back icon is looked up only to attach the listener; it is not stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRuleTitle = null;
    target.tvRuleDetail = null;
    target.tvTime = null;
  }
}

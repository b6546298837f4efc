/*
 * Wires MyGiftActivity's views. Five fields are each looked up in the source by layout id and cast
 * to their type. The back button gets a debounced click listener that calls the activity's
 * onViewClicked. unbind clears the five fields but leaves that listener on its view.
 */
package com.nordetor.chat.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class MyGiftActivity$$ViewBinder<T extends com.nordetor.chat.activity.mine.MyGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is missing from the
    // layout, so bind does not return with a field left unset.
    view = (View) finder.findRequiredView(source, R.id.tv_me_gift_num, "field 'tvGiftNum'");
    target.tvGiftNum = (TextView) finder.castView(view, R.id.tv_me_gift_num, "field 'tvGiftNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
    target.tvBlock = (TextView) finder.castView(view, R.id.tv_block, "field 'tvBlock'");
    view = (View) finder.findRequiredView(source, R.id.rv_gift_list, "field 'rvGiftList'");
    target.rvGiftList = (RecyclerView) finder.castView(view, R.id.rv_gift_list, "field 'rvGiftList'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back button only receives a listener and is stored in no field, so unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvGiftNum = null;
    target.tvBlock = null;
    target.rvGiftList = null;
    target.refreshLayout = null;
    target.tvTitle = null;
  }
}

/*
 * Wires PriceSettingActivity's views. Seven fields are looked up by layout id and cast to their
 * types. The back, modify-skill and confirm buttons each get a debounced listener that passes the
 * clicked view to the activity's single onViewClicked(View), which tells them apart by id. unbind
 * clears the seven fields, and the listeners remain on their views.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class PriceSettingActivity$$ViewBinder<T extends com.nordetor.chat.activity.mine.PriceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, quoting the description string, when the id is absent from the
    // layout, so bind does not finish with a field left unset.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'");
    target.tvSkill = (TextView) finder.castView(view, R.id.tv_skill, "field 'tvSkill'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_min_price, "field 'tvMinPrice'");
    target.tvMinPrice = (TextView) finder.castView(view, R.id.tv_min_price, "field 'tvMinPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_max_price, "field 'tvMaxPrice'");
    target.tvMaxPrice = (TextView) finder.castView(view, R.id.tv_max_price, "field 'tvMaxPrice'");
    view = (View) finder.findRequiredView(source, R.id.sb_price, "field 'sbPrice'");
    target.sbPrice = (SeekBar) finder.castView(view, R.id.sb_price, "field 'sbPrice'");
    view = (View) finder.findRequiredView(source, R.id.layout_skill, "field 'layout_skill'");
    target.layout_skill = (RelativeLayout) finder.castView(view, R.id.layout_skill, "field 'layout_skill'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing p0 instead of calling a no-argument method is what lets one handler serve all
        // three buttons; the view's id selects the action.
        target.onViewClicked(p0);
      }
    });
    // The two buttons below only receive listeners and have no field, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.tv_modifiy_skill, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_confirm_price, "method 'onViewClicked'");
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
    target.tvTitle = null;
    target.tvSkill = null;
    target.tvPrice = null;
    target.tvMinPrice = null;
    target.tvMaxPrice = null;
    target.sbPrice = null;
    target.layout_skill = null;
  }
}

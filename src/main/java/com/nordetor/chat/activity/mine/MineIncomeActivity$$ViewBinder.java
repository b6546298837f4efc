/*
 * Binds MineIncomeActivity's income labels and tap targets. bind finds each view in source, stores
 * eight TextViews in the target's fields, and attaches debounced listeners that forward to
 * target.onViewClicked. The listeners cover the rules link, back button, account and history
 * icons, share button and two rows. unbind clears the eight fields only.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class MineIncomeActivity$$ViewBinder<T extends MineIncomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id, or a view that cannot be cast to the field's type,
   * throws with the field or method named in the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_today_income, "field 'tvTodayIncome'");
    target.tvTodayIncome = finder.castView(view, R.id.tv_today_income, "field 'tvTodayIncome'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.tv_7_day_income, "field 'tv7DayIncome'");
    target.tv7DayIncome = finder.castView(view, R.id.tv_7_day_income, "field 'tv7DayIncome'");
    // tvGetCash later shows the formatted available balance, which MineIncomeActivity sets once
    // its income request returns.
    view = finder.findRequiredView(source, R.id.tv_get_cash, "field 'tvGetCash'");
    target.tvGetCash = finder.castView(view, R.id.tv_get_cash, "field 'tvGetCash'");
    view = finder.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount'");
    target.tvBindAccount = finder.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'");
    view = finder.findRequiredView(source, R.id.tv_set_his, "field 'tvSetHis'");
    target.tvSetHis = finder.castView(view, R.id.tv_set_his, "field 'tvSetHis'");
    // The rules link is the only view here that is both a field and a click source, so one lookup
    // feeds both the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_show_benifit_cash_rules, "field 'tvShowRules' and method 'onViewClicked'");
    target.tvShowRules = finder.castView(view, R.id.tv_show_benifit_cash_rules, "field 'tvShowRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.iv_account_set, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.iv_in_out_his, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.bt_share, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.rl_bindCar, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.rl_his, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTodayIncome = null;
    target.tvTotalIncome = null;
    target.tv7DayIncome = null;
    target.tvGetCash = null;
    target.tvBindAccount = null;
    target.tvSetHis = null;
    target.tvShowRules = null;
  }
}

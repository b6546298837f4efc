/*
 * Attaches the five views of IncomeFragment's layout to the fragment's fields, and clears those
 * fields again on unbind.
 */
package com.nordetor.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordetor.chat.R;

public class IncomeFragment$$ViewBinder<T extends IncomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's type. The quoted field name only labels
   * the error raised when the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_7day_des, "field 'tv7DayDes'");
    target.tv7DayDes = finder.castView(view, R.id.tv_7day_des, "field 'tv7DayDes'");
    view = finder.findRequiredView(source, R.id.tv_all_des, "field 'tvAllDes'");
    target.tvAllDes = finder.castView(view, R.id.tv_all_des, "field 'tvAllDes'");
    view = finder.findRequiredView(source, R.id.tv_income_all, "field 'tvIncomeAll'");
    target.tvIncomeAll = finder.castView(view, R.id.tv_income_all, "field 'tvIncomeAll'");
    view = finder.findRequiredView(source, R.id.tv_income_7, "field 'tvIncome7'");
    target.tvIncome7 = finder.castView(view, R.id.tv_income_7, "field 'tvIncome7'");
    view = finder.findRequiredView(source, R.id.rv_gift_list, "field 'rvGiftList'");
    target.rvGiftList = finder.castView(view, R.id.rv_gift_list, "field 'rvGiftList'");
  }

  /**
   * Nulls the same five fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv7DayDes = null;
    target.tvAllDes = null;
    target.tvIncomeAll = null;
    target.tvIncome7 = null;
    target.rvGiftList = null;
  }
}

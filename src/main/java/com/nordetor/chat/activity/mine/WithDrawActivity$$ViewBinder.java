/*
 * Binds WithDrawActivity's title, account label, amount field and confirm button from the source,
 * casting each into the target's field. Confirm and back taps go through debounced listeners to
 * onViewClicked. unbind nulls the four fields afterwards. The back button is bound only for its
 * click.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cash_account, "field 'tvCashAccount'");
    target.tvCashAccount = finder.castView(view, R.id.tv_cash_account, "field 'tvCashAccount'");
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    target.etWithdrawMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    // The debounced listener keeps a fast double tap on confirm from calling onViewClicked twice,
    // even before check disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields releases the views, so code running after unbind must not use them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCashAccount = null;
    target.etWithdrawMoney = null;
    target.btConfirm = null;
  }
}

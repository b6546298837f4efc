/*
 * ButterKnife binder for the bind-card verification screen. It looks up seven required views and
 * casts each into the matching activity field. It attaches debounced click listeners to four
 * views, and each listener calls the one onViewClicked(View). That handler switches on the tapped
 * view's id. unbind nulls the seven stored fields.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class BindCardVerificationActivity$$ViewBinder<T extends BindCardVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_veri_hint_txt, "field 'tvVeriHintTxt'");
    target.tvVeriHintTxt = finder.castView(view, R.id.tv_veri_hint_txt, "field 'tvVeriHintTxt'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.et_verify, "field 'etVerify'");
    // A single lookup serves both the field and the click listener.
    view = finder.findRequiredView(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode' and method 'onViewClicked'");
    target.tvSendVerifyCode = finder.castView(view, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send-code container is stored only for its selected state; it gets no listener.
    view = finder.findRequiredView(source, R.id.layout_send_verify_code, "field 'layoutSendVerifyCode'");
    target.layoutSendVerifyCode = finder.castView(view, R.id.layout_send_verify_code, "field 'layoutSendVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_rules, "field 'tvShowRules' and method 'onViewClicked'");
    target.tvShowRules = finder.castView(view, R.id.tv_show_rules, "field 'tvShowRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon gets a listener but no field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvVeriHintTxt = null;
    target.etVerify = null;
    target.tvSendVerifyCode = null;
    target.layoutSendVerifyCode = null;
    target.btnNext = null;
    target.tvShowRules = null;
  }
}

/*
 * Connects ContactUsActivity's views. bind fetches each required view from the source and stores
 * the back button, title and mail-address text in the activity's fields. It also attaches
 * debounced click listeners that all call onViewClicked. unbind nulls only those three fields; the
 * four click-only views are never stored, so nothing needs clearing for them. ButterKnife.bind in
 * init must run before the fields are read.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The field name tvMailAddredd must match the activity's field exactly, because the generated
    // assignment refers to it directly.
    view = finder.findRequiredView(source, R.id.tv_mail_address, "field 'tvMailAddredd'");
    target.tvMailAddredd = finder.castView(view, R.id.tv_mail_address, "field 'tvMailAddredd'");
    // The store and mail rows and their icons only need clicks, so findRequiredView is used just
    // to attach listeners; each must still exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_inspire, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_inpire, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMailAddredd = null;
  }
}

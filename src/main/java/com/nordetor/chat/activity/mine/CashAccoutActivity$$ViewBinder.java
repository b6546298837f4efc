/*
 * Binds CashAccoutActivity's title, rules text, four input boxes, rules link and submit button to
 * views in its layout. Clicks on the rules text, rules link, submit button and back arrow all go
 * to the single onViewClicked method, which tells them apart by view id. unbind nulls the eight
 * fields, while the listeners stay on their views.
 */
package com.nordetor.chat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class CashAccoutActivity$$ViewBinder<T extends CashAccoutActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout. castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // tv_rules is both a field and a click source, so one lookup serves both the field
        // assignment and the listener.
        view = finder.findRequiredView(source, R.id.tv_rules, "field 'tvRules' and method 'onViewClicked'");
        target.tvRules = finder.castView(view, R.id.tv_rules, "field 'tvRules'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
        target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
        view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
        view = finder.findRequiredView(source, R.id.et_alipay_account, "field 'etAlipayAccount'");
        target.etAlipayAccount = finder.castView(view, R.id.et_alipay_account, "field 'etAlipayAccount'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // The rules link is handled the same way: one lookup assigns the field and attaches the
        // forwarding listener.
        view = finder.findRequiredView(source, R.id.tv_show_rules, "field 'tvShowRules' and method 'onViewClicked'");
        target.tvShowRules = finder.castView(view, R.id.tv_show_rules, "field 'tvShowRules'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap on submit calls check once.
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow has no field; only a listener is attached.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the eight fields bound above. The four click listeners are not removed.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvRules = null;
        target.etRealName = null;
        target.etIdCard = null;
        target.etAlipayAccount = null;
        target.etPhone = null;
        target.tvShowRules = null;
        target.btSubmit = null;
    }
}

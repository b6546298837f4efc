/*
 * Binds the empty-list container to girl_list_null; unbind sets the field back to null.
 */
package com.nordetor.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetor.chat.R;

public class GirlListActivity$$ViewBinder<T extends com.nordetor.chat.activity.GirlListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception carrying this description if the layout lacks
        // the id.
        view = finder.findRequiredView(source, R.id.girl_list_null, "field 'girl_list_null'");
        target.girl_list_null = finder.castView(view, R.id.girl_list_null, "field 'girl_list_null'");
    }

    @Override public void unbind(T target) {
        target.girl_list_null = null;
    }
}

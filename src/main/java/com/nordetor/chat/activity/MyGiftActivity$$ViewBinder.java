/*
 * Looks up each required view by id in the source, casts it to the type of the target's field and
 * stores it; unbind sets all four fields back to null.
 */
package com.nordetor.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetor.chat.R;

/**
 * Binds the four views of MyGiftActivity.
 */
public class MyGiftActivity$$ViewBinder<T extends com.nordetor.chat.activity.MyGiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if the id is missing, so each of these ids
        // must exist in the layout the activity sets.
        view = finder.findRequiredView(source, R.id.tv_me_gift_num, "field 'tvGiftNum'");
        target.tvGiftNum = finder.castView(view, R.id.tv_me_gift_num, "field 'tvGiftNum'");
        view = finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
        target.tvBlock = finder.castView(view, R.id.tv_block, "field 'tvBlock'");
        view = finder.findRequiredView(source, R.id.rv_gift_list, "field 'rvGiftList'");
        target.rvGiftList = finder.castView(view, R.id.rv_gift_list, "field 'rvGiftList'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * Called through ButterKnife.unbind; afterwards the fields are null and must not be used.
     */
    @Override public void unbind(T target) {
        target.tvGiftNum = null;
        target.tvBlock = null;
        target.rvGiftList = null;
        target.refreshLayout = null;
    }
}

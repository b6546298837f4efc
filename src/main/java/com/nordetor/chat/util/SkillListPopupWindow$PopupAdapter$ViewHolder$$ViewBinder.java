/*
 * Generated ButterKnife binder for SkillListPopupWindow's ViewHolder. bind finds R.id.tv in the
 * source view, fails if it is absent, and casts it into the holder's tv field. unbind sets the
 * field back to null.
 */
package com.nordetor.chat.util;

import android.view.View;
import android.widget.TextView;

import com.nordetor.chat.R;

public class SkillListPopupWindow$PopupAdapter$ViewHolder$$ViewBinder<T extends com.nordetor.chat.util.SkillListPopupWindow.PopupAdapter.ViewHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
    }
}

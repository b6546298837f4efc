/*
 * Attaches ReportActivity's layout views to its fields and routes the clicks of four views to its
 * single onViewClicked handler. bind must run once the activity's content view is set, because
 * each lookup goes through the finder on that source. unbind then clears the fields again.
 */
package com.nordetor.chat.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every view bound here must exist in activity_report.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
        target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
        // succession, which keeps a double tap on the submit label from starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect'");
        target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_report, "field 'etReport'");
        target.etReport = finder.castView(view, R.id.et_report, "field 'etReport'");
        view = finder.findRequiredView(source, R.id.rv_image, "field 'rvImage'");
        target.rvImage = finder.castView(view, R.id.rv_image, "field 'rvImage'");
        // iv_back and iv_report get only a click listener and no field. The target tells all four
        // clickable views apart by their id inside onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_report, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared here; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvPhoto = null;
        target.tvSave = null;
        target.rlSelect = null;
        target.tvType = null;
        target.etReport = null;
        target.rvImage = null;
    }
}

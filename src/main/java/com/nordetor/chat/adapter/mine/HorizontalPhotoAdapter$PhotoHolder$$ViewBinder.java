/*
 * Binds a HorizontalPhotoAdapter.PhotoHolder to its layout, looking up the image, delete frame and
 * add-picture container by id, and fails at once if any is missing. The add-picture container also
 * gets a debouncing listener that calls addPic, and unbind nulls the three fields.
 */
package com.nordetor.chat.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class HorizontalPhotoAdapter$PhotoHolder$$ViewBinder<T extends HorizontalPhotoAdapter.PhotoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // Only this view gets a listener; the image and the delete frame get none.
    view = finder.findRequiredView(source, R.id.ll_add_pic, "field 'llAddPic' and method 'addPic'");
    target.llAddPic = finder.castView(view, R.id.ll_add_pic, "field 'llAddPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPic(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.ivDelete = null;
    target.llAddPic = null;
  }
}

/*
 * Binds the four view fields of a LabelAdapter.ViewHolder by resource id and clears them on
 * unbind. The bind method reports the field's name when an id is missing or the view has the wrong
 * type. Both label layouts that the adapter inflates must therefore contain all four ids.
 */
package com.nordetor.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordetor.chat.R;

public class LabelAdapter$ViewHolder$$ViewBinder<T extends LabelAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivGirl = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl'"), R.id.iv_girl, "field 'ivGirl'"));
    target.ivBackground = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'"), R.id.iv_background, "field 'ivBackground'"));
    target.tvLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'"));
    target.ivBackgroundMore = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_background_more, "field 'ivBackgroundMore'"), R.id.iv_background_more, "field 'ivBackgroundMore'"));
  }

  /**
   * Drops all four view references so the holder no longer points at the views of its cell.
   */
  @Override
  public void unbind(T target)
  {
    target.ivGirl = null;
    target.ivBackground = null;
    target.tvLabel = null;
    target.ivBackgroundMore = null;
  }
}

/*
 * Binds the nine view fields of a GoddessAdapter.ViewHolder to views found by resource id in its
 * row, and clears them again. The bind method looks up each id through the ButterKnife Finder and
 * casts the view to the field's declared type. The unbind method sets the same nine fields back to
 * null. The holder's fields can be read only after bind has run on its item view.
 */
package com.nordetor.chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.widget.SquareImageView;

public class GoddessAdapter$ViewHolder$$ViewBinder<T extends GoddessAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{

  /**
   * Each lookup passes the field's description, so a missing id or a view of the wrong type
   * reports which field failed. This means the row layout must contain all nine ids.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The id is given twice, once to find the view and once to the cast, so that an error from the
    // cast also names the id.
    target.ivGirl = ((SquareImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl'"), R.id.iv_girl, "field 'ivGirl'"));
    target.ivState = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_state, "field 'ivState'"), R.id.iv_state, "field 'ivState'"));
    target.tvLength = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'"), R.id.tv_length, "field 'tvLength'"));
    target.tvName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'"));
    target.tvPrice = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'"));
    target.tvSkill = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'"), R.id.tv_skill, "field 'tvSkill'"));
    target.tvIntroduce = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'"), R.id.tv_introduce, "field 'tvIntroduce'"));
    target.layoutChat = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_chat, "field 'layoutChat'"), R.id.layout_chat, "field 'layoutChat'"));
    target.layoutVideo = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'"), R.id.layout_video, "field 'layoutVideo'"));
  }

  /**
   * Drops every view reference so the holder no longer points at the views of its row.
   */
  @Override
  public void unbind(T target)
  {
    target.ivGirl = null;
    target.ivState = null;
    target.tvLength = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSkill = null;
    target.tvIntroduce = null;
    target.layoutChat = null;
    target.layoutVideo = null;
  }
}

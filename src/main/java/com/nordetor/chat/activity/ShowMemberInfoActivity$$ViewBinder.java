/*
 * Connects the member profile screen's layout to the fields and click handler of
 * ShowMemberInfoActivity. bind runs once, through ButterKnife.bind in the activity's init. It
 * looks up each view by its resource id, casts it to the type of the matching field and stores it
 * on the target. For the clickable views it also installs a listener that forwards to the single
 * onViewClicked method. unbind clears the same fields, so the two methods have to list exactly the
 * same set of fields.
 */
package com.nordetor.chat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

public class ShowMemberInfoActivity$$ViewBinder<T extends ShowMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The quoted
    // description is used only in that error message. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl'");
    target.ivGirl = finder.castView(view, R.id.iv_girl, "field 'ivGirl'");
    // Clickable views follow the same lookup-and-cast step. After that, one listener is attached
    // to the same view object.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // waiting to be handled. A fast double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_block, "field 'llBlock' and method 'onViewClicked'");
    target.llBlock = finder.castView(view, R.id.ll_block, "field 'llBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onViewClicked'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target type comes from the field and not from the name. ivMoreBg is declared as a
    // LinearLayout, so the view with id iv_more_bg must really be a LinearLayout or castView
    // fails.
    view = finder.findRequiredView(source, R.id.iv_more_bg, "field 'ivMoreBg'");
    target.ivMoreBg = finder.castView(view, R.id.iv_more_bg, "field 'ivMoreBg'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.iv_enshrine, "field 'ivEnshrine'");
    target.ivEnshrine = finder.castView(view, R.id.iv_enshrine, "field 'ivEnshrine'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu'");
    target.tvGuanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'");
    view = finder.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onViewClicked'");
    target.llGuanzhu = finder.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four gallery views send clicks to the same handler. onViewClicked tells them apart by
    // view.getId().
    view = finder.findRequiredView(source, R.id.src_0, "field 'src0' and method 'onViewClicked'");
    target.src0 = finder.castView(view, R.id.src_0, "field 'src0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.src_1, "field 'src1' and method 'onViewClicked'");
    target.src1 = finder.castView(view, R.id.src_1, "field 'src1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.src_2, "field 'src2' and method 'onViewClicked'");
    target.src2 = finder.castView(view, R.id.src_2, "field 'src2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.src_3, "field 'src3' and method 'onViewClicked'");
    target.src3 = finder.castView(view, R.id.src_3, "field 'src3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_gift, "field 'vpGift'");
    target.vpGift = finder.castView(view, R.id.vp_gift, "field 'vpGift'");
    // Binding goes by resource id, so a field name may differ from its id. Here llDotContainer
    // holds ll_indictor_container.
    view = finder.findRequiredView(source, R.id.ll_indictor_container, "field 'llDotContainer'");
    target.llDotContainer = finder.castView(view, R.id.ll_indictor_container, "field 'llDotContainer'");
    view = finder.findRequiredView(source, R.id.layout_gift, "field 'layoutGift'");
    target.layoutGift = finder.castView(view, R.id.layout_gift, "field 'layoutGift'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tv_user_info, "field 'tvUserInfo'");
    // scrollView is bound to R.id.scroll and must be a ScrollView in the layout.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = finder.castView(view, R.id.ll_voice, "field 'llVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound'");
    target.ivPlaySound = finder.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_name_gift, "field 'tvNameGift'");
    target.tvNameGift = finder.castView(view, R.id.tv_name_gift, "field 'tvNameGift'");
    view = finder.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'onViewClicked'");
    target.llNews = finder.castView(view, R.id.ll_news, "field 'llNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_image, "field 'llVideoImage'");
    target.llVideoImage = finder.castView(view, R.id.ll_video_image, "field 'llVideoImage'");
    view = finder.findRequiredView(source, R.id.ll_video_text, "field 'llVideoText'");
    target.llVideoText = finder.castView(view, R.id.ll_video_text, "field 'llVideoText'");
    view = finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
    target.tvBlock = finder.castView(view, R.id.tv_block, "field 'tvBlock'");
  }

  /**
   * Sets every bound field back to null. The click listeners stay attached to the views themselves
   * and are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivGirl = null;
    target.ivBack = null;
    target.ivMore = null;
    target.llBlock = null;
    target.llReport = null;
    target.llShare = null;
    target.ivMoreBg = null;
    target.tvId = null;
    target.ivEnshrine = null;
    target.tvGuanzhu = null;
    target.llGuanzhu = null;
    target.src0 = null;
    target.src1 = null;
    target.src2 = null;
    target.src3 = null;
    target.vpGift = null;
    target.llDotContainer = null;
    target.layoutGift = null;
    target.layoutState = null;
    target.layoutInfo = null;
    target.tvUserInfo = null;
    target.scrollView = null;
    target.tvTime = null;
    target.tvChat = null;
    target.imgState = null;
    target.tvLength = null;
    target.llVoice = null;
    target.ivPlaySound = null;
    target.tvContent = null;
    target.tvNameGift = null;
    target.llNews = null;
    target.llVideo = null;
    target.llVideoImage = null;
    target.llVideoText = null;
    target.tvBlock = null;
  }
}

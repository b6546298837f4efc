/*
 * Connects each view of the fragment_mine layout to its matching field in MineFragment and routes
 * taps on 22 views to the single handler onViewClicked. bind repeats two steps per id:
 * findRequiredView looks the view up in source, then castView converts it to the field's type. The
 * quoted description goes into the error raised when the id is absent or the type does not match.
 * unbind clears the 30 fields again, and the click listeners set in bind stay on their views.
 */
package com.nordetor.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetor.chat.R;

/**
 * T is bounded by MineFragment so the field and method accesses compile for the fragment and any
 * subclass. The fields it writes have no access modifier in MineFragment, so this class must stay
 * in the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener works on the view it receives as p0, not on
    // this variable, so reassigning it afterwards does not change what a listener passes on.
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    // castView checks the found view against the field type, here ImageView; a different widget
    // under img_head makes binding throw.
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // The description names both the field and onViewClicked because this view gets a field and a
    // listener. The same pattern repeats for every id whose field assignment is followed by
    // setOnClickListener.
    view = finder.findRequiredView(source, R.id.layout_skill, "field 'layout_skill' and method 'onViewClicked'");
    target.layout_skill = finder.castView(view, R.id.layout_skill, "field 'layout_skill'");
    // DebouncingOnClickListener drops a second tap that arrives while the first is still being
    // handled, so a quick double tap does not open two screens. doClick then hands the tapped view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The id and the field name differ here: tv_title goes into tvTopBar. The fragment's @Bind on
    // tvTopBar uses the same id, so the two must change together.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTopBar'");
    target.tvTopBar = finder.castView(view, R.id.tv_title, "field 'tvTopBar'");
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'tvUserid'");
    target.tvUserid = finder.castView(view, R.id.tv_userid, "field 'tvUserid'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // Another id that does not match its field name: tv_me_gift_num fills tvAttention. The id is
    // what the lookup uses.
    view = finder.findRequiredView(source, R.id.tv_me_gift_num, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_me_gift_num, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
    target.tvBlock = finder.castView(view, R.id.tv_block, "field 'tvBlock'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
    target.tvDeposit = finder.castView(view, R.id.tv_deposit, "field 'tvDeposit'");
    // rv_photo must be a RecyclerView in the layout, or castView throws. The fragment later gives
    // it a grid layout manager and the photo adapter.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.im_skill, "field 'imSkill' and method 'onViewClicked'");
    target.imSkill = finder.castView(view, R.id.im_skill, "field 'imSkill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'");
    target.tvSkill = finder.castView(view, R.id.tv_skill, "field 'tvSkill'");
    view = finder.findRequiredView(source, R.id.im_price, "field 'imPrice' and method 'onViewClicked'");
    target.imPrice = finder.castView(view, R.id.im_price, "field 'imPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.im_shear, "field 'imShear' and method 'onViewClicked'");
    target.imShear = finder.castView(view, R.id.im_shear, "field 'imShear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_help, "field 'imHelp' and method 'onViewClicked'");
    target.imHelp = finder.castView(view, R.id.im_help, "field 'imHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mod_data, "field 'ivModData' and method 'onViewClicked'");
    target.ivModData = finder.castView(view, R.id.iv_mod_data, "field 'ivModData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = finder.castView(view, R.id.iv_gift, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_7day_income, "field 'tv7dayIncome'");
    target.tv7dayIncome = finder.castView(view, R.id.tv_7day_income, "field 'tv7dayIncome'");
    view = finder.findRequiredView(source, R.id.ll_host_gift, "field 'llHostGift'");
    target.llHostGift = finder.castView(view, R.id.ll_host_gift, "field 'llHostGift'");
    view = finder.findRequiredView(source, R.id.ll_watcher_charge, "field 'llWatcherCharge'");
    target.llWatcherCharge = finder.castView(view, R.id.ll_watcher_charge, "field 'llWatcherCharge'");
    view = finder.findRequiredView(source, R.id.ll_avatar_add, "field 'llAvatarAdd'");
    target.llAvatarAdd = finder.castView(view, R.id.ll_avatar_add, "field 'llAvatarAdd'");
    view = finder.findRequiredView(source, R.id.ll_avatar_audit, "field 'llAvatarAudit'");
    target.llAvatarAudit = finder.castView(view, R.id.ll_avatar_audit, "field 'llAvatarAudit'");
    view = finder.findRequiredView(source, R.id.ll_host_cash, "field 'llHostCash'");
    target.llHostCash = finder.castView(view, R.id.ll_host_cash, "field 'llHostCash'");
    view = finder.findRequiredView(source, R.id.rl_price_set, "field 'rlPriceSet' and method 'onViewClicked'");
    target.rlPriceSet = finder.castView(view, R.id.rl_price_set, "field 'rlPriceSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_colleciton, "field 'rlColleciton' and method 'onViewClicked'");
    target.rlColleciton = finder.castView(view, R.id.rl_colleciton, "field 'rlColleciton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_apply_entrance, "field 'rlApplyEntrance' and method 'onViewClicked'");
    target.rlApplyEntrance = finder.castView(view, R.id.rl_apply_entrance, "field 'rlApplyEntrance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_apply_entrance_status is cast to TextView despite its prefix, matching the field's
    // declared type. The fragment only sets its text.
    view = finder.findRequiredView(source, R.id.rl_apply_entrance_status, "field 'rlApplyEntranceStatus'");
    target.rlApplyEntranceStatus = finder.castView(view, R.id.rl_apply_entrance_status, "field 'rlApplyEntranceStatus'");
    // From here on the ids have no field in the fragment and are looked up only to attach the
    // listener. The lookup is still required, so each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.get_cash, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_charge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_collect, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_money_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guanzhu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the 22 listeners. A tap opens something only if onViewClicked has a case
    // for the id; a listener without such a case calls the method and nothing happens.
    view = finder.findRequiredView(source, R.id.iv_apply_entrance, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.layout_skill = null;
    target.tvName = null;
    target.tvTopBar = null;
    target.tvUserid = null;
    target.tvMessage = null;
    target.tvAttention = null;
    target.tvBlock = null;
    target.tvDeposit = null;
    target.rvPhoto = null;
    target.imSkill = null;
    target.tvSkill = null;
    target.imPrice = null;
    target.tvPrice = null;
    target.imShear = null;
    target.imHelp = null;
    target.ivSetting = null;
    target.ivModData = null;
    target.ivGift = null;
    target.tvMoney = null;
    target.tv7dayIncome = null;
    target.llHostGift = null;
    target.llWatcherCharge = null;
    target.llAvatarAdd = null;
    target.llAvatarAudit = null;
    target.llHostCash = null;
    target.rlPriceSet = null;
    target.rlColleciton = null;
    target.rlApplyEntrance = null;
    target.rlApplyEntranceStatus = null;
  }
}

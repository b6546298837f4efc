/*
 * Hosts two pages of MessageAndHisFragment in a pager whose paging is driven by the toggle action
 * bar. launch picks which page is shown first. init sets the pager's adapter, hands the pager to
 * the action bar with its two labels, and then toggles to the requested position.
 * FragmentStatePagerAdapter creates each page's fragment from its index.
 */
package com.nordetor.chat.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.fragment.MessageAndHisFragment;
import com.nordetor.chat.widget.NoScrollViewPager;
import com.nordetor.chat.widget.ToggleActionBar;

public class NotificationActivity extends BaseActivity {

  @Bind(R.id.actionbar)
  ToggleActionBar actionbar;
  @Bind(R.id.vp_message)
  NoScrollViewPager vpMessage;

  public static void launch(Context ctx, int positon) {
    Intent intent = new Intent(ctx, NotificationActivity.class);
    intent.putExtra("position", positon);
    // NEW_TASK lets launch be called from a context that is not an Activity. With CLEAR_TOP, an
    // instance already in the task is brought forward and the activities above it are closed.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ctx.startActivity(intent);
  }

  private class FragmentAdapter extends FragmentStatePagerAdapter {
    FragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Page 0 asks for fragment type 0, and every other position asks for type 1; getCount limits
      // positions to 0 and 1.
      if (position == 0) {
        return MessageAndHisFragment.newInstance(0);
      } else {
        return MessageAndHisFragment.newInstance(1);

      }
    }

    @Override
    public int getCount() {
      return 2;
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_income_consume_detail;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    // The adapter is set before the pager is given to the action bar and before togglePosition, so
    // the toggle acts on a pager that already has pages.
    vpMessage.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
    vpMessage.setOffscreenPageLimit(0);
    actionbar.setLeftText(R.string.msg_notification)
            .setRightText(R.string.push_msg)
            .setViewPager(vpMessage);

    // With no extra, the first page (messages) is shown.
    int position = getIntent().getIntExtra("position", 0);
    actionbar.togglePosition(position);

  }


  @OnClick({R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}

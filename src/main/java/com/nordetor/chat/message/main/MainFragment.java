/*
 * Shows a two-page pager, with the message list on page 0 and call history on page 1, switched by
 * a two-labelled action bar bound to that same pager. Swiping is handled by a no-scroll pager, so
 * the bar is the visible switch.
 */
package com.nordetor.chat.message.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.fragment.record.CallHistoryFragment;
import com.nordetor.chat.widget.NoScrollViewPager;
import com.nordetor.chat.widget.ToggleActionBar;

/**
 * <p/>
 * 消息列表
 */

public class MainFragment extends BaseFragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * A state adapter destroys pages that leave the pager's kept range and saves their state for
     * recreation.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1, so every position other than 0 here is call
            // history.
            return position == 0 ? MessageFragment.newInstance() : CallHistoryFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_main;
    }

    @Override
    protected void onViewInit() {
        NoScrollViewPager viewPager = $(R.id.vp_message);
        // The child manager ties the page fragments to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        ToggleActionBar actionBar = $(R.id.actionbar);
        // Left text labels page 0 and right text page 1, matching getItem's order.
        actionBar.setLeftText("消息").setRightText("通话记录").setViewPager(viewPager);
    }
}

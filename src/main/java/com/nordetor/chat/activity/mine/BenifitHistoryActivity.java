package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.fragment.IncomeFragment;
import com.nordetor.chat.widget.NoScrollViewPager;
import com.nordetor.chat.widget.ToggleActionBar;

/**
 * 收支明细
 * <p>
 * Two pages on one pager: page 0 lists income (IncomeFragment type 1), page 1 spending (type 2).
 * Hosts open it from their income screen on page 0, other users from the recharge screen on page 1.
 */
public class BenifitHistoryActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context, boolean isIncome) {
        Intent intent = new Intent(context, BenifitHistoryActivity.class);
        intent.putExtra("isIncome", isIncome);
        context.startActivity(intent);
    }

    private class FragmentAdapter extends FragmentStatePagerAdapter {
        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return IncomeFragment.newInstance(position == 0 ? 1 : 2);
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
        $(R.id.iv_back).setOnClickListener(this);
        NoScrollViewPager vpMessage = $(R.id.vp_message);
        ToggleActionBar actionbar = $(R.id.actionbar);

        vpMessage.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        vpMessage.setOffscreenPageLimit(0);
        actionbar.setLeftText("收入明细")
                .setRightText("消费明细")
                .setViewPager(vpMessage);

        // The toggle runs after setViewPager so the action bar already has the pager.
        boolean isIncome = getIntent().getBooleanExtra("isIncome", true);
        actionbar.togglePosition(isIncome ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

/*
 * Hosts the app's four main pages in a ViewPager with a tab bar of four icons; tapping a tab calls
 * select, which swaps the icons and moves the pager. init builds the fragments, shows a two-step
 * first-use guide, fetches the gift catalogue into the static GiftInfoList and posts a status
 * update. fragment_list, iv_tab and the two drawable arrays share one order: 0 home, 1 near, 2
 * message, 3 mine. onActivityResult forwards some results to the near and mine fragments.
 */
package com.nordetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.BozhuGiftListResult;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.dao.Gift;
import com.nordetor.chat.fragment.HomeFragment;
import com.nordetor.chat.fragment.MineFragment;
import com.nordetor.chat.fragment.NearFragment;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.message.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entry i of each array belongs to tab i; select reads both arrays with the same index.
     */
    private static final int[] drawable = new int[] {R.mipmap.iv_home, R.mipmap.iv_near, R.mipmap.iv_message, R.mipmap.iv_mine};
    private static final int[] drawable_select = new int[] {R.mipmap.iv_home_select, R.mipmap.iv_near_select, R.mipmap.iv_message_select, R.mipmap.iv_mine_select};

    private ViewPager viewPager;

    private long exitTime = 0;//退出时间

    /**
     * Index of the highlighted tab; it starts at 0, which matches the home page the pager shows
     * first.
     */
    private int pre;

    private MainFragmentPagerAdapter adapter;

    private List<BaseFragment> fragment_list;

    private MineFragment mineFragment;

    private ImageView[] iv_tab;

    private NearFragment nearFragment;

    /**
     * Static and null until giftInfoList succeeds; a failure leaves it as it was, so readers must
     * allow for null.
     */
    public static List<Gift> GiftInfoList;
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        iv_tab = new ImageView[4];
        iv_tab[0] = (ImageView) $(R.id.iv_home);
        iv_tab[1] = (ImageView) $(R.id.iv_near);
        iv_tab[2] = (ImageView) $(R.id.iv_message);
        iv_tab[3] = (ImageView) $(R.id.iv_mine);

        // The clickable containers receive clicks, not the icons; onClick maps each container id
        // to a tab index.
        $(R.id.layout_home).setOnClickListener(this);
        $(R.id.layout_near).setOnClickListener(this);
        $(R.id.layout_message).setOnClickListener(this);
        $(R.id.layout_mine).setOnClickListener(this);

        fragment_list = new ArrayList<>();

        fragment_list.add(HomeFragment.newInstance());
        nearFragment = NearFragment.newInstance();
        fragment_list.add(nearFragment);
        fragment_list.add(MainFragment.newInstance());
        mineFragment = MineFragment.newInstance();
        fragment_list.add(mineFragment);

        viewPager = (ViewPager) $(R.id.vp_main);
        // A limit of 4 with only four pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        // The adapter receives this same list instance, so its pages are the fragments created
        // above.
        adapter = new MainFragmentPagerAdapter(fragment_list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        showInstruction();
        getGiftInfoList();
        setUserStatus();
    }

    private void getGiftInfoList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.getInstance().post("giftInfoList", map, new HttpManager.SimpleResponseCallback<BozhuGiftListResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(BozhuGiftListResult bozhuGiftListResult) {
                // Replaces the whole list, so every later reader sees the data of the latest
                // successful reply.
                GiftInfoList = bozhuGiftListResult.data;
            }
        });
    }

    private void showInstruction() {
        // Alpha 179 of 255 gives a black overlay about 70% opaque behind both guides.
        final int color = Color.argb(179, 0, 0, 0);
        NewbieGuide.with(this)
               .setLabel("guide1")
               .setOnGuideChangedListener(new OnGuideChangedListener() {
                   @Override
                   public void onShowed(Controller controller) {

                   }

                   @Override
                   public void onRemoved(Controller controller) {
                       Controller secondGuide = NewbieGuide.with(MainActivity.this)
                                               .setLabel("guide2")
                                               .addHighLight(null, HighLight.Type.RECTANGLE)
                                               .setEveryWhereCancelable(false)
                                               .setLayoutRes(R.layout.main_instruction_2, R.id.btn_ok)
                                               .setBackgroundColor(color)
                                               .alwaysShow(false)
                                               .build();
                       secondGuide.show();
                   }
               })
               .setBackgroundColor(color)
               .setEveryWhereCancelable(false)
               .setLayoutRes(R.layout.main_instruction_1, R.id.btn_ok)
               .show();
    }

    @Override
    public void onClick(View v) {
        // An unrecognised id leaves index at 0 and selects the home tab.
        int index = 0;
        switch (v.getId()) {
            case R.id.layout_home:
                index = 0;
                break;
            case R.id.layout_near:
                index = 1;
                break;
            case R.id.layout_message:
                index = 2;
                break;
            case R.id.layout_mine:
                index = 3;
                break;
        }

        select(index);
    }

    /**
     * With pre 0 and index 2, tab 0 gets iv_home, tab 2 gets iv_message_select, the pager moves to
     * page 2 and pre becomes 2; selecting the current tab does nothing.
     */
    public void select(int index) {
        if (index != pre) {
            iv_tab[pre].setBackgroundResource(drawable[pre]);
            iv_tab[index].setBackgroundResource(drawable_select[index]);

            viewPager.setCurrentItem(index);
            pre = index;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with requestCode 1 and resultCode 1 reach nearFragment. mineFragment
        // receives every result of a request the activity made; super already handed it those
        // its own startActivityForResult made (their codes carry the fragment's index above 16 bits).
        if (requestCode == 1 && resultCode == 1) {
            nearFragment.onActivityResult(requestCode, resultCode, data);
        }
        if ((requestCode >>> 16) == 0) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /* Fragment ViewPager Adapter */
    private static class MainFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The list passed from init; getItem returns those instances instead of creating new ones.
         */
        private List<BaseFragment> mList;

        public MainFragmentPagerAdapter(List<BaseFragment> list, FragmentManager fm) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // Four pages, one for each entry added in init.
            return mList.size();
        }
    }

    /**
     * Posts status "1" to setUserStatus each time init runs; both outcomes are ignored.
     */
    private void setUserStatus() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("status", "1");
        HttpManager.getInstance().post("setUserStatus", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(NormalResult result) {
            }
        });
    }
}

/*
 * Shows the user's received-gift count, income and a paged gift list. init sets up the list and
 * the refresh and load-more hooks, then requests page 1. getMyGift posts the page number to
 * "mineGift". On success it fills the header, replaces the list for page 1 or appends later pages,
 * and records the page in cur. Pull-to-refresh restarts at page 1, while load-more asks for cur+1.
 */
package com.nordetor.chat.activity.mine;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.mine.GiftAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MyGiftResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.StringUtils;

/**
 * @describe:我的礼物
 */

public class MyGiftActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_me_gift_num)
    TextView tvGiftNum;
    @Bind(R.id.tv_block)
    TextView tvBlock;
    private GiftAdapter adapter;
    private MyGiftResult giftResult;
    /**
     * Last page loaded successfully; load-more derives the next page number from it.
     */
    private int cur;

    @Override
    protected int getLayout() {
        return R.layout.activity_me_gift;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("我的礼物");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGiftList.setLayoutManager(layoutManager);
        // giftResult is never assigned in this class, so the adapter starts with null data until
        // the first response reaches setData.
        adapter = new GiftAdapter( giftResult,this);
        rvGiftList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The assignment resets cur to 1 before the request is sent, so a later load-more
                // asks for page 2 even if this refresh fails.
                getMyGift(cur=1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pages 1 and 2 loaded, cur is 2 and this asks for page 3. If that
                // request fails, cur stays 2, so the next load-more asks for page 3 again.
                getMyGift(cur+1);
            }
        });
        cur=1;
        getMyGift(cur);
    }

    /**
     * 获取礼物数据
     * @param index
     */
    public void getMyGift( int index) {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("pageNum",index+"");
        HttpManager.getInstance().post("mineGift", map,new HttpManager.SimpleResponseCallback<MyGiftResult>() {

            @Override
            public void onFail() {
                // Shows the error state and stops the refresh spinner; cur is left unchanged.
                showError(true, 0);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(MyGiftResult myGiftResult) {
                showError(false, 0);
                String gift_num = myGiftResult.data.gift_info.gift_num;
                // A missing gift count is displayed as "0" rather than left blank.
                if (gift_num==null) {
                    tvGiftNum.setText("0");
                }else {
                    tvGiftNum.setText(gift_num);
                }
                tvBlock.setText(StringUtils.moneyFormat(myGiftResult.data.gift_info.income_member_money) + "元");
                // Page 1 replaces the list and ends the refresh spinner; any other page is
                // appended to the data already shown.
                if (index==1){
                    if (adapter!=null){
                        adapter.setData(myGiftResult);
                    }else {
                        adapter=new GiftAdapter(myGiftResult, MyGiftActivity.this);
                    }
                    refreshLayout.setRefreshing(false);
                }else {
                    adapter.addDate(myGiftResult);
                }
                //记录已加载的页码
                cur = index;
                adapter.notifyLoadMoreCompleted();
            }

        });
    }

    @OnClick(R.id.iv_back)
    public
    void onViewClicked() {
        finish();
    }
}

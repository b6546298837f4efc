/*
 * Shows a paged, pull-to-refresh ranking fetched from the "innerList" endpoint. The integer type
 * extra serves as the request's type parameter and picks the title: 1 and 2 each have their own
 * title, and any other value gets a generic one. A single RankingListAdapter, given the same type,
 * holds the rows. init loads page 1, load-more requests cur + 1, and cur advances only when that
 * page returns rows. The user tapped last is kept so onActivityResult can remove it.
 */
package com.nordetor.chat.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.IOnItemClient;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.RankingListAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseActivity implements View.OnClickListener {

    private RankingListAdapter adapter;

    /**
     * Last page merged into the list; an empty later page leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int cur;
    private int type;

    private UserData mGirlInfo;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_girl_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which gives the generic title and sends "0" as
        // the type.
        type = getIntent().getIntExtra("type", 0);

        ((TextView) $(R.id.tv_title)).setText(type == 1 ? "魅力榜" : (type == 2 ? "金主榜" : "排行榜"));
        $(R.id.iv_back).setOnClickListener(this);

        RecyclerView rv_girl = $(R.id.rv_girl);
        SwipeRefreshLayout refreshLayout = $(R.id.girl_list_refreshLayout);
        rv_girl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingListAdapter(this, new GirlResult(), type);
        adapter.setiOnItemClient(new IOnItemClient() {
            @Override
            public void OnItemClient(UserData girlInfo) {
                mGirlInfo = girlInfo;
                ShowMemberInfoActivity.start(RankingListActivity.this, girlInfo.id, 2);
            }
        });
        rv_girl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGrilList(cur + 1);
            }
        });

        rv_girl.setAdapter(adapter);

        // Page 1 is requested once at startup; its response replaces the adapter data rather than
        // appending.
        cur = 1;
        getGrilList(cur);

        //设置 SwipeRefreshLayout 的结束刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3000 ms, reloads page 1 and stops the spinner without waiting for the
                // response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cur = 1;
                        getGrilList(cur);
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    //获取排行榜列表
    public void getGrilList(final int index) {
        // Type goes out as its decimal string, so 2 becomes "2"; the page number is sent the same
        // way.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "" + type);
        map.put("pageNum", "" + index);

        HttpManager.getInstance().post("innerList", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
            @Override
            public void onFail() {
                showError(true, 0);
                // Failure ends the load-more state whichever page was requested.
                adapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(GirlResult result) {
                showError(false, 0);
                // Page 1 success replaces the rows and does not call notifyLoadMoreCompleted; only
                // later pages and failures do.
                if (index == 1) {
                    adapter.setData(result);
                } else {
                    if (result.data != null && result.data.size() != 0) {
                        adapter.addDate(result);
                        // Example: with cur at 2, a non-empty page 3 is appended and cur becomes
                        // 3.
                        cur = cur + 1;
                    }
                    adapter.notifyLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes mGirlInfo, the user tapped last, only for request code 2 with result code 1.
        if (requestCode == 2 && resultCode == 1)
            adapter.delData(mGirlInfo);
    }
}

/*
 * Shows a paged list of profiles in a RecyclerView, using GirlAdapter when the launch extra type
 * is "1" and GirlTooAdapter otherwise. init fetches page 1, the adapter's load-more callback asks
 * for page cur + 1, and pull-to-refresh returns to page 1 after one second. Each request posts
 * type and pageNum to "innerList"; page 1 replaces the adapter data and later pages are appended.
 * cur is the shared page counter and moves forward only when a later page brings items.
 */
package com.nordetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.GirlAdapter;
import com.nordetor.chat.adapter.GirlTooAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.http.HttpManager;

public class GirlListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only by the type "1" list: it is visible when page 1 has no entries and hidden
     * otherwise.
     */
    @Bind(R.id.girl_list_null)
    LinearLayout girl_list_null;
    private GirlAdapter adapter;
    private GirlTooAdapter tooAdapter;
    /**
     * Taken from the launch intent; it must be non-null, since init and getGrilList call equals on
     * it.
     */
    private String type;
    private int cur;

    public static void start(Context mContext, String type) {
        Intent intent = new Intent(mContext, GirlListActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_girl_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        ((TextView) $(R.id.tv_title)).setText("女神团");
        $(R.id.iv_back).setOnClickListener(this);
        RecyclerView rv_girl = (RecyclerView) $(R.id.rv_girl);
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) $(R.id.girl_list_refreshLayout);
        rv_girl.setLayoutManager(new LinearLayoutManager(this));
        // Only one of adapter and tooAdapter is created, so getGrilList must branch on the same
        // type check to reach the non-null one.
        if (type.equals("1")) {
            adapter = new GirlAdapter(this, new GirlResult());
            rv_girl.setAdapter(adapter);
            adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getGrilList(cur + 1);
                }
            });
        } else {
            tooAdapter = new GirlTooAdapter(this, new GirlResult());
            rv_girl.setAdapter(tooAdapter);
            tooAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getGrilList(cur + 1);
                }
            });
        }
        // Page 1 counts as loaded from the start, so the first load-more asks for page 2.
        cur = 1;
        getGrilList(1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page-1 request is sent one second after the pull, and the spinner is cleared
                // right after sending, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        cur = 1;
                        getGrilList(cur);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Both branches send the same parameters; they differ in which adapter receives the results
     * and in that only the type "1" branch toggles the empty view.
     */
    public void getGrilList(final int index) {
        final ArrayMap<String, String> map = new ArrayMap<>();
        if (type.equals("1")) {
            map.put("type", type);
            map.put("pageNum", "" + index);
            HttpManager.getInstance().post("innerList", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
                @Override
                public void onFail() {
                    // A failure reports the error and still calls notifyLoadMoreCompleted, as a
                    // finished later page does.
                    showError(true, 0);
                    adapter.notifyLoadMoreCompleted();
                }

                @Override
                public void onSuccess(GirlResult result) {
                    showError(false, 0);
                    // Page 1, from init or refresh, replaces the list instead of appending to it.
                    if (index == 1) {
                        girl_list_null.setVisibility(result.data != null && result.data.size() != 0 ? View.GONE : View.VISIBLE);
                        adapter.setData(result);
                    } else {
                        // An empty later page leaves cur unchanged: with cur at 2, an empty page 3
                        // keeps cur at 2, so the next load-more asks for page 3 again.
                        if (result.data != null && result.data.size() != 0) {
                            adapter.addDate(result);
                            cur++;
                        }
                        adapter.notifyLoadMoreCompleted();
                    }
                }
            });
        } else {
            map.put("type", type);
            map.put("pageNum", "" + index);
            HttpManager.getInstance().post("innerList", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
                @Override
                public void onFail() {
                    showError(true, 0);
                    tooAdapter.notifyLoadMoreCompleted();
                }

                @Override
                public void onSuccess(GirlResult result) {
                    showError(false, 0);
                    if (index == 1) {
                        tooAdapter.setData(result);
                    } else {
                        if (result.data != null && result.data.size() != 0) {
                            tooAdapter.addDate(result);
                            cur++;
                        }
                        tooAdapter.notifyLoadMoreCompleted();
                    }
                }
            });
        }
    }

}

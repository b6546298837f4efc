/*
 * Lists paged results for the keyword passed in the "keywords" Intent extra, using the same
 * "searchBozhuList" request as the search screen. Page 1 loads when the screen opens, and each
 * load-more asks for the page after cur, which advances only when a later page returns rows. The
 * back button opens a new search screen and closes this one.
 */
package com.nordetor.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.GoddessAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.http.HttpManager;

public class SearchGirlActivity extends BaseActivity {
    private GoddessAdapter adapter;
    /**
     * Last page loaded; set to 1 before the first request.
     */
    private int cur;
    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.rv_girl)
    RecyclerView rvGirl;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_girl_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fields below are filled here by the ViewBinder, so this must run before any of them
        // is used.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvGirl.setLayoutManager(layoutManager);

        adapter = new GoddessAdapter(this, new GirlResult());
        rvGirl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGrilList(cur + 1);
            }
        });
        getGrilList(cur = 1);
    }

    private void getGrilList(final int index) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The keyword is read from the Intent for every page, so all pages use the same keyword.
        String keywords = getIntent().getStringExtra("keywords");
        map.put("keywords", keywords);
        map.put("pageNum", index + "");
        HttpManager.getInstance().post("searchBozhuList", map, new HttpManager
                .SimpleResponseCallback<GirlResult>() {
            @Override
            public void onFail() {
                // On failure, the error view is shown and load-more is released so the page can be
                // requested again.
                showError(true, 0);
                adapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(GirlResult goddessResult) {
                showError(false, 0);
                // Page 1 replaces the list. Unlike the search screen, there is no empty-state view
                // and no short-page check here.
                if (index == 1) {
                    adapter.setData(goddessResult);
                } else {
                    // With cur at 2, an empty page 3 leaves cur at 2, so the next load-more asks
                    // for page 3 again.
                    if (goddessResult.data != null && goddessResult.data.size() != 0) {
                        adapter.addDate(goddessResult);
                        cur++;
                    }
                    adapter.notifyLoadMoreCompleted();
                }
            }
        });
    }

    /**
     * Opens SearchActivity with no keyword, so it shows the hot-tag grid, then closes this list.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        finish();
    }
}

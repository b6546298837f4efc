/*
 * Shows a paged, pull-to-refresh list of users fetched from the "innerList" endpoint, filtered by
 * the type string from the launching intent. The flag extra picks which of two adapters is shown:
 * "1" selects GirlTooAdapter and anything else selects GirlAdapter. Every later data, load-more
 * and removal call goes to that same adapter by checking flag again. init loads page 1, each
 * load-more asks for page cur + 1, and the user tapped last is kept in mGirlInfo so
 * onActivityResult can drop it from the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.IOnItemClient;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.GirlAdapter;
import com.nordetor.chat.adapter.GirlTooAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;

/**
 * 女主播 列表
 */
public class GirlListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout girl_list_null;
    private GirlAdapter adapter;
    private GirlTooAdapter tooAdapter;

    /**
     * Number of the last page merged into the list; init and refresh reset it to 1, and
     * getGrilList raises it only when a later page comes back non-empty.
     */
    private int cur;

    private String title;
    private String type;
    private String flag;
    /**
     * User tapped most recently; it stays null until a row is tapped and is the item
     * onActivityResult removes.
     */
    private UserData mGirlInfo;

    /**
     * init reads these extras back; a flag of "1" selects the alternate adapter.
     */
    public static void start(Context context, String title, String type, String flag) {
        Intent intent = new Intent(context, GirlListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_girl_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");

        ((TextView) $(R.id.tv_title)).setText(title);
        $(R.id.iv_back).setOnClickListener(this);

        girl_list_null = $(R.id.girl_list_null);

        RecyclerView rv_girl = $(R.id.rv_girl);
        SwipeRefreshLayout refreshLayout = $(R.id.girl_list_refreshLayout);
        rv_girl.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty GirlResult so the adapter exists before any response arrives; rows
        // come later through setData or addDate.
        adapter = new GirlAdapter(this, new GirlResult());
        adapter.setiOnItemClient(new IOnItemClient() {
            @Override
            public void OnItemClient(UserData girlInfo) {
                mGirlInfo = girlInfo;
                ShowMemberInfoActivity.start(GirlListActivity.this, girlInfo.id, 2);
            }
        });
        rv_girl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGrilList(cur + 1);
            }
        });

        tooAdapter = new GirlTooAdapter(this, new GirlResult());
        tooAdapter.setiOnItemClient(new IOnItemClient() {
            @Override
            public void OnItemClient(UserData girlInfo) {
                mGirlInfo = girlInfo;
                ShowMemberInfoActivity.start(GirlListActivity.this, girlInfo.id, 2);
            }
        });

        // Replaces the adapter attached above whenever flag is "1"; both adapters keep their
        // listeners, but only the attached one receives data.
        if ("1".equals(flag))
            rv_girl.setAdapter(tooAdapter);
        else
            rv_girl.setAdapter(adapter);
        tooAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGrilList(cur + 1);
            }
        });

        // The page 1 response replaces the adapter's data and decides whether the empty-state view
        // is shown.
        cur = 1;
        getGrilList(cur);

        //设置 SwipeRefreshLayout 的结束刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload waits 3000 ms and hides the spinner right after sending the request, not
                // when the response arrives.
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

    /**
     * Sends type and pageNum, where index 1 replaces the list and any other index appends.
     * Example: with cur at 3, load-more calls getGrilList(4). If four users come back they are
     * appended and cur becomes 4. If the page is empty, cur stays at 3, so the next load-more asks
     * for page 4 again.
     */
    public void getGrilList(final int index) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("pageNum", "" + index);

        HttpManager.getInstance().post("innerList", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
            @Override
            public void onFail() {
                // A failure also ends the active adapter's load-more state, for the first page as
                // well as later ones.
                showError(true, 0);
                if ("1".equals(flag))
                    tooAdapter.notifyLoadMoreCompleted();
                else
                    adapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(GirlResult result) {
                showError(false, 0);
                if (index == 1) {
                    // The empty-state view is shown when data is null or has no items; it is
                    // updated only on page 1, so later pages never change it.
                    girl_list_null.setVisibility(result.data == null || result.data.size() == 0 ? View.VISIBLE : View.GONE);

                    if ("1".equals(flag))
                        tooAdapter.setData(result);
                    else
                        adapter.setData(result);
                } else {
                    if (result.data != null && result.data.size() != 0) {
                        if ("1".equals(flag))
                            tooAdapter.addDate(result);
                        else
                            adapter.addDate(result);
                        cur = cur + 1;
                    }

                    if ("1".equals(flag))
                        tooAdapter.notifyLoadMoreCompleted();
                    else
                        adapter.notifyLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The if has no braces, so the whole flag check below is its body; nothing is removed
        // unless both codes match.
        if (requestCode == 2 && resultCode == 1)

            if ("1".equals(flag))
                tooAdapter.delData(mGirlInfo);
            else
                adapter.delData(mGirlInfo);
    }
}

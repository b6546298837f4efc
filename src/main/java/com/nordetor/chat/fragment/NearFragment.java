/*
 * Shows a paged, pull-to-refresh list of nearby people and opens a member page when a person is
 * clicked. onViewInit wires the views and adapter, then loads page 1 at once, or first fetches and
 * stores the skill list when the local skill table is empty. cur holds the last page added,
 * load-more asks for cur+1, and a refresh resets cur to 1. The clicked person is kept in mGirlInfo
 * so that onActivityResult can remove that person from the list.
 */
package com.nordetor.chat.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.IOnItemClient;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.GirlAdapter;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.SkillBean;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.ToastUtil;

/**
 * 附近的人的fragment
 */

public class NearFragment extends BaseFragment {
    private RecyclerView iv_near;
    private GirlAdapter adapter;
    private int cur;
    private SwipeRefreshLayout near_swiperefresh;

    public static NearFragment newInstance() {
        return new NearFragment();
    }

    private UserData mGirlInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_near;
    }

    @Override
    protected void onViewInit() {
        near_swiperefresh = (SwipeRefreshLayout) $(R.id.near_swiperefresh);
        iv_near = (RecyclerView) $(R.id.iv_near);
        iv_near.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts from a freshly created GirlResult, so the list has an adapter before
        // the first page arrives.
        adapter = new GirlAdapter(getActivity(), new GirlResult());
        adapter.setiOnItemClient(new IOnItemClient() {
            @Override
            public void OnItemClient(UserData userData) {
                mGirlInfo = userData;
                ShowMemberInfoActivity.start(getActivity(), mGirlInfo.id, 1);
            }
        });
        iv_near.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1, cur is 1 and load-more requests page 2; cur becomes 2
                // only if page 2 has rows.
                getGrilList(cur + 1);
            }
        });
        // Skills are stored first and the list is loaded only after they are saved. If that fetch
        // fails, the list is loaded without them.
        if (AppApplication.skillDao.count() == 0) {//没有技能列表时需要先获取
            getServiceSkill();
        } else {
            cur = 1;
            getGrilList(cur);
        }

        near_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler built with no arguments uses the current thread's looper, so the
                // delayed reload runs on the thread that handled the refresh.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cur = 1;
                        getGrilList(cur);
                        // The refresh spinner is stopped as soon as the request is sent, not when
                        // its answer arrives.
                        near_swiperefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void getServiceSkill() {
        // The request carries no parameters.
        HttpManager.getInstance().post("getServiceSkill", new ArrayMap<String, String>(), new HttpManager.SimpleResponseCallback<SkillBean>() {
            @Override
            public void onFail() {
                cur = 1;
                getGrilList(cur);
            }

            @Override
            public void onSuccess(SkillBean result) {
                for (SkillBean.DataBean dataBean : result.data) {
                    AppApplication.skillDao.insertOrReplace(new Skill(null, dataBean.id, dataBean.skill));
                }
                // cur is set to 1 here because no page has been loaded yet.
                cur = 1;
                getGrilList(cur);
            }
        });
    }

    public void getGrilList(final int index) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", index + "");
        HttpManager.getInstance().post("peopleNearby", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("0");
                // Ends the load-more spinner of a later page.
                adapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(GirlResult result) {
                // Page 1 replaces the adapter's data without touching cur, and this branch signals
                // no load-more completion.
                if (index == 1)
                    adapter.setData(result);
                else {
                    // A later page advances cur only when it has rows, so after an empty or null
                    // list the next load-more asks for the same page number again.
                    if (null != result.data && result.data.size() != 0) {
                        adapter.addDate(result);
                        cur++;
                    }
                    adapter.notifyLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes the person clicked last only when both the request code and the result code are
        // 1; any other result leaves the list unchanged.
        if (requestCode == 1 && resultCode == 1)
            adapter.delData(mGirlInfo);
    }


}

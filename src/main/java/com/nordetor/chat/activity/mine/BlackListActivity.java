/*
 * Shows a paged, pull-to-refresh list of a user's bound members. An integer type extra (1, 2 or 3)
 * picks the page title and the adapter: type 2 uses BlackListAdapter, and types 1 and 3 use
 * CollectionAdapter. init binds the views, builds the adapter, loads page 1 and wires the item
 * callbacks. onResume, the refresh gesture and the adapter's load-more hook all call getGrilList,
 * which posts a mineBind request and then either replaces or appends the adapter's data. The field
 * cur holds the last page merged in, and type, read once in init, selects every adapter branch.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.i.ViewHolderDataOnClient;
import com.nordetor.chat.adapter.mine.BlackListAdapter;
import com.nordetor.chat.adapter.mine.CollectionAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineBindResult;
import com.nordetor.chat.bean.RemoveBindResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.ToastUtil;

public class BlackListActivity extends BaseActivity {

    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_black_list)
    RecyclerView rvBlackList;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Read from the "type" intent extra in init, defaulting to 1 when the extra is absent. For any
     * value other than 1, 2 or 3, no adapter is created and the list has no adapter.
     */
    private int type;

    /**
     * @param type type为1是收藏，type为2是黑名单
     */
    public static void start(Context from, int type) {
        from.startActivity(new Intent(from, BlackListActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        // Type 1 gives the 收藏 title, type 2 gives the 黑名单 title, and any other value gives the 关注
        // title.
        tvTitle.setText(type == 1 ? "收藏" : type == 2 ? "黑名单" : "关注");
        // initRecyclerView must run before addItemCallBack, because the callback setup calls
        // methods on the adapter that initRecyclerView creates.
        initRecyclerView();
        // The first load starts at page 1 so that getGrilList replaces the data instead of
        // appending it.
        cur = 1;
        getGrilList(cur);
        addItemCallBack();
        // Pull-to-refresh restarts from page 1. Every getGrilList callback (fail, error, success)
        // stops the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cur = 1;
                getGrilList(cur);
            }
        });
    }

    /**
     * The adapters are built with the mineBindResult field, which nothing here assigns, so it is
     * null; rows arrive later through setData. Load-more asks for the page after cur, and cur
     * advances only when that page returns rows. For example, with cur = 2, load-more requests
     * page 3. If page 3 brings 10 rows, cur becomes 3; if it brings none, cur stays 2 and the next
     * load-more asks for page 3 again.
     */
    private void initRecyclerView() {
        rvBlackList.setLayoutManager(new LinearLayoutManager(this));
        if (type == 2) {
            blackListAdapter = new BlackListAdapter(mineBindResult, this);
            rvBlackList.setAdapter(blackListAdapter);
            blackListAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getGrilList(cur + 1);
                }
            });
        } else if (type == 1) {
            colletionAdapter = new CollectionAdapter(mineBindResult, this, 0);
            rvBlackList.setAdapter(colletionAdapter);
            colletionAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getGrilList(cur + 1);
                }
            });
        } else if (type == 3) {
            colletionAdapter = new CollectionAdapter(mineBindResult, this, 0);
            rvBlackList.setAdapter(colletionAdapter);
            colletionAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getGrilList(cur + 1);
                }
            });
        }

    }

    /**
     * Only one adapter exists per activity, and type chooses which.
     */
    private BlackListAdapter blackListAdapter;
    private CollectionAdapter colletionAdapter;
    private MineBindResult mineBindResult;

    /**
     * Rows of type 1 and 3 open the member's profile when tapped; type 2 rows go through the
     * blacklist handler.
     */
    private void addItemCallBack() {
        if (type == 2) {
            doBlackListCallback();
        } else if (type == 1) {
            doCollectionCallback();
        } else if (type == 3) {
            doCollectionCallback();
        }
    }

    private void doCollectionCallback() {
        colletionAdapter.setViewHolderOnClient(new ViewHolderDataOnClient() {
            @Override
            public void OnClient(MineBindResult.Data data) {
                ShowMemberInfoActivity.start(BlackListActivity.this, data.user_id);
            }

            @Override
            public void OnClientDelete(MineBindResult.Data data, boolean isDelete) {

            }
        });
    }

    /**
     * In the blacklist adapter, the isTie flag picks the action. true posts removeBind with the
     * member id and the current type; false opens the member's profile.
     */
    private void doBlackListCallback() {
        blackListAdapter.setViewHolderOnClient(new ViewHolderDataOnClient() {

            @Override
            public void OnClient(MineBindResult.Data result) {

            }

            @Override
            public void OnClientDelete(final MineBindResult.Data data, final boolean isTie) {
                if (isTie) {
                    ArrayMap<String, String> arrayMap = new ArrayMap<>(2);
                    arrayMap.put("memberId", data.user_id);
                    arrayMap.put("type", "" + type);
                    // On success, the row's Data object is removed from the adapter's own list and
                    // the list is redrawn, with no reload request; cur is left unchanged.
                    HttpManager.getInstance().post("removeBind", arrayMap, new HttpManager.SimpleResponseCallback<RemoveBindResult>() {
                        @Override
                        public void onFail() {
                            showError(true, 1);
                        }

                        @Override
                        public void onSuccess(RemoveBindResult removeBindResult) {
                            ToastUtil.getInstance().show("删除成功", true);
                            blackListAdapter.mineBindResult.data.remove(data);
                            blackListAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ShowMemberInfoActivity.start(BlackListActivity.this, data.user_id);
                }
            }
        });

    }

    /**
     * Every resume requests page 1 again and replaces the list. On first start, this runs right
     * after the load issued by init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cur = 1;
        getGrilList(cur);
    }

    /**
     * The last page number merged into the adapter. It is reset to 1 before each first-page load
     * and incremented only after a later page adds rows.
     */
    private int cur;

    /**
     * Index 1 is a fresh load that replaces the adapter data or shows the empty view. Any larger
     * index is a load-more page whose rows are appended. type and pageNum are sent as strings.
     */
    private void getGrilList(final int index) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>(2);
        arrayMap.put("type", "" + type);
        arrayMap.put("pageNum", String.valueOf(index));
        HttpManager.getInstance().post("mineBind", arrayMap, new HttpManager.SimpleResponseCallback<MineBindResult>() {
            @Override
            public void onFail() {
                showError(true, 1);
                srl.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                srl.setRefreshing(false);
            }

            @Override
            public void onSuccess(MineBindResult result) {
                showError(false, 0);
                if (srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // A null data list counts as zero rows.
                int resultSize = result.data == null ? 0 : result.data.size();
                if (index == 1) {
                    // An empty first page hides the list and shows tvEmpty; the adapter is not
                    // given the empty result.
                    if (resultSize == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        rvBlackList.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        rvBlackList.setVisibility(View.VISIBLE);
                        if (type == 2) {
                            blackListAdapter.setData(result);
                            // A first page shorter than 10 rows is taken as the whole list, so
                            // load-more is reported complete at once. For example, 7 rows ends
                            // paging, while 10 rows leaves it open for page 2.
                            if (resultSize < 10)
                                blackListAdapter.notifyLoadMoreCompleted();
                        } else if (type == 1) {
                            colletionAdapter.setData(result);
                            if (resultSize < 10) {
                                colletionAdapter.notifyLoadMoreCompleted();
                            }
                        } else if (type == 3) {
                            colletionAdapter.setData(result);
                            if (resultSize < 10) {
                                colletionAdapter.notifyLoadMoreCompleted();
                            }
                        }
                    }
                } else {
                    // An empty later page adds nothing and leaves cur unchanged.
                    if (result.data == null || resultSize == 0) {//是否有更多数据
                    } else {
                        if (type == 2) {
                            blackListAdapter.addDate(result);
                        } else if (type == 1) {
                            colletionAdapter.addDate(result);
                        } else if (type == 3) {
                            colletionAdapter.addDate(result);
                        }
                        cur++;
                    }
                    // Every later page is reported handled; the adapter ends load-more only after a
                    // page that added no rows.
                    if (type == 2) {
                        blackListAdapter.notifyLoadMoreCompleted();
                    } else if (type == 1) {
                        colletionAdapter.notifyLoadMoreCompleted();
                    } else if (type == 3) {
                        colletionAdapter.notifyLoadMoreCompleted();
                    }
                }
            }
        });
    }

    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}

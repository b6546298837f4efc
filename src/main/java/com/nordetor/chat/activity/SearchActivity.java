/*
 * Runs the search screen: with an empty box it shows a grid of hot tags, typing fetches hint
 * suggestions through "searchHint", and choosing a hint or tag or pressing the button loads paged
 * results through "searchBozhuList". Hints and results share searchRecycler, and each response
 * sets the adapter it needs. The type flag must be set before etSearch.setText, because the text
 * watcher reads it to choose between loading results and loading hints. cur holds the last result
 * page loaded. The watcher is added only after a keyword from the Intent has been written to the
 * box, so that keyword loads results directly and does not fire a hints request.
 */
package com.nordetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.GirlAdapter;
import com.nordetor.chat.adapter.LabelAdapter;
import com.nordetor.chat.adapter.home.SearchHintAdapter;
import com.nordetor.chat.adapter.i.ViewHolderOnClient;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.HomeLabelResult;
import com.nordetor.chat.bean.SearchHintResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.SysServiceUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private Button btSearch;
    private LinearLayout search_null;
    private RecyclerView searchRecycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivBack;
    private LabelAdapter labelAdapter;
    private RecyclerView rvSearch;
    private LinearLayout searchTagLayout;
    private GirlAdapter goddessAdapter;
    private SearchHintAdapter searchHintAdapter;
    /**
     * Holds the parameters for the hotTag and searchHint requests and is replaced on each request;
     * getGrilList builds its own local map instead.
     */
    private ArrayMap<String, String> map;
    private String hintText;
    /**
     * Last result page loaded. A new search resets it to 1, and a later page moves it forward only
     * when that page returns rows.
     */
    private int cur;
    /**
     * When it is 1, the next non-empty text change loads page 1 of results; when it is 0, that
     * change fetches hints. The watcher sets it back to 0 after each non-empty change.
     */
    private int type;
    private HomeLabelResult mHomeLabelResult;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * A non-empty keyword is placed in the box and page 1 of results loads at once, so the tag
     * grid is skipped.
     */
    public static void start(Context context, String keyword) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("hintText", keyword);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ivBack = $(R.id.iv_back);
        etSearch = $(R.id.et_search);
        btSearch = $(R.id.bt_search);
        search_null = $(R.id.search_null);
        searchRecycler = $(R.id.search_recycler);
        swipeRefreshLayout = $(R.id.srl);
        searchTagLayout = $(R.id.search_tag_layout);
        rvSearch = $(R.id.rv_search);
        ivBack.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        hintText = getIntent().getStringExtra("hintText");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from page 1 with the current text and resets cur.
                getGrilList(cur = 1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(layoutManager);
        searchRecycler.setFocusable(false);
        searchHintAdapter = new SearchHintAdapter(SearchActivity.this);
        searchHintAdapter.setViewHolderOnClient(new ViewHolderOnClient() {
            @Override
            public void OnClient(String hintText) {
                SysServiceUtils.hideKeyBoard(SearchActivity.this);
                // As with a tag, type = 1 makes the watcher load page 1 of results, not hints.
                type = 1;
                etSearch.setText(hintText);
                etSearch.setSelection(etSearch.getText().length());
            }
        });
        searchRecycler.setAdapter(searchHintAdapter);
        // Hot tags are laid out in three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 3);
        rvSearch.setLayoutManager(gridLayoutManager);
        // The tag data arrives through setData when the hotTag request in initEvent succeeds.
        labelAdapter = new LabelAdapter(SearchActivity.this, mHomeLabelResult, 0);
        labelAdapter.setViewHolderOnClient(new ViewHolderOnClient() {
            @Override
            public void OnClient(String hintText) {
                // Unlike a hint tap, a tag tap leaves the keyboard open.
                type = 1;
                etSearch.setText(hintText);
                etSearch.setSelection(etSearch.getText().length());
            }
        });
        rvSearch.setAdapter(labelAdapter);

        // This runs before the watcher is attached, so setText triggers no hints request here and
        // results are loaded explicitly. Moving focus to the back button keeps the edit field from
        // taking focus on open.
        if (hintText != null && !"".equals(hintText)) {
            etSearch.setText(hintText);
            etSearch.setSelection(etSearch.getText().length());
            getGrilList(cur = 1);
            ivBack.setFocusableInTouchMode(true);
            ivBack.requestFocus();
        }
        initEvent();

        // The first visibility state follows the Intent keyword: with none, only the tag grid
        // shows; with one, the result list shows.
        searchTagLayout.setVisibility((hintText == null || "".equals(hintText)) ? View.VISIBLE : View.GONE);
        searchRecycler.setVisibility((hintText == null || "".equals(hintText)) ? View.GONE : View.VISIBLE);
        swipeRefreshLayout.setVisibility((hintText == null || "".equals(hintText)) ? View.GONE : View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchTagLayout.setVisibility((s == null || "".equals(s.toString())) ? View.VISIBLE : View.GONE);
                searchRecycler.setVisibility((s == null || "".equals(s.toString())) ? View.GONE : View.VISIBLE);
                swipeRefreshLayout.setVisibility((s == null || "".equals(s.toString())) ? View.GONE : View.VISIBLE);
                // Non-empty text first makes the empty-state view visible; the hint or result
                // response then hides it if rows come back.
                search_null.setVisibility((s == null || "".equals(s.toString())) ? View.GONE : View.VISIBLE);
                if (s != null && !"".equals(s.toString())) {
                    // a chosen tag or button search loads results; typing only fetches hints
                    if (type == 1) {
                        getGrilList(cur = 1);
                    } else {
                        search();
                    }
                    // Clearing the flag here means a chosen tag or hint loads results only once;
                    // the next keystroke goes back to fetching hints.
                    type = 0;
                }
            }
        });
        // The results adapter is attached to searchRecycler only when page 1 of a result search
        // arrives in getGrilList.
        goddessAdapter = new GirlAdapter(SearchActivity.this, new GirlResult());
        goddessAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This asks for the page after cur. cur itself advances only in the response, and
                // only if that page had rows.
                getGrilList(cur + 1);
            }
        });
    }

    /**
     * Fetches the hot tags with no parameters. A failure is ignored, so the grid keeps whatever
     * data it already had.
     */
    private void initEvent() {
        map = new ArrayMap<>();
        HttpManager.getInstance().post("hotTag", map, new HttpManager.SimpleResponseCallback<HomeLabelResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(HomeLabelResult homeLabelResult) {
                labelAdapter.setData(homeLabelResult);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_search:
                // The results are loaded here, not by the watcher, so the flag is cleared and the
                // next keystroke fetches hints again.
                type = 0;
                getGrilList(cur = 1);
                break;
        }
    }

    /**
     * Requests hint suggestions for the current text and shows them in searchRecycler, with the
     * empty-state view shown when there are none.
     */
    private void search() {
        Editable searchStr = etSearch.getText();
        if (searchStr != null) {
            map = new ArrayMap<>();
            map.put("keywords", searchStr.toString());
            HttpManager.getInstance().post("searchHint", map, new HttpManager.SimpleResponseCallback<SearchHintResult>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(SearchHintResult searchHintResult) {
                    search_null.setVisibility((searchHintResult.data == null || searchHintResult.data.size() == 0) ? View.VISIBLE : View.GONE);
                    // The adapter is set again because an earlier result search may have replaced
                    // it with goddessAdapter.
                    searchRecycler.setAdapter(searchHintAdapter);
                    searchHintAdapter.setData(searchHintResult);
                }
            });
        }
    }

    /**
     * Requests one page of results for the current text, with index sent as the string pageNum.
     * For example, with cur at 3, load-more asks for 4; if page 4 has 5 rows, they are appended
     * and cur becomes 4; if it is empty, cur stays at 3 and the next load-more asks for 4 again.
     */
    private void getGrilList(final int index) {
        ArrayMap<String, String> map = new ArrayMap<>();
        String keywords = etSearch.getText().toString();
        map.put("keywords", keywords);
        map.put("pageNum", index + "");
        HttpManager.getInstance().post("searchBozhuList", map, new HttpManager.SimpleResponseCallback<GirlResult>() {
            @Override
            public void onFail() {
                // The refresh spinner is stopped on both paths so a failed pull does not leave it
                // spinning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showError(true, 0);
                // Releasing the load-more state lets scrolling request the page again later.
                goddessAdapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(GirlResult goddessResult) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showError(false, 0);

                // Page 1 replaces the whole list and attaches the results adapter, taking over
                // from the hint list.
                if (index == 1) {
                    search_null.setVisibility((goddessResult == null || goddessResult.data == null || goddessResult.data.size() == 0) ? View.VISIBLE : View.GONE);
                    searchRecycler.setAdapter(goddessAdapter);
                    goddessAdapter.setData(goddessResult);
                    // A first page with fewer than 10 rows (for example 7) ends the load-more
                    // state straight away; a full page of 10 leaves it open for the next page.
                    if (goddessResult.data == null || goddessResult.data.size() < 10) {
                        goddessAdapter.notifyLoadMoreCompleted();
                    }
                } else {
                    // An empty later page neither appends nor advances cur.
                    if (goddessResult.data != null && goddessResult.data.size() != 0) {
                        goddessAdapter.addDate(goddessResult);
                        cur++;
                    }
                    goddessAdapter.notifyLoadMoreCompleted();
                }
            }
        });
    }
}

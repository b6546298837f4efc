/*
 * Shows the user's call history as a paged list fetched through CallHistoryPresenter, which the
 * fragment creates and attaches in onCreate and detaches in onDestroy. onViewInit wires the list,
 * asks for page 1 and sets up three triggers: a row tap opens the other party's profile, the
 * adapter's load-more asks for the next page, and a pull to refresh asks for page 1 again after
 * one second. The field index holds the page last asked for and is shared by every trigger and
 * both replies. onFetchSuccess drops any page that no longer matches index, replaces the rows for
 * page 1 and appends later pages, while onError steps index back. Each row shows name and age,
 * call time and, by call type and status, its icons, length and colours.
 */
package com.nordetor.chat.fragment.record;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.MineCallListResult;
import com.nordetor.chat.util.AgeUtils;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.widget.CustomLoadMoreView;

import java.util.Collections;
import java.util.List;

public class CallHistoryFragment extends BaseFragment implements CallHistoryContract.View {

    /**
     * Gives the adapter a list before the first page arrives; it is never reassigned, as every
     * page goes straight to the adapter.
     */
    private List<MineCallListResult.Data> mContacts = Collections.emptyList();

    private RecyclerView mList;
    private CallHistoryPresenter mPresenter;
    private ItemAdapter mAdapter;
    /**
     * Shown only when page 1 comes back with no rows, hidden when it has any.
     */
    private View emptyView;
    private SwipeRefreshLayout record_swiperefresh;

    public static CallHistoryFragment newInstance() {
        return new CallHistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per fragment instance; attaching it here lets replies find this view.
        mPresenter = new CallHistoryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's getView() checks drop replies that arrive once the
        // screen is gone.
        mPresenter.detachView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_record;
    }

    /**
     * Page number last requested, starting at 1: the first fetch and a refresh set it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    private int index;

    @Override
    protected void onViewInit() {
        emptyView = $(R.id.tv_empty);
        mAdapter = new ItemAdapter(R.layout.fragment_message_record_item);
        mList = (RecyclerView) $(R.id.rv_record);
        record_swiperefresh = (SwipeRefreshLayout) $(R.id.record_swiperefresh);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        mAdapter.setNewData(mContacts);

        // index becomes 1 before the request goes out, so the page 1 reply matches it in
        // onFetchSuccess.
        mPresenter.doFetch(index = 1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // liaoyou_id must be non-null, as equals is called on it. When it equals the
                // signed-in user's id, the other party is bozhu_id; otherwise it is liaoyou_id.
                MineCallListResult.Data item = (MineCallListResult.Data) adapter.getItem(position);
                // Open the other party of the call
                if (item.liaoyou_id.equals(Preferences.getUserId())) {
                    ShowMemberInfoActivity.start(getActivity(), item.bozhu_id);
                } else {
                    ShowMemberInfoActivity.start(getActivity(), item.liaoyou_id);
                }
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // index moves first, e.g. from 2 to 3, so the reply for page 3 is the one
                // onFetchSuccess accepts.
                mPresenter.doFetch(++index);
            }
        });
        record_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-argument Handler uses the looper of the thread running onRefresh. The
                // spinner is hidden as soon as the delayed request is sent, not when its reply
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting index back to 1 makes replies still in flight for later pages
                        // count as stale.
                        mPresenter.doFetch(index = 1);
                        record_swiperefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });

    }

    /**
     * A failed later page: index goes back to the last page shown, and the spinner gives way to
     * the end row until a refresh.
     */
    @Override
    public void onError(Throwable e) {
        // A failed page 1 leaves index at 1 and the rows as they were.
        if (index > 1) {
            index--;
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFetchSuccess(int pageNumber, List<MineCallListResult.Data> mineCallList) {
        // A page other than the one asked for last is stale: a refresh came in between.
        if (pageNumber != index) return;
        // Page 1 replaces every row, so a refresh drops rows from earlier pages; a null or empty
        // page 1 shows emptyView.
        if (index == 1) {
            mAdapter.setNewData(mineCallList);
            if (mineCallList != null && !mineCallList.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addData(mineCallList);
            // Rebinds every shown row, so the former last row loses its bottom-rounded background
            // now that the list has grown.
            mAdapter.notifyDataSetChanged();
        }
        // A full page of 10 means more may follow
        if (mineCallList != null && mineCallList.size() >= 10) {
            // A page of exactly 10 keeps paging open; if the next page comes back with 0 rows,
            // only then is the end row shown. A page of 7 ends paging at once.
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Binds one call record to a row of fragment_message_record_item, using the outer fragment's
     * context for image loading.
     */
    private class ItemAdapter extends BaseQuickAdapter<MineCallListResult.Data, BaseViewHolder> {

        ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineCallListResult.Data item) {
            ImageView avatar = helper.getView(R.id.item_message_record_avatar);
            ImageLoader.loadImage(getContext(), avatar, "1".equals(item.avatar_url_flag) || "0".equals(item.avatar_url_flag) ? item.avatar_url : item.avatar_url, item.avatar_url);
            int age = AgeUtils.getAgeFromBirthTime(item.birthday);
            // A blank nick_name shows only the fixed placeholder text, without the age. Otherwise
            // name and age are joined by a middle dot, e.g. "Ann" and 25 give "Ann·25".
            helper.setText(R.id.item_message_record_name_age, TextUtils.isEmpty(item.nick_name) ? "未知" : item.nick_name + "·" + age);
            TextView tvTime = helper.getView(R.id.item_message_record_time);
            ImageView ivCallState = helper.getView(R.id.item_message_record_status);
            TextView tvLength = helper.getView(R.id.item_message_record_length);
            ImageView ivCallType = helper.getView(R.id.item_message_record_type);
            tvTime.setText(StringUtils.dateFormat(item.add_time));
            // call_type "2" picks the video selector drawable; any other value, null included,
            // gets the audio one.
            if ("2".equals(item.call_type)) {
                ivCallType.setImageResource(R.drawable.msg_his_video_access_selector);
                // call_status "0" enables both icons and shows the formatted duration in
                // 0xFF868990. Any other status disables them, which switches the selector
                // drawables' state, and shows time and fixed text in 0xFFD0011B instead of a
                // length.
                if ("0".equals(item.call_status)) {
                    ivCallState.setEnabled(true);
                    ivCallType.setEnabled(true);
                    tvTime.setTextColor(0xFF868990);
                    tvLength.setText(StringUtils.timeFormat(item.duration));
                    tvLength.setTextColor(0xFF868990);
                } else {
                    ivCallState.setEnabled(false);
                    ivCallType.setEnabled(false);
                    tvTime.setTextColor(0xFFD0011B);
                    tvLength.setText("未接通");
                    tvLength.setTextColor(0xFFD0011B);
                }
            } else {
                // Same status handling as the video branch, with the audio selector.
                ivCallType.setImageResource(R.drawable.msg_his_audio_access_selector);
                if ("0".equals(item.call_status)) {
                    ivCallState.setEnabled(true);
                    ivCallType.setEnabled(true);
                    tvTime.setTextColor(0xFF868990);
                    tvLength.setText(StringUtils.timeFormat(item.duration));
                    tvLength.setTextColor(0xFF868990);
                } else {
                    ivCallState.setEnabled(false);
                    ivCallType.setEnabled(false);
                    tvTime.setTextColor(0xFFD0011B);
                    tvLength.setText("未接通");
                    tvLength.setTextColor(0xFFD0011B);
                }
            }

            // Round the corners of the first and last rows of the list
            if (getData().size() == 1) {
                helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4);
            } else if (helper.getLayoutPosition() == 0) {
                helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4_top);
            } else if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4_bottom);
            } else {
                helper.setBackgroundColor(R.id.item_message_record_layout, 0xFFFFFFFF);
            }
        }
    }
}

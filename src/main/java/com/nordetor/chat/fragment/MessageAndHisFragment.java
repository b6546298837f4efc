/*
 * Shows a paged list of push messages (type 1) or notices (any other type), and opens a detail
 * screen when an item is clicked. onViewInit binds the views, builds the adapter with a load-more
 * listener, requests page 1 and attaches the click handler. Each page request sends pageNum and
 * type to mineNotice. A non-empty page also posts setNoticeRead, and the matching read flag in
 * AppApplication is set when that call succeeds or when a page comes back empty. Here cur holds
 * the last page received, so load-more asks for cur+1.
 */
package com.nordetor.chat.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.message.MessageDetailActivity;
import com.nordetor.chat.adapter.i.ViewHolderObjOnClient;
import com.nordetor.chat.adapter.message.MessageAdapter;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineNoticeResult;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.http.HttpManager;

/**
 * 消息和历史fragment
 */

public class MessageAndHisFragment extends BaseFragment {
    @Bind(R.id.rv_message)
    RecyclerView rvMessage;

    //类型1-推送消息，其他-通知消息
    private int type;

    private MessageAdapter adapter;
    private MineNoticeResult result;
    private int cur;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * onViewInit reads the type back with a default of 0, which counts as notices.
     */
    public static MessageAndHisFragment newInstance(int type) {
        MessageAndHisFragment fragment = new MessageAndHisFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_message;
    }

    @Override
    protected void onViewInit() {
        ButterKnife.bind(this, mContent);
        type = getArguments().getInt("type", 0);
        initRecyclerView();
        cur = 1;
        getMessageList(cur);
        addItemCallBack();
    }

    private void addItemCallBack() {
        // Only items of type MineNoticeResult.Data react; they open the detail screen with the
        // type, title, time and message text.
        adapter.setViewHolderOnClient(new ViewHolderObjOnClient() {
            @Override
            public void OnClient(Object obj) {
                if (obj instanceof MineNoticeResult.Data) {
                    MineNoticeResult.Data data = (MineNoticeResult.Data) obj;
                    MessageDetailActivity.launch(getActivity(), type, data.title, data.add_time, data.message);
                }
            }
        });
    }

    private void initRecyclerView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(result, getActivity());
        rvMessage.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with cur at 1, load-more asks for page 2; cur becomes 2 only if that
                // page has rows.
                getMessageList(cur+1);
            }
        });
    }

    private void getMessageList(final int index) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", index + "");
        map.put("type", String.valueOf(type));
        HttpManager.getInstance().post("mineNotice", map, new HttpManager.SimpleResponseCallback<MineNoticeResult>() {
            @Override
            public void onFail() {
                // Ends the load-more spinner of a later page.
                adapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(MineNoticeResult result) {
                // The page was left before this answer: its views are unbound.
                if (getView() == null) return;
                // An empty answer still marks this type as read locally, without calling the
                // server.
                if(result.data.size() == 0) {
                    if(type == 1){
                        AppApplication.msgPushRead = true;
                    }else{
                        AppApplication.msgNotificationRead = true;
                    }
                    // On page 1 the empty text is shown. On later pages it is hidden and load-more
                    // is switched off for good.
                    if(index == 1){
                        tvEmpty.setVisibility(View.VISIBLE);
                        adapter.notifyLoadMoreCompleted();
                    }else {
                        tvEmpty.setVisibility(View.GONE);
                        adapter.notifyNoLoadMore();
                    }
                }else {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("type", String.valueOf(type));
                    // The read call runs alongside showing the rows. Its failure is ignored and
                    // leaves the read flag unset.
                    HttpManager.getInstance().post("setNoticeRead", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess(NormalResult normalResult) {
                            if(type == 1){
                                AppApplication.msgPushRead = true;
                            }else{
                                AppApplication.msgNotificationRead = true;
                            }
                        }
                    });

                    if (index == 1) {
                        if (null != adapter)
                            adapter.setData(result);
                        else
                            adapter = new MessageAdapter(result, getActivity());
                    } else
                        adapter.addDate(result);
                    // cur is set to index rather than incremented, so a page answered twice does
                    // not move the counter past it.
                    cur = index;
                    // A non-empty page lets load-more ask for the next one.
                    adapter.notifyLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are cleared here, so answers that arrive later return before touching
        // them.
        ButterKnife.unbind(this);
    }
}

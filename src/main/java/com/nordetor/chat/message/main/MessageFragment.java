/*
 * Drives page 0 of the message tab through a presenter created in onCreate and detached in
 * onDestroy. Each resume asks it for the header and the recent contacts. The contacts answer
 * refills the shared list that the adapter reads, then asks for the app user behind each contact.
 * Each user answer rebinds all rows, and holders read users from the presenter's cache.
 */
package com.nordetor.chat.message.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.activity.message.NotificationActivity;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.message.bean.HeaderMessage;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 消息
 * <p>
 * Page 0 of the message tab: a header row with the unread system notices and push messages (opens
 * NotificationActivity), then the IM conversations, each shown with the app user behind it
 * (opens that user's profile). Both are reloaded whenever the page resumes.
 */
public class MessageFragment extends BaseFragment implements MessageContract.View {

    private MessagePresenter mPresenter;
    /**
     * The adapter's only data source; final and refilled in place, so the adapter always reads
     * this same list.
     */
    private final List<RecentContact> mContacts = new ArrayList<>();
    private ContactAdapter mAdapter;

    private RecyclerView rv_contact;
    private TextView tv_header_title;
    private TextView tv_header_unread;
    private View tv_empty;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so its cached users are kept across resumes; paired
        // with detachView in onDestroy.
        mPresenter = new MessagePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onViewInit() {
        tv_header_title = $(R.id.tv_header_title);
        tv_header_unread = $(R.id.tv_header_unread);
        tv_empty = $(R.id.tv_empty);
        rv_contact = $(R.id.rv_contact);

        $(R.id.layout_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.launch(getActivity(), 0);
            }
        });

        rv_contact.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContactAdapter();
        rv_contact.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the notice or profile screens shows fresh
        // counts and conversations.
        mPresenter.doFetchHeaderMessage();
        mPresenter.doFetchRecentContact();
    }

    @Override
    public void onError(Throwable ex) {
        // Only the header request reports errors; keep the header as it was.
    }

    @Override
    public void onUserSuccess() {
        // Guards against a call before onViewInit built the adapter; rebinding every row lets each
        // holder find its newly cached user.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderMessageSuccess(HeaderMessage data) {
        // Returns quietly when the views are not built yet, or when the data is not the
        // presenter's Header, the only type carrying the title and counts used below.
        if (tv_header_title == null || !(data instanceof MessagePresenter.Header)) {
            return;
        }
        MessagePresenter.Header header = (MessagePresenter.Header) data;
        tv_header_title.setText(TextUtils.isEmpty(header.title) ? "暂无新消息" : header.title);
        showUnread(tv_header_unread, header.getUnread());
    }

    /** An unread count as a badge: "99+" above 99, hidden at 0. */
    private static void showUnread(TextView badge, int unread) {
        // Negative counts are hidden too; 99 still shows as "99", 100 as "99+".
        if (unread > 0) {
            badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecentContactSuccess(List<RecentContact> data) {
        // Cleared before the null check, so a null answer empties the list rather than keeping old
        // rows.
        mContacts.clear();
        if (data != null) {
            mContacts.addAll(data);
        }
        // Without an adapter the list is kept, but the empty view and the user fetch are skipped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when the refreshed list has no conversations.
        tv_empty.setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
        // Rows first show bare accounts; onUserSuccess rebinds them once each user arrives.
        mPresenter.doFetchUser(mContacts);
    }

    /**
     * The newest conversation comes first, so a change scrolls back to the top.
     */
    @Override
    public void onRecentContactChanged() {
        // Does nothing before the list view exists. The presenter calls this before
        // onRecentContactSuccess, so the scroll happens before the rows refresh.
        if (rv_contact != null) {
            rv_contact.scrollToPosition(0);
        }
    }

    private class ContactAdapter extends RecyclerView.Adapter<VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContactHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recent_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Positions map straight into mContacts, so its size and order must match what
            // getItemCount reports.
            holder.bindData(mContacts.get(position));
        }

        @Override
        public int getItemCount() {
            return mContacts.size();
        }
    }

    private class ContactHolder extends VH implements View.OnClickListener {

        ImageView iv_avatar = $(R.id.iv_avatar);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_content = $(R.id.tv_content);
        TextView tv_time = $(R.id.tv_time);
        TextView tv_unread = $(R.id.tv_unread);
        /**
         * Account of the row last bound; rebinding a recycled holder replaces it, so a click opens
         * the member now shown.
         */
        private String account;

        ContactHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(Object data) {
            RecentContact contact = (RecentContact) data;
            account = contact.getContactId();
            // Null while the member is still loading or after its fetch failed.
            UserData user = mPresenter.getUser(account);
            if (user != null) {
                // Falls back to the IM account when the nickname is empty.
                tv_name.setText(TextUtils.isEmpty(user.nick_name) ? account : user.nick_name);
                // A rejected (2) or pending (3) avatar shows the default one.
                boolean useDefault = "2".equals(user.avatar_url_flag) || "3".equals(user.avatar_url_flag);
                ImageLoader.loadImage(itemView.getContext(), iv_avatar,
                        useDefault ? user.header_default : user.avatar_url, user.header_default);
            } else {
                tv_name.setText(account);
                ImageLoader.loadImage("", itemView.getContext(), iv_avatar);
            }
            tv_content.setText(contact.getContent() == null ? "" : contact.getContent());
            // The contact's time is passed on as its decimal string.
            tv_time.setText(StringUtils2.formatSomeAgo(String.valueOf(contact.getTime())));
            showUnread(tv_unread, contact.getUnreadCount());
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks on a row whose contact had no account.
            if (!TextUtils.isEmpty(account)) {
                ShowMemberInfoActivity.start(v.getContext(), account);
            }
        }
    }
}

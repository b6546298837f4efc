package com.nordetor.chat.message.main;

import android.support.v4.util.ArrayMap;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.nordetor.chat.base.BasePresenter;
import com.nordetor.chat.bean.MineNoticeResult;
import com.nordetor.chat.bean.ShowMemberInfoBean;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.message.bean.HeaderMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the message tab: the header (unread system notices and push messages, from the first page
 * of mineNotice type 0 and type 1), the IM recent contacts, and the app user behind each contact
 * (showMemberInfo), which is kept here by account.
 */
public class MessagePresenter extends BasePresenter<MessageContract.View>
        implements MessageContract.Presenter {

    /**
     * The header message: the unread counts of both notice types and the title to show.
     */
    public static class Header extends HeaderMessage {
        /** Unread system notices (mineNotice type 0, page 1). */
        public int noticeUnread;
        /** Unread push messages (mineNotice type 1, page 1). */
        public int pushUnread;
        /** Title of the newest unread notice, else of the newest notice; null when there is none. */
        public String title;

        public int getUnread() {
            return noticeUnread + pushUnread;
        }
    }

    private final Map<String, UserData> mUsers = new HashMap<>();
    private final Set<String> mPendingUsers = new HashSet<>();
    /** Snapshot of the last delivered contact list, null before the first fetch. */
    private String mContactsKey;

    /**
     * The app user known for an IM account, or null while it is not loaded.
     */
    public UserData getUser(String account) {
        return mUsers.get(account);
    }

    @Override
    public void doFetchHeaderMessage() {
        final Header header = new Header();
        // Counts the two answers; the header is delivered once both are in.
        final int[] answers = new int[2];
        final MineNoticeResult.Data[] newest = new MineNoticeResult.Data[4];
        for (final int type : new int[]{0, 1}) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("pageNum", "1");
            map.put("type", String.valueOf(type));
            HttpManager.getInstance().post("mineNotice", map, new HttpManager.SimpleResponseCallback<MineNoticeResult>() {
                @Override
                public void onError(String msg) {
                    // No toast: the header is refreshed on every visit.
                    onAnswer(false);
                }

                @Override
                public void onFail() {
                    onAnswer(false);
                }

                @Override
                public void onSuccess(MineNoticeResult result) {
                    int unread = 0;
                    if (result.data != null) {
                        for (MineNoticeResult.Data data : result.data) {
                            if ("0".equals(data.is_read)) {
                                unread++;
                                if (newest[type] == null) {
                                    newest[type] = data;
                                }
                            }
                            if (newest[2 + type] == null) {
                                newest[2 + type] = data;
                            }
                        }
                    }
                    if (type == 0) {
                        header.noticeUnread = unread;
                    } else {
                        header.pushUnread = unread;
                    }
                    onAnswer(true);
                }

                private void onAnswer(boolean ok) {
                    answers[0]++;
                    if (ok) {
                        answers[1]++;
                    }
                    if (answers[0] < 2) {
                        return;
                    }
                    MessageContract.View view = getView();
                    if (view == null) {
                        return;
                    }
                    if (answers[1] == 0) {
                        view.onError(new IOException("mineNotice failed"));
                        return;
                    }
                    // Unread notices first, then unread push messages, then any notice.
                    for (MineNoticeResult.Data data : newest) {
                        if (data != null) {
                            header.title = data.title;
                            break;
                        }
                    }
                    view.onHeaderMessageSuccess(header);
                }
            });
        }
    }

    @Override
    public void doFetchUser(List<RecentContact> accountList) {
        if (accountList == null) {
            return;
        }
        for (RecentContact contact : accountList) {
            final String account = contact.getContactId();
            if (account == null || mUsers.containsKey(account) || mPendingUsers.contains(account)) {
                continue;
            }
            mPendingUsers.add(account);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", account);
            HttpManager.getInstance().post("showMemberInfo", map, new HttpManager.SimpleResponseCallback<ShowMemberInfoBean>() {
                @Override
                public void onError(String msg) {
                    // No toast per contact; the row keeps showing the account.
                    mPendingUsers.remove(account);
                }

                @Override
                public void onFail() {
                    mPendingUsers.remove(account);
                }

                @Override
                public void onSuccess(ShowMemberInfoBean result) {
                    mPendingUsers.remove(account);
                    if (result.data == null) {
                        return;
                    }
                    mUsers.put(account, result.data);
                    MessageContract.View view = getView();
                    if (view != null) {
                        view.onUserSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void doFetchRecentContact() {
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        MessageContract.View view = getView();
        if (view == null) {
            return;
        }
        StringBuilder key = new StringBuilder();
        for (RecentContact contact : contacts) {
            key.append(contact.getContactId()).append('/').append(contact.getTime()).append(';');
        }
        String newKey = key.toString();
        boolean changed = mContactsKey != null && !mContactsKey.equals(newKey);
        mContactsKey = newKey;
        if (changed) {
            view.onRecentContactChanged();
        }
        view.onRecentContactSuccess(contacts);
    }
}

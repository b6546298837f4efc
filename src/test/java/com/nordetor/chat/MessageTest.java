/*
 * Tests messaging, calling, call history and notices under Robolectric with the stub server and
 * the NIM client services. Most tests sign in as MEMBER and reach a host's profile through
 * MemberTest.openProfile, or open the message tab of a fresh main screen; some sign in as other
 * stub accounts to get a call history or notice list of their own. Checks read server.store (call
 * records, balances, notices) and what the NIM services recorded. The failure and drop tests build
 * a screen while holding the lock on server.store and change the server's behaviour before
 * releasing it.
 */
package com.nordetor.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.activity.message.MessageDetailActivity;
import com.nordetor.chat.activity.message.NotificationActivity;
import com.nordetor.chat.activity.mine.ChargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Account;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J25-J27 and J33: conversations, call history, notices, and messaging or calling a member. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTestBase {

    /**
     * Reassigned by tests that sign in as another stub account.
     */
    Account me;
    Account host;

    @Before
    public void signInMember() {
        // signIn returns the signed-in Account, the same record the store changes.
        me = signIn(MEMBER);
        host = server.store.byPhone(HOST);
    }

    /** The profile of account, opened from the nearby list of a freshly started main screen. */
    ShowMemberInfoActivity profile(Account account) {
        // Each call opens a new main screen, so the profile reads the current store state.
        return MemberTest.openProfile(openMain(me.phone), account);
    }

    /** The main screen on its message tab. */
    MainActivity messageTab() {
        MainActivity main = openMain(me.phone);
        tap(main.findViewById(R.id.layout_message));
        return main;
    }

    @Test
    public void messageOpensTheImSession() {
        ShowMemberInfoActivity profile = profile(host);
        // ll_news opens an IM session with the member, after which the recent-contacts query lists
        // host first.
        tap(profile.findViewById(R.id.ll_news));
        assertEquals("已打开与小雨的聊天", toast());
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        assertEquals(host.id, contacts.get(0).getContactId());
    }

    @Test
    public void callIsPaidAtTheMembersPriceAndHandedToNim() {
        // The record count before the call, so the new record sits at exactly this index.
        int calls = server.store.callRecords.size();
        ShowMemberInfoActivity profile = profile(host);
        tap(profile.findViewById(R.id.ll_video));
        // Waits until the record exists and is no longer open, meaning the call has ended and been
        // settled.
        await(() -> server.store.callRecords.size() > calls && !server.store.callRecords.get(calls).open);
        // The balance goes from 200, MEMBER's starting amount as the busy test shows, to 195: one
        // charge at host's price of 5.00.
        assertEquals(195.0, me.balance, 0.001);
        Store.CallRecord call = server.store.callRecords.get(calls);
        assertEquals(me.id, call.liaoyouId);
        assertEquals(host.id, call.bozhuId);
        // The video button gives call type 1 both on the server record and on the call handed to
        // AVChatManager.
        assertEquals("1", call.callType);
        assertEquals(5.0, call.charged, 0.001);
        assertEquals(host.id, AVChatManager.getInstance().getLastCallAccount());
        assertEquals(1, AVChatManager.getInstance().getLastCallType());
    }

    @Test
    public void shortBalanceIsRefusedAndLeadsToRecharge() {
        // 3 is below the 5.00 price, so the call is refused before any charge or call record.
        me.balance = 3;
        int calls = server.store.callRecords.size();
        ShowMemberInfoActivity profile = profile(host);
        tap(profile.findViewById(R.id.ll_video));
        awaitScreen(ChargeActivity.class);
        assertEquals("余额不足，请充值", toast());
        assertEquals(3.0, me.balance, 0.001);
        assertEquals(calls, server.store.callRecords.size());
    }

    @Test
    public void busyMemberIsNotCalled() {
        // A status other than idle makes the app show the toast without calling or charging.
        host.status = "2";
        int calls = server.store.callRecords.size();
        ShowMemberInfoActivity profile = profile(host);
        tap(profile.findViewById(R.id.ll_video));
        awaitToast("该用户不是空闲状态");
        assertEquals(calls, server.store.callRecords.size());
        assertEquals(200.0, me.balance, 0.001);
    }

    @Test
    public void conversationsShowTheUsersAndTheNoticeHeader() {
        // This notice becomes the newest, so its title heads the notice header, whose unread count
        // the test waits to reach 2.
        server.store.notice(me.id, "0", "充值到账", "你充值的 50 元已到账");
        // A conversation with the member, as J33's message leaves it in the IM client.
        NIMClient.getService(MsgService.class).sendMessage(host.id, "你好");
        MainActivity main = messageTab();
        RecyclerView contacts = main.findViewById(R.id.rv_contact);
        await(() -> rowWith(contacts, R.id.tv_name, "小雨") != null);
        assertEquals("你好", text(rowWith(contacts, R.id.tv_name, "小雨"), R.id.tv_content));
        await(() -> "2".equals(text(main, R.id.tv_header_unread)));
        assertEquals("充值到账", text(main, R.id.tv_header_title));

        tap(main.findViewById(R.id.layout_header));
        // Tapping the header opens the notice screen at position 0.
        assertEquals(0, awaitScreen(NotificationActivity.class).getIntExtra("position", -1));
        tap(rowWith(contacts, R.id.tv_name, "小雨"));
        // Tapping a conversation row opens that member's profile, passing the contact's id as the
        // id extra.
        assertEquals(host.id, awaitScreen(ShowMemberInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void callHistoryListsTheServersCallsByPage() {
        me = signIn("13800000007");
        Account other = server.store.byPhone("13800000002");
        // Eleven ended records: one missed call with other, created first and so the oldest, then
        // ten answered 125-second calls with host; a page holds ten, so the missed call lands on
        // page 2.
        Store.CallRecord missed = server.store.newCall(me.id, other.id, me.id, "2");
        missed.open = false;
        for (int i = 0; i < 10; i++) {
            Store.CallRecord r = server.store.newCall(me.id, host.id, me.id, "1");
            r.open = false;
            r.duration = 125;
            r.callStatus = "0";
        }
        MainActivity main = messageTab();
        tap(main.findViewById(R.id.actionbar).findViewById(R.id.tv_right));
        RecyclerView calls = main.findViewById(R.id.rv_record);
        await(() -> rowWith(calls, R.id.item_message_record_name_age, "小雨·") != null);
        // Item count minus one leaves out the load-more footer; a full first page holds ten rows.
        assertEquals(10, calls.getAdapter().getItemCount() - 1);
        // 125 seconds is shown as minutes and seconds, 02:05.
        assertEquals("02:05", text(calls.getChildAt(0), R.id.item_message_record_length));

        // Scrolling to the footer requests the next page, which brings in the missed call.
        calls.scrollToPosition(calls.getAdapter().getItemCount() - 1);
        await(() -> rowWith(calls, R.id.item_message_record_name_age, "安琪·") != null);
        // The missed record never got a duration or callStatus, so its length slot shows the
        // not-connected text instead.
        assertEquals("未接通", text(rowWith(calls, R.id.item_message_record_name_age, "安琪·"),
                R.id.item_message_record_length));
        tap(rowWith(calls, R.id.item_message_record_name_age, "安琪·"));
        assertEquals(other.id, awaitScreen(ShowMemberInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void noticesAreListedMarkedReadAndOpened() {
        me = signIn("13800000008");
        // Both read flags are cleared first so the test can see the notice screen set them.
        AppApplication.msgNotificationRead = AppApplication.msgPushRead = false;
        // Nine notices of type 0 plus one more type 0 and one of type 1; with the account's
        // welcome notice page 0 has 11 rows in all, one more than a page.
        for (int i = 1; i <= 9; i++) {
            server.store.notice(me.id, "0", "系统维护" + i, "今晚零点维护一小时");
        }
        server.store.notice(me.id, "0", "提现成功", "你申请的提现已到账");
        server.store.notice(me.id, "1", "今晚活动", "今晚八点播主在线抽奖");
        MainActivity main = messageTab();
        tap(main.findViewById(R.id.layout_header));
        NotificationActivity notices = launch(NotificationActivity.class, awaitScreen(NotificationActivity.class));
        RecyclerView page0 = page(notices, 0), page1 = page(notices, 1);
        await(() -> rowWith(page0, R.id.tv_info, "提现成功") != null && rowWith(page1, R.id.tv_info, "今晚活动") != null);
        // The first page of page 0 is ten rows plus the footer.
        assertEquals(10, page0.getAdapter().getItemCount() - 1);
        await(() -> AppApplication.msgNotificationRead && AppApplication.msgPushRead);
        // The welcome notice, the oldest of 11, is on page 2.
        page0.scrollToPosition(10);
        await(() -> rowWith(page0, R.id.tv_info, "欢迎加入") != null);
        // Page 1's last row lost its bottom corners to the row appended below it.
        assertTrue(rowWith(page0, R.id.tv_info, "系统维护1").findViewById(R.id.fl_container).getBackground() instanceof ColorDrawable);
        page0.scrollToPosition(0);
        await(() -> rowWith(page0, R.id.tv_info, "提现成功") != null);
        // Every notice of this account must be marked read by the server once the lists have
        // loaded.
        for (Store.Notice n : server.store.noticeList) {
            if (n.accountId.equals(me.id)) assertEquals("1", n.isRead);
        }

        // Tapping a row's fl_container opens the detail screen with that notice's title and text.
        tap(rowWith(page0, R.id.tv_info, "提现成功").findViewById(R.id.fl_container));
        MessageDetailActivity detail = launch(MessageDetailActivity.class, awaitScreen(MessageDetailActivity.class));
        assertEquals("消息通知", text(detail, R.id.tv_title));
        assertEquals("提现成功", text(detail, R.id.tv_rule_title));
        assertEquals("你申请的提现已到账", text(detail, R.id.tv_rule_detail));
    }

    @Test
    public void callPageThatFailsStopsLoading() {
        me = signIn("13800000007");
        for (int i = 0; i < 11; i++) {
            server.store.newCall(me.id, host.id, me.id, "1").open = false;
        }
        // enterApp gives the intent for the main screen, which is built by hand so the build can
        // happen inside the lock below.
        Intent start = enterApp();
        MainActivity main;
        synchronized (server.store) {                           // page 1 is answered, page 2 fails
            main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            // Requests made from here on fail; the second page of the call list is one of them.
            failLaterRequests();
        }
        tap(main.findViewById(R.id.layout_message));
        tap(main.findViewById(R.id.actionbar).findViewById(R.id.tv_right));
        RecyclerView calls = main.findViewById(R.id.rv_record);
        // Eleven records: the first page holds ten plus the footer.
        await(() -> calls.getAdapter().getItemCount() == 10 + 1);
        // Scrolling to the footer asks for page 2, which fails; the footer must then show its end
        // view instead of loading forever.
        calls.scrollToPosition(10);
        await(() -> calls.findViewHolderForAdapterPosition(10) != null && calls.findViewHolderForAdapterPosition(10)
                .itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noticePageThatFailsStopsLoading() {
        enterApp();
        NotificationActivity notices;
        synchronized (server.store) {                           // page 1 is answered, page 2 fails
            notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
            failLaterRequests();
        }
        RecyclerView page0 = page(notices, 0);
        // The end-of-list footer text must appear once the failed request stops loading.
        await(() -> "没有更多了".equals(footer(page0)));
    }

    @Test
    public void noticesAnsweredAfterThePageIsGoneAreDropped() throws ReflectiveOperationException {
        enterApp();
        synchronized (server.store) {                           // the empty push page comes after the user left
            // The screen is taken through its whole lifecycle while the store is locked, so its
            // pending request is answered only after destroy; awaitIdle then runs that answer,
            // which must be dropped without throwing.
            Robolectric.buildActivity(NotificationActivity.class).setup().pause().stop().destroy();
        }
        awaitIdle();
    }

    /** The notice list of the page of the given type. */
    static RecyclerView page(NotificationActivity notices, int type) {
        // Returns the list of the fragment whose type argument matches; fragments without
        // arguments are skipped, and no match fails the test with an AssertionError.
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type", -1) == type) {
                return f.getView().findViewById(R.id.rv_message);
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}

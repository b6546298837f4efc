/*
 * Drives the discovery screens (main screen, home sections, hot tags, search, section lists,
 * rankings and nearby) as a user would, on real activities under Robolectric, against the stub
 * server that AppTestBase starts fresh for each test. A test first shapes the seeded data through
 * server.store or by swapping a server action, then opens the app with openMain, taps views and
 * waits with await until the server's replies reach the adapters. The helpers at the end share
 * this flow: row scrolls a list and waits for a laid-out item, openSection and reloadHome wait on
 * the home list, host adds a newest host, and failPage2 breaks one page of an action.
 */
package com.nordetor.chat;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.LabelActivity;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.MerchantsInActivity;
import com.nordetor.chat.activity.SearchActivity;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.activity.home.GirlListActivity;
import com.nordetor.chat.activity.home.RankingListActivity;
import com.nordetor.chat.activity.register.ChooseSexActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Account;
import stubserver.ChatServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, sections, rankings, tags, search and nearby (J15-J24), through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends AppTestBase {

    /**
     * AppApplication.latitude and longitude are static, so the nearby test's start position would
     * outlive its test and reach the next one unless it is reset here.
     */
    @After
    public void forgetLocation() {
        AppApplication.latitude = 0;
        AppApplication.longitude = 0;
    }

    @Test
    public void mainScreenLoadsGiftsGoesOnlineAndShowsGuidesOnce() {
        // GiftInfoList is static and may still hold an earlier test's gifts; clearing it means the
        // await below passes only once this run's gift list has arrived.
        MainActivity.GiftInfoList = null;
        Account me = server.store.byPhone(MEMBER);
        // A status other than "1" beforehand lets the await prove that opening the main screen is
        // what sets the member online on the server.
        me.status = "4";
        MainActivity main = openMain(MEMBER);
        await(() -> MainActivity.GiftInfoList != null && "1".equals(me.status));
        assertEquals(server.store.config.gifts.size(), MainActivity.GiftInfoList.size());
        assertEquals("玫瑰", MainActivity.GiftInfoList.get(0).gift_name);

        tap(main.findViewById(R.id.btn_ok));                    // guide1 → guide2
        tap(main.findViewById(R.id.btn_ok));                    // guide2 → gone
        assertNull(main.findViewById(R.id.btn_ok));

        ViewPager pager = main.findViewById(R.id.vp_main);
        tap(main.findViewById(R.id.layout_near));
        assertEquals(1, pager.getCurrentItem());
        tap(main.findViewById(R.id.layout_mine));
        assertEquals(3, pager.getCurrentItem());
        tap(main.findViewById(R.id.layout_message));
        assertEquals(2, pager.getCurrentItem());
        tap(main.findViewById(R.id.layout_home));
        // The tabs are not in pager order: home 0, nearby 1, messages 2, Mine 3, whatever order
        // they are tapped in.
        assertEquals(0, pager.getCurrentItem());

        // A second main screen shows no guide overlay, so the fact that both guides were seen
        // outlives the first activity.
        MainActivity again = launch(MainActivity.class, new Intent(main, MainActivity.class));
        assertNull(again.findViewById(R.id.btn_ok));
    }

    @Test
    public void homeShowsBannersComputedSectionsAndMyProfile() {
        // 13800000003 is 晚晚, the name asserted first in the section below.
        server.store.byPhone("13800000003").income = 100;     // the best earner leads 热门推荐
        MainActivity main = openMain(MEMBER);
        RecyclerView home = main.findViewById(R.id.rv_home);
        // Five rows: the banner at 0, then sections, with the ranking entries at row 4; role "0"
        // shows the profile has been saved to Preferences.
        await(() -> home.getAdapter().getItemCount() == 5 && "0".equals(Preferences.getKeyRole()));
        assertEquals("200.00", Preferences.getKeyMoney());

        View hot = row(home, 1);
        assertEquals("热门推荐", text(hot, R.id.tv_label));
        RecyclerView hosts = hot.findViewById(R.id.rv_recommend);
        // Five hosts plus the "more" entry at the end.
        assertEquals(5 + 1, hosts.getAdapter().getItemCount());
        assertEquals("晚晚", text(row(hosts, 0), R.id.tv_name));
        assertEquals("新人驾到", text(row(home, 2), R.id.tv_label));

        tap(row(hosts, 0).findViewById(R.id.iv_iamge));
        Intent profile = awaitScreen(ShowMemberInfoActivity.class);
        assertEquals(server.store.byPhone("13800000003").id, profile.getStringExtra("id"));

        ViewPager banner = (ViewPager) ((ViewGroup) row(home, 0).findViewById(R.id.banner_home)).getChildAt(0);
        // If this banner started a screen, awaitScreen below would read that intent and the
        // MerchantsInActivity assertion would fail.
        tap(banner.getChildAt(1));                              // a banner without a link opens nothing
        tap(banner.getChildAt(0));
        Intent web = awaitScreen(MerchantsInActivity.class);
        assertEquals(server.store.config.banners.get(0).banner_link, web.getStringExtra("url"));
    }

    @Test
    public void hotTagSearchesForThatTag() {
        MainActivity main = openMain(MEMBER);
        RecyclerView labels = main.findViewById(R.id.rv_label);
        await(() -> labels.getAdapter().getItemCount() == 10);   // 9 tags and "more"
        View first = row(labels, 0);
        // The cell shows the tag wrapped in dashes, but the search gets the bare tag as hintText.
        assertEquals("- 声音甜美 -", text(first, R.id.tv_label));
        tap(first.findViewById(R.id.iv_background));
        Intent search = awaitStarted();
        assertEquals("声音甜美", search.getStringExtra("hintText"));

        SearchActivity screen = launch(SearchActivity.class, search);
        RecyclerView results = screen.findViewById(R.id.search_recycler);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals(1 + 1, results.getAdapter().getItemCount());  // 小雨 and the footer
        assertTrue(text(row(results, 0), R.id.tv_name).startsWith("小雨·"));
    }

    @Test
    public void withNoHotTagsOnlyMoreShows() {
        // With no tags the adapter still holds one cell, the "more" one, whose own image is the
        // one shown.
        server.store.config.hotTags.clear();
        MainActivity main = openMain(MEMBER);
        RecyclerView labels = main.findViewById(R.id.rv_label);
        await(() -> labels.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(labels, 0).findViewById(R.id.iv_background_more).getVisibility());
    }

    @Test
    public void aSectionThatGrowsShowsItsNewMemberBeforeMore() {
        MainActivity main = openMain(MEMBER);
        RecyclerView home = main.findViewById(R.id.rv_home);
        await(() -> home.getAdapter().getItemCount() == 5);
        RecyclerView hosts = row(home, 1).findViewById(R.id.rv_recommend);
        assertEquals(5 + 1, hosts.getAdapter().getItemCount());
        // Laying out position 5 before the change proves "more" sits there while the section has
        // five hosts.
        row(hosts, 5);                                          // "more" is shown
        host("13900000000", "新人0");
        mainController.pause().resume();                        // back on home: the sections load again
        await(() -> hosts.getAdapter().getItemCount() == 6 + 1);
        // The new host takes position 5 and "more" moves to 6.
        assertEquals("新人0", text(row(hosts, 5), R.id.tv_name));
    }

    @Test
    public void hostTurnsOrdersOffAndOn() {
        // The test reads order_status from this live account object, which the server changes as
        // the requests arrive.
        Account host = server.store.byPhone(HOST);
        MainActivity main = openMain(HOST);
        await(() -> "1".equals(Preferences.getKeyRole()));
        TextView order = main.findViewById(R.id.tv_order);
        // While orders are on the button offers to turn them off; the server's order_status goes
        // to 1 when turned off and 2 when turned on.
        assertEquals("关闭接单", order.getText().toString());

        tap(main.findViewById(R.id.layout_order));
        confirm(ShadowDialog.getLatestDialog());
        await(() -> host.order_status == 1 && "开始接单".equals(order.getText().toString()));
        assertEquals("关闭接单成功", toast());

        tap(main.findViewById(R.id.layout_order));
        confirm(ShadowDialog.getLatestDialog());
        await(() -> host.order_status == 2 && "关闭接单".equals(order.getText().toString()));
        assertEquals("开启接单成功", toast());
    }

    @Test
    public void orderButtonRoutesOtherUsersAsTheirProfileNeeds() {
        // Each step below changes role and photos on the server, then reloads home so the app
        // reads the new profile before the button is tapped.
        Account me = server.store.byPhone(MEMBER);              // no photos yet
        MainActivity main = openMain(MEMBER);
        await(() -> "0".equals(Preferences.getKeyRole()));
        tap(main.findViewById(R.id.layout_order));
        Intent fill = awaitScreen(FillUserInfoActivity.class);
        // A member without photos is sent to fill in the profile first, with isModified set.
        assertTrue(fill.getBooleanExtra("isModified", false));

        me.role = "3";
        reloadHome(main, "3");
        tap(main.findViewById(R.id.layout_order));
        // Role "3" only toasts and starts no screen; a started screen would be read by the next
        // awaitScreen and fail it.
        assertEquals("已提交播主申请,审核中", toast());

        me.role = "2";                                          // rejected, photos added: may apply again
        me.pic_url = "./Public/photo/6a.png;";
        reloadHome(main, "2");
        tap(main.findViewById(R.id.layout_order));
        Intent apply = awaitScreen(ApplyActivity.class);
        assertEquals(2, apply.getIntExtra("type", 0));

        me.role = "0";
        me.gender = "0";
        reloadHome(main, "0");
        tap(main.findViewById(R.id.layout_order));
        // Role "0" with gender "0" is sent to choose a sex first.
        awaitScreen(ChooseSexActivity.class);
    }

    @Test
    public void orderButtonWaitsForTheProfile() throws ReflectiveOperationException {
        // The main screen is built by hand here, not through openMain, so the tap can happen while
        // the profile request is still held back.
        signIn(MEMBER);
        Intent start = enterApp();
        MainActivity main;
        synchronized (server.store) {                           // the profile is not answered yet
            main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            // This tap comes before any profile is known and must start nothing: otherwise
            // awaitScreen after the second tap would read its intent instead.
            tap(main.findViewById(R.id.layout_order));
        }
        // Waits until the profile reply has landed on the main looper, so the second tap sees the
        // saved role.
        awaitIdle();
        tap(main.findViewById(R.id.layout_order));
        awaitScreen(FillUserInfoActivity.class);
    }

    @Test
    public void searchSuggestsWhileTypingThenFindsHosts() throws ReflectiveOperationException {
        MainActivity main = openMain(MEMBER);
        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = launch(SearchActivity.class, awaitStarted());
        RecyclerView tags = search.findViewById(R.id.rv_search);
        // The tag grid holds every hot tag of the server config.
        await(() -> tags.getAdapter().getItemCount() == server.store.config.hotTags.size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_tag_layout).getVisibility());

        type(search, R.id.et_search, "晚");
        RecyclerView list = search.findViewById(R.id.search_recycler);
        // While typing, the list shows hint rows; "晚" matches only 晚晚.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("晚晚", text(row(list, 0), R.id.search_hint_text));
        boolean[] hintsAsked = {false};
        // From here on the searchHint action only records that it was called; choosing a hint must
        // run a full search and not ask for hints again.
        server.on("searchHint", c -> {                          // no hints are asked for from here on
            hintsAsked[0] = true;
            return new ArrayList<>();
        });
        tap(row(list, 0).findViewById(R.id.item_search_hint));
        await(() -> list.getAdapter().getItemCount() == 1 + 1);     // the host found, not hints
        assertTrue(text(row(list, 0), R.id.tv_name).startsWith("晚晚·"));
        // Lets any request the tap set off finish before hintsAsked is read, so a late hint
        // request cannot slip past the check.
        awaitIdle();
        assertFalse(hintsAsked[0]);

        type(search, R.id.et_search, "北京");                   // 北京市 is the city of four hosts
        // No hint matches "北京", so the list is empty until the search button is pressed.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);
        tap(search.findViewById(R.id.bt_search));
        await(() -> list.getAdapter().getItemCount() == 4 + 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(text(row(list, i), R.id.tv_name).split("·")[0]);
        // Four hosts plus the footer, in the order the server returns them; row 1 is 安琪, whose
        // phone is checked below.
        assertEquals(Arrays.asList("小雨", "安琪", "晚晚", "可乐"), names);
        assertEquals(View.GONE, search.findViewById(R.id.search_null).getVisibility());

        tap(row(list, 1).findViewById(R.id.item_girl_layout));
        Intent profile = awaitScreen(ShowMemberInfoActivity.class);
        assertEquals(server.store.byPhone("13800000002").id, profile.getStringExtra("id"));
    }

    @Test
    public void emptySearchIsRefusedAndTagsStay() {
        MainActivity main = openMain(MEMBER);
        tap(main.findViewById(R.id.iv_search));
        SearchActivity search = launch(SearchActivity.class, awaitStarted());
        tap(search.findViewById(R.id.bt_search));
        awaitToast("请输入搜索内容");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_tag_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_recycler).getVisibility());
    }

    @Test
    public void sectionListOpensProfilesMessagesAndCalls() {
        MainActivity main = openMain(MEMBER);
        // Index 1 is the first section, 热门推荐, which lists five hosts plus the footer.
        GirlListActivity list = openSection(main, 1);
        RecyclerView rows = list.findViewById(R.id.rv_girl);
        await(() -> rows.getAdapter().getItemCount() == 5 + 1);
        assertEquals("热门推荐", text(list, R.id.tv_title));
        View first = row(rows, 0);
        assertTrue(text(first, R.id.tv_name).startsWith("小雨·"));
        assertEquals("唱歌", text(first, R.id.tv_skill));

        tap(first.findViewById(R.id.item_girl_layout));
        Intent profile = awaitScreen(ShowMemberInfoActivity.class);
        assertEquals(server.store.byPhone(HOST).id, profile.getStringExtra("id"));
        // The section list opens profiles with requestCode 2; the nearby list uses 1.
        assertEquals(2, profile.getIntExtra("requestCode", 0));

        tap(first.findViewById(R.id.layout_chat));
        assertEquals(server.store.byPhone(HOST).id,
                NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getContactId());
        tap(first.findViewById(R.id.layout_video));
        // Tapping video makes the server record one call to the host, not open.
        await(() -> server.store.callRecords.size() == 1 && !server.store.callRecords.get(0).open);
        assertEquals(server.store.byPhone(HOST).id, server.store.callRecords.get(0).bozhuId);

        // The status is changed on the server after the list loaded, so the refusal shows the app
        // asks the server at call time; no second call record is made.
        server.store.byPhone(HOST).status = "2";                // busy since the list loaded
        tap(first.findViewById(R.id.layout_video));
        awaitToast("对方正在热聊中换一个播主试一试吧");
        assertEquals(1, server.store.callRecords.size());
    }

    @Test
    public void sectionPagesUntilNothingIsLeft() {
        // Eight new hosts, 13900000000 to 13900000007, the last one created being the newest.
        for (int i = 0; i < 8; i++) host("1390000000" + i, "新人" + i);
        MainActivity main = openMain(MEMBER);
        GirlListActivity list = openSection(main, 2);            // 新人驾到: newest first, other row layout
        RecyclerView rows = list.findViewById(R.id.rv_girl);
        // Page 1 holds ten hosts: the eight new ones first, newest first, then two seeded ones.
        await(() -> rows.getAdapter().getItemCount() == 10 + 1);
        assertTrue(text(row(rows, 0), R.id.tv_name).startsWith("新人7·"));

        // Laying out the footer is what makes the list ask for the next page.
        row(rows, 10);                                          // the footer asks for page 2
        await(() -> rows.getAdapter().getItemCount() == 13 + 1);
        row(rows, 13);                                          // page 3 is empty
        // Page 3 comes back empty: the count stays at 13 + 1 and the footer text changes.
        await(() -> "没有更多了".equals(text(row(rows, 13), R.id.tv_load_more)));
        List<String> page2 = new ArrayList<>();
        for (int i = 10; i < 13; i++) page2.add(text(row(rows, i), R.id.tv_name).split("·")[0]);
        assertEquals(Arrays.asList("晚晚", "安琪", "小雨"), page2);         // the seeded hosts, newest first
        assertEquals(13 + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void rankingsOrderHostsByGiftsAndPatronsBySpending() {
        Store st = server.store;
        Account wanwan = st.byPhone("13800000003"), lily = st.byPhone("13800000005");
        Account dapeng = st.byPhone("13800000007"), laowang = st.byPhone("13800000008");
        // Reading the true records as gifts a host received and the false ones as a payer's
        // spending, 晚晚 gets 99 + 10 = 109 and Lily 52, while 老王 spends 99 and 大鹏 62, the orders
        // asserted below.
        st.money(lily.id, dapeng.id, true, "gift", 52);
        st.money(wanwan.id, laowang.id, true, "gift", 99);
        st.money(wanwan.id, dapeng.id, true, "gift", 10);
        st.money(dapeng.id, lily.id, false, "gift", 62);
        st.money(laowang.id, wanwan.id, false, "gift", 99);
        MainActivity main = openMain(MEMBER);
        RecyclerView home = main.findViewById(R.id.rv_home);
        await(() -> home.getAdapter().getItemCount() == 5);

        tap(row(home, 4).findViewById(R.id.home_item_bottom_meili));
        RankingListActivity charm = launch(RankingListActivity.class, awaitStarted());
        RecyclerView rows = charm.findViewById(R.id.rv_girl);
        await(() -> rows.getAdapter().getItemCount() == 5 + 1);
        // Only the top row carries the board's name; later rows show the bare rank, as "2" for row
        // 1.
        assertEquals("魅力榜NO.1", text(row(rows, 0), R.id.rankinglist_index_num));
        assertTrue(text(row(rows, 0), R.id.rankinglist_name).startsWith("晚晚·"));
        assertTrue(text(row(rows, 1), R.id.rankinglist_name).startsWith("Lily·"));
        assertEquals("2", text(row(rows, 1), R.id.rankinglist_index_num));
        tap(row(rows, 1).findViewById(R.id.rankinglist_avatar));
        assertEquals(lily.id, awaitStarted().getStringExtra("id"));

        tap(row(home, 4).findViewById(R.id.home_item_bottom_jinzhu));
        RankingListActivity patrons = launch(RankingListActivity.class, awaitStarted());
        RecyclerView payers = patrons.findViewById(R.id.rv_girl);
        await(() -> payers.getAdapter().getItemCount() == 2 + 1);   // members but me
        assertEquals("金主榜NO.1", text(row(payers, 0), R.id.rankinglist_index_num));
        assertTrue(text(row(payers, 0), R.id.rankinglist_name).startsWith("老王·"));
        assertTrue(text(row(payers, 1), R.id.rankinglist_name).startsWith("大鹏·"));

        tap(row(payers, 0).findViewById(R.id.rankinglist_video));     // a patron is no host to call
        awaitToast("对方不是播主");
        // The refused call started no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedNextPageEndsLoadingInSectionsRankingsAndSearch() throws ReflectiveOperationException {
        // Both actions answer page 1 as before; page 2 answers 500.
        failPage2("innerList");
        failPage2("searchBozhuList");
        MainActivity main = openMain(MEMBER);
        RecyclerView rows = openSection(main, 1).findViewById(R.id.rv_girl);
        // Each list fills page 1 with five rows and then, with the footer laid out, asks for page
        // 2; its failure must turn the footer to 没有更多了, not leave it loading.
        await(() -> rows.getAdapter().getItemCount() == 5 + 1);   // the footer asks for page 2
        await(() -> "没有更多了".equals(footer(rows)));

        tap(row(main.findViewById(R.id.rv_home), 4).findViewById(R.id.home_item_bottom_meili));
        RecyclerView ranks = launch(RankingListActivity.class, awaitStarted()).findViewById(R.id.rv_girl);
        await(() -> ranks.getAdapter().getItemCount() == 5 + 1);
        await(() -> "没有更多了".equals(footer(ranks)));

        tap(row(main.findViewById(R.id.rv_label), 0).findViewById(R.id.iv_background));   // 声音甜美: 小雨
        RecyclerView found = launch(SearchActivity.class, awaitStarted()).findViewById(R.id.search_recycler);
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1 + 1);
        await(() -> "没有更多了".equals(footer(found)));
    }

    @Test
    public void allTagsOpenSearch() {
        MainActivity main = openMain(MEMBER);
        RecyclerView labels = main.findViewById(R.id.rv_label);
        // The server has twelve tags, but home shows only nine and "more" as the tenth cell.
        await(() -> labels.getAdapter().getItemCount() == 10);     // 12 tags: 9 and "more"
        assertEquals(View.VISIBLE, row(labels, 9).findViewById(R.id.iv_background_more).getVisibility());
        tap(row(labels, 9).findViewById(R.id.iv_background));
        LabelActivity all = launch(LabelActivity.class, awaitScreen(LabelActivity.class));
        RecyclerView grid = all.findViewById(R.id.rv_iabel);
        await(() -> grid.getAdapter().getItemCount() == server.store.config.hotTags.size());
        // Row 11 is the last of the twelve tags.
        View last = row(grid, 11);
        assertEquals("- 夜猫子 -", text(last, R.id.tv_label));
        tap(last.findViewById(R.id.iv_background));
        Intent search = awaitScreen(SearchActivity.class);
        assertEquals("夜猫子", search.getStringExtra("hintText"));
    }

    @Test
    public void nearbyListsHostsNearestFirstFromTheStartPosition() {
        // 39.54, 116.68 is the start position; Lily, at 廊坊, is the nearest host.
        AppApplication.latitude = 39.54;                        // 廊坊, where Lily is
        AppApplication.longitude = 116.68;
        MainActivity main = openMain(MEMBER);
        tap(main.findViewById(R.id.layout_near));
        RecyclerView near = main.findViewById(R.id.iv_near);
        await(() -> near.getAdapter().getItemCount() == 5 + 1);
        // Opening nearby loads the server's skills into skillDao, whose names the rows show, as
        // 英语陪练 for Lily.
        assertEquals(server.store.config.skills.size(), AppApplication.skillDao.count());
        // The member's position on the server is updated from the start position.
        assertEquals(39.54, server.store.byPhone(MEMBER).lat, 1e-9);

        View first = row(near, 0);
        assertTrue(text(first, R.id.tv_name).startsWith("Lily·"));
        assertEquals("英语陪练", text(first, R.id.tv_skill));
        double last = -1;
        for (int i = 0; i < 5; i++) {
            // Each distance text begins with a number before "km"; the loop checks they never go
            // down.
            double km = Double.parseDouble(text(row(near, i), R.id.tv_distance).split("km")[0]);
            assertTrue(km >= last);
            last = km;
        }
        tap(row(near, 0).findViewById(R.id.item_girl_layout));
        Intent profile = awaitStarted();
        assertEquals(server.store.byPhone("13800000005").id, profile.getStringExtra("id"));
        assertEquals(1, profile.getIntExtra("requestCode", 0));
    }

    @Test
    public void nearbyPageThatFailsStopsLoading() {
        // With a skill already stored, the nearby list asks for page 1 while the main screen is
        // set up, inside the block below.
        AppApplication.skillDao.insertOrReplace(new Skill(null, "5", "英语陪练"));   // the list loads at once
        signIn(MEMBER);
        Intent start = enterApp();
        MainActivity main;
        synchronized (server.store) {                           // page 1 is answered, page 2 fails
            main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            // The server address changes before the lock is released, so page 1 still goes to the
            // live server but page 2 goes to a port where nothing listens.
            failLaterRequests();
        }
        RecyclerView near = main.findViewById(R.id.iv_near);
        await(() -> near.getAdapter().getItemCount() == 5 + 1);
        await(() -> "没有更多了".equals(footer(near)));
    }

    // --- helpers ---

    /** Taps "more" of home section index (1 = the first section) and opens the list it starts. */
    private GirlListActivity openSection(MainActivity main, int index) {
        RecyclerView home = main.findViewById(R.id.rv_home);
        // Home must be fully loaded, five rows, before the section row and its "more" button
        // exist.
        await(() -> home.getAdapter().getItemCount() == 5);
        tap(row(home, index).findViewById(R.id.layout_more));
        return launch(GirlListActivity.class, awaitScreen(GirlListActivity.class));
    }

    /** Taps the home action bar (reloads everything) and waits for the profile with that role. */
    private void reloadHome(MainActivity main, String role) {
        // Waiting on the role is what tells the new profile has been saved, not only that the tap
        // ran.
        tap(main.findViewById(R.id.layout_actionbar_home));
        await(() -> role.equals(Preferences.getKeyRole()));
    }

    /** A host who signed up now, so the newest of all. */
    private void host(String phone, String name) {
        // Role "1" with city 北京市 and skill "5" makes the account a listed host; being created last
        // makes it the newest.
        Account a = server.store.create(phone, "");
        a.nick_name = name;
        a.gender = "2";
        a.role = "1";
        a.birthday = "2000-01-01";
        a.city = "北京市";
        a.service_method = "2";
        a.service_skill = "5";
        a.voice_unit_price = "1.00";
        a.video_unit_price = "2.00";
    }

    /** Page 2 of action fails as a dropped connection would (the server answers 500); other pages answer as before. */
    @SuppressWarnings("unchecked")
    private static void failPage2(String action) throws ReflectiveOperationException {
        // The server's current handler is read from its private actions map before server.on
        // replaces it, so pages other than 2 still get the original answer.
        Field actions = ChatServer.class.getDeclaredField("actions");
        actions.setAccessible(true);
        ChatServer.Action answer = ((Map<String, ChatServer.Action>) actions.get(server)).get(action);
        server.on(action, c -> {
            // A thrown exception makes the server answer 500, which the app sees as a failed
            // request.
            if (c.page() == 2) throw new IllegalStateException("connection lost");
            return answer.handle(c);
        });
    }

    /** The item view at position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling brings the item into the laid-out window, which also makes a footer ask for
        // the next page; the holder exists only after the main looper has laid it out, hence the
        // wait.
        list.scrollToPosition(position);
        final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        await(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }
}

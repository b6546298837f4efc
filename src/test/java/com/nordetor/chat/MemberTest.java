/*
 * Drives a member's profile screen under Robolectric against the stub server: each test opens the
 * main screen as MEMBER, taps a row in the nearby list to open a profile, then acts on it and
 * checks both the views and the records in server.store. The before-method fills the shared fields
 * me, host and main for the tests to read. openProfile and row are static, and MessageTest reuses
 * openProfile to reach a profile the same way. A test shapes what the server answers either by
 * editing store records before the screen loads or by replacing a request handler with server.on.
 */
package com.nordetor.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.nordetor.chat.activity.ImagePreviewActivity;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.activity.home.GirlListActivity;
import com.nordetor.chat.activity.home.ReportActivity;
import com.nordetor.chat.fragment.BigImageFragment;
import com.nordetor.chat.util.MediaPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Account;
import stubserver.ChatServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J28-J32 and J34: a member's profile, reached from the nearby list of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTestBase {

    /**
     * The MEMBER record held by the stub store; the server changes this same object, so its
     * follows and blocks maps show the effect of the app's calls.
     */
    Account me;
    /** The nearest host to MEMBER: 小雨, video at 5.00, two photos, a voice intro. */
    Account host;
    /**
     * Set fresh before each test; openProfile needs it because the nearby list lives on this
     * screen.
     */
    MainActivity main;

    @Before
    public void openMainAsMember() {
        main = openMain(MEMBER);
        // byPhone returns the store's own Account objects, which is why assertions on me and host
        // see changes made by server calls.
        me = server.store.byPhone(MEMBER);
        host = server.store.byPhone(HOST);
    }

    /** Taps the nearby row of account on the main screen and opens the profile it starts. */
    static ShowMemberInfoActivity openProfile(MainActivity main, Account account) {
        // The nearby rows arrive asynchronously, so the wait below must see the row before it is
        // tapped.
        RecyclerView list = main.findViewById(R.id.iv_near);
        await(() -> row(list, account) != null);
        tap(row(list, account).findViewById(R.id.item_girl_layout));
        // awaitScreen yields the intent the tap started and launch builds the profile from it; the
        // profile fills in its member later, so returning only once tv_id shows account.id means
        // callers never read an empty or stale screen.
        ShowMemberInfoActivity profile = launch(ShowMemberInfoActivity.class, awaitScreen(ShowMemberInfoActivity.class));
        await(() -> text(profile, R.id.tv_id).equals(account.id));
        return profile;
    }

    static View row(RecyclerView list, Account account) {
        // Finds the row whose tv_name matches the nick name followed by a middle dot; it gives
        // null when no row matches, which the block test uses to prove removal.
        return rowWith(list, R.id.tv_name, account.nick_name + "·");
    }

    @Test
    public void profileShowsMemberGiftsAndPlaysVoice() {
        // Records a gift of value 10 between the two accounts before the profile opens, then sets
        // its gift id and count, so the gift section has exactly one item to show.
        Store.MoneyEntry gift = server.store.money(host.id, me.id, true, "gift", 10);
        gift.giftId = "3";
        gift.giftNumber = 2;
        ShowMemberInfoActivity profile = openProfile(main, host);
        // Only the leading nick name and middle dot of the header are checked; the rest of the
        // line is not.
        assertTrue(text(profile, R.id.tv_user_info).startsWith("小雨·"));
        // host starts unfollowed, so the follow label shows its not-followed text.
        assertEquals("关注", text(profile, R.id.tv_guanzhu));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_gift).getVisibility());
        ViewPager gifts = profile.findViewById(R.id.vp_gift);
        // One pager page holding a GridView with one cell, matching the single gift entry added
        // above.
        await(() -> gifts.getChildCount() == 1);
        assertEquals(1, ((GridView) gifts.getChildAt(0)).getAdapter().getCount());

        // substring(1) drops the first character of voice_desc, so a relative path such as
        // ./a/b.mp3 joined to the base becomes base/a/b.mp3, the exact source the player must be
        // given.
        String voice = "http://www.app.example" + host.voice_desc.substring(1);
        // ShadowMediaPlayer plays only sources registered this way; MediaInfo(12000, 0) makes a
        // 12000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        tap(profile.findViewById(R.id.ll_voice));
        // MediaPlayerHelper is a singleton, so its player is the one the tap on ll_voice started.
        MediaPlayer player = MediaPlayerHelper.getInstance().getMediaPlayer();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(voice), shadowOf(player).getDataSource());
        // ll_voice stays disabled while the clip is playing.
        assertFalse(profile.findViewById(R.id.ll_voice).isEnabled());
    }

    @Test
    public void giftWithAWholeNumberPriceShows() {
        // The handler answers with the price as the plain string 5, with no decimal part; the cell
        // must still render price and count as 5元X2.
        server.on("bozhuGiftList", c -> Arrays.asList(ChatServer.obj("id", "3", "gift_id", "3",
                "gift_name", "爱心", "gift_price", "5", "gift_number", "2", "gift_pic", "./Public/gift/3.png")));
        ShowMemberInfoActivity profile = openProfile(main, host);
        ViewPager gifts = profile.findViewById(R.id.vp_gift);
        // Also waits for the grid's first child view, because the text is read from that rendered
        // cell and not from the adapter.
        await(() -> gifts.getChildCount() == 1 && ((GridView) gifts.getChildAt(0)).getChildCount() == 1);
        assertEquals("5元X2", text(((GridView) gifts.getChildAt(0)).getChildAt(0), R.id.textView));
    }

    @Test
    public void failedGiftListTakesTheLoadingAway() throws ReflectiveOperationException {
        // Every gift list request now throws, so that load fails.
        server.on("bozhuGiftList", c -> {
            throw new IllegalStateException("connection lost");
        });
        openProfile(main, host);
        // The latest dialog is the profile's loading dialog, identified by its pb_loading view.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.findViewById(R.id.pb_loading) != null);
        // Once pending work drains, the failure path must have dismissed the loading dialog rather
        // than leaving it showing.
        awaitIdle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void followThenUnfollow() {
        ShowMemberInfoActivity profile = openProfile(main, host);
        // Following is a server call; the label changes only once it answers, and by then host.id
        // is in me.follows.
        tap(profile.findViewById(R.id.ll_guanzhu));
        await(() -> "已关注".equals(text(profile, R.id.tv_guanzhu)));
        assertTrue(me.follows.containsKey(host.id));

        // A second profile opened from the same main screen reads the follow state from the
        // server, so it starts as followed, and tapping again unfollows.
        ShowMemberInfoActivity again = openProfile(main, host);
        assertEquals("已关注", text(again, R.id.tv_guanzhu));
        tap(again.findViewById(R.id.ll_guanzhu));
        await(() -> "关注".equals(text(again, R.id.tv_guanzhu)));
        assertFalse(me.follows.containsKey(host.id));
    }

    @Test
    public void blockRemovesTheRowAndTheMemberFromLists() {
        // Seeding a follow first lets the test check that blocking also removes it.
        me.follows.put(host.id, "2026-01-01 08:00:00");
        ShowMemberInfoActivity profile = openProfile(main, host);
        // iv_more opens the more menu; its block entry asks for confirmation in a dialog before
        // acting.
        tap(profile.findViewById(R.id.iv_more));
        tap(profile.findViewById(R.id.ll_block));
        confirm(ShadowDialog.getLatestDialog());
        // Confirming the block finishes the profile.
        await(profile::isFinishing);
        assertTrue(me.blocks.containsKey(host.id));
        assertFalse(me.follows.containsKey(host.id));

        // Android hands the profile's result back to the main screen, which passes it to the nearby list.
        handBack(main, shadowOf(main).getNextStartedActivityForResult().intent, profile);
        RecyclerView near = main.findViewById(R.id.iv_near);
        // host must leave the nearby list while another stub account still shows, which proves the
        // list was reloaded and not just emptied.
        await(() -> row(near, host) == null && row(near, server.store.byPhone("13800000002")) != null);

        // A section list opened afterwards must leave host out as well; waiting for the other
        // account's row first makes sure the list has loaded before assertNull runs.
        GirlListActivity.start(main, "热门推荐", "3", "0");
        GirlListActivity section = launch(GirlListActivity.class, awaitScreen(GirlListActivity.class));
        RecyclerView rows = section.findViewById(R.id.rv_girl);
        await(() -> row(rows, server.store.byPhone("13800000002")) != null);
        assertNull(row(rows, host));
    }

    @Test
    public void reportNeedsTypeImageAndTextThenUploadsAndReports() throws Exception {
        ShowMemberInfoActivity profile = openProfile(main, host);
        tap(profile.findViewById(R.id.iv_more));
        tap(profile.findViewById(R.id.ll_report));
        ReportActivity report = launch(ReportActivity.class, awaitScreen(ReportActivity.class));
        assertEquals("举报", text(report, R.id.tv_title));

        // Saving is checked in a fixed order: a type, then at least one image, then a description
        // of at least ten characters; the test meets each message in turn.
        tap(report.findViewById(R.id.tv_save));
        assertEquals("请选择类型", toast());
        tap(report.findViewById(R.id.tv_type));
        // The type picker is an AlertDialog list; clicking position 3 picks the fourth entry,
        // which is then shown in tv_type.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(null, 3, 3);
        assertEquals("图片色情", text(report, R.id.tv_type));

        tap(report.findViewById(R.id.tv_save));
        assertEquals("请至少选择一张图片", toast());
        RecyclerView images = report.findViewById(R.id.rv_image);
        // Tapping the first image cell opens a popup whose gallery item starts a picker for a
        // result.
        tap(images.getChildAt(0));
        tapInPopup(R.id.tv_select_gallery);
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        // A real 40x30 PNG is written to the cache dir so the upload has a decodable file, and
        // receiveResult hands its path back under select_result as the picker would.
        File photo = new File(report.getExternalCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // A three-character description is below the ten-character minimum.
        type(report, R.id.et_report, "太短了");
        tap(report.findViewById(R.id.tv_save));
        assertEquals("请输入不少于10字的描述", toast());
        // Back with unsaved input asks for confirmation; cancelling it keeps the report open.
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cancel(awaitDialog("修改还未保存，确定退出？"));
        assertFalse(report.isFinishing());

        // The index the new report will take, so the check reads exactly the entry this save adds
        // even if the store already holds reports.
        int before = server.store.reports.size();
        type(report, R.id.et_report, "头像和照片都是色情图片，请尽快处理");
        tap(report.findViewById(R.id.tv_save));
        await(report::isFinishing);
        Store.Report filed = server.store.reports.get(before);
        assertEquals(me.id, filed.reporterId);
        assertEquals(host.id, filed.memberId);
        assertEquals("图片色情", filed.type);
        // One uploaded image yields a single server path under ./Public/uploads with no ';'
        // separator; the first argument prints the actual value if the match fails.
        assertTrue(filed.imageUrl, filed.imageUrl.matches("\\./Public/uploads/[^;]+"));
        assertEquals("头像和照片都是色情图片，请尽快处理", filed.message);
    }

    @Test
    public void shareNeedsTheAppThenShares() {
        ShowMemberInfoActivity profile = openProfile(main, host);
        tap(profile.findViewById(R.id.iv_more));
        tap(profile.findViewById(R.id.ll_share));
        // Before installWechat the share dialog refuses with a toast and shares nothing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals("微信未安装,无法分享", toast());

        // With the app present, the moments option reports success and the more-menu backdrop
        // iv_more_bg is hidden again.
        installWechat();
        tap(profile.findViewById(R.id.iv_more));
        tap(profile.findViewById(R.id.ll_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_moments));
        assertEquals("分享成功", toast());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_more_bg).getVisibility());
    }

    @Test
    public void photoOpensPreviewAtTheTappedPhoto() throws ReflectiveOperationException {
        ShowMemberInfoActivity profile = openProfile(main, host);
        tap(profile.findViewById(R.id.ll_guanzhu));                // the follow reloads the profile
        await(() -> me.follows.containsKey(host.id));
        // awaitIdle lets the reload finish so the photo views tapped next belong to the reloaded
        // profile.
        awaitIdle();
        tap(profile.findViewById(R.id.src_3));
        tap(profile.findViewById(R.id.src_1));
        ImagePreviewActivity preview = launch(ImagePreviewActivity.class, awaitScreen(ImagePreviewActivity.class));
        ViewPager pages = preview.findViewById(R.id.vp_image);
        // The pager opens at index 1 and the counter reads 2/2, the counter being index plus one
        // over the photo count.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/2", text(preview, R.id.tv_index));
        List<String> shown = new ArrayList<>();
        // Only fragments whose view has inflated pv_phote count as shown; their IMG_URL arguments
        // are collected, and the second photo's path must be among them.
        for (Fragment page : preview.getSupportFragmentManager().getFragments()) {
            if (page instanceof BigImageFragment && page.getView().findViewById(R.id.pv_phote) != null) {
                shown.add(page.getArguments().getString(BigImageFragment.IMG_URL));
            }
        }
        assertTrue(shown.toString(), shown.contains("./Public/photo/1b.png"));
    }
}

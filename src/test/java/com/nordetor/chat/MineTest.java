/*
 * Robolectric tests drive the Mine tab and the screens it opens against an in-process stub server.
 * Each test seeds accounts, calls, follows, gifts and blocks straight into server.store, then
 * checks both the views and the store after each tap. Most tests start through openMine, which
 * returns the signed-in Account and leaves the tab's root view in the shared mine field. From
 * there a test reads the started intent with awaitStarted or awaitScreen and launches that screen
 * by hand. Some tests hold the store's monitor so the server's answers are kept back while the app
 * acts. giftPay is static and WalletTest imports it too.
 */
package com.nordetor.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.activity.home.ReportActivity;
import com.nordetor.chat.activity.mine.BlackListActivity;
import com.nordetor.chat.activity.mine.ContactUsActivity;
import com.nordetor.chat.activity.mine.MyGiftActivity;
import com.nordetor.chat.activity.mine.PriceSettingActivity;
import com.nordetor.chat.activity.mine.SettingActivity;
import com.nordetor.chat.activity.mine.share.ShareActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.fragment.MineFragment;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.widget.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Account;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab (JOBS.md G): dashboard, photo wall, lists, price, gifts, invite, feedback and settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    @Test
    public void dashboardShowsHostInfoAndCachesIt() {
        // Three calls from the member to the host. The first has a duration of 90, the second has
        // none, and the third is dated 2020, which puts it outside this week. The test therefore
        // expects one connected call out of two this-week calls, a 50% rate.
        Account host = server.store.byPhone(HOST);
        Account member = server.store.byPhone(MEMBER);
        server.store.newCall(member.id, host.id, member.id, "1").duration = 90;
        server.store.newCall(member.id, host.id, member.id, "1");                   // missed
        server.store.newCall(member.id, host.id, member.id, "1").addTime = "2020-01-01 08:00:00";
        openMine(HOST);
        // The assertions that follow have no waits of their own, so they rely on the profile
        // answer that carries this skill label having been applied in full.
        await(() -> "聊视频/唱歌".equals(text(mine, R.id.tv_skill)));
        assertEquals("本周接通率 50%，通话时长 0 分钟", text(mine, R.id.tv_message));
        assertTrue(text(mine, R.id.tv_name).startsWith(host.nick_name + "·"));
        // A host gets the cash-out block; the recharge block is hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_host_cash).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_watcher_charge).getVisibility());
        // The same answer is cached in Preferences: the service method, a money string of 0.00 and
        // the host's video price.
        assertEquals("1", Preferences.getKeyServicrMethod());
        assertEquals("0.00", Preferences.getKeyMoney());
        assertEquals(host.video_unit_price, Preferences.getKeyVideoUnitPrice());
        // The skills are saved in a local table, whose row count must end equal to the number of
        // skills in the server config.
        await(() -> AppApplication.skillDao.count() == server.store.config.skills.size());
    }

    @Test
    public void photoWallUploadsThePhotoAndSavesItInTheProfile() {
        Account me = openMine(MEMBER);
        RecyclerView photos = (RecyclerView) mine.findViewById(R.id.rv_photo);
        // Before any upload the wall holds one child, the add tile that pickPhoto taps.
        await(() -> photos.getChildCount() == 1);
        pickPhoto(mainController.get(), photos.getChildAt(0));
        await(() -> !me.pic_url.isEmpty());
        // The saved value is a list of paths, each ending in a semicolon, so one upload matches
        // ./Public/uploads/<name>; exactly.
        assertTrue(me.pic_url, me.pic_url.matches("\\./Public/uploads/[^;]+;"));
        // Two items now: the uploaded photo plus the add tile.
        await(() -> photos.getAdapter().getItemCount() == 2);
    }

    @Test
    public void firstPhotoIsSavedWhenTheProfileSendsNoPhotoList() {
        Account me = server.store.byPhone(MEMBER);
        me.pic_url = null;                                      // left out of mineInfo
        openMine(MEMBER);
        RecyclerView photos = (RecyclerView) mine.findViewById(R.id.rv_photo);
        await(() -> photos.getChildCount() == 1);
        pickPhoto(mainController.get(), photos.getChildAt(0));
        // This waits for non-null rather than non-empty, because here the field starts as null.
        await(() -> me.pic_url != null);
        assertTrue(me.pic_url, me.pic_url.matches("\\./Public/uploads/[^;]+;"));
    }

    @Test
    public void photoThatFailsToUploadLeavesTheWall() {
        Account me = openMine(MEMBER);
        RecyclerView photos = (RecyclerView) mine.findViewById(R.id.rv_photo);
        await(() -> photos.getChildCount() == 1);
        // Requests made after this point fail, so the upload below ends in the timeout toast.
        failLaterRequests();
        pickPhoto(mainController.get(), photos.getChildAt(0));
        awaitToast("网络连接超时，请重试");
        // The failed photo is taken off the wall again: the adapter holds only the add tile, and
        // the account's photo list is still empty.
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("", me.pic_url);
    }

    @Test
    public void entriesWaitForTheProfile() {
        Account me = signIn(MEMBER);
        Intent start = enterApp();
        synchronized (server.store) {                           // the profile is not answered yet
            // MainActivity is built while the lock is held, so its profile request is still
            // pending when the taps below run.
            mainController = Robolectric.buildActivity(MainActivity.class, start).setup();
            tap(mainController.get().findViewById(R.id.layout_mine));
            for (Fragment f : mainController.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment) mine = f.getView();
            }
            // Neither the settings row nor the photo tile may open anything before the profile
            // arrives; a null next-started activity shows that both taps were ignored.
            tap(mine.findViewById(R.id.rl_setting));
            tap(((RecyclerView) mine.findViewById(R.id.rv_photo)).getChildAt(0));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Once the lock drops, the profile is answered and the user id appears. The same settings
        // tap now opens SettingActivity.
        await(() -> ("ID: " + me.id).equals(text(mine, R.id.tv_userid)));
        tap(mine.findViewById(R.id.rl_setting));
        awaitScreen(SettingActivity.class);
    }

    @Test
    public void answersAfterTheMainScreenIsGoneAreDropped() throws ReflectiveOperationException {
        signIn(MEMBER);
        Intent start = enterApp();
        synchronized (server.store) {                           // answered only after the user left
            // The activity runs through to destroy while its answers are held back, so those
            // answers reach an activity that is already gone.
            Robolectric.buildActivity(MainActivity.class, start).setup().pause().stop().destroy();
        }
        // After the lock drops the late answers get handled, and the test passes as long as
        // handling them throws nothing.
        awaitIdle();
    }

    @Test
    public void editProfileOpensTheFilledEditForm() {
        Account me = openMine(MEMBER);
        tap(mine.findViewById(R.id.rl_edit));
        Intent edit = awaitScreen(FillUserInfoActivity.class);
        // The edit intent carries isModified=true, and the form launched with it is expected to
        // show the account's current nick_name.
        assertTrue(edit.getBooleanExtra("isModified", false));
        FillUserInfoActivity form = launch(FillUserInfoActivity.class, edit);
        await(() -> me.nick_name.equals(text(form, R.id.et_nick)));
    }

    @Test
    public void followingListLoadsTenAPageAndTheNext() {
        Account me = signIn(MEMBER);
        // Twelve new accounts, with phones 13910000010 to 13910000021, each follow the member.
        for (int i = 0; i < 12; i++) {
            Account a = server.store.create("139100000" + (10 + i), "");
            a.nick_name = "关注" + i;
            a.follows.put(me.id, "2026-01-01 08:00:00");
        }
        openMine(MEMBER);
        // On this tab tv_me_gift_num shows the follower count, 12 here.
        assertEquals("12", text(mine, R.id.tv_me_gift_num));
        tap(mine.findViewById(R.id.ll_guanzhu));
        BlackListActivity list = launch(BlackListActivity.class, awaitStarted());
        assertEquals("关注", text(list, R.id.tv_title));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_black_list);
        await(() -> rows.getAdapter().getItemCount() == 10 + 1);   // and the load-more footer
        // Scrolling to the footer at position 10 loads the second page. Twelve rows plus the
        // footer gives 13.
        rows.scrollToPosition(10);
        await(() -> rows.getAdapter().getItemCount() == 12 + 1);
    }

    @Test
    public void followShowsInMyCollectionAndTheirFollowers() {
        Account me = openMine(MEMBER);
        // A host other than HOST. Following it from the member's side adds a row to the member's
        // collection and one follower to that host.
        Account host = server.store.byPhone("13800000002");
        ShowMemberInfoActivity member = MemberTest.openProfile(mainController.get(), host);
        tap(member.findViewById(R.id.ll_guanzhu));
        await(() -> "已关注".equals(text(member, R.id.tv_guanzhu)));
        tap(mine.findViewById(R.id.rl_colleciton));
        BlackListActivity list = launch(BlackListActivity.class, awaitStarted());
        assertEquals("收藏", text(list, R.id.tv_title));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_black_list);
        await(() -> rows.getChildCount() > 0);
        // Each row's name starts with the nick name followed by a middle dot.
        assertTrue(text(rows.getChildAt(0), R.id.tv_name).startsWith(host.nick_name + "·"));
        tap(rows.getChildAt(0).findViewById(R.id.ll_detail));
        Intent profile = awaitScreen(ShowMemberInfoActivity.class);
        // A row's detail area opens that account's profile, passing its id in the intent.
        assertEquals(host.id, profile.getStringExtra("id"));

        // Now signed in as that host: the follow count is 1, the member who just followed.
        openMine(host.phone);
        assertEquals("1", text(mine, R.id.tv_me_gift_num));
        tap(mine.findViewById(R.id.ll_guanzhu));
        BlackListActivity followers = launch(BlackListActivity.class, awaitStarted());
        RecyclerView fans = (RecyclerView) followers.findViewById(R.id.rv_black_list);
        await(() -> fans.getChildCount() > 0);
        assertTrue(text(fans.getChildAt(0), R.id.tv_name).startsWith(me.nick_name + "·"));
    }

    @Test
    public void priceIsSetWithinTheRangeAndSaved() {
        Account host = openMine("13800000002");                  // 安琪, a voice host at 3.00
        await(() -> "3.00元/分钟".equals(text(mine, R.id.tv_price)));
        // The price is changed on the server only, so the tab must reload to show 4.00.
        host.voice_unit_price = "4.00";
        mainController.pause().resume();                         // the tab loads again
        await(() -> "4.00元/分钟".equals(text(mine, R.id.tv_price)));
        tap(mine.findViewById(R.id.rl_price_set));
        PriceSettingActivity price = launch(PriceSettingActivity.class, awaitStarted());
        // The config holds the voice range as min-max, so range[1] is the top. Its label goes
        // through Double.parseDouble; a maximum of 10 would read 10.0元.
        String[] range = server.store.config.prices.voice.split("-");
        assertEquals(Double.parseDouble(range[1]) + "元", text(price, R.id.tv_max_price));
        // The current price of 4.00 shows as the whole number 4.
        assertEquals("4", text(price, R.id.tv_price));
        SeekBar slider = (SeekBar) price.findViewById(R.id.sb_price);
        // Moving the slider to its end must land exactly on the configured maximum.
        slider.setProgress(slider.getMax());
        assertEquals(range[1], text(price, R.id.tv_price));
        tap(price.findViewById(R.id.bt_confirm_price));
        await(price::isFinishing);
        // The values are compared as doubles, so a saved 10.00 equals a configured 10.
        assertEquals(Double.parseDouble(range[1]), Double.parseDouble(host.voice_unit_price), 0);
    }

    @Test
    public void sellSkillOpensTheSkillEditorWithMySkill() {
        openMine(HOST);
        // The tap waits until the skill table is full; the editor is then expected to show the
        // host's skill as 唱歌.
        await(() -> AppApplication.skillDao.count() == server.store.config.skills.size());
        tap(mine.findViewById(R.id.layout_skill));
        Intent edit = awaitStarted();
        // The skill editor gets type 3, while a new host application below gets type 2.
        assertEquals(3, edit.getIntExtra("type", 0));
        ApplyActivity apply = launch(ApplyActivity.class, edit);
        assertEquals("唱歌", text(apply, R.id.tv_skil));
    }

    @Test
    public void hostApplicationNeedsACompleteProfile() {
        Account me = openMine(MEMBER);
        // A member without photos is refused with a toast and sent to the profile form.
        tap(mine.findViewById(R.id.rl_apply_entrance));
        assertEquals("请完善资料后,再进行播主申请", toast());
        awaitScreen(FillUserInfoActivity.class);
        me.pic_url = "./Public/photo/6a.png;";   // the profile completed in the form
        mainController.pause().resume();
        // Two items, the saved photo plus the add tile, show that the reloaded profile has come
        // in.
        await(() -> mine.findViewById(R.id.rv_photo) != null
                && ((RecyclerView) mine.findViewById(R.id.rv_photo)).getAdapter().getItemCount() == 2);
        tap(mine.findViewById(R.id.rl_apply_entrance));
        Intent apply = awaitScreen(ApplyActivity.class);
        assertEquals(2, apply.getIntExtra("type", 0));
    }

    @Test
    public void myGiftsListsTheGiftsTheServerRecorded() {
        Account host = server.store.byPhone(HOST);
        // Two of gift 1 and one of gift 3 are paid to the host through the server directly: three
        // gifts in all, worth 7.00 together as the screen shows.
        giftPay(MEMBER, host, "1", 2);
        giftPay(MEMBER, host, "3", 1);
        openMine(HOST);
        tap(mine.findViewById(R.id.ll_gift));
        MyGiftActivity gifts = launch(MyGiftActivity.class, awaitStarted());
        await(() -> "3".equals(text(gifts, R.id.tv_me_gift_num)));
        assertEquals("7.00元", text(gifts, R.id.tv_block));
        RecyclerView rows = (RecyclerView) gifts.findViewById(R.id.rv_gift_list);
        // One row per giftPay call, plus the list footer.
        await(() -> rows.getAdapter().getItemCount() == 2 + 1);
        assertEquals(server.store.byPhone(MEMBER).nick_name, text(rows.getChildAt(0), R.id.tv_avatar_name));
    }

    /** Android can bring the app back straight onto this screen, with no other screen open. */
    @Test
    public void myGiftsLoadWithNoOtherScreenOpen() {
        giftPay(MEMBER, server.store.byPhone(HOST), "1", 2);
        signIn(HOST);
        // The screen is launched with an empty intent and without MainActivity ever having been
        // built, yet it must still load the gift count, 2 here.
        MyGiftActivity gifts = launch(MyGiftActivity.class, new Intent());
        await(() -> "2".equals(text(gifts, R.id.tv_me_gift_num)));
    }

    @Test
    public void inviteShowsRewardsInviteesAndShares() {
        Account host = server.store.byPhone(HOST);
        Account invitee = server.store.byPhone("13800000007");
        // Setting inviterId to the host's id puts this account in the host's invited list.
        invitee.inviterId = host.id;
        openMine(HOST);
        tap(mine.findViewById(R.id.rl_share));
        ShareActivity share = launch(ShareActivity.class, awaitStarted());
        assertEquals(host.nick_name, text(share, R.id.tv_share_name));
        // The share texts come from the server config and arrive only after launch.
        await(() -> server.store.config.share.shareTitle1.equals(text(share, R.id.tv_share_item1)));
        RecyclerView invited = (RecyclerView) share.findViewById(R.id.rv_invited_people);
        await(() -> invited.getChildCount() > 1);
        assertTrue(text(invited.getChildAt(0), R.id.tv_avatar_sub).startsWith(invitee.nick_name));

        // With WeChat installed, picking it in the share dialog ends in the success toast.
        installWechat();
        tap(share.findViewById(R.id.bt_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals("分享成功", toast());
    }

    @Test
    public void feedbackNeedsAPhotoAndTenCharacters() {
        Account me = openMine(MEMBER);
        tap(mine.findViewById(R.id.rl_help));
        ReportActivity report = launch(ReportActivity.class, awaitStarted());
        assertEquals("反馈", text(report, R.id.tv_title));
        // Three characters and no photo: the photo rule is checked first, so its toast is the one
        // shown.
        type(report, R.id.et_report, "太慢了");
        tap(report.findViewById(R.id.tv_save));
        assertEquals("请至少选择一张图片", toast());

        RecyclerView images = (RecyclerView) report.findViewById(R.id.rv_image);
        await(() -> images.getChildCount() == 1);
        // With one photo picked, only the length rule is still unmet.
        pickPhoto(report, images.getChildAt(0));
        tap(report.findViewById(R.id.tv_save));
        assertEquals("请输入不少于10字的描述", toast());

        // Sixteen characters, above the ten-character minimum.
        type(report, R.id.et_report, "视频通话经常卡顿，希望能改进一下");
        tap(report.findViewById(R.id.tv_save));
        await(report::isFinishing);
        assertEquals("反馈成功", toast());
        // The store keeps the sender's id, the text and a single uploaded path, this one with no
        // trailing semicolon.
        Store.Feedback sent = server.store.feedbacks.get(0);
        assertEquals(me.id, sent.accountId);
        assertEquals("视频通话经常卡顿，希望能改进一下", sent.message);
        assertTrue(sent.imageUrl, sent.imageUrl.matches("\\./Public/uploads/[^;]+"));
    }

    @Test
    public void settingsTogglePushClearCacheAndContactUs() throws IOException {
        openMine(MEMBER);
        tap(mine.findViewById(R.id.rl_setting));
        Intent open = awaitStarted();
        // 3 * 1024 bytes in the app cache dir make the size label read 3.0KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        // The file is written before launch so that the size shown on the opened screen already
        // counts it.
        SettingActivity settings = launch(SettingActivity.class, open);

        // Each tap on the switch flips both the saved preference and JPush's stopped state, so two
        // taps return both to on.
        tap(((SettingItemView) settings.findViewById(R.id.siv_push)).getSw());
        assertFalse(Preferences.getJpushState());
        assertTrue(JPushInterface.isPushStopped(settings));
        tap(((SettingItemView) settings.findViewById(R.id.siv_push)).getSw());
        assertTrue(Preferences.getJpushState());
        assertFalse(JPushInterface.isPushStopped(settings));

        View cache = settings.findViewById(R.id.mit_clean_cache);
        assertTrue(allText(cache).contains("3.0KB"));
        // Tapping the row deletes the cached file, resets the label to 0.0KB and shows a toast.
        tap(cache);
        assertFalse(cached.exists());
        assertTrue(allText(cache).contains("0.0KB"));
        assertEquals("清理成功", toast());

        tap(settings.findViewById(R.id.mit_contact_us));
        ContactUsActivity contact = launch(ContactUsActivity.class, awaitStarted());
        assertEquals(server.store.config.app.serviceEmail, text(contact, R.id.tv_mail_address));
        tap(contact.findViewById(R.id.rl_mail));
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does. Its data
        // is the mailto URI of the configured address.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + server.store.config.app.serviceEmail, mail.getDataString());
    }

    @Test
    public void ratingWithoutAnAppStoreKeepsTheContactScreen() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity matches the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app store installed
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        // With nothing to handle the rating intent, the screen shows a toast and stays open.
        tap(contact.findViewById(R.id.rl_inpire));
        assertEquals("未找到应用市场", toast());
        assertFalse(contact.isFinishing());
    }

    @Test
    public void blacklistUnblocksASwipedRow() {
        Account me = signIn(MEMBER);
        Account blocked = server.store.byPhone("13800000003");
        // Blocks are written straight into the member's map, from blocked id to time.
        me.blocks.put(blocked.id, "2026-01-01 08:00:00");
        openMine(MEMBER);
        tap(mine.findViewById(R.id.rl_setting));
        SettingActivity settings = launch(SettingActivity.class, awaitStarted());
        tap(settings.findViewById(R.id.mit_black_list));
        BlackListActivity list = launch(BlackListActivity.class, awaitStarted());
        assertEquals("黑名单", text(list, R.id.tv_title));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_black_list);
        await(() -> rows.getChildCount() > 0);
        assertTrue(text(rows.getChildAt(0), R.id.tv_name).startsWith(blocked.nick_name + "·"));

        // sml is the row's swipe layout. Its scrollX grows as it slides open over the delete
        // button.
        View row = rows.getChildAt(0).findViewById(R.id.sml);
        swipeLeft(row);
        assertTrue(row.getScrollX() > 0);
        tap(row.findViewById(R.id.btnDelete));
        awaitToast("删除成功");
        // Deleting removes the block on the server and the row from the list, leaving the adapter
        // empty.
        assertFalse(me.blocks.containsKey(blocked.id));
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    // --- shared steps ---

    /** Taps the add tile, picks a new picture in the gallery and hands the result back to host. */
    static void pickPhoto(Activity host, View addTile) {
        // A 64x48 PNG in the public Pictures folder gives the gallery one image to list. mkdirs
        // creates the folder when it is missing, and a write failure becomes an AssertionError, so
        // callers need not declare IOException.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "photo.png");
        try {
            picture.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The add tile opens a popup, and its gallery entry starts the image selector, which is
        // then launched by hand from that intent.
        tap(addTile);
        tapInPopup(R.id.tv_select_gallery);
        Intent pick = awaitStarted();
        MultiImageSelectorActivity gallery = launch(MultiImageSelectorActivity.class, pick);
        // The selector's page is the first child of the content view. Its child 1 is the image
        // list, whose first item is picked, and its child 2 is tapped after that, so the test
        // depends on this child order.
        ViewGroup page = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) page.getChildAt(1)).performItemClick(null, 0, 0);
        tap(page.getChildAt(2));
        // handBack delivers the selector's result to host for the intent that started it.
        handBack(host, pick, gallery);
    }

    /** Sends giftPay as the member with phone would from the in-call gift panel (no screen calls it yet). */
    static void giftPay(String phone, Account to, String giftId, int number) {
        // The store issues a fresh token for the sender, so the app does not have to be signed in
        // as that account.
        Account from = server.store.byPhone(phone);
        Request request = new Request.Builder().url(server.url()).post(new FormBody.Builder()
                .add("action", "giftPay").add("userId", from.id).add("authToken", server.store.issueToken(from))
                .add("liaoyouId", to.id).add("giftId", giftId).add("giftNumber", String.valueOf(number))
                .build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must contain the quoted code 000000 or the test fails. try-with-resources
            // closes the response, and an I/O error becomes an AssertionError.
            assertTrue(response.body().string().contains("\"000000\""));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the row two thirds of its width to the left, as a finger would. */
    private static void swipeLeft(View row) {
        // All four events share down time t and are 20 ms apart. For a 300 px row: down at 290, a
        // 40 px move to 250, then on to 100, with the up also at 100.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f, from = row.getWidth() - 10f, to = row.getWidth() / 3f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from - 40, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // Idling the main looper runs any queued scroll work before the caller reads scrollX.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under root, joined. */
    private static String allText(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join("|", texts);
    }

    /**
     * TextView is tested first, so buttons and edit fields, being TextViews, add their text. Other
     * ViewGroups are walked depth-first in child order, and any other view adds nothing.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}

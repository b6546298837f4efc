/*
 * Drives the app's account screens end to end under Robolectric against a local test server. Each
 * test launches activities from intents, taps and types into their views, waits for the next
 * started screen, dialog or toast, then checks the Account record in server.store, the saved
 * Preferences and the NIMClient login status. AppTestBase supplies the shared steps (launch, tap,
 * type, awaitScreen, handBack) and the server. The store outlives single tests, so fresh accounts
 * take numbers from freePhone. The MediaRecorder shadow writes bytes so recordings can be
 * uploaded, and FileProvider's cache is cleared before every test.
 */
package com.nordetor.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nordetor.chat.activity.ApplyActivity;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.guide.GuideActivity;
import com.nordetor.chat.activity.guide.SplashActivity;
import com.nordetor.chat.activity.mine.BenifitCashRuleActivity;
import com.nordetor.chat.activity.mine.SettingActivity;
import com.nordetor.chat.activity.register.ChooseSexActivity;
import com.nordetor.chat.activity.register.CompleteActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.activity.register.ForgetPasswdActivity;
import com.nordetor.chat.activity.register.InputPasswdActivity;
import com.nordetor.chat.activity.register.InputPhoneActivity;
import com.nordetor.chat.activity.register.RegisterActivity;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J1-J15 and the logout of J48, through the screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.RecordingMediaRecorder.class)
public class AccountTest extends AppTestBase {

    /**
     * Password value that new accounts are created with and that a finished sign-up is expected to
     * leave in Account.password.
     */
    private static final String ABC123 = HttpManager.md5("abc123");
    /**
     * Counter behind freePhone; static and never reset, so numbers keep rising across the tests of
     * one run.
     */
    private static int phones;

    /** The real recorder writes the take into the file it was given; so does this one. */
    @Implements(MediaRecorder.class)
    public static class RecordingMediaRecorder extends ShadowMediaRecorder {
        /** The recorder started last. */
        static RecordingMediaRecorder last;

        /**
         * Replaces the shadow's start so that a recording leaves a real file for the app to
         * upload.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            // Kept for aTakeHeldPastThirtySecondsIsKept, which needs this instance's info listener
            // to report the duration limit.
            last = this;
            // Writes a fixed 16-byte header to the path the app set, so the uploaded voice file
            // has a length above zero.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 1, 2, 3, 4});
            } catch (IOException e) {
                // Fails the test at once instead of letting it go on with an empty or missing
                // recording.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * FileProvider keeps its roots in a static cache that outlives each test's app (and its folders)
     * here: it is emptied so they are read anew.
     */
    @Before
    public void forgetOldFileRoots() throws ReflectiveOperationException {
        // The field is private and static, so it is made accessible and read with a null instance.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    // ---- J1, J2: start ----

    @Test
    public void startRoutesSavedUserByGenderAndAvatar() {
        // A new account has gender "0" and no avatar, which routes to the gender choice.
        Account a = newAccount();
        signIn(a.phone);
        assertEquals(ChooseSexActivity.class.getName(), enterApp().getComponent().getClassName());
        // With a gender but no avatar the route is the profile form, and the gender travels as the
        // "sex" extra.
        a.gender = "1";
        Intent fill = enterApp();
        assertEquals(FillUserInfoActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals("1", fill.getStringExtra("sex"));
        // Once an avatar is also set, the app goes straight to the main screen.
        a.avatar_url = "./Public/avatar/6.png";
        assertEquals(MainActivity.class.getName(), enterApp().getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksToUpdateAndForcedUpdateClosesOnCancel() {
        // The config is shared with other tests, so both values are saved here and restored in
        // finally.
        String version = server.store.config.central_version;
        int status = server.store.config.version_status;
        try {
            // Version "2" is taken as newer than the app's, which makes the splash ask about
            // updating.
            server.store.config.central_version = "2";
            // Status 2 is the forced case: cancelling the dialog must close the splash and start
            // nothing.
            server.store.config.version_status = 2;
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            cancel(awaitDialog("版本更新"));
            assertTrue(splash.isFinishing());
            // Advances the main looper one second so that a start posted with a delay would
            // already be visible to the null check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // Status 1 is the optional case: cancelling lets the splash carry on to the guide
            // screen.
            server.store.config.version_status = 1;
            Robolectric.buildActivity(SplashActivity.class).setup();
            cancel(awaitDialog("版本更新"));
            awaitScreen(GuideActivity.class);
        } finally {
            server.store.config.central_version = version;
            server.store.config.version_status = status;
        }
    }

    @Test
    public void loginElsewhereAsksAndLogsInAgainWithSavedPassword() {
        Account a = newAccount();
        signIn(a.phone);
        // This saved password is what the splash later uses to log in again by itself.
        Preferences.savePasswd("abc123");
        Intent chooseSex = enterApp();
        server.store.issueToken(a);   // the same account signs in on another phone
        ChooseSexActivity screen = launch(ChooseSexActivity.class, chooseSex);
        // Choosing man would store gender "1", but the request goes out with the token that
        // issueToken replaced.
        tap(screen.findViewById(R.id.layout_man));
        confirm(awaitDialog("性别选择之后不可更改"));
        confirm(awaitDialog("该帐号已在其他地方登录"));
        // Gender is still "0", so the refused request changed nothing on the server.
        assertEquals("0", a.gender);
        // Confirming the dialog sends the user to the splash with gotoLogin set and closes the
        // gender screen.
        Intent splash = awaitScreen(SplashActivity.class);
        assertTrue(splash.getBooleanExtra("gotoLogin", false));
        assertTrue(screen.isFinishing());

        // The splash, started with that intent, logs in with the saved password and reaches the
        // guide with the user attached; the preferences now hold the new token and the chat SDK is
        // logged in.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        UserData user = awaitScreen(GuideActivity.class).getParcelableExtra("user");
        assertEquals("0", user.gender);
        assertEquals(a.token, Preferences.getUserToken());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void failedAutomaticLoginOpensTheLoginChoice() {
        Account a = newAccount();
        signIn(a.phone);
        // The saved password no longer matches the account's, so the automatic login fails.
        Preferences.savePasswd("xyz789");   // changed on another phone since
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("gotoLogin", true)).setup();
        // The guide opens without a "user" extra, leaving the user to choose how to log in.
        assertNull(awaitScreen(GuideActivity.class).getParcelableExtra("user"));
    }

    // ---- J4: WeChat ----

    @Test
    public void wechatLoginNeedsWechatThenBindsAPhoneAndRoutesByStatus() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        // Before installWechat the left button only shows a toast and starts no screen.
        tap(guide.findViewById(R.id.layout_left));
        assertEquals("请安装微信后再登录", toast());

        installWechat();
        tap(guide.findViewById(R.id.layout_left));
        Intent bind = awaitScreen(InputPhoneActivity.class);
        // The WeChat login stores an openid, which is later bound to the phone account.
        String openid = Preferences.getWeChatId();
        assertFalse(openid.isEmpty());
        InputPhoneActivity phoneScreen = launch(InputPhoneActivity.class, bind);
        // The phone screen is reused here with a bind title instead of the plain phone login.
        assertEquals("绑定手机号", text(phoneScreen, R.id.tv_title));
        String phone = freePhone();
        type(phoneScreen, R.id.et_phone, phone);
        tap(phoneScreen.findViewById(R.id.btn_next));
        Intent toRegister = awaitScreen(RegisterActivity.class);
        RegisterActivity register = launch(RegisterActivity.class, toRegister);
        // codeFor returns the code the server texted to this phone; with it and a valid password,
        // sign-up succeeds.
        type(register, R.id.et_verify, codeFor(phone));
        type(register, R.id.et_passwd, "abc123");
        tap(register.findViewById(R.id.cb_agree));
        tap(register.findViewById(R.id.btn_next));
        await(register::isFinishing);
        Account a = server.store.byPhone(phone);
        // The new account carries the openid from the WeChat step, which is what lets the next
        // WeChat login skip phone binding.
        assertEquals(openid, a.openid);
        // Results are handed back innermost first, register to phone entry, then phone entry to
        // guide; the chain ends at the gender choice because the new account's gender is "0".
        handBack(phoneScreen, toRegister, register);
        handBack(guide, bind, phoneScreen);
        awaitScreen(ChooseSexActivity.class);

        // A second WeChat login with the bound openid goes straight to routing and saves the
        // account's token.
        guide = launch(GuideActivity.class, new Intent());
        tap(guide.findViewById(R.id.layout_left));
        awaitScreen(ChooseSexActivity.class);
        assertEquals(a.token, Preferences.getUserToken());
        // With a gender set, the same tap now routes to the main screen and logs in to the chat
        // SDK.
        a.gender = "1";
        guide = launch(GuideActivity.class, new Intent());
        tap(guide.findViewById(R.id.layout_left));
        awaitScreen(MainActivity.class);
        assertEquals(a.token, Preferences.getUserToken());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    // ---- J5, J6, J7: phone and password ----

    @Test
    public void phoneEntryRefusesABadNumberAndSplitsKnownFromNewPhones() {
        InputPhoneActivity screen = openPhoneEntry();
        // This number is rejected on the screen itself: a toast appears and no next screen is
        // started.
        type(screen, R.id.et_phone, "12800000006");
        tap(screen.findViewById(R.id.btn_next));
        assertEquals("手机号不正确", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An existing phone leads to the password screen, and the phone goes along as an extra.
        type(screen, R.id.et_phone, "13800000006");
        tap(screen.findViewById(R.id.btn_next));
        assertEquals("13800000006", awaitScreen(InputPasswdActivity.class).getStringExtra("phone"));

        // An unused phone leads to sign-up instead.
        String phone = freePhone();
        type(screen, R.id.et_phone, phone);
        tap(screen.findViewById(R.id.btn_next));
        assertEquals(phone, awaitScreen(RegisterActivity.class).getStringExtra("phone"));
    }

    @Test
    public void phoneEntryShowsTheFormAgainAfterRetryOnAFailedCheck() {
        InputPhoneActivity screen = openPhoneEntry();
        type(screen, R.id.et_phone, "13800000006");
        // With the server down, the phone check fails and the screen swaps the form for an error
        // view that has a retry button.
        server.stop();
        tap(screen.findViewById(R.id.btn_next));
        // The retry button may not exist until the error view is inflated, hence the null check
        // inside the wait.
        await(() -> screen.findViewById(R.id.btn) != null && screen.findViewById(R.id.btn).isShown());
        tap(screen.findViewById(R.id.btn));
        // After retry the phone field is shown again, even though the server is still down.
        assertTrue(screen.findViewById(R.id.et_phone).isShown());
    }

    /** A volume key goes on to the window, which sets the volume. */
    @Test
    public void phoneEntryLeavesVolumeKeysToTheSystem() {
        InputPhoneActivity screen = openPhoneEntry();
        // False means the activity did not consume the key, so it goes on to the window.
        assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenSignsInAndOpensMain() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        tap(guide.findViewById(R.id.layout_right));
        Intent toPhone = awaitScreen(InputPhoneActivity.class);
        InputPhoneActivity phoneScreen = launch(InputPhoneActivity.class, toPhone);
        type(phoneScreen, R.id.et_phone, "13800000008");
        tap(phoneScreen.findViewById(R.id.btn_next));
        Intent toPasswd = awaitScreen(InputPasswdActivity.class);
        InputPasswdActivity passwd = launch(InputPasswdActivity.class, toPasswd);

        // One extra character makes the password wrong; the screen stays open with a toast from
        // the server's answer.
        type(passwd, R.id.et_passwd, "abc1234");
        tap(passwd.findViewById(R.id.btn_next));
        awaitToast("密码错误");
        assertFalse(passwd.isFinishing());

        type(passwd, R.id.et_passwd, "abc123");
        tap(passwd.findViewById(R.id.btn_next));
        // The correct password closes the screen once the id and token are saved and the chat
        // login has run.
        await(passwd::isFinishing);
        Account a = server.store.byPhone("13800000008");
        assertEquals(a.id, Preferences.getUserId());
        assertEquals(a.token, Preferences.getUserToken());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // Handing results back from password screen to phone entry to guide ends on the main
        // screen for this account.
        handBack(phoneScreen, toPasswd, passwd);
        handBack(guide, toPhone, phoneScreen);
        awaitScreen(MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        Account a = newAccount();
        InputPasswdActivity passwd = reachPasswordScreen(a.phone);
        tap(passwd.findViewById(R.id.tv_forget));
        // Waits for the reset screen's intent and then launches it from that intent.
        ForgetPasswdActivity forget = launch(ForgetPasswdActivity.class, awaitScreen(ForgetPasswdActivity.class));
        tap(forget.findViewById(R.id.layout_send_verify_code));
        // Read before the toast is awaited, so the code the server texted is known for the next
        // steps.
        String code = codeFor(a.phone);
        awaitToast("验证码已发送");
        type(forget, R.id.et_passwd, "xyz789");
        // Whichever of "0000" and "1111" differs from the real code, so this entry is certain to
        // be wrong.
        type(forget, R.id.et_verify, code.equals("0000") ? "1111" : "0000");
        tap(forget.findViewById(R.id.btn_next));
        awaitToast("验证码错误");
        type(forget, R.id.et_verify, code);
        tap(forget.findViewById(R.id.btn_next));
        awaitToast("密码重置成功");
        // A successful reset closes the reset screen and returns to the password screen.
        assertTrue(forget.isFinishing());

        // The old password is now refused and the new one logs in with the account's token.
        type(passwd, R.id.et_passwd, "abc123");
        tap(passwd.findViewById(R.id.btn_next));
        awaitToast("密码错误");
        type(passwd, R.id.et_passwd, "xyz789");
        tap(passwd.findViewById(R.id.btn_next));
        await(passwd::isFinishing);
        assertEquals(a.token, Preferences.getUserToken());
    }

    @Test
    public void passwordResetSendsACodeToEveryMobilePrefix() {
        // The account is made directly in the store with a number of another prefix, so the reset
        // screen is opened with only the phone extra.
        Account a = server.store.create("17700000001", ABC123);
        ForgetPasswdActivity forget = launch(ForgetPasswdActivity.class, new Intent().putExtra("phone", a.phone));
        tap(forget.findViewById(R.id.layout_send_verify_code));
        // Getting a code for this number, followed by the sent toast, shows the prefix was
        // accepted.
        codeFor(a.phone);
        awaitToast("验证码已发送");
    }

    // ---- J8, J9: sign-up ----

    @Test
    public void signUpNeedsTheTextedCodeAndAValidPassword() {
        String phone = freePhone();
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        tap(guide.findViewById(R.id.layout_right));
        Intent toPhone = awaitScreen(InputPhoneActivity.class);
        InputPhoneActivity phoneScreen = launch(InputPhoneActivity.class, toPhone);
        type(phoneScreen, R.id.et_phone, phone);
        tap(phoneScreen.findViewById(R.id.btn_next));
        Intent toRegister = awaitScreen(RegisterActivity.class);
        RegisterActivity register = launch(RegisterActivity.class, toRegister);
        String code = codeFor(phone);
        awaitToast("验证码已发送");

        // A valid password but the wrong code, so the server refuses and no account is made.
        type(register, R.id.et_verify, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.et_passwd, "abc123");
        tap(register.findViewById(R.id.cb_agree));
        tap(register.findViewById(R.id.btn_next));
        awaitToast("验证码错误");
        type(register, R.id.et_verify, code);
        // The password has no digit, which breaks the 6 to 16 characters with a digit and a letter
        // rule.
        type(register, R.id.et_passwd, "abcdefg");
        tap(register.findViewById(R.id.btn_next));
        // toast() is read at once, not awaited, so this refusal comes before any request, and the
        // store still has no account.
        assertEquals("6-16位必须存在数字英文", toast());
        assertNull(server.store.byPhone(phone));

        type(register, R.id.et_passwd, "abc123");
        tap(register.findViewById(R.id.btn_next));
        await(register::isFinishing);
        Account a = server.store.byPhone(phone);
        // The stored password is the same value as ABC123, not the text typed.
        assertEquals(ABC123, a.password);
        assertEquals(a.token, Preferences.getUserToken());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        handBack(phoneScreen, toRegister, register);
        handBack(guide, toPhone, phoneScreen);
        // A fresh sign-up has gender "0", so the chain of results ends at the gender choice.
        awaitScreen(ChooseSexActivity.class);
    }

    @Test
    public void signUpShowsTheAgreement() {
        InputPhoneActivity phoneScreen = openPhoneEntry();
        type(phoneScreen, R.id.et_phone, freePhone());
        tap(phoneScreen.findViewById(R.id.btn_next));
        RegisterActivity register = launch(RegisterActivity.class, awaitScreen(RegisterActivity.class));
        tap(register.findViewById(R.id.tv_agree));
        BenifitCashRuleActivity agreement = launch(BenifitCashRuleActivity.class, awaitScreen(BenifitCashRuleActivity.class));
        // The agreement screen shows the text from the server's config unchanged.
        assertEquals(server.store.config.registrationAgreement, text(agreement, R.id.tv_content));
    }

    // ---- J10, J11, J12: profile ----

    @Test
    public void genderIsChosenOnceThenTheProfileFormOpens() {
        Account a = newAccount();
        signIn(a.phone);
        ChooseSexActivity screen = launch(ChooseSexActivity.class, enterApp());
        // Woman maps to gender "2"; the confirm dialog warns that the choice cannot be changed.
        tap(screen.findViewById(R.id.layout_woman));
        confirm(awaitDialog("性别选择之后不可更改"));
        Intent fill = awaitScreen(FillUserInfoActivity.class);
        assertEquals("2", fill.getStringExtra("sex"));
        // isModified false marks the form as first-time filling rather than editing.
        assertFalse(fill.getBooleanExtra("isModified", true));
        assertEquals("2", a.gender);
    }

    @Test
    public void manCompletesAvatarNameAndBirthdayThenFinishes() throws IOException {
        Account a = newAccount();
        a.gender = "1";
        signIn(a.phone);
        FillUserInfoActivity fill = launch(FillUserInfoActivity.class, enterApp());
        // Men are not asked for album photos, so that section is hidden.
        assertEquals(View.GONE, fill.findViewById(R.id.layout_photo).getVisibility());
        tap(fill.findViewById(R.id.btn_next));
        // Next is refused until an avatar is chosen, before any other field is checked.
        assertEquals("请选择形象照", toast());
        pickAvatar(fill);
        type(fill, R.id.et_nick, "小明");
        pickBirthday(fill);
        tap(fill.findViewById(R.id.btn_next));
        awaitScreen(CompleteActivity.class);
        assertEquals("小明", a.nick_name);
        // pickBirthday accepts the date picker as it opens, which stores this date.
        assertEquals("1989-01-01", a.birthday);
        // The man's form has no city step, so province and city are saved as empty strings.
        assertEquals("", a.province);   // no city was asked for
        assertEquals("", a.city);
        // The avatar went through the upload and is stored under the uploads path.
        assertTrue(a.avatar_url.startsWith("./Public/uploads/"));
        assertTrue(uploaded(a.avatar_url).length > 0);
    }

    @Test
    public void womanMustGiveCityIntroductionAndPhotoThenApplies() throws IOException {
        Account a = newAccount();
        a.gender = "2";
        signIn(a.phone);
        FillUserInfoActivity fill = launch(FillUserInfoActivity.class, enterApp());
        pickAvatar(fill);
        type(fill, R.id.et_nick, "小芳");
        pickBirthday(fill);
        tap(fill.findViewById(R.id.btn_next));
        // For a woman the fields are checked in order city, introduction, photos; each refusal
        // names the next missing item.
        assertEquals("请选择城市", toast());
        tap(fill.findViewById(R.id.layout_address_choose));
        // Accepts the city picker's starting selection, which is saved as 北京市.
        confirmCity();
        tap(fill.findViewById(R.id.btn_next));
        assertEquals("请填写自我介绍", toast());
        type(fill, R.id.et_introduction, "喜欢唱歌");
        tap(fill.findViewById(R.id.btn_next));
        assertEquals("请选择至少一张个人照片", toast());
        pickAlbumPhoto(fill);
        tap(fill.findViewById(R.id.btn_next));
        awaitScreen(ApplyActivity.class);
        assertEquals("喜欢唱歌", a.self_desc);
        assertEquals("北京市", a.city);
        // pic_url holds paths joined by ";"; one album photo gives one path.
        String[] pics = a.pic_url.split(";");
        assertEquals(1, pics.length);
        assertTrue(uploaded(pics[0]).length > 0);
        assertTrue(uploaded(a.avatar_url).length > 0);
    }

    @Test
    public void editingLoadsTheProfileSavesItAndDeletesRemovedPhotos() {
        // openMine signs in as this seeded account and opens the Mine tab, whose edit row starts
        // the form in edit mode.
        Account a = openMine("13800000003");
        tap(mine.findViewById(R.id.rl_edit));
        Intent edit = awaitScreen(FillUserInfoActivity.class);
        assertTrue(edit.getBooleanExtra("isModified", false));
        FillUserInfoActivity fill = launch(FillUserInfoActivity.class, edit);
        // The stored profile arrives asynchronously, so the fields are waited for rather than read
        // at once.
        await(() -> "晚晚".equals(text(fill, R.id.et_nick)));
        assertEquals("1998-01-03", text(fill, R.id.et_birth));
        RecyclerView photos = fill.findViewById(R.id.rv_photo);
        // Three photos are shown for this account; the first is deleted before saving.
        await(() -> photos.getChildCount() == 3);
        tap(photos.getChildAt(0).findViewById(R.id.iv_delete));
        type(fill, R.id.et_nick, "晚晚呀");
        tap(fill.findViewById(R.id.tv_save));
        awaitToast("保存成功");
        assertTrue(fill.isFinishing());
        assertEquals("晚晚呀", a.nick_name);
        // Only the remaining photo is kept, in the same "path;" form with a trailing semicolon.
        assertEquals("./Public/photo/3b.png;", a.pic_url);
    }

    @Test
    public void savingWithoutANewAddressKeepsTheStoredCity() {
        Account a = openMine("13800000003");
        // The store already has 北京市 as this account's province; only the city is changed here.
        a.city = "朝阳区";   // province 北京市
        tap(mine.findViewById(R.id.rl_edit));
        FillUserInfoActivity fill = launch(FillUserInfoActivity.class, awaitScreen(FillUserInfoActivity.class));
        // The address field shows province and city joined by a space.
        await(() -> "北京市 朝阳区".equals(text(fill, R.id.et_address)));
        type(fill, R.id.et_nick, "晚晚呀");
        tap(fill.findViewById(R.id.tv_save));
        awaitToast("保存成功");
        // Saving without choosing a new address keeps both stored parts.
        assertEquals("北京市", a.province);
        assertEquals("朝阳区", a.city);
    }

    @Test
    public void editingIsNotBlockedWhenTheProfileComesBackEmpty() {
        openMine(MEMBER);
        // The profile request is answered with an empty object instead of the account's fields.
        server.on("mineInfo", c -> stubserver.ChatServer.obj());
        tap(mine.findViewById(R.id.rl_edit));
        FillUserInfoActivity fill = launch(FillUserInfoActivity.class, awaitScreen(FillUserInfoActivity.class));
        // The loading dialog must still close, so the empty answer does not leave the form
        // blocked.
        await(() -> !fill.mLoading.isShowing());
    }

    // ---- J13, J14: become a host ----

    @Test
    public void womanAppliesToBecomeAHostWithARecordedVoice() throws IOException {
        // The profile is filled in advance so the Mine tab offers the apply entry and
        // ApplyActivity opens in type 2.
        Account a = newAccount();
        a.gender = "2";
        a.avatar_url = "./Public/avatar/9.png";
        a.nick_name = "小美";
        a.birthday = "1997-02-02";
        a.province = "北京市";
        a.city = "北京市";
        a.self_desc = "你好";
        a.pic_url = "./Public/photo/9a.png;";
        openMine(a.phone);
        tap(mine.findViewById(R.id.rl_apply_entrance));
        Intent toApply = awaitScreen(ApplyActivity.class);
        assertEquals(2, toApply.getIntExtra("type", 0));
        ApplyActivity apply = launch(ApplyActivity.class, toApply);
        // Waits for the apply config (the QQ contact) and for the skills to reach the local dao,
        // so the skill picker has entries.
        await(() -> server.store.config.app.qq.equals(text(apply, R.id.tv_qq_kf)));
        await(() -> AppApplication.skillDao.count() == server.store.config.skills.size());

        // Picks voice as the service method before choosing a skill.
        tap(apply.findViewById(R.id.btn_voice));
        chooseSkill(apply, "哄睡");
        // record holds the button for 4500 ms, yet the stored duration below is "5".
        record(apply, 5);
        tap(apply.findViewById(R.id.cb_agree));
        tap(apply.findViewById(R.id.btn_submit));
        awaitScreen(MainActivity.class);
        // Submitting sends the user to the main screen and updates role, method, skill and voice
        // on the server.
        assertEquals("3", a.role);
        assertEquals("2", a.service_method);
        assertEquals("3", a.service_skill);
        assertEquals("5", a.voice_desc_duration);
        assertTrue(uploaded(a.voice_desc).length > 0);
    }

    @Test
    public void hostChangesWhatSheSells() {
        // This seeded account already sells a skill, so the skill row opens ApplyActivity in type
        // 3 with the current values shown.
        Account a = openMine("13800000004");
        await(() -> AppApplication.skillDao.count() == server.store.config.skills.size());
        tap(mine.findViewById(R.id.layout_skill));
        Intent toApply = awaitScreen(ApplyActivity.class);
        assertEquals(3, toApply.getIntExtra("type", 0));
        ApplyActivity apply = launch(ApplyActivity.class, toApply);
        assertEquals("游戏陪玩", text(apply, R.id.tv_skil));
        // The stored voice is 20 seconds long and is shown as minutes and seconds.
        assertEquals("00:20", text(apply, R.id.tv_play_time));

        chooseSkill(apply, "聊天解闷");
        tap(apply.findViewById(R.id.btn_voice));
        tap(apply.findViewById(R.id.cb_agree));
        // Only the skill changes; no new voice is recorded, so voice_desc keeps its stored path.
        tap(apply.findViewById(R.id.tv_save));
        awaitScreen(MainActivity.class);
        assertEquals("更新成功", toast());
        assertEquals("5", a.service_skill);
        assertEquals("2", a.service_method);
        assertEquals("1.00", a.voice_unit_price);
        assertEquals("./Public/voice/4.mp3", a.voice_desc);
        // Role stays "1": editing what is sold does not re-apply.
        assertEquals("1", a.role);
    }

    // ---- J15, J48: main screen and logout ----

    @Test
    public void mainScreenOpensWithItsTabsAndGoesOnline() {
        Account a = server.store.byPhone("13800000006");
        // Status "4" is the offline value, which logout also leaves behind.
        a.status = "4";
        // Cleared first so the wait below proves the main screen loaded the gift list itself.
        MainActivity.GiftInfoList = null;
        MainActivity main = openMain(a.phone);
        // Opening the main screen sets status "1" and fills the gift list from the config.
        await(() -> "1".equals(a.status) && MainActivity.GiftInfoList != null);
        assertEquals(server.store.config.gifts.size(), MainActivity.GiftInfoList.size());
        ViewPager pages = main.findViewById(R.id.vp_main);
        assertEquals(4, pages.getAdapter().getCount());
        // Tabs are tapped in an order that ends on home, so every page change, page 0 included, is
        // checked after leaving it.
        int[] tabs = {R.id.layout_near, R.id.layout_message, R.id.layout_mine, R.id.layout_home};
        int[] pagesShown = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(pagesShown[i], pages.getCurrentItem());
        }
    }

    @Test
    public void logoutGoesOfflineForgetsTheAccountAndStartsOver() {
        Account a = openMine("13800000007");
        MainActivity main = mainController.get();
        tap(mine.findViewById(R.id.iv_setting));
        Intent toSetting = awaitScreen(SettingActivity.class);
        SettingActivity setting = launch(SettingActivity.class, toSetting);
        tap(setting.findViewById(R.id.bt_login_out));
        await(setting::isFinishing);
        // Logout sets the account offline and empties the saved id, token and account.
        assertEquals("4", a.status);
        assertEquals("", Preferences.getUserId());
        assertEquals("", Preferences.getUserToken());
        assertEquals("", Preferences.getUserAccount());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        // Handing the settings result to the main screen sends it to the splash and closes it.
        handBack(main, toSetting, setting);
        Intent splash = awaitScreen(SplashActivity.class);
        assertTrue(main.isFinishing());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // With nothing saved, the splash goes to the guide without a user.
        assertNull(awaitScreen(GuideActivity.class).getParcelableExtra("user"));
    }

    // ---- shared steps ----

    /** A new account (gender "0", password abc123) with a phone no one has. */
    private static Account newAccount() {
        return server.store.create(freePhone(), ABC123);
    }

    private static String freePhone() {
        // Example: the first call tries 13900000001 and moves on while the store already holds the
        // number.
        String phone;
        do {
            phone = String.format("1390000%04d", ++phones);
        } while (server.store.byPhone(phone) != null);
        return phone;
    }

    private static InputPhoneActivity openPhoneEntry() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        // The right button of the guide is the phone login.
        tap(guide.findViewById(R.id.layout_right));
        return launch(InputPhoneActivity.class, awaitScreen(InputPhoneActivity.class));
    }

    private static InputPasswdActivity reachPasswordScreen(String phone) {
        // The phone must belong to an account, or the next screen would be sign-up.
        InputPhoneActivity screen = openPhoneEntry();
        type(screen, R.id.et_phone, phone);
        tap(screen.findViewById(R.id.btn_next));
        return launch(InputPasswdActivity.class, awaitScreen(InputPasswdActivity.class));
    }

    /** Avatar: the popup's gallery entry, a pick in the picker, then the system crop's bitmap. */
    private static void pickAvatar(FillUserInfoActivity fill) throws IOException {
        // Written before the picker opens, so its list contains this file.
        File photo = photoInExternalCache("avatar.png");
        tap(fill.findViewById(R.id.layout_head));
        tapInPopup(R.id.tv_select_gallery);
        Intent toPicker = awaitStarted();
        // The picker's class is read from the started intent and launched like any screen.
        Activity picker = launch(pickerClass(toPicker), toPicker);
        ListView list = onlyListView(picker);
        list.performItemClick(list, indexOf(list, photo), 0);
        handBack(fill, toPicker, picker);
        Intent toCrop = awaitStarted();
        // After the pick the form starts the system crop.
        assertEquals("com.android.camera.action.CROP", toCrop.getAction());
        Bitmap cropped = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result is delivered directly as a 360×360 bitmap in the "data" extra.
        shadowOf(fill).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The avatar image view gets a drawable once the cropped bitmap is handled.
        await(() -> ((android.widget.ImageView) fill.findViewById(R.id.iv_picture)).getDrawable() != null);
    }

    /** An album photo: the add tile, the popup's gallery entry, ticked and confirmed in the picker. */
    private static void pickAlbumPhoto(FillUserInfoActivity fill) throws IOException {
        File photo = photoInExternalCache("album.png");
        RecyclerView grid = fill.findViewById(R.id.rv_photo);
        // The add tile is the last child of the photo grid.
        tap(grid.getChildAt(grid.getChildCount() - 1));
        tapInPopup(R.id.tv_select_gallery);
        Intent toPicker = awaitStarted();
        Activity picker = launch(pickerClass(toPicker), toPicker);
        ListView list = onlyListView(picker);
        list.performItemClick(list, indexOf(list, photo), 0);
        // The confirm button is the third child of the list's parent in the picker layout.
        View ok = ((android.view.ViewGroup) list.getParent()).getChildAt(2);
        tap(ok);
        handBack(fill, toPicker, picker);
        // Two children: the chosen photo and the add tile.
        await(() -> grid.getChildCount() == 2);
    }

    private static void pickBirthday(FillUserInfoActivity fill) {
        tap(fill.findViewById(R.id.layout_birth_choose));
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts the picker at its initial date without changing it.
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void samplesWaitForTheirListAndAnEmptyListIsNoCrash() throws ReflectiveOperationException {
        // An empty example list must not crash the sample view.
        server.store.config.apply.example = new ArrayList<>();
        ApplyActivity apply = openSkillEditor();
        await(() -> server.store.config.app.qq.equals(text(apply, R.id.tv_qq_kf)));
        // Tapping samples with no examples must neither crash nor open anything fatal.
        tap(apply.findViewById(R.id.layout_sample));
        // A volume key goes on to the window here too.
        assertFalse(apply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // From here the examples request fails, so a new screen never gets its list.
        server.on("getExampleWechatQq", c -> {
            throw new IllegalStateException("connection lost");
        });
        ApplyActivity offline = launch(ApplyActivity.class, apply.getIntent());
        // Tapped once while the request is still pending and once after it has failed.
        tap(offline.findViewById(R.id.layout_sample));          // before the examples came
        awaitIdle();
        tap(offline.findViewById(R.id.layout_sample));          // after they failed to come
    }

    @Test
    public void aTakeHeldPastThirtySecondsIsKept() throws IOException {
        Account a = server.store.byPhone("13800000004");
        ApplyActivity apply = openSkillEditor();
        View button = apply.findViewById(R.id.btn_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The finger stays down for the full 30 seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The recorder stops itself at its 30 s limit and says so; the finger is lifted after that.
        RecordingMediaRecorder.last.getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // The take is kept: the play row appears with 00:30.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.layout_play).getVisibility());
        assertEquals("00:30", text(apply, R.id.tv_play_time));

        tap(apply.findViewById(R.id.cb_agree));
        tap(apply.findViewById(R.id.tv_save));
        awaitScreen(MainActivity.class);
        // The saved duration is the full 30 seconds and the voice file was uploaded.
        assertEquals("30", a.voice_desc_duration);
        assertTrue(uploaded(a.voice_desc).length > 0);
    }

    /** The city picker as it opens (the seeded city), confirmed. */
    private static void confirmCity() {
        // The picker may be a platform or a support AlertDialog; both expose the positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            tap(((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        } else {
            tap(((AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Host 可乐 opens 出售技能 (ApplyActivity, type 3) from the Mine tab. */
    private static ApplyActivity openSkillEditor() {
        openMine("13800000004");
        // The skill picker is built from the dao, so the full skill list must be stored before the
        // editor opens.
        await(() -> AppApplication.skillDao.count() == server.store.config.skills.size());
        tap(mine.findViewById(R.id.layout_skill));
        return launch(ApplyActivity.class, awaitScreen(ApplyActivity.class));
    }

    private static void chooseSkill(ApplyActivity apply, String skill) {
        tap(apply.findViewById(R.id.tv_skil));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as strings to the skill name.
            if (skill.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list, i, 0);
                // The chosen skill must appear on the screen's label at once.
                assertEquals(skill, text(apply, R.id.tv_skil));
                return;
            }
        }
        // No item matched the name.
        throw new AssertionError("no skill " + skill);
    }

    /** Holds the record button for the given seconds and lets go. */
    private static void record(ApplyActivity apply, int seconds) {
        View button = apply.findViewById(R.id.btn_record);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Releases half a second early; for 5 seconds that is 4500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L - 500));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // The play row shows that the take was kept.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.layout_play).getVisibility());
    }

    /** A photo the gallery lists: one in the external cache (as the camera leaves them). */
    private static File photoInExternalCache(String name) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // The external cache dir may not exist yet under the test app.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        // A small 64×48 blue PNG is enough for the picker to list and the app to read.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> pickerClass(Intent toPicker) {
        try {
            // The picker is not referenced by class here, so it is loaded by the name in the
            // intent.
            return (Class<? extends Activity>) Class.forName(toPicker.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView onlyListView(Activity picker) {
        // Searches only the direct children of the content view's first child and returns the
        // first ListView.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup)
                picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                return (ListView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    private static int indexOf(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are absolute path strings.
            if (file.getAbsolutePath().equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("picker does not list " + file);
    }

    private static byte[] uploaded(String path) throws IOException {
        // Only paths under the uploads prefix map to files the server stored.
        assertTrue(path, path.startsWith("./Public/uploads/"));
        String name = path.substring("./Public/uploads/".length());
        try (java.util.stream.Stream<java.nio.file.Path> dirs = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
            for (java.nio.file.Path dir : (Iterable<java.nio.file.Path>) dirs::iterator) {
                // Looks in the temp dir for folders starting with "stub-server-uploads" and
                // returns the first that holds the file.
                if (dir.getFileName().toString().startsWith("stub-server-uploads") && Files.exists(dir.resolve(name))) {
                    return Files.readAllBytes(dir.resolve(name));
                }
            }
        }
        // No such folder holds the file, so the upload never reached the server.
        throw new AssertionError("not stored: " + path);
    }
}

package com.nordetor.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.guide.GuideActivity;
import com.nordetor.chat.activity.guide.SplashActivity;
import com.nordetor.chat.fragment.MineFragment;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.Account;
import stubserver.ChatServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a stub server with the seeded accounts for every test, on a free loopback port, and points the
 * app at it; holds the steps the tests share.
 */
public abstract class AppTestBase {

    /** 小雨, a video host at 5.00, skill 唱歌, two photos and a voice intro. */
    protected static final String HOST = "13800000001";
    /** 阿杰, a member with 200 in the balance and no photos. */
    protected static final String MEMBER = "13800000006";

    /** The certificate WeChat is signed with: the WeChat SDK counts WeChat installed only when it matches. */
    private static final String WECHAT_CERTIFICATE = ""
            + "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    protected static ChatServer server;
    /** The main screen openMain started (to pause and resume it). */
    protected static ActivityController<MainActivity> mainController;
    /** The Mine tab's view, once openMine has run. */
    protected static View mine;

    private PrintStream stdout;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * A fresh server, so that no test sees another's changes. The user has allowed what Guide asks for
     * (so AndPermission's screen does not come up). The server prints the codes it sends (no SMS): what
     * is printed is kept to read them.
     */
    @Before
    public void startServer() {
        server = new ChatServer(new Store());
        server.start(0);
        HttpManager.SERVER = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        stdout = System.out;
        final PrintStream original = stdout;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                printed.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
    }

    /**
     * Settles: waits until no request of the app is under way and the main looper is idle, so that no
     * reply lands in the next test. Then signs IM out (the next test is a new device) and stops the server.
     */
    @After
    public void settle() throws ReflectiveOperationException {
        awaitIdle();
        System.setOut(stdout);
        NIMClient.getService(AuthService.class).logout();
        AppApplication.mActivities.clear();
        server.stop();
    }

    /** Waits until no request of the app is under way and the main looper is idle. */
    protected static void awaitIdle() throws ReflectiveOperationException {
        Field client = HttpManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(HttpManager.getInstance())).dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper (its clock 100 ms a turn), where the app's HTTP callbacks land, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts (implicit ones too), waiting for it. */
    protected static Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("screen: " + (next[0].getComponent() != null
                ? next[0].getComponent().getShortClassName() : next[0].getAction()));
        return next[0];
    }

    /** The next activity the app starts, which must be the given screen. */
    protected static Intent awaitScreen(Class<? extends Activity> screen) {
        Intent next = awaitStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Launches the activity the intent names, as Android would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a seeded account in by phone as a finished login does: the Preferences saved, IM signed in. */
    protected static Account signIn(String phone) {
        Account account = server.store.byPhone(phone);
        Preferences.saveUserAccount(phone);
        Preferences.saveUserId(account.id);
        Preferences.saveUserToken(server.store.issueToken(account));
        DemoCache.setAccount(account.id);
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account.id, account.token));
        await(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        return account;
    }

    /** Splash with the saved account, then Guide: the screen Guide routes the user to. */
    protected static Intent enterApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Guide stays in AppApplication.mActivities, where HttpManager.post finds a Context.
        launch(GuideActivity.class, awaitScreen(GuideActivity.class));
        return awaitStarted();
    }

    /** Signs phone in and starts the app as a returning user: Splash, Guide, then the main screen. */
    protected static MainActivity openMain(String phone) {
        signIn(phone);
        Intent main = enterApp();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        return mainController.get();
    }

    /** openMain, then the Mine tab shown and loaded. */
    protected static Account openMine(String phone) {
        MainActivity main = openMain(phone);
        Account account = server.store.byPhone(phone);
        tap(main.findViewById(R.id.layout_mine));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        await(() -> ("ID: " + account.id).equals(text(mine, R.id.tv_userid)));
        return account;
    }

    /**
     * Taps a view as a user would: it must be shown and enabled. Clears the toasts shown before, and lets
     * the main looper run (ButterKnife ignores a second click until it has).
     */
    protected static void tap(View v) {
        assertTrue("not enabled: " + v, v.isEnabled());
        assertEquals("not visible: " + v, View.VISIBLE, v.getVisibility());
        ShadowToast.reset();
        assertTrue(v.performClick() || v instanceof CompoundButton);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of that id in the popup window shown last. */
    protected static void tapInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(id));
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of list whose text view textId starts with prefix, or null. */
    protected static View rowWith(RecyclerView list, int textId, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().startsWith(prefix)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Points the app's later requests at a port where nothing listens, so that they fail. */
    protected static void failLaterRequests() {
        HttpManager.SERVER = "http://127.0.0.1:1/interface";
    }

    /** The text of the load-more footer (the last row) of list, scrolled into view, or null before it is laid out. */
    protected static String footer(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        return holder == null ? null : text(holder.itemView, R.id.tv_load_more);
    }

    /** The text of the last toast shown (the app's own toasts carry it in their view), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
        return message != null ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** The shown dialog whose message or title (DialogHelper's) holds text, waiting for it. */
    protected static Dialog awaitDialog(String text) {
        final Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView msg = d.findViewById(R.id.tv_dialog_msg);
                TextView title = d.findViewById(R.id.tv_dialog_title);
                if (d.isShowing() && ((msg != null && msg.getText().toString().contains(text))
                        || (title != null && title.getText().toString().contains(text)))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the confirm button of a DialogHelper dialog. */
    protected static void confirm(Dialog dialog) {
        tap(dialog.findViewById(R.id.btn_confirm));
    }

    /** Taps the cancel button of a DialogHelper dialog. */
    protected static void cancel(Dialog dialog) {
        tap(dialog.findViewById(R.id.btn_cancel));
    }

    /** Hands the finished child's result back to the screen that started it. */
    protected static void handBack(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat installed, signed as the real one. */
    protected static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // Where WeChat takes pay requests: the WeChat SDK reads it from WeChat's meta-data.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The code the server texted to phone, as it printed it (the latest one). */
    protected String codeFor(String phone) {
        Pattern p = Pattern.compile("code for " + phone + ": (\\d{4})");
        final String[] code = new String[1];
        await(() -> {
            Matcher m = p.matcher(new String(printed.toByteArray()));
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }
}

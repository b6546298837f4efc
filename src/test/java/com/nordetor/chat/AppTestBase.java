package com.nordetor.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Account;
import stubserver.ChatServer;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server on a free loopback port and points the app at it. */
public abstract class AppTestBase {

    protected static ChatServer server;

    @BeforeClass
    public static void startServer() {
        server = new ChatServer(new Store());
        server.start(0);
        HttpManager.SERVER = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearActivities() {
        AppApplication.mActivities.clear();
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

    /** The next activity the app starts, waiting for it. */
    protected static Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("screen: " + next[0].getComponent().getShortClassName());
        return next[0];
    }

    /** Launches the activity the intent names, as Android would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in a seeded account by phone, as a finished login leaves the Preferences. */
    protected static Account signIn(String phone) {
        Account account = server.store.byPhone(phone);
        Preferences.saveUserAccount(phone);
        Preferences.saveUserId(account.id);
        Preferences.saveUserToken(server.store.issueToken(account));
        DemoCache.setAccount(account.id);
        return account;
    }
}

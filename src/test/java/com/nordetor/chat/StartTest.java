/*
 * Robolectric tests for app start through SplashActivity against the stub server: the config is
 * saved and the guide opens, a saved token hands the user on, and a retry button appears when the
 * server cannot be reached.
 */
package com.nordetor.chat;

import android.content.Intent;
import android.view.View;

import com.nordetor.chat.activity.guide.GuideActivity;
import com.nordetor.chat.activity.guide.SplashActivity;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ChatServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void appStartSavesConfigAndOpensGuide() {
        System.out.println("screen: SplashActivity");
        // With nobody signed in, the guide gets no user extra and the app config values are saved
        // in Preferences.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = awaitScreen(GuideActivity.class);
        assertNull(guide.getParcelableExtra("user"));
        assertEquals(server.store.config.app.sFlag, Preferences.getSignature());
        assertEquals(server.store.config.app.serviceEmail, Preferences.getEmail());
        assertEquals(server.store.config.app.servicePhone, Preferences.getKeyKefuPhone());
        launch(GuideActivity.class, guide);
    }

    @Test
    public void savedTokenBringsTheUserBack() {
        // signIn leaves a saved session, so the splash passes the user on in the user extra.
        signIn(MEMBER);
        Robolectric.buildActivity(SplashActivity.class).setup();
        UserData user = awaitStarted().getParcelableExtra("user");
        assertNotNull(user);
        assertEquals("1", user.gender);
    }

    @Test
    public void unreachableServerShowsRetry() {
        // A second server started on a free port gives a real URL. Stopping it leaves that URL
        // refusing connections.
        ChatServer gone = new ChatServer(new Store());
        gone.start(0);
        HttpManager.SERVER = gone.url();
        gone.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> splash.findViewById(R.id.btn) != null);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.btn).getVisibility());
            // Pointing back at the live server before the retry tap lets the retry succeed.
            HttpManager.SERVER = server.url();
            splash.findViewById(R.id.btn).performClick();
            awaitScreen(GuideActivity.class);
        } finally {
            // This is restored in finally so that later tests reach the live server even if this
            // one fails.
            HttpManager.SERVER = server.url();
        }
    }
}

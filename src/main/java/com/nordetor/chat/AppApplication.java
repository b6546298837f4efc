/*
 * Sets up process-wide state once at start: it stores the application context in a static field,
 * hands it to Preferences and ContextUtil, starts push, opens the local database behind skillDao,
 * reads a last known position and signs a saved account back in to IM. The order matters, because
 * each helper that reads AppApplication.context or Preferences needs the context stored first. The
 * static fields are shared by every screen, and finishAll works on mActivities.
 */
package com.nordetor.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nordetor.chat.bean.dao.DaoMaster;
import com.nordetor.chat.bean.dao.SkillDao;
import com.nordetor.chat.util.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class AppApplication extends Application {

    /** Activity stack: the newest activity sits at index 0. */
    public static List<Activity> mActivities = new ArrayList<>();
    public static Context context;
    public static double latitude;
    public static double longitude;
    public static boolean msgPushRead;
    public static boolean msgNotificationRead;
    public static SkillDao skillDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: every later step, and UserPreferences, reads this static context.
        context = getApplicationContext();
        Preferences.setContext(context);
        ContextUtil.setContext(context);
        JPushInterface.init(context);
        // DevOpenHelper opens or creates "chat.db", and getWritableDb runs here on the main thread
        // during start.
        skillDao = new DaoMaster(new DaoMaster.DevOpenHelper(context, "chat.db").getWritableDb())
                .newSession().getSkillDao();
        locate();
        autoLogin();
    }

    /** A saved session signs in to IM again at start, as appStart signs in to the app server. */
    private void autoLogin() {
        String account = Preferences.getUserId();
        // A missing id, or the empty string that logout saves, skips the IM login.
        if (!TextUtils.isEmpty(account)) {
            DemoCache.setAccount(account);
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, Preferences.getUserToken()));
        }
    }

    /** The last known position, sent with appStart for the nearby list. */
    private void locate() {
        // Without the coarse permission granted, latitude and longitude keep their default 0.0.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the manager returns them; the first
        // non-null fix wins, and if none has one the coordinates stay unchanged.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }

    public static void finishAll() {
        // Iterates a copy, so the loop does not depend on how mActivities changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Emptied here, because finish only schedules each activity's destruction.
        mActivities.clear();
    }

    public static UMShareAPI getShareAPI() {
        return UMShareAPI.get(context);
    }
}

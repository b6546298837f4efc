/*
 * Startup screen that sends the device coordinates to appStart and saves the returned config
 * values to Preferences. When the server version number is higher than the installed versionCode,
 * it offers an update. It then forwards to GuideActivity. Launched with gotoLogin true, it first
 * logs in with the saved phone and password through userLogin and the NIM AuthService, and hands
 * GuideActivity a UserData holding gender and avatar_url so the guide can route onward. Network
 * failures show a retry overlay that runs check again, while server errors fall through to
 * GuideActivity with no user; every forward goes through go's delayed Handler post.
 */
package com.nordetor.chat.activity.guide;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.DemoCache;
import com.nordetor.chat.R;
import com.nordetor.chat.bean.ConfigResult;
import com.nordetor.chat.bean.LoginResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.DownLoad;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class SplashActivity extends AppCompatActivity {

    private Handler handler;
    /**
     * Retry overlay, inflated lazily on the first network failure and then only shown or hidden.
     */
    View empty;
    private Dialog loading;
    /**
     * Stays 1 if the package lookup fails, so any central_version above 1 would prompt an update.
     */
    private int versionCode = 1;
    /**
     * Read from the intent with a default of false; it decides between logging in and forwarding
     * straight away.
     */
    private Boolean gotoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.mActivities.add(0, this);
        gotoLogin = getIntent().getBooleanExtra("gotoLogin",false);
        handler = new Handler();
        ToastUtil.getInstance();
        check();
    }

    private void check() {
        ArrayMap<String, String> map = new ArrayMap<>();
        try {
            // The installed versionCode is compared with central_version in onSuccess.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Coordinates come from AppApplication and are sent as strings.
        map.put("lat", AppApplication.latitude + "");
        map.put("lng", AppApplication.longitude + "");
        HttpManager.getInstance().post("appStart", map, new HttpManager.SimpleResponseCallback<ConfigResult>() {
            @Override
            public void onFail() {
                showError(true);
            }

            @Override
            public void onError(String msg) {
                // A server-side error does not block startup; it continues to login or to the
                // guide with no user.
                super.onError(msg);
                if (gotoLogin) {
                    login(Preferences.getUserAccount(), Preferences.getPasswd());
                } else {
                    go(null);
                }

            }

            @Override
            public void onSuccess(final ConfigResult result) {
                // Hides the overlay when a retry launched from it succeeds.
                showError(false);
                String sFlag = result.data.config.sFlag;
                Preferences.saveSignature(sFlag);
                String email = result.data.config.serviceEmail;
                Preferences.saveEmail(email);
                Preferences.saveKefuPhone(result.data.config.servicePhone);
                String videoVoice = result.data.config.videoVoiceNotes;
                Preferences.saveVideoVoiceNotes(videoVoice);
                // The version is parsed from a string; for example, central_version "5" against an
                // installed versionCode of 4 shows the update dialog.
                if (Integer.parseInt(result.data.central_version) > versionCode) {
                    DialogHelper.showIOSDialog(SplashActivity.this, "版本更新", "《爱聊拨》有新的版本更新，是否更新？", new DialogHelper.DialogHelperCallback() {
                        @Override
                        public void onConfirm() {
                            // One loading dialog is created and reused by both the download and
                            // login.
                            if (loading == null) {
                                loading = DialogHelper.showLoading(SplashActivity.this);
                            }
                            loading.show();
                            DownLoad.Initialize().DownLoad(SplashActivity.this, result.data.down_url, "爱聊拨");
                        }

                        @Override
                        public void onCancel() {
                            // A version_status of 2 makes declining the update close the splash
                            // instead of continuing.
                            if (result.data.version_status == 2) {
                                finish();
                            } else {
                                if (gotoLogin) {
                                    login(Preferences.getUserAccount(), Preferences.getPasswd());
                                } else {
                                    go(result.data.user);
                                }
                            }
                        }
                    }).setCanceledOnTouchOutside(false);
                } else {
                    if (gotoLogin) {
                        login(Preferences.getUserAccount(), Preferences.getPasswd());
                    } else {
                        go(result.data.user);
                    }
                }
            }
        });
    }

    private void go(final UserData user) {
        // Forwarding waits 600 ms; onBackPressed clears pending posts so a back press cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null user leaves the guide showing its pager; a non-null user makes it route
                // onward and finish.
                GuideActivity.start(SplashActivity.this, user);
                SplashActivity.this.finish();
            }
        }, 600L);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    private void showError(boolean show) {
        if(show) {
            if (empty == null) {
                ViewGroup parent = (ViewGroup) getWindow().findViewById(android.R.id.content);
                empty = LayoutInflater.from(this).inflate(R.layout.empty, parent);
                // The retry button runs check again, which repeats the whole startup flow,
                // including login when gotoLogin is set.
                empty.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        check();
                    }
                });
            }
            empty.setVisibility(View.VISIBLE);
        }
        else{
            if(empty != null){
                empty.setVisibility(View.GONE);
            }
        }
    }
    private void login(final String phone, final String passwd) {
        if(loading == null) {
            loading = DialogHelper.showLoading(this);
        }
        loading.show();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        // The password is sent as an MD5 digest computed by HttpManager.
        map.put("password", HttpManager.md5(passwd));
        HttpManager.getInstance().post("userLogin", map, new HttpManager.SimpleResponseCallback<LoginResult>() {
            @Override
            public void onError(String msg) {
                if(loading != null) {
                    loading.dismiss();
                }
                // A rejected login still forwards to the guide, with no user, so the user can sign
                // in there.
                super.onError(msg);
                go(null);
            }

            @Override
            public void onFail() {
                if(loading != null) {
                    loading.dismiss();
                }
                // Network failure shows the retry overlay instead of forwarding.
                showError(true);
            }

            @Override
            public void onSuccess(final LoginResult result) {
                // Credentials and token are saved only after userLogin succeeds.
                Preferences.saveUserAccount(phone);
                Preferences.savePasswd(passwd);
                Preferences.saveUserId(result.data.userId);
                Preferences.saveUserToken(result.data.authToken);
                LoginInfo info = new LoginInfo(result.data.userId, result.data.authToken);
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                if(loading != null) {
                                    loading.dismiss();
                                }
                                DemoCache.setAccount(result.data.userId);
                                // Only gender and avatar_url are filled, which is what
                                // GuideActivity checks to pick the next screen.
                                UserData user = new UserData();
                                user.gender = result.data.gender;
                                user.avatar_url = result.data.avatar_url;
                                go(user);
                            }

                            @Override
                            public void onFailed(int code) {
                                if(loading != null) {
                                    loading.dismiss();
                                }
                                // A NIM login failure or exception still forwards, with no user.
                                go(null);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if(loading != null) {
                                    loading.dismiss();
                                }
                                go(null);
                            }
                        };
                NIMClient.getService(AuthService.class).login(info).setCallback(callback);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the instance added at the head of the list in onCreate.
        AppApplication.mActivities.remove(this);
    }

}

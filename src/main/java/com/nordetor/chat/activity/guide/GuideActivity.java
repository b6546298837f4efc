/*
 * Shows a looping four-image welcome pager and sends the user down one of two sign-in paths:
 * WeChat authorization or phone entry. Either path ends at sex choice, profile filling or the main
 * screen, depending on which profile fields are still empty. On creation it requests runtime
 * permissions, builds the pager and its indicator dots, and, if a UserData came in the intent,
 * routes onward at once and finishes. The WeChat path chains UMShareAPI OAuth, the wechatLogin
 * endpoint and the NIM AuthService login, and the returned status picks the next screen.
 * Phone-step results come back through onActivityResult under request codes 1 and 2, and their
 * gender and avatar_url extras drive the same routing.
 */
package com.nordetor.chat.activity.guide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.DemoCache;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.MainActivity;
import com.nordetor.chat.activity.register.ChooseSexActivity;
import com.nordetor.chat.activity.register.FillUserInfoActivity;
import com.nordetor.chat.activity.register.InputPhoneActivity;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.WeChatLoginResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Profile passed in by start(Context, UserData) and read once in onCreate to decide whether
     * the guide is skipped.
     */
    private UserData user;
    private IWXAPI api;
    private MyAuthListener authListener;
    private ImageView[] indicator;
    /**
     * Filled from result extras in onActivityResult; null or "0" sends the user to
     * ChooseSexActivity.
     */
    private String gender;
    private String avatar_url;
    public static void start(Context context, UserData user){
        context.startActivity(new Intent(context, GuideActivity.class).putExtra("user", user));
    }
    /**
     * Only the user extra is read in onCreate, so a start from here leaves the pager showing with
     * no redirect.
     */
    public static void start(Context context, int gender){
        context.startActivity(new Intent(context, GuideActivity.class).putExtra("gender", gender));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent, gender and avatar_url keep whatever values they held before.
        if(data != null) {
            gender = data.getStringExtra("gender");
            avatar_url = data.getStringExtra("avatar_url");
        }
        // Hands every result to UMShareAPI so the OAuth flow begun by doOauthVerify in weChatLogin
        // can reach authListener; onComplete depends on this forwarding.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 1 is the number passed to InputPhoneActivity.start from the right-hand button. For
        // example, gender "1" with an empty avatar_url opens FillUserInfoActivity with "1", while
        // gender "0" opens ChooseSexActivity whatever the avatar.
        if(requestCode == 1 && resultCode == 1) {
            if(gender == null || "0".equals(gender)){
                ChooseSexActivity.start(this);
                finish();
            }
            else if(avatar_url == null || "".equals(avatar_url)){
                FillUserInfoActivity.start(this, gender, false);
                finish();
            }
            else{
                MainActivity.start(this);
                finish();
            }
        }
        else if(requestCode == 2 && resultCode == 1) {
            if(gender == null || "0".equals(gender)){
                ChooseSexActivity.start(this);
                finish();
            }
            else if(avatar_url == null || "".equals(avatar_url)){
                FillUserInfoActivity.start(this, gender, false);
                finish();
            }
            else{
                MainActivity.start(this);
                finish();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is used only to check that WeChat is installed before OAuth, and it is
        // unregistered in onDestroy.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Permissions are requested before the layout is set, so the prompt appears over the first
        // frame of the guide.
        requestPermission();
        // The fullscreen flag is set before setContentView so the first layout pass already fills
        // the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Inserted at the head of the shared activity list; onDestroy removes the same instance.
        AppApplication.mActivities.add(0, this);
        // Four dots match the four entries in GuidePagerAdapter.images, and page positions map
        // onto them modulo 4.
        indicator = new ImageView[4];
        indicator[0] = $(R.id.iv_indicator0);
        indicator[1] = $(R.id.iv_indicator1);
        indicator[2] = $(R.id.iv_indicator2);
        indicator[3] = $(R.id.iv_indicator3);
        $(R.id.layout_left).setOnClickListener(this);
        $(R.id.layout_right).setOnClickListener(this);
        ViewPager vp_guide = $(R.id.vp_guide);
        vp_guide.setAdapter(new GuidePagerAdapter());
        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the dot last highlighted; it starts at 0, the dot for the first page.
            int pre;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter reports Integer.MAX_VALUE pages, so the position is folded: position
                // 6 gives dot 2, and the previously highlighted dot is reset first.
                int cur = position % 4;
                indicator[pre].setBackgroundResource(R.drawable.shape_indicator);
                indicator[cur].setBackgroundResource(R.drawable.shape_indicator_selected);
                pre = cur;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        authListener = new MyAuthListener();
        // Set when SplashActivity forwards a profile; if it is null the guide stays up and waits
        // for a button press.
        user = getIntent().getParcelableExtra("user");
        if(user != null){
            // An empty gender string also counts as unset here, along with null and "0".
            if(user.gender == null || "".equals(user.gender) || "0".equals(user.gender)){
                ChooseSexActivity.start(this);
                finish();
            }
            else if(user.avatar_url == null || "".equals(user.avatar_url)){
                FillUserInfoActivity.start(this, user.gender, false);
                finish();
            }
            else{
                MainActivity.start(this);
                finish();
            }
        }
    }

    private void initEvent() {
        if ( ActivityCompat.checkSelfPermission( this,Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions( this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    REQUEST_PERMISSION);
        }
    }

    private static final int REQUEST_PERMISSION = 666;    //请求码
    @Override
    public void onClick(View v) {
        // The left button starts the WeChat path; the right button starts phone entry, whose
        // result returns under code 1.
        switch (v.getId()){
            case R.id.layout_left:
                weChatLogin();
                break;
            case R.id.layout_right:
                InputPhoneActivity.start(this, 1);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause so each visit is reported as one page
        // view.
        MobclickAgent.onPageStart(GuideActivity.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(GuideActivity.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void weChatLogin(){
        // If WeChat is not installed, no OAuth request is made and only a toast is shown.
        if(api.isWXAppInstalled()){
            UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
        }
        else{
            ToastUtil.getInstance().show("请安装微信后再登录");
        }
    }

    /**
     * Receives the OAuth outcome from UMShareAPI and continues the login with the app server and
     * the NIM service.
     */
    private class MyAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // The openid is persisted, then sent under the key wechatOpendId exactly as spelled.
            String openid = map.get("openid");
            String acess_token = map.get("access_token");
            Preferences.saveWeChatId(openid);
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("wechatOpendId", openid);
            HttpManager.getInstance().post("wechatLogin", params, new HttpManager.ResponseCallback<WeChatLoginResult>() {
                @Override
                public void onFail() {
                    ToastUtil.getInstance().show("网络连接超时，请重试");
                }

                @Override
                public void onSuccess(WeChatLoginResult result) {
                    // When the response carries no data, nothing happens and the guide stays open.
                    WeChatLoginResult.Data data = result.data;
                    if(data != null){
                        final int status = data.status;
                        // Id and token are stored for every status, including 1, before the branch
                        // below.
                        Preferences.saveUserId(data.userId);
                        Preferences.saveUserToken(data.authToken);
                        // Status 1 starts phone entry under request code 2. Any other status logs
                        // into NIM with userId as the account and authToken as the token.
                        if(status == 1) {
                            InputPhoneActivity.start(GuideActivity.this, 2);
                        }
                        else{
                            LoginInfo info = new LoginInfo(data.userId, data.authToken);
                            RequestCallback<LoginInfo> callback =
                                    new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            DemoCache.setAccount(data.userId);
                                            // Status 2 goes to sex choice and status 3 to the main
                                            // screen; any other status leaves the guide open after
                                            // the NIM login.
                                            if(status == 2){
                                                ChooseSexActivity.start(GuideActivity.this);
                                                GuideActivity.this.finish();
                                            }
                                            else if(status == 3){
                                                MainActivity.start(GuideActivity.this);
                                                GuideActivity.this.finish();
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            ToastUtil.getInstance().show("登录失败,请重试");
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            ToastUtil.getInstance().show("登录失败,请重试");
                                        }
                                    };
                            // The login runs asynchronously, and only the callback above
                            // navigates.
                            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // An empty message from the server shows no toast.
                    if (!"".equals(msg)) {
                        ToastUtil.getInstance().show(msg);
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(GuideActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The cast is unchecked, so assigning the result to the wrong view type throws
     * ClassCastException at the call site.
     */
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }
    private static class GuidePagerAdapter extends PagerAdapter{
        public static final int[] images = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
        @Override
        public int getCount() {
            // The very large count makes the pager seem endless. Because it starts at position 0,
            // the user cannot swipe backwards from the first image.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is made for each position and added to the container; destroyItem
            // removes it again.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            imageView.setBackgroundResource(images[position % 4]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is dropped and the WeChat handle unregistered. The activity is then taken
        // out of the list it joined in onCreate.
        authListener = null;
        api.unregisterApp();
        AppApplication.mActivities.remove(this);
    }

    /**
     * Passed to the settings dialog shown when a permission has been permanently denied.
     */
    private static final int REQUEST_CODE_SETTING = 444;    //设置的请求码
    /**
     * 运行时权限策略，使用AndPermission框架
     */
    private void requestPermission(){
        // callback(this) makes the library call the methods annotated with REQUEST_PERMISSION. The
        // rationale dialog resumes the request when the user agrees.
        AndPermission.with(this)
                .requestCode(REQUEST_PERMISSION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(GuideActivity.this, rationale).show();

                    }
                })
                .start();
    }
    /**
     * 成功回调的方法，用注解即可，里面的数字是请求码，用来标识哪个请求
     */
    @PermissionYes(REQUEST_PERMISSION)
    private void onPermissionYes(@NonNull List<String> grantedPermissions) {
    }
    /**
     * 失败回调的方法，用注解即可，里面的数字是请求码，用来标识哪个请求
     */
    @PermissionNo(REQUEST_PERMISSION)
    private void onPermissionNo(@NonNull List<String> deniedPermissions) {
        /**
         * 用default默认的提示语句，也可以自己外部自己写提示
         */
        if ( AndPermission.hasAlwaysDeniedPermission( this, deniedPermissions) ) {
            // The settings dialog appears only when some denied permission can no longer be
            // requested by a prompt.
            AndPermission.defaultSettingDialog( this, REQUEST_CODE_SETTING)
                    .show();
        }
    }
}

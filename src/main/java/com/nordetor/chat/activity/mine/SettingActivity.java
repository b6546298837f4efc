/*
 * Settings screen where the user toggles push, opens the black list or contact page, clears the
 * app cache and logs out. init binds the views, sends taps on the item views to onClick, and shows
 * the saved push state and the current cache size. The back and logout buttons go through
 * onViewClicked instead. Logout first reports the offline status to the server and clears the
 * local session only after that request succeeds. The push toggle keeps the stored flag, the
 * switch and the JPush service in step.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nordetor.chat.R;
import com.nordetor.chat.UserPreferences;
import com.nordetor.chat.activity.guide.LogoutHelper;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.fragment.MineFragment;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.FileUtils;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.widget.MineItemView;
import com.nordetor.chat.widget.SettingItemView;
import com.netease.nimlib.sdk.NIMClient;

import java.io.File;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.siv_push)
    SettingItemView sivPush;
    @Bind(R.id.mit_black_list)
    MineItemView mitBlackList;
    @Bind(R.id.mit_clean_cache)
    MineItemView mitCleanCache;
    @Bind(R.id.mit_contact_us)
    MineItemView mitContactUs;

    private File file;



    /**
     * Role and serviceType travel as string extras under keys of the same names.
     */
    public static void launch(Context ctx, String role, String serviceType) {
        Intent i = new Intent(ctx, SettingActivity.class);
        i.putExtra("role", role);
        i.putExtra("serviceType", serviceType);
        ctx.startActivity(i);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle bundle) {
        // Binding must come first, because the bound fields stay null until this call and every
        // line below uses them.
        ButterKnife.bind(this);
        tvTitle.setText("设置");

        mitBlackList.setOnClickListener(this);
        mitCleanCache.setOnClickListener(this);
        mitContactUs.setOnClickListener(this);
        sivPush.setClick(this);

        // The switch starts from the stored flag, which handlePush later flips, so the two must
        // agree.
        sivPush.setOpen(Preferences.getJpushState());

        getCacheSize();

    }

    @OnClick({R.id.iv_back, R.id.bt_login_out, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_login_out:
                //退出登录
                setOfflineStatus();

                break;
        }
    }

    /**
     * Posts status 4 to setUserStatus. On failure the user stays logged in and sees a retry toast.
     * On success the local session is cleared, result code 999 with status 4 is set for the
     * caller, and the screen closes.
     */
    private void setOfflineStatus() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("status", "4");
        HttpManager.getInstance().post("setUserStatus", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("退出失败,请重试");
            }

            @Override
            public void onSuccess(NormalResult normalResult) {

                LogoutHelper.logout();
                setResult(999, new Intent(SettingActivity.this,MineFragment.class).putExtra("status",4));
                finish();

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity. A push tap is recognized by comparing against the switch
        // view returned by sivPush.getSw().
        if (mitBlackList == v) {
            //黑名单列表
            BlackListActivity.start(this, 2);
        } else if (mitCleanCache == v) {
            //利用全局路劲删除文件夹内容  清理缓存
            FileUtils.deleteFolderFile(getCacheDir()+"",true);
            //重置大小显示
            getCacheSize();
            ToastUtil.getInstance().show("清理成功",true);
        } else if (mitContactUs == v) {
            startActivity(new Intent(this, ContactUsActivity.class));
        }else if (sivPush.getSw() == v){
            handlePush();
        }
    }

    // 免打扰设置: type 为 1 时保存视频免打扰, 否则保存语音免打扰
    private void setNoDistrubStatus(final int type, final boolean open) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("status", open ? "3" : "1");
        HttpManager.getInstance().post("setUserStatus", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("设置失败,请重试");
            }

            @Override
            public void onSuccess(NormalResult normalResult) {
                if (type == 1) {
                    Preferences.setVideoNoDisturb(open);
                } else {
                    Preferences.setAudioNoDisturb(open);
                }
                ToastUtil.getInstance().show("设置成功", true);
            }
        });
    }

    /**
     * Flips the stored push flag and applies it. If the flag was true, the switch turns off, false
     * is saved and JPush stops. If it was false, the switch turns on, true is saved and JPush
     * resumes.
     */
    private void handlePush() {
        boolean jpushState = Preferences.getJpushState();
        boolean curState = !jpushState;
        sivPush.setOpen(curState);
        Preferences.setJpushState(curState);
        if (curState) { //重启
            JPushInterface.resumePush(getApplicationContext());
        } else { //停止推送
            JPushInterface.stopPush(getApplicationContext());
        }
    }

    //设置消息通知开关
    private void setToggleNotification(boolean checkState) {
        try {
            setNotificationToggle(checkState);
            NIMClient.toggleNotification(checkState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通知开关设置
    private void setNotificationToggle(final boolean on) {
        // 保存开关设置
        UserPreferences.setNotificationToggle(on);
    }

    /**
     * Measures the app cache directory with FileUtils, shows the formatted size on the cache item
     * and returns it. init calls it for the first display, and the clear action calls it again
     * after deleting.
     */
    private String getCacheSize() {

        //得到cache的路径:data/data/包名/cache
        file = new File(getCacheDir()+"");
        //查找目录下所有的大小 (文件夹)
        long folderSize = FileUtils.getFolderSize(file);
        String formatSize = FileUtils.getFormatSize(folderSize);
        mitCleanCache.setRightString(formatSize);
        return formatSize;

    }


}

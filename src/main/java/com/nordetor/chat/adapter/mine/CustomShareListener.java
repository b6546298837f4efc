package com.nordetor.chat.adapter.mine;

import android.app.Activity;

import com.nordetor.chat.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * Share callback that toasts the outcome while the sharing screen is still alive. The screen is
 * held weakly so a pending share cannot keep it in memory.
 */
public class CustomShareListener implements UMShareListener {

    private final WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (alive()) {
            ToastUtil.getInstance().show("分享成功", true);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (alive()) {
            ToastUtil.getInstance().show("分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (alive()) {
            ToastUtil.getInstance().show("分享取消");
        }
    }

    private boolean alive() {
        Activity activity = mActivity.get();
        return activity != null && !activity.isFinishing();
    }
}

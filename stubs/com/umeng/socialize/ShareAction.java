/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): builds and
 * starts a share of a web link to one platform. Here nothing is sent: share() tells the listener
 * at once that the share started and then that it succeeded, or that it failed when the
 * platform's app is not installed (checked with UMShareAPI.isInstall).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls onStart, then onResult, or onError with an Exception when the platform's app is not
     * installed. Does nothing without a listener.
     */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new Exception(platform + ": app not installed"));
        }
    }

    /**
     * Nothing to close: no share board is shown.
     */
    public void close() {
    }
}

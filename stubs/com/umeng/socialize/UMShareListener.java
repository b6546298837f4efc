/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): the
 * callback of a share. Here ShareAction.share() calls it at once: onStart, then onResult, or
 * onError when the platform's app is not installed. onCancel is never called.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

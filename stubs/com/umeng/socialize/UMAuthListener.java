/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): the
 * callback of a third-party sign-in. Here UMShareAPI.doOauthVerify calls it at once: onStart then
 * onComplete with the user's data, or onError when the platform's app is not installed. onCancel
 * is never called.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}

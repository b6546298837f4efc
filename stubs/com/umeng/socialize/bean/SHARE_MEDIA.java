/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): the share
 * and sign-in platforms. Here only the four the app offers exist; UMShareAPI maps each to the
 * package of the app that serves it.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}

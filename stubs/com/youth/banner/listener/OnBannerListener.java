/*
 * Stand-in for the Banner 1.4 carousel (com.youth.banner, not served by Maven Central): told which
 * page of the banner was clicked. Here Banner calls it from each page's click listener.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

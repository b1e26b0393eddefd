/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the banner library 1.4 (com.youth:banner).
 * No registry serves the 1.4 API, so this small replacement keeps the callers unchanged.
 */
package com.youth.banner.listener;

/**
 * Click on a banner page; position is the index into the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

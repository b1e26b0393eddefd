/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the banner library 1.4 (com.youth:banner).
 * No registry serves the 1.4 API, so this small replacement keeps the callers unchanged.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the picture of one banner page into its view.
 */
public abstract class ImageLoader {

    /**
     * Loads path (a url, a file or a resource, whatever the subclass understands) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

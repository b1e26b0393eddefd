/*
 * Stand-in for the OkHttp3 helper library com.okhttplib (OkHttpUtil), which no registry serves:
 * the members UpdateDialog calls, handing the transfer to OkHttp 3 itself.
 */
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

/**
 * Download progress and result, both delivered on the main thread.
 */
public abstract class ProgressCallback {

    /**
     * percent is 0 to 100 (0 while the length is unknown); done is true on the last call.
     */
    public abstract void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done);

    /**
     * filePath is the saved file, or null when the download failed (see info.isSuccessful()).
     */
    public abstract void onResponseMain(String filePath, HttpInfo info);
}

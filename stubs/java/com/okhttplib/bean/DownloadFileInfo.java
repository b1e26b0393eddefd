/*
 * Stand-in for the OkHttp3 helper library com.okhttplib (OkHttpUtil), which no registry serves:
 * the members UpdateDialog calls, handing the transfer to OkHttp 3 itself.
 */
package com.okhttplib.bean;

import com.okhttplib.callback.ProgressCallback;

/**
 * One file to download: its url, the name to save it under, and who hears the progress.
 */
public class DownloadFileInfo {
    private final String url;
    private final String saveFileName;
    private final ProgressCallback progressCallback;

    public DownloadFileInfo(String url, String saveFileName, ProgressCallback progressCallback) {
        this.url = url;
        this.saveFileName = saveFileName;
        this.progressCallback = progressCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }
}

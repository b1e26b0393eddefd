/*
 * Stand-in for the OkHttp3 helper library com.okhttplib (OkHttpUtil), which no registry serves:
 * the members UpdateDialog calls, handing the transfer to OkHttp 3 itself.
 */
package com.okhttplib;

import com.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A request (the files to download) and, once done, its outcome.
 */
public class HttpInfo {
    final List<DownloadFileInfo> downloadFiles = new ArrayList<>();
    volatile boolean successful;

    public static Builder Builder() {
        return new Builder();
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class Builder {
        private final HttpInfo info = new HttpInfo();

        public Builder addDownloadFile(DownloadFileInfo downloadFile) {
            info.downloadFiles.add(downloadFile);
            return this;
        }

        public HttpInfo build() {
            return info;
        }
    }
}

/*
 * Stand-in for the OkHttp3 helper library com.okhttplib (OkHttpUtil), which no registry serves:
 * the members UpdateDialog calls, handing the transfer to OkHttp 3 itself.
 */
package com.okhttplib;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files with OkHttp into okHttp_download/ on external storage (the original's default
 * folder), reporting progress and the result on the main thread.
 */
public class OkHttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final Object requestTag;

    private OkHttpUtil(OkHttpClient client, Object requestTag) {
        this.client = client;
        this.requestTag = requestTag;
    }

    public static Builder init(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 30;

        /**
         * In seconds.
         */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * requestTag marks the calls (OkHttp request tag).
         */
        public OkHttpUtil build(Object requestTag) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();
            return new OkHttpUtil(client, requestTag);
        }
    }

    public void doDownloadFileAsync(final HttpInfo info) {
        for (final DownloadFileInfo fileInfo : info.downloadFiles) {
            Request request = new Request.Builder().url(fileInfo.getUrl()).tag(requestTag).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finish(info, fileInfo, null, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            finish(info, fileInfo, null, "HTTP " + response.code());
                            return;
                        }
                        File file = save(response.body(), fileInfo);
                        finish(info, fileInfo, file.getAbsolutePath(), null);
                    } catch (IOException e) {
                        finish(info, fileInfo, null, e.getMessage());
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private File save(ResponseBody body, DownloadFileInfo fileInfo) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "okHttp_download");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileInfo.getSaveFileName());
        long total = body.contentLength();
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(fileInfo.getProgressCallback(), percent, written, total, false);
                }
            }
        }
        progress(fileInfo.getProgressCallback(), 100, written, total, true);
        return file;
    }

    private void progress(final ProgressCallback callback, final int percent, final long written, final long total, final boolean done) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, written, total, done);
            }
        });
    }

    private void finish(final HttpInfo info, final DownloadFileInfo fileInfo, final String filePath, String error) {
        // The reason is not kept: callers only ask isSuccessful().
        info.successful = error == null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                fileInfo.getProgressCallback().onResponseMain(filePath, info);
            }
        });
    }
}

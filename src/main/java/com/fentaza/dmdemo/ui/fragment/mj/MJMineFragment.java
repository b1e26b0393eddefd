/*
 * Backs a page that shows a version label, totals the bytes in four app storage directories and
 * can delete their contents off the main thread. initData calls setAppCache, which calls
 * getAppCache. getAppCache stores the external Downloads and cache directories in filesDir and
 * cacheDir, and clearAppCache later reuses them; until the size has been computed those two fields
 * are null and cleanup skips them. clearAppCache shows a loading dialog and deletes on a worker
 * thread. It then posts a result code to a Handler that hides the dialog, resets the size label
 * and shows a toast.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.mj.MJContactUsActivity;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * MJMine的Fragment
 */

public class MJMineFragment extends DMBaseFragment {
    private static final String TAG = "MJMineFragment";

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Set by getAppCache and read by the cleanup thread in clearAppCache. Each is null until
     * getAppCache runs, or when external storage gives no directory.
     */
    File filesDir;
    File cacheDir;

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_mine;
    }

    @Override
    public void initViews() {
        tvVersion.setText(getString(R.string.current_version) + "：V1.0.0");
    }

    @Override
    public void initData() {
        setAppCache();
    }

    /**
     * 获取缓存信息
     *
     * @return 格式化后的总缓存大小
     */
    private String getAppCache() {
        long fileSize = 0;
        //这里要先获取这两个目录的路径

        filesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Log.d(TAG, "getAppCache: filesDir大小: "+getDirSize(filesDir));
        cacheDir = getActivity().getExternalCacheDir();
        Log.d(TAG, "getAppCache: cacheDir大小: "+getDirSize(cacheDir));
        // The total covers internal files, internal cache, external Downloads and external cache.
        // The earlier getDirSize calls only feed the log lines, so each external directory is
        // walked twice.
        fileSize += getDirSize(getActivity().getFilesDir());
        fileSize += getDirSize(getActivity().getCacheDir());
        fileSize += getDirSize(filesDir);
        fileSize += getDirSize(cacheDir);
        String fileSizeStr = formatFileSize(fileSize);
        Log.d(TAG, "getAppCache: 总缓存大小: "+fileSizeStr);
        return fileSizeStr;

    }

    /**
     * 循环获取文件大小
     *
     * @param dir 传入的文件目录
     * @return 该目录下文件总大小
     */
    private long getDirSize(File dir) {
        // Null or non-directory input counts as 0, which covers an external directory that is not
        // available.
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory contributes its own length() value as well as everything inside
                // it, through the recursive call.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * 格式化得到的文件大小
     *
     * @param fileSize 字节大小
     * @return 保留两位小数的大小
     */
    private String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024, and each unit divides by the matching power. For example,
        // 1536 bytes is below 1048576, so it becomes 1536 / 1024 = 1.5 and prints as 1.50KB; 500
        // bytes prints as 500.00B.
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 设置缓存大小
     */
    private void setAppCache() {
        String fileSize = getAppCache();
        tvCacheSize.setText(fileSize);
    }

    /**
     * 递归清除目录中早于指定时间的文件
     *
     * @param f 要清除的目录
     * @param curTime 当前时间
     * @return 删除的文件个数
     */
    private int clearCacheFolder(File f, long curTime) {
        int dirCount = 0;
        if (f != null && f.isDirectory()) {
            try {
                for (File child : f.listFiles()) {
                    if (child.isDirectory()) {
                        // Subdirectories are emptied first because File.delete only removes an
                        // empty directory. A directory that still holds newer files survives its
                        // own delete.
                        dirCount += clearCacheFolder(child, curTime);
                    }
                    // Only entries last modified before curTime are removed, and only successful
                    // deletes are counted, so the count includes directories as well as files.
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            dirCount++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops only this directory's loop and is not rethrown, so the worker
                // in clearAppCache still sends what 1 afterwards.
                e.printStackTrace();
            }
        }
        Log.d(TAG, "clearCacheFolder: 清除目录: "+(f == null ? null : f.getAbsolutePath()));
        return dirCount;
    }

    /**
     * 联系我们
     */
    @OnClick(R.id.ll_mj_mine_5)
    public void onContactUs() {
        Intent intent = new Intent(activity, MJContactUsActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ll_mj_mine_4)
    public void onAboutUs() {
    }

    /**
     * 清除App缓存
     */
    @OnClick(R.id.ll_mj_mine_1)
    public void clearAppCache() {
        // The Handler below is built on the thread that handles the click, so handleMessage runs
        // on that thread's Looper. The loading dialog stays up until handleMessage dismisses it.
        activity.showLoadingDialog();
        //清除结束后在主线程关闭弹窗并提示结果
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "handlerMessage: ");
                activity.dismissLoadingDialog();
                // what is 1 when all four calls return without an exception reaching the worker,
                // and -1 otherwise. On success the label is set directly, not recomputed.
                if (msg.what == 1){
                    tvCacheSize.setText("0.0B");
                    Log.d(TAG, "handlerMessage: 缓存清除完毕");
                    ToastUtils.showShort("缓存清除完毕");
                }else {
                    ToastUtils.showShort("缓存清除失败");
                }
            }
        };
        //在后台线程中清除缓存
        Runnable runnable = new Runnable() {
            public void run() {
                Log.d(TAG, "run: ");
                // A single Message carries the outcome. It is sent on both the success and the
                // caught-failure path, so the dialog is dismissed in either case.
                Message msg = new Message();
                try {
                    //耗时的方法
                    clearCacheFolder(filesDir, System.currentTimeMillis());
                    clearCacheFolder(cacheDir, System.currentTimeMillis());
                    clearCacheFolder(activity.getFilesDir(), System.currentTimeMillis());
                    clearCacheFolder(activity.getCacheDir(), System.currentTimeMillis());
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        };

        // A plain Thread does the deleting, which leaves the main thread free to draw the loading
        // dialog.
        new Thread(runnable).start();
    }

    /**
     * 免责声明
     */
    @OnClick(R.id.ll_mj_mine_2)
    void onDisclaimer(View view) {
        // Passes a page address and a display title to LinkUtils.linkToWebPageActivity.
        // onPrivacyPolicy and onAboutUs(View) follow the same pattern.
        LinkUtils.linkToWebPageActivity(activity, "https://app-site.example/disclaimer.html",
                "免责声明");
    }

    /**
     * 隐私政策
     */
    @OnClick(R.id.ll_mj_mine_3)
    void onPrivacyPolicy(View view) {
        LinkUtils.linkToWebPageActivity(activity, "https://app-site.example/privacy_policy.html",
                "隐私政策及个人隐私声明");
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ll_mj_mine_4)
    void onAboutUs(View view) {
        LinkUtils.linkToWebPageActivity(activity, "https://app-site.example/index.html",
                "关于我们");
    }

    /**
     * 版本信息
     */
    @OnClick(R.id.ll_mj_mine_6)
    void onUpdate(View view) {
        // No version lookup happens; each tap shows the same toast.
        ToastUtils.showShort("当前已是最新版本！");
    }

    /**
     * 获取App的版本名称
     *
     * @param context 上下文
     * @return 版本名称，获取失败时为null
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // Flag 0 asks for the basic PackageInfo. If the lookup throws, the error is logged and
            // null is returned.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

}

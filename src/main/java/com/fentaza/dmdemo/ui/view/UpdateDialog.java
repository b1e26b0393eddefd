/*
 * Shows a centred app-update prompt and drives the download and install of a new package. Builder
 * writes the title, content, URL, force flag and listeners straight into the dialog's fields, and
 * show() applies them to the views, so every setter must run before show(). download() replaces
 * the button row with a progress bar and fetches the file asynchronously. On success it calls
 * installApk(), which either hands the file to the system installer or first sends the user to the
 * install-permission settings. The tvInstall button lets the user run installApk() again after
 * that.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dmdemo.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;

public class UpdateDialog extends Dialog {

    TextView mTvTitleTv, mTvContentTv, mTvPositiveTv, mTvNegativeTv,tvMeng,tvInstall;
    LinearLayout llButton;
    private String mTitles, mContent;
    private String mPositiveText;
    private Activity mActivity;
    private boolean isForce = false;
    ProgressBar pbUpdate;
    /**
     * Empty until setDownloadUrl() is called; download() reads it both to fetch the file and to
     * derive apkName.
     */
    String downloadUrl = "";
    private DownloadFileInfo fileInfo;
    /**
     * Name that installApk() uses if download() has not run; download() replaces it with the last
     * segment of the URL.
     */
    private String apkName = DMConfig.HTTP_APPKEY + ".apk";

    /**
     * The context must be an Activity, because it is cast here and later used to start activities
     * and read strings. The layout is set on the window before findViewById, so the view lookups
     * below depend on that order.
     */
    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        mActivity = (Activity) context;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_update);
            dialogWindow.setGravity(Gravity.CENTER);
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null){
                wm.getDefaultDisplay().getMetrics(metric);
                // The dialog is 82% of the screen width, truncated: a 1080-pixel-wide screen gives
                // 885 (885.6 cut down). Without a WindowManager the layout width keeps its
                // existing value.
                lp.width = (int) (metric.widthPixels * 0.82);
            }
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        mTvTitleTv = findViewById(R.id.tv_title);
        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.tv_negative);
        pbUpdate = findViewById(R.id.pb_update);
        tvMeng = findViewById(R.id.tv_meng);
        llButton = findViewById(R.id.ll_button);
        tvInstall = findViewById(R.id.tv_install);
    }

    /**
     * Holds one dialog created up front; build(), create() and show() all act on that same
     * instance, so a Builder never makes a second dialog.
     */
    public static class Builder {
        private UpdateDialog mDialog;

        /**
         * Dismissing here also fires the OnNegativeListener, because show() attaches that listener
         * to every dismissal.
         */
        public void dimiss(){
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new UpdateDialog(context);
        }

        @NonNull
        public Builder setTitles(String title) {
            mDialog.mTitles = title;
            return this;
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        @NonNull
        public Builder setDownloadUrl(String url) {
            mDialog.downloadUrl = url;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        /**
         * Overloaded by argument type: this version stores the click callback, while the String
         * version stores the button text.
         */
        @NonNull
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setOnNegativeButton(OnNegativeListener onNegativeListener) {
            mDialog.mOnNegativeListener = onNegativeListener;
            return this;
        }

        /**
         * When true, show() hides the negative button and makes the dialog non-cancellable, so the
         * back key cannot close it.
         */
        @NonNull
        public Builder setIsForce(boolean isForce) {
            mDialog.isForce = isForce;
            return this;
        }

        public UpdateDialog build() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }

        public UpdateDialog create() {
            return mDialog;
        }
    }

    private OnPositiveListener mOnPositiveListener;

    public interface OnPositiveListener {
        void onPositve();
    }

    private OnNegativeListener mOnNegativeListener;

    public interface OnNegativeListener {
        void onNegative();
    }

    @Override
    public void show() {

        // Returns without showing when there is no Activity. Title and content views are made
        // visible only when their text is non-empty, so empty strings leave them in their layout
        // state.
        if (mActivity == null) {
            return;
        }

        if (!TextUtils.isEmpty(mTitles)) {
            mTvTitleTv.setVisibility(View.VISIBLE);
            mTvTitleTv.setText(mTitles);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mTvContentTv.setVisibility(View.VISIBLE);
            // Content is parsed as HTML, so any tags in it are rendered rather than shown as text.
            mTvContentTv.setText(Html.fromHtml(mContent));
        }

        // The positive button only calls the listener and does not start download(), so the
        // listener has to do that.
        mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPositiveListener != null) {
                    mOnPositiveListener.onPositve();
                }
            }
        });
        mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk();
            }
        });

        // Runs on every dismissal, whether from the negative button, the back key or
        // Builder.dimiss(), so onNegative() is not limited to the negative button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnNegativeListener != null) {
                    mOnNegativeListener.onNegative();
                }
            }
        });

        setCancelable(!isForce);
        // Touches outside never close the dialog, even when it is not forced.
        setCanceledOnTouchOutside(false);

        mTvNegativeTv.setVisibility(isForce ? View.GONE : View.VISIBLE);
        super.show();
    }


    public void download() {
        llButton.setVisibility(View.GONE);
        pbUpdate.setVisibility(View.VISIBLE);
        tvMeng.setVisibility(View.VISIBLE);

        int index = downloadUrl.lastIndexOf("/");
        // The file name is everything after the last slash: for "a/b/c.apk" lastIndexOf gives 3
        // and the name is "c.apk". A URL with no slash gives -1, so the whole string is used.
        apkName = downloadUrl.substring(index+1);

        fileInfo = new DownloadFileInfo(downloadUrl, apkName, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                // The animated setProgress overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= 24) {
                    pbUpdate.setProgress(percent, true);
                } else {
                    pbUpdate.setProgress(percent);
                }
                // Every "0" character in the template is replaced by the percent: with a template
                // like "0%" and a percent of 42, the label reads "42%".
                tvMeng.setText(mActivity.getString(R.string.download_percent).replace("0",String.valueOf(percent)));
            }

            //此处是主线程
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // On success the install starts at once and the install button stays visible so
                // the user can try again, for example after granting install permission. On
                // failure the original buttons come back so the user can start over.
                if (info.isSuccessful()) {
                    installApk();
                    pbUpdate.setVisibility(View.GONE);
                    tvMeng.setVisibility(View.GONE);
                    tvInstall.setVisibility(View.VISIBLE);
                } else {
                    pbUpdate.setVisibility(View.GONE);
                    tvMeng.setVisibility(View.GONE);
                    llButton.setVisibility(View.VISIBLE);
                }
            }
        });
        HttpInfo info = HttpInfo.Builder().addDownloadFile(fileInfo).build();
        OkHttpUtil.init(DMApplication.getInstance())
                .setReadTimeout(120)
                .build(this)
                .doDownloadFileAsync(info);
    }


    /**
     * Looks for a file named apkName in okHttp_download under external storage; if it is absent,
     * nothing happens.
     */
    public void installApk() {
        File apkfile = new File(Environment.getExternalStorageDirectory(), "okHttp_download/"+apkName);
        if (!apkfile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri uri;
        // From API 24 the file is exposed through a FileProvider content URI; older versions use a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mActivity, "com.dzfx168.android.fileprovider", apkfile);
            // On API 26 and up, if installs from this app are not allowed, the settings screen
            // opens instead and no install starts. The user must trigger installApk() again
            // afterwards.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mActivity.getPackageManager().canRequestPackageInstalls()) {
                startInstallPermissionSettingActivity();
                return;
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.parse("file://" + apkfile.toString());
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    /**
     * Request code for the settings screen; the result reaches the Activity's onActivityResult
     * with this value.
     */
    public static final int INSTALL_PACKAGES_REQUESTCODE = 500;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }
}

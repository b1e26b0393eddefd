/*
 * Base of the app's screens. onCreate inflates the subclass layout, binds annotated fields, may
 * stop early through initCheck, wires the shared back button and then calls the subclass hooks, so
 * everything set in initViews is ready when initData runs. Bus subscriptions are gathered in one
 * CompositeDisposable that onDestroy clears. One lazily created loading dialog is shared by
 * showLoadingDialog, showLoadingDialogForce and handleError. Result codes in the go-to-page range
 * are passed down through every open screen until the main screen handles them.
 */
package com.fentaza.dmdemo.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Subclasses supply the layout id, view setup and data loading; onCreate runs them in a fixed
 * order: initCheck, initViews, registerRxBus, initData. It is also the presenters'
 * LifecycleProvider (RxAppCompatActivity).
 */
public abstract class DMBaseActivity extends RxAppCompatActivity {

    /**
     * Null until the first bindSubscription call.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Created on first use and reused afterwards; only its cancelability changes from call to
     * call.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceID());
        // Binding happens before any hook runs, so annotated fields are already set when
        // subclasses use them in initViews.
        ButterKnife.bind(this);

        initCheck();
        // A page restored after the process was killed has already gone back to the start page.
        if (isFinishing()) {
            // Returning here skips initViews, every bus registration and initData, so subclass
            // fields and views stay unset for the rest of this instance's life.
            return;
        }
        // 通用标题栏：返回键（iv_back）关闭页面，页面可在initViews中另设
        View vBack = findViewById(R.id.iv_back);
        if (vBack != null) {
            vBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Views exist before any subscription is made, so handlers that update them find them
        // ready; all subscriptions are made before initData, so a reply to a request sent there
        // already has a listener.
        initViews();
        registerNetRxBus();
        registerRxBus();
        initData();
    }

    public abstract int getResourceID();

    /**
     * 检查APP状态：进程被回收后直接恢复的页面，回到启动页重新启动（启动页覆盖此方法并置为正常状态）
     */
    public void initCheck() {
        // finish() makes isFinishing() true, which is what makes onCreate return right after this
        // call.
        if (MyApplication.APP_STATUS == MyApplication.APP_STATUS_KILLED) {
            MyApplication.reInitApp();
            finish();
        }
    }

    public void initViews() {
    }

    public void initData() {

    }

    /**
     * 注册总线(大部分不需要，故方法体为空，按需则继承)
     */
    public void registerRxBus() {

    }

    /**
     * Network errors ("0001" from HTTP, "net_changed" once the socket gives up) go to
     * handleError; every completed login, including the one after a reconnect, goes to
     * onNetSuccess.
     */
    private void registerNetRxBus() {
        // The handlers touch the dialog and the views, so events are moved to the main thread
        // whatever thread posted them.
        Disposable httpError = RxBus.getInstance().register("0001", Throwable.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError();
                    }
                });
        // Added to the shared container so onDestroy disposes it; otherwise the handler would keep
        // running for a closed screen.
        bindSubscription(httpError);

        Disposable netChanged = RxBus.getInstance().register("net_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleError();
                    }
                });
        bindSubscription(netChanged);

        Disposable loginSuc = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onNetSuccess();
                    }
                });
        bindSubscription(loginSuc);
    }

    /**
     * 结果页要求回到主界面某一页(结果码501-506)：逐层带着结果码关闭，直到DMMainActivity处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a screen that receives 503 sets it as its own result and finishes, so the
        // screen below receives 503 in turn, until DMMainActivity handles it.
        if (resultCode >= ResultCode.GO_POSITION_LIST && resultCode <= ResultCode.GO_MINE) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 网络错误：关闭加载框
     */
    public void handleError() {
        dismissLoadingDialog();
    }

    /**
     * 网络（重新）连接并登录成功后回调，按需继承
     */
    public void onNetSuccess() {

    }

    /**
     * 移除页面持有的Fragment，按需继承
     */
    public void removeFragment() {

    }

    /**
     * The container is created lazily; everything bound here is disposed in onDestroy.
     */
    public void bindSubscription(Disposable disposable) {
        // Created on demand, so a screen that never subscribes never allocates one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 设置标题：标题栏 tv_title，没有标题栏时设置窗口标题
     */
    public void setTitle(String title) {
        // The view is looked up on every call, so this works from initViews onward, once the
        // layout has been set.
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * 加载框，返回键可以关闭
     */
    public void showLoadingDialog() {
        showLoading(true);
    }

    /**
     * 加载框，返回键不能关闭，只能由结果或超时关闭（如下单）
     */
    public void showLoadingDialogForce() {
        showLoading(false);
    }

    private void showLoading(boolean cancelable) {
        // Nothing is shown once the screen is finishing, for example after initCheck has sent the
        // app back to the start page.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.NoTitleDialog);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Set on every call, so a dialog first shown by showLoadingDialogForce becomes cancelable
        // again if showLoadingDialog is called while it is open.
        mLoadingDialog.setCancelable(cancelable);
        // Repeated calls never stack dialogs, so one dismissLoadingDialog closes it however many
        // times it was shown.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 字体不跟随系统字体大小缩放
     */
    public void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        // Example: at a density of 3.0, scaledDensity becomes 3.0, so 14sp text is drawn 42 pixels
        // tall whatever the system font size is.
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away; clear() then disposes every bound
        // subscription and leaves the container itself reusable.
        dismissLoadingDialog();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }
}

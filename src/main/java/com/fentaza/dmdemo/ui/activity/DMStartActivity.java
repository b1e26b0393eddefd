/*
 * Launch screen that waits for the user to accept the protocol, then starts an update check, a
 * remote-config fetch and a CMS-config fetch, and routes to one of three destinations by the CMS
 * approval state. The startStaus field is a one-shot latch shared by the 3-second timer, the CMS
 * callbacks and the update dialog, so that navigation happens once. A value of 2 blocks navigation
 * while the update dialog is open. requestPermissionTag makes onPermissionGranted do two jobs: at
 * 0 it runs the startup requests, and at 1 it starts the update download. The outcome of the "1"
 * login path arrives later through RxBus events.
 */
package com.fentaza.dmdemo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.HttpUtils;
import com.fentaza.dm.http.HttpUtils2;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.http.bean.CheckConfigResp;
import com.fentaza.dm.http.bean.CheckVersionResp;
import com.fentaza.dm.http.bean.ConfigResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.activity.mj.MJMainActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.base.MyApplication;
import com.fentaza.dmdemo.ui.bean.CmsConfig;
import com.fentaza.dmdemo.ui.view.HomeProtocolDialog;
import com.fentaza.dmdemo.ui.view.UpdateDialog;
import com.fentaza.dmdemo.utils.LinkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class DMStartActivity extends DMBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Counts visitor-login retries made from the Login_Fail handler; retries stop once it reaches
     * 3.
     */
    public int guestLoginTime = 0;
    /**
     * Starts at 0 so that onPermissionGranted runs the startup requests. It is set to 1 only when
     * the user accepts the update, so the next pass through onPermissionGranted starts the
     * download instead.
     */
    public int requestPermissionTag = 0;
    /**
     * Navigation paths check that this is still 0 and set it to 1 before calling goAction, so a
     * late CMS response and the timer cannot both navigate.
     */
    public int startStaus = 0;//0 默认状态 1 跳转状态 2 更新状态
    /**
     * Permissions requested only before the update download, never at first launch.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept in a field so the permission callbacks and onActivityResult can start the download and
     * the install on the same dialog.
     */
    UpdateDialog uploadDialog;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_start;
    }

    @Override
    public void initCheck() {
        MyApplication.APP_STATUS = 1;
    }

    @Override
    public void initViews() {
        // The accepted flag is stored persistently, so the dialog appears only until the user
        // accepts once.
        if (!SpUtils.getInstance().IsReadProtocl()) {
            showProtocol();
        } else {
            onPermissionGranted();
        }
    }

    public void showProtocol() {
        new HomeProtocolDialog.Builder(this)
                .setContent(String.format(getString(R.string.protocol_tips), getString(R.string.app_name)))
                .setListener(new HomeProtocolDialog.OnProtoclSelectListener() {
                    @Override
                    public void onAccept() {
                        // Acceptance is stored before startup continues; refusing stores nothing,
                        // so the dialog shows again on the next launch.
                        SpUtils.getInstance().setReadProtocl();
                        onPermissionGranted();
                    }

                    @Override
                    public void onRefuse() {
                        finish();
                    }
                }).show();
    }

    private void onPermissionGranted() {
        // At tag 0 the three startup requests run in parallel, and their callbacks may return in
        // any order.
        if (requestPermissionTag == 0) {
            initErrorCode();
            checkVersion();
            getUrlConfig();
        } else {
            // uploadDialog is assigned in updateVersion before the tag can become 1.
            if (uploadDialog != null) {
                uploadDialog.download();
            }
        }

        // The timer is posted on every call. If no CMS callback has moved startStaus off 0 within
        // 3000 ms, it navigates with whatever cmsConfigBean currently holds. When the update
        // dialog has set the latch to 2, the timer does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startStaus == 0) {
                    Logger.d("没有收到数据，3秒后自动进入");
                    startStaus = 1;
                    goAction();
                }
            }
        }, 3000);
    }

    /**
     * Joins the lines of the err_code.json asset without line breaks, which JSON tolerates, and
     * parses them with Gson into an untyped Map. Any failure is only printed, so
     * HttpUtils.errCodeMap keeps its previous value.
     */
    private void initErrorCode() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("err_code.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            stringBuilder.toString();
            Gson gson = new Gson();
            HttpUtils.errCodeMap = gson.fromJson(stringBuilder.toString(), Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request fields are fixed: channel "dzd6" and versionNo 100. The network failure callback
     * is empty, so a failed check simply lets the config and CMS path navigate.
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("appNo", DMConfig.APP_NO);
        map.put("chlNo", "dzd6");
        map.put("systemType", "Android");
        map.put("transId", "9025");
        map.put("versionNo", String.valueOf(100));

        HttpUtils2.post(DMConfig.CHECK_UPDATE_URL, map, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    CheckVersionResp data = JsonUtils.fromJson(response, CheckVersionResp.class);
                    // The dialog appears only if code is 0, forceStatus is not -1 and upAddress
                    // starts with "http". For example, forceStatus 0 with an address starting
                    // "https" shows an optional dialog, while forceStatus -1 shows nothing.
                    if (data.getCode() == 0 && data.getData().getForceStatus() != -1 && !TextUtils.isEmpty(data.getData().getUpAddress()) && data.getData().getUpAddress().startsWith("http")) {
                        updateVersion(data.getData());
                    }
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    //获取配置信息
    private void getUrlConfig() {
        // Sends the same fixed parameter set as checkVersion.
        Map<String, String> map = new HashMap<>();
        map.put("appNo", DMConfig.APP_NO);
        map.put("chlNo", "dzd6");
        map.put("systemType", "Android");
        map.put("transId", "9025");
        map.put("versionNo", String.valueOf(100));

        HttpUtils2.post(DMConfig.CHECK_CONFIG_URL, map, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.i("获取配置信息" + response);
                try {
                    CheckConfigResp checkConfigResp = JsonUtils.fromJson(response, CheckConfigResp.class);
                    // configDate is a numeric string compared as a long with the stored value, and
                    // only a strictly newer one downloads configUrl. For example, server 5 against
                    // stored 4 downloads; 5 against 5 goes straight to parseCms.
                    if (checkConfigResp.getCode() == 0 && checkConfigResp.getData() != null
                            && checkConfigResp.getData().getConfigDate() != null) {
                        long configDate = Long.parseLong(checkConfigResp.getData().getConfigDate());
                        long spConfigDate = SpUtils.getInstance().getConfigDate();
                        if (configDate > spConfigDate) {
                            HttpUtils2.get(checkConfigResp.getData().getConfigUrl(), new HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String config) {
                                    Logger.i("配置文件" + config);
                                    // parseConfig catches its own errors, so the date is stored
                                    // even when the file does not parse. That file is then not
                                    // fetched again until the server date grows.
                                    SpUtils.getInstance().setConfigDate(Long.parseLong(checkConfigResp.getData().getConfigDate()));
                                    parseConfig(config);
                                    // Runs after parseConfig so the CMS request uses any cmsConfig
                                    // URL just loaded.
                                    parseCms();
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {
                                    parseCms();
                                }
                            });
                        } else {
                            Logger.i("配置文件已经是最新");
                            parseCms();
                        }
                    } else {
                        parseCms();
                    }
                } catch (Exception e) {
                    // A non-numeric configDate or a JSON error ends here without calling parseCms,
                    // so only the 3-second timer can navigate.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logger.e("获取配置文件失败");
                parseCms();
            }
        });
    }

    /**
     * Each non-empty URL in the config is copied into the DMConfig statics and stored in SpUtils.
     * A missing section anywhere in the getter chain throws, and every field after that point is
     * left unchanged.
     */
    private void parseConfig(String config) {
        try {
            ConfigResp data = JsonUtils.fromJson(config, ConfigResp.class);
            String httpUrl = data.getHttp().getBaseUrl().getUrl();
            if (!TextUtils.isEmpty(httpUrl)) {
                DMConfig.HTTP_URL = httpUrl;
                SpUtils.getInstance().setHttpUrl(httpUrl);
            }
            String webUrl = data.getHttp().getBusinessDomain().getUrl();
            if (!TextUtils.isEmpty(webUrl)) {
                DMConfig.WEB_URL = webUrl;
                // The business domains are appended to WEB_ARR in order: domain, then domain2,
                // then domain3.
                DMConfig.WEB_ARR.addLast(webUrl);
                SpUtils.getInstance().setWebUrl(webUrl);
            }
            String webUrl2 = data.getHttp().getBusinessDomain2().getUrl();
            if (!TextUtils.isEmpty(webUrl2)) {
                DMConfig.WEB_URL2 = webUrl2;
                DMConfig.WEB_ARR.addLast(webUrl2);
                SpUtils.getInstance().setWebUrl2(webUrl2);
            }
            String webUrl3 = data.getHttp().getBusinessDomain3().getUrl();
            if (!TextUtils.isEmpty(webUrl3)) {
                DMConfig.WEB_URL3 = webUrl3;
                DMConfig.WEB_ARR.addLast(webUrl3);
                SpUtils.getInstance().setWebUrl3(webUrl3);
            }
            String cmsConfig = data.getHttp().getCmsConfig().getUrl();
            if (!TextUtils.isEmpty(cmsConfig)) {
                DMConfig.cmsConfig = cmsConfig;
                SpUtils.getInstance().setCmsConfig(cmsConfig);
            }
            String wcJuniorUrl = data.getHttp().getWcJuniorUrl().getUrl();
            if (!TextUtils.isEmpty(wcJuniorUrl)) {
                DMConfig.wcJuniorUrl = wcJuniorUrl;
                SpUtils.getInstance().setWcJuniorUrl(wcJuniorUrl);
            }
            String wcAdvancedUrl = data.getHttp().getWcAdvancedUrl().getUrl();
            if (!TextUtils.isEmpty(wcAdvancedUrl)) {
                DMConfig.wcAdvancedUrl = wcAdvancedUrl;
                SpUtils.getInstance().setWcAdvancedUrl(wcAdvancedUrl);
            }
            String wcSeniorUrl = data.getHttp().getWcSeniorUrl().getUrl();
            if (!TextUtils.isEmpty(wcSeniorUrl)) {
                DMConfig.wcSeniorUrl = wcSeniorUrl;
                SpUtils.getInstance().setWcSeniorUrl(wcSeniorUrl);
            }
            // WEB_URL is replaced by the first WEB_ARR element, so entries already in the list
            // take precedence over the value assigned above.
            DMConfig.WEB_URL = DMConfig.WEB_ARR.get(0);
            SpUtils.getInstance().setWebUrl(DMConfig.WEB_ARR.get(0));
            // The socket URL is read after the WEB_ARR lookup, so a failure in that lookup also
            // skips WS_URL.
            String wsUrl = data.getHttp().getSocketUrl().getUrl();
            if (!TextUtils.isEmpty(wsUrl)) {
                DMConfig.WS_URL = wsUrl;
                SpUtils.getInstance().setWsUrl(wsUrl);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseCms() {
        // The "[channel]" placeholder in the CMS URL is replaced with the fixed channel "dzd6".
        HttpUtils2.get(DMConfig.cmsConfig.replace("[channel]", "dzd6"), new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The raw JSON is cached before parsing, so it is stored even if parsing then
                    // fails.
                    SpUtils.getInstance().setCmsJson(data);
                    CmsConfig config = JsonUtils.fromJson(data, CmsConfig.class);
                    // The bean is refreshed before the latch check, so a response arriving after
                    // navigation still updates it for later screens.
                    DMConfig.cmsConfigBean = config.getConfig();
                    if (startStaus != 0) {//0 默认状态 1 跳转状态 2 更新状态
                        return;
                    }
                    startStaus = 1;
                    goAction();
                } catch (JsonErrorException e) {
                    // A parse error leaves the latch at 0, so navigation falls to the timer if it
                    // has not fired yet.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A failed CMS request still navigates, using whatever cmsConfigBean already
                // holds.
                if (startStaus != 0) {//0 默认状态 1 跳转状态 2 更新状态
                    return;
                }
                startStaus = 1;
                goAction();
            }
        });
    }

    private void updateVersion(CheckVersionResp.DataBean data) {
        // Setting 2 stops the timer, parseCms and goAction from leaving the screen while the
        // dialog is open.
        startStaus = 2;//0 默认状态 1 跳转状态 2 更新状态
        boolean isForce = false;
        // Only forceStatus 1 makes the dialog forced; any other value that passed the filter in
        // checkVersion is optional.
        if (data.getForceStatus() == 1) {
            isForce = true;
        }
        uploadDialog = new UpdateDialog.Builder(this).setIsForce(isForce)
                .setDownloadUrl(data.getUpAddress())
                .setTitles(getString(R.string.new_version_title))
                .setContent(data.getVersionDes()).setOnNegativeButton(new UpdateDialog.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // Dismissing releases the latch to 1 and navigates immediately, without
                        // waiting for the CMS.
                        startStaus = 1;//0 默认状态 1 跳转状态 2 更新状态
                        goAction();
                    }
                }).setPositiveButton(new UpdateDialog.OnPositiveListener() {
                    @Override
                    public void onPositve() {
                        // The permission result re-enters onPermissionGranted, which then
                        // downloads instead of repeating startup.
                        requestPermissionTag = 1; //1 授权后下载
                        requestPermission();
                    }
                }).build();
        uploadDialog.show();
    }

    public void requestPermission() {
        // If the permissions are already held, it goes straight to the download path. Otherwise
        // EasyPermissions asks with request code 1 and later calls back onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionGranted();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的权限", 1, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the install-permission request. On Android O and later it
        // installs only if permission is now granted; on older versions the result is ignored.
        if (requestCode == UpdateDialog.INSTALL_PACKAGES_REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (haveInstallPermission && uploadDialog != null) {
                    uploadDialog.installApk();
                }
            }
        }
    }

    /**
     * "0" opens MJMainActivity and finishes. "1" starts a login and keeps this activity open for
     * the RxBus result. Any other value, including null, opens the H5 page without finishing this
     * activity.
     */
    private void goAction() {
        if (startStaus == 2) {//0 默认状态 1 跳转状态 2 更新状态
            return;
        }
        String approve = DMConfig.cmsConfigBean.getApproval_state();
        Logger.d("--跳转--状态是" + approve);
        if ("0".equals(approve)) {
            Intent intent = new Intent(this, MJMainActivity.class);
            startActivity(intent);
            finish();
        } else if ("1".equals(approve)) {//跳转app主界面
            login();
        } else {// 跳转h5UR
            MjManager.getInstance().hasSwitchH5 = true;
            LinkUtils.linkToWebPageActivity(this, DMConfig.cmsConfigBean.getH5_url(), false);
        }
    }

    /**
     * With no saved password for the stored login name, it logs in as a visitor with null
     * credentials. Otherwise it replays the saved name, password, login type and stored prefix.
     */
    private void login() {
        String name = SpUtils.getInstance().getLoginName();
        String pass = SpUtils.getInstance().getLoginPassword(name);
        String loginType = SpUtils.getInstance().getLoginType(name);
        SpUtils.getInstance().getPrefix();
        if (TextUtils.isEmpty(pass)) {
            DMLoginManager.getInstance().login(DMStartActivity.this, null, null, null, "visitor");
        } else {
            DMLoginManager.getInstance().login(DMStartActivity.this, SpUtils.getInstance().getPrefix(), name, pass, loginType);
        }
    }

    /**
     * Both subscriptions observe on the main thread and are passed to bindSubscription.
     */
    @Override
    public void registerRxBus() {
        Disposable loginSucRxBus = RxBus.getInstance().register("Login_suc", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String value) throws Exception {
                        // A successful login leaves this screen for the channel's main activity.
                        dismissLoadingDialog();
                        LinkUtils.linkToMainActivityByChannel(DMStartActivity.this);
                        finish();
                    }
                });
        bindSubscription(loginSucRxBus);

        Disposable loginFailRxBus = RxBus.getInstance().register("Login_Fail", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String errorMsg) throws Exception {
                        // Each failure triggers one more visitor login while the count is under 3.
                        // For example, failures 1 to 3 raise it to 3 with a retry each time, and
                        // the fourth failure shows the network-error toast.
                        if (guestLoginTime < 3) {
                            guestLoginTime++;
                            DMLoginManager.getInstance().login(DMStartActivity.this, null, null, null, "visitor");
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShort(getString(R.string.net_error));
                        }
                    }
                });
        bindSubscription(loginFailRxBus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which dispatches it to the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        onPermissionGranted();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        // A denial still calls onPermissionGranted, so the download starts even without the
        // permissions.
        ToastUtils.showShort("您禁用了权限，部分服务可能无法使用！");
        onPermissionGranted();
    }
}

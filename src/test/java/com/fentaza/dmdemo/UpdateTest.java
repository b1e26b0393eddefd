/*
 * Drives the app against a BrokerStub whose version check is set to offer a newer version, and
 * checks what the update dialog does in three cases. The first declines an optional offer, the
 * second accepts a forced offer whose download cannot reach the server, and the third carries a
 * forced offer through permissions, download, the install-sources setting and the installer
 * intent. Every test gets its dialog from offered(), which sets the mode before launch because the
 * check runs at start. Intents that leave the app are read from app.outside in the order they were
 * started, each after app.step().
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.broker.BrokerStub;

/** The version check at start: the update dialog, declined or accepted (permissions, download, installer). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        broker.stop();
    }

    /**
     * The mode must be set before launch because checkVersion reads it when the start screen asks:
     * "optional" answers forceStatus 0, "force" answers 1. Waits up to 10 s for an UpdateDialog to
     * be the latest dialog, then checks that its text opens with the title and the first line of
     * the description.
     */
    private UpdateDialog offered(String mode) {
        broker.setUpdate(mode);
        app.launch();
        app.consent(true);
        app.waitUntil("update dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = AppDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("发现新版本 | 1. 行情页面优化"));
        return dialog;
    }

    @Test
    public void decliningAnOptionalUpdateGoesOnToTheApp() {
        UpdateDialog dialog = offered("optional");
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).endsWith("以后再说 | 立即更新 |"));
        // In optional mode the texts end with the later and update-now buttons; clicking later
        // must close the dialog and let the start go on to the main screen.
        dialog.findViewById(R.id.tv_negative).performClick();
        assertFalse(dialog.isShowing());
        app.waitFor(DMMainActivity.class);
    }

    @Test
    public void aFailedDownloadOffersTheUpdateAgain() {
        UpdateDialog dialog = offered("force");
        broker.stop(); // the download finds no server
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are granted before the click, so this test has no permission request to
        // answer by hand, unlike the forced test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        dialog.findViewById(R.id.tv_positive).performClick();
        View buttons = dialog.findViewById(R.id.ll_button);
        // Failure is judged by the dialog going back to its offer state: buttons shown again,
        // progress bar gone, dialog still up; 20 s covers the failing connection.
        app.waitUntil("the buttons back", 20000, () -> buttons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_update).getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void acceptingAForcedUpdateDownloadsAndHandsTheFileToTheInstaller() {
        UpdateDialog dialog = offered("force");
        DMStartActivity start = (DMStartActivity) app.current;
        View later = dialog.findViewById(R.id.tv_negative);
        // Forced mode hides the later button and back does not dismiss, so the dialog cannot be
        // left without updating.
        assertEquals(View.GONE, later.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Records every text tv_meng takes, so the progress texts can be checked once the download
        // is over.
        List<String> progress = new ArrayList<>();
        ((TextView) dialog.findViewById(R.id.tv_meng)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });

        dialog.findViewById(R.id.tv_positive).performClick();
        // The click asks for both permissions with request code 1; joining them compares the names
        // and their order.
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(1, asked.requestCode);
        assertEquals(String.join(",", perms), String.join(",", asked.requestedPermissions));
        // step() lets the request start the system permission activity, the first intent in
        // app.outside.
        app.step();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.outside.get(0).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric does not answer a permission request itself: the test grants the permissions
        // and hands the result to the activity.
        start.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        View install = dialog.findViewById(R.id.tv_install);
        // The download counts as finished when tv_install appears.
        app.waitUntil("download", 20000, () -> install.getVisibility() == View.VISIBLE);
        // More than two texts, the first with the downloading prefix and the last at 100%, so
        // progress was reported along the way and not only at the end.
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(0).startsWith("正在下载 "));
        assertEquals("正在下载 100%", progress.get(progress.size() - 1));
        File apk = new File(Environment.getExternalStorageDirectory(), "okHttp_download/dmdemo-1.0.1.apk");
        // The saved file must hold exactly the bytes apk() served (the seed's apkSize); its name
        // follows upAddress, which checkVersion builds from the seed's versionName.
        assertEquals(3145728, apk.length());

        // The app may not install packages yet: the system page for that permission opens first.
        app.step();
        Intent settings = app.outside.get(1);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.fentaza.dmdemo", settings.getDataString());
        // Allowing installs and returning RESULT_OK from the settings page stands in for the user
        // switching the permission on; the next step then starts the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(start).receiveResult(settings, Activity.RESULT_OK, null);
        app.step();

        Intent installer = app.outside.get(2);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets the APK as a FileProvider content URI, not a file path, with read
        // permission granted on that URI so it can open the file.
        assertEquals(Uri.parse("content://com.dzfx168.android.fileprovider/download/okHttp_download/dmdemo-1.0.1.apk"), installer.getData());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The start screen stays current: accepting a forced update does not let the app go on.
        assertTrue(app.current instanceof DMStartActivity);
    }
}

/*
 * Drives the in-app update flow end to end against the backend replacement. Each test sets the
 * backend's version, and sometimes its force flag or download URL. It then restarts the app
 * through startAppAndFollowUpdate, which waits for that configuration to reach AppPreferences,
 * opens the main screen, runs the update service by hand and follows to the update dialog. The
 * tests press the dialog's buttons, feed permission results straight to the activity and wait for
 * the download that FetchingDownloadManager performs. They then check the installer intent, the
 * toasts and which activities finish. The main field holds the main screen of the latest start.
 */
package com.elvalix.nurse.android.customer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.service.UpdateService;
import com.elvalix.nurse.android.customer.view.common.UpdateActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Update check, update dialog, APK download through the DownloadManager and install. */
@Config(shadows = FetchingDownloadManager.class)
public class AppUpdateTest extends CoreTestCase {

    @Test
    public void newerVersionIsOfferedDownloadedFromTheBackendAndInstalled() {
        // downloadedApk looks for a file name ending in _2.apk, so this version value and that
        // name go together.
        BackendServer.sysConfig().put("version", "2");
        UpdateActivity update = startAppAndFollowUpdate();
        // The message is compared with its line breaks removed, so only the wording of the items
        // is checked, not how they are split into lines.
        assertEquals("1. 修复已知问题2. 优化下单流程", text(update, R.id.tv_message).replace("\n", ""));
        // With isForceUpdate unset the force notice stays hidden; the second test checks the
        // opposite case.
        assertEquals(View.GONE, update.findViewById(R.id.tv_force).getVisibility());

        // Pressing update now first asks for storage write; nothing is downloaded until a
        // permission result is delivered below.
        click(update, R.id.tv_update_now);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        nextStarted(update); // the permission dialog, where the user allows it
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = downloadedApk();
        // Registered before the result is delivered, so the archive check after the download finds
        // this app's package name and key. Without it the flow ends in the illegal-file toast, as
        // the fourth test shows.
        signedAsThisApp(apk);
        // Delivering the granted result is what starts the download and shows the progress layout.
        update.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, update.findViewById(R.id.layout_progress).getVisibility());

        waitForDownload(update);
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // A successful install step closes both the dialog and the main screen behind it.
        assertTrue(update.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterClosesTheDialogAndForcedUpdateHidesLaterAndLeavingItExits() {
        BackendServer.sysConfig().put("version", "2");
        UpdateActivity update = startAppAndFollowUpdate();
        // Later closes only the dialog; the main screen stays open.
        click(update, R.id.tv_update_later);
        assertTrue(update.isFinishing());
        assertFalse(main.isFinishing());

        // Version "1" with the force flag still opens the dialog, so the forced case does not
        // depend on a higher version number than the first part of this test.
        BackendServer.sysConfig().put("version", "1");
        BackendServer.sysConfig().put("isForceUpdate", true);
        UpdateActivity forced = startAppAndFollowUpdate();
        assertEquals(View.VISIBLE, forced.findViewById(R.id.tv_force).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_update_later).getVisibility());
        // Back on a forced dialog closes the main screen too, leaving the app.
        forced.onBackPressed();
        assertTrue(forced.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVersionPublishedAfterLaterIsOfferedAgain() {
        BackendServer.sysConfig().put("version", "2");
        click(startAppAndFollowUpdate(), R.id.tv_update_later);

        // After Later was pressed for version 2, version 3 opens the dialog again with Later still
        // offered, so a dismissal holds only for the version it was given for.
        BackendServer.sysConfig().put("version", "3");
        UpdateActivity update = startAppAndFollowUpdate();
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_update_later).getVisibility());
    }

    @Test
    public void deniedStorageOrAFileThatIsNotThisAppIsNotInstalled() {
        BackendServer.sysConfig().put("version", "2");
        UpdateActivity update = startAppAndFollowUpdate();
        click(update, R.id.tv_update_now);
        update.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the permission toast and never reaches the progress layout.
        assertEquals(app().getString(R.string.toast_permission_denied_write_external_storage), toast());
        assertEquals(View.GONE, update.findViewById(R.id.layout_progress).getVisibility());

        // allowed in the settings this time; the backend's placeholder archive is no build of this app
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        advance(500);
        // signedAsThisApp is not called here, so the downloaded file is rejected after the
        // download with the illegal-file toast, and only the dialog finishes.
        click(update, R.id.tv_update_now);
        waitForDownload(update);
        assertEquals(app().getString(R.string.toast_update_illegal_file), toast());
        assertTrue(update.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedDownloadBringsTheButtonsBack() throws IOException {
        BackendServer.sysConfig().put("version", "2");
        // Binding port 0 takes a free port, and the try closes it again, so the download URL
        // points at a port nothing listens on and the fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            BackendServer.sysConfig().put("downloadUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/homecare.apk");
        }
        UpdateActivity update = startAppAndFollowUpdate();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update, R.id.tv_update_now);
        // The failed fetch is marked STATUS_FAILED and broadcast; the dialog then brings its
        // buttons back, hides the progress and toasts a server error.
        waitFor("the buttons", () -> update.findViewById(R.id.layout_operate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, update.findViewById(R.id.layout_progress).getVisibility());
        assertEquals(app().getString(R.string.toast_server_error), toast());
    }

    /**
     * The main screen of the last startAppAndFollowUpdate; each start replaces it.
     */
    private Activity main;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app process starts (loading the backend's configuration) and is opened from the launcher;
     * the update check the main screen starts runs as a service and opens the update dialog.
     */
    private UpdateActivity startAppAndFollowUpdate() {
        // Calling onCreate again reruns the application's start, which loads the configuration.
        // The wait compares both version and force flag with what AppPreferences holds, because
        // the tests change these between starts and a stale value would give the wrong dialog.
        app().onCreate();
        waitFor("the configuration", () -> BackendServer.sysConfig().get("version")
                .equals(AppPreferences.getInstance().getSysConfig().getVersion())
                && BackendServer.sysConfig().get("isForceUpdate")
                .equals(AppPreferences.getInstance().getSysConfig().getIsForceUpdate()));
        main = openApp();
        // The main screen only records the UpdateService start under Robolectric. The service is
        // built from that recorded intent and given one start command, so its check opens the
        // dialog.
        Intent check = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 1);
        return follow(main);
    }

    /**
     * The app name plus _2.apk in the public Downloads folder: where the test expects the download
     * to land, and the Uri the installer must receive.
     */
    private static File downloadedApk() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app().getString(R.string.app_name) + "_2.apk");
    }

    /** Until the dialog shows the whole file downloaded, and the second after it. */
    private static void waitForDownload(UpdateActivity update) {
        // The total shown must equal the file length, e.g. a 4096-byte file waits until the text
        // reads "4096". The length > 0 guard keeps a missing file, whose length is 0, from
        // matching a "0" shown early.
        waitFor("the downloaded size", () -> downloadedApk().length() > 0
                && text(update, R.id.tv_total_size).equals(String.valueOf(downloadedApk().length())));
        advance(1000);
    }

    /** The system reads the archive as this app, signed with the installed app's key. */
    private static void signedAsThisApp(File apk) {
        // One array is set on both the installed package and the archive, so a comparison of their
        // keys finds them equal.
        Signature[] key = {new Signature("30820102")};
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = key;
        // Registered by absolute path, so it answers only for the file at downloadedApk.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }
}

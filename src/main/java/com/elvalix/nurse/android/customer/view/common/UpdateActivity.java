/*
 * Shows a dialog-styled screen offering an app update described by a SysConfigModel, downloads the
 * package through the system DownloadManager, and hands it to the installer. The flow runs: start
 * passes the model in the intent, initViews reads it, populateViews fills the views, updateNow
 * checks the storage permission and startDownload enqueues the file. While the screen is resumed,
 * a ContentObserver watches the downloads table and posts progress messages that
 * handleUpdateMessage turns into updateProgress. A completion broadcast with the matching
 * downloadId triggers a last refresh and, one second later, installDownloadedApk, which installs
 * only if the file's package name and signatures match the running app. The shared state linking
 * these steps is downloadId, set in startDownload.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.util.ApkNameUtils;
import com.elvalix.nurse.android.customer.util.AppManager;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateActivity extends BaseActivity {

	/**
	 * Extra key under which start stores the serialized SysConfigModel and initViews reads it
	 * back.
	 */
	private static final String EXTRA_UPDATE = "update";

	/**
	 * Message id that handleUpdateMessage maps to updateProgress. Both the observer and the
	 * completion receiver post it.
	 */
	private static final int MSG_DOWNLOAD_PROGRESS = 1;

	@Bind(R.id.tv_force) TextView mTvForce;
	@Bind(R.id.layout_message) View mLayoutMessage;
	@Bind(R.id.tv_message) TextView mTvMessage;
	@Bind(R.id.layout_operate) LinearLayout mLayoutOperate;
	@Bind(R.id.tv_update_later) TextView mTvUpdateLater;
	@Bind(R.id.tv_update_now) TextView mTvUpdateNow;
	@Bind(R.id.view_split) View mViewSplit;
	@Bind(R.id.layout_progress) LinearLayout mLayoutProgress;
	@Bind(R.id.tv_downloaded_size) TextView mTvDownloaded;
	@Bind(R.id.tv_total_size) TextView mTvTotal;
	@Bind(R.id.pb_download) ProgressBar mPbDownload;

	private SysConfigModel sysConfig;
	private String apkFileName;
	private DownloadManager downloadManager;
	/**
	 * Id returned by enqueue. It is 0 until a download starts, and every query and the receiver's
	 * filter key on it.
	 */
	private long downloadId;
	private DownloadCompleteReceiver downloadReceiver;
	private DownloadProgressObserver downloadObserver;

	/**
	 * The new-task flag lets this be started from a context that is not an Activity.
	 */
	public static void start(Context context, SysConfigModel sysConfig) {
		Intent intent = new Intent(context, UpdateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_UPDATE, sysConfig);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler must exist before the observer is built, because DownloadProgressObserver
		// passes it to ContentObserver and its onChange calls then run on that handler's thread.
		handler = new Handler(this::handleUpdateMessage);

		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadReceiver = new DownloadCompleteReceiver();
		downloadObserver = new DownloadProgressObserver();
		// Registered here and unregistered in onDestroy, so completion is still caught while the
		// screen is paused.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// Needs sysConfig, read in initViews, and the bound views; when sysConfig is null the
		// screen closes at once.
		populateViews();
	}

	boolean handleUpdateMessage(Message msg) {
		switch (msg.what) {
		case MSG_DOWNLOAD_PROGRESS: updateProgress(); break;
		}
		// Returning false lets the Handler continue to its own handleMessage after this callback.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Clears the stored new version before closing. For a forced update the whole app is then
		// exited instead of returning to it.
		AppPreferences.getInstance().setNewVersion(null);
		finish();

		if (sysConfig != null) {
			if (sysConfig.getIsForceUpdate()) {
				AppManager.getInstance().exitApp(this);
			}
		}
	}

	@Override protected void onPause() {
		super.onPause();
		// Observing only between onResume and onPause means no progress work happens while the
		// screen is hidden; updateProgress catches up on the next change.
		getContentResolver().unregisterContentObserver(downloadObserver);
	}

	@Override protected void onResume() {
		super.onResume();
		// With notifyForDescendants true, changes to any row under the downloads URI wake the
		// observer.
		getContentResolver().registerContentObserver(Uri.parse(AppConstants.DOWNLOADS_URI), true, downloadObserver);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}

	@Override public void finish() {
		super.finish();
		// Every finish path, including the one in installDownloadedApk, gets the dialog exit
		// animation.
		overridePendingTransition(R.anim.dialog_activity_enter, R.anim.dialog_activity_exit);
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first entry is checked, because checkStoragePermission asks for this single
		// permission. A grant resumes the download that updateNow could not start.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
			startDownload();
		} else {
			ToastUtils.showToast(this, R.string.toast_permission_denied_write_external_storage, Toast.LENGTH_SHORT);
		}
	}

	@Override protected void initLayout() {
		setContentView(R.layout.activity_update);
	}

	@Override protected void initListeners() {
		
	}

	@Override protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			sysConfig = (SysConfigModel) intent.getSerializableExtra(EXTRA_UPDATE);
		}
	}

	@Override protected void initData() {
		// Keeps the dialog-styled window from closing on a tap outside, so a forced update cannot
		// be dismissed that way.
		setFinishOnTouchOutside(false);

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}
	}

	@Override public void onRightClick() {

	}

	@OnClick(R.id.tv_update_later)
	public void updateLater() {
		// The button row is hidden once a download starts, so clicks arriving afterwards are
		// ignored.
		if (mLayoutOperate.getVisibility() != View.GONE) {
			finish();
			if (sysConfig != null) {
				if (sysConfig.getIsForceUpdate()) {
					AppPreferences.getInstance().setNewVersion(null);
					AppManager.getInstance().exitApp(this);
				}
			}
		}
	}

	@OnClick(R.id.tv_update_now)
	public void updateNow() {
		if (mLayoutOperate.getVisibility() != View.GONE) {
			if (checkStoragePermission()) startDownload();
		}
	}

	/**
	 * The APK name is built from the app name and the new version. Forced updates show the force
	 * label and hide the later button together with its divider. The message area appears only
	 * when the update log is non-empty, with the log rendered as HTML.
	 */
	private void populateViews() {
		if (sysConfig != null) {
			String appName = getResources().getString(R.string.app_name);

			apkFileName = ApkNameUtils.buildFileName(appName, sysConfig.getVersion(), AppConstants.APK_EXTENSION);

			mTvForce.setVisibility(sysConfig.getIsForceUpdate() ? View.VISIBLE : View.GONE);
			mTvUpdateLater.setVisibility(sysConfig.getIsForceUpdate() ?  View.GONE : View.VISIBLE);
			mViewSplit.setVisibility(sysConfig.getIsForceUpdate() ? View.GONE : View.VISIBLE);

			String updateLog = sysConfig.getUpdateLog();

			mLayoutMessage.setVisibility((!StringUtils.isNotEmpty(updateLog)) ? View.GONE : View.VISIBLE);
			if (StringUtils.isNotEmpty(updateLog)) {
				Spanned spanned = Html.fromHtml(updateLog);
				mTvMessage.setText(spanned);
			}

		} else {
			finish();
		}
	}

	/**
	 * Returns true when the download may start now. On API 23 and above without the grant, it
	 * requests the permission (request code 1) and returns false, and onRequestPermissionsResult
	 * then starts the download.
	 */
	private boolean checkStoragePermission() {
		boolean hasPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.d("nurse.android.customer", "Permission is granted");
			} else {
				Log.d("nurse.android.customer", "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
				hasPermission = false;
			}
		} else { // permission is automatically granted on sdk<23 upon installation
			Log.d("nurse.android.customer", "Permission is granted");
		}
		return hasPermission;
	}

	/**
	 * Swapping the button row for the progress area blocks repeat clicks through the visibility
	 * checks in updateLater and updateNow.
	 */
	private void startDownload() {
		mLayoutOperate.setVisibility(View.GONE);
		mLayoutProgress.setVisibility(View.VISIBLE);

		AppPreferences.getInstance().setNewVersion(null);

		Uri uri = Uri.parse(sysConfig.getDownloadUrl());
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The file lands in the public Downloads directory under apkFileName. Saving the returned
		// id is what lets the receiver recognise this download's completion.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
		request.setMimeType("application/vnd.android.package-archive");
		downloadId = downloadManager.enqueue(request);
	}

	/**
	 * A value of -1 means no matching row or a size not yet known, and it is shown as 0. For
	 * example, downloaded 512000 and total 2048000 show those two numbers and put the bar at a
	 * quarter of its range.
	 */
	private void updateProgress() {
		int[] progress = queryDownloadProgress(downloadId);

		int downloaded = progress[0];
		int total = progress[1];
		Log.d("nurse.android.customer", "downloaded size: " + downloaded + ", total size: " + total);

		mTvDownloaded.setText(String.valueOf((downloaded != -1) ? downloaded : 0));
		mTvTotal.setText(String.valueOf((total != -1) ? total : 0));
		mPbDownload.setMax(total);
		mPbDownload.setProgress(downloaded);
	}

	/**
	 * Returns {bytes downloaded, total bytes}. Both stay -1 when no row matches downloadId. The
	 * cursor is always closed.
	 */
	private int[] queryDownloadProgress(long downloadId) {
		int[] progress = { -1, -1 };

		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return progress;
	}

	/**
	 * Returns 0 when no row matches. 0 equals none of DownloadManager's status constants, so the
	 * receiver then does nothing.
	 */
	private int queryDownloadStatus(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;

		int status = 0;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return status;
	}

	/**
	 * Returns an empty string when no row matches, which installDownloadedApk treats as an illegal
	 * file.
	 */
	private String queryLocalFilename(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;
		String localFilename = "";

		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			}
		} finally {
			if (cursor != null) cursor.close();
		}

		return localFilename;
	}

	/**
	 * Launches the installer only for an existing file that passes isSignedAsInstalledApp, then
	 * clears the stored version and exits the app. Any other outcome shows a toast. The screen
	 * closes in both cases.
	 */
	void installDownloadedApk() {
		String filename = queryLocalFilename(downloadId);

		if (StringUtils.isNotEmpty(filename)) {
			File apkFile = new File(filename);
			if (apkFile.exists() && isSignedAsInstalledApp(apkFile)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				startActivity(intent);

				AppPreferences.getInstance().setNewVersion(null);
				AppManager.getInstance().exitApp(this);
			} else {
				ToastUtils.showToast(this, R.string.toast_update_illegal_file, Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtils.showToast(this, R.string.toast_update_illegal_file, Toast.LENGTH_SHORT);
		}

		finish();
	}

	/**
	 * Requires the archive to name this app's package and to carry the same signature set as the
	 * installed app. The sets are compared with order ignored, and any missing or empty signature
	 * list, or an unknown installed package, yields false.
	 */
	private boolean isSignedAsInstalledApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] installed = installedInfo.signatures;
			return installed != null && installed.length > 0
					&& new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Receiver to catch file downloading completion broadcast. */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		private DownloadCompleteReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to -1 when the extra is absent, and broadcasts for other downloads are
			// skipped by the id comparison.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (downloadId == UpdateActivity.this.downloadId) {
				int status = queryDownloadStatus(downloadId);
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					// One last refresh fills the bar before the install starts after a 1000 ms
					// delay on the handler.
					postEmptyMessage(MSG_DOWNLOAD_PROGRESS);
					handler.postDelayed(() -> installDownloadedApk(), 1000);
				} else if (status == DownloadManager.STATUS_FAILED) {
					// The buttons come back, so the user can start the download again or leave.
					mLayoutOperate.setVisibility(View.VISIBLE);
					mLayoutProgress.setVisibility(View.GONE);
					ToastUtils.showToast(UpdateActivity.this, R.string.toast_server_error, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/** Observer to watch file downloading progress in database. */
	private class DownloadProgressObserver extends ContentObserver {

		/**
		 * Callbacks are delivered on the activity's handler, which is already set because onCreate
		 * assigns it before building this observer.
		 */
		DownloadProgressObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Each change to the downloads table posts one progress message, which re-queries the
			// row.
			postEmptyMessage(MSG_DOWNLOAD_PROGRESS);
			super.onChange(selfChange);
		}
	}
}

/*
 * Shows a web page whose title and URL come from the launching intent, and it decides itself where
 * each link the page follows should go. A link whose URL contains one path segment downloads an
 * image with OkHttp, saves it under Pictures and asks the media scanner to index it. A link
 * containing a second segment opens AuntDetailActivity, and every other link loads in the same web
 * view. The download runs on OkHttp's callback thread, so it reports back only through handler
 * messages that handleQrSaveResult turns into toasts.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewActivity extends BaseActivity {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_URL = "url";

	private static final int MSG_SAVE_SUCCESS = 1;
	private static final int MSG_SAVE_FAILED = -1;

	/**
	 * Fixed name, so each save replaces the previous image.
	 */
	private static final String QR_FILE_NAME = "wechat.png";

	@Bind(R.id.toolbar) Toolbar mToolbar;
	@Bind(R.id.tv_toolbar_title) TextView mTvTitle;
	@Bind(R.id.web_view) WebView mWebView;

	private String pageTitle;
	private String pageUrl;

	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler(this::handleQrSaveResult);

		loadInitialContent();
	}

	/**
	 * A failure message carries its text in obj. When obj is null or empty, as with
	 * postEmptyMessage, the default failure text is shown instead.
	 */
	boolean handleQrSaveResult(Message msg) {
		switch (msg.what) {
		case MSG_SAVE_SUCCESS:
			ToastUtils.showToast(this, R.string.toast_wechat_qr_image_save_success, Toast.LENGTH_SHORT);
			break;

		case MSG_SAVE_FAILED:
			String errorMsg = (String) msg.obj;
			if (!StringUtils.isNotEmpty(errorMsg)) {
				errorMsg = getString(R.string.toast_wechat_qr_image_save_failed);
			}
			ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
			break;
		}
		return false;
	}

	@Override protected void initLayout() {
		setContentView(R.layout.activity_webview);
	}

	@Override protected void initListeners() {
		initToolbar(mToolbar);
		mToolbar.setContentInsetsAbsolute(0, 0);
		// App name is the placeholder title. loadInitialContent replaces it with the intent title,
		// and each finished page replaces it with the page's own title.
		mTvTitle.setText(R.string.app_name);
	}

	@Override protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			pageTitle = intent.getStringExtra(EXTRA_TITLE);
			pageUrl = intent.getStringExtra(EXTRA_URL);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override protected void initData() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages always load from the network, with the HTTP cache and app cache both off.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(false);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);

		// consume long clicks so the web view shows no context menu
		mWebView.setOnLongClickListener(view -> true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mTvTitle.setText(mWebView.getTitle());
				hideLoading();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				handleUrl(url);
				// Returning true stops the web view from navigating by itself, so every link goes
				// through handleUrl. Plain links then come back in through loadUrl.
				return true;
			}
		});
	}

	@Override @OnClick(R.id.layout_toolbar_back)
	public void onLeftClick() {
		super.onLeftClick();
	}

	@Override public void onRightClick() {
	}

	private void handleUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			// Stripping the host prefix leaves the bare path segment followed by a question mark,
			// so the test below matches that segment anywhere in a link, whatever host serves it.
			String qrImageStr = "http://www.homecare.example/weChatPublicNumber".replaceAll("http://www.homecare.example/", "") + "?";
			String auntDetailStr = "http://www.homecare.example/userGoldService".replaceAll("http://www.homecare.example/", "") + "?";
			if (url.contains(qrImageStr)) {
				// Everything after the first question mark is treated as an image path and
				// appended to the host prefix.
				String imgPart = url.substring(url.indexOf("?") + 1);
				saveQrCodeImage("http://www.homecare.example/" + imgPart);
			} else if (url.contains(auntDetailStr)) {
				String params = url.substring(url.indexOf("?") + 1);
				// For example, a link ending in the aunt-detail segment followed by "?auntId=42"
				// gives params "auntId=42" and then "42". Any other parameters would stay in the
				// string.
				params = params.replaceAll("auntId=", "");
				AuntDetailActivity.start(this, params);
			} else {
				mWebView.loadUrl(url);
			}
		}
	}

	private void loadInitialContent() {
		if (StringUtils.isNotEmpty(pageTitle)) {
			mTvTitle.setText(pageTitle);
		}

		if (StringUtils.isNotEmpty(pageUrl)) {
			mWebView.loadUrl(pageUrl);
		}
	}

	/**
	 * A new client is built for each save. The request runs asynchronously, and the catch only
	 * covers failures raised while building or enqueuing it, such as a malformed URL.
	 */
	private void saveQrCodeImage(String imgUrl) {
		OkHttpClient client = new OkHttpClient();
		try {
			Request request = new Request.Builder().url(imgUrl).build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					InputStream is = null;
					OutputStream os = null;
					Bitmap bitmap = null;
					try {
						is = response.body().byteStream();
						bitmap = BitmapFactory.decodeStream(is);
						if (bitmap == null) {
							// An error page or any other body that is no picture leaves nothing to save.
							postEmptyMessage(MSG_SAVE_FAILED);
							return;
						}

						// The public Pictures directory is created if absent, then the fixed-name
						// file is overwritten with the decoded bitmap.
						File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						File file = new File(filePath.getAbsolutePath(), QR_FILE_NAME);
						if (!file.exists()) file.createNewFile();
						os  = new BufferedOutputStream(new FileOutputStream(file));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.flush();

						notifyMediaScanner(file.getAbsolutePath());

						Log.i("nurse.android.customer", "二维码图片保存成功！文件路径：" + file.getAbsolutePath());
						postEmptyMessage(MSG_SAVE_SUCCESS);

					} finally {
						// Closes both streams and frees the bitmap's pixels whether the save
						// succeeded, failed to decode, or threw.
						if (is != null) is.close();
						if (os != null) os.close();
						if (bitmap != null) bitmap.recycle();
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					// Network failures report the server error text rather than the default
					// failure text.
					sendMessage(MSG_SAVE_FAILED, getString(R.string.toast_server_error));
				}
			});
		} catch (Exception e) {
			Log.e("nurse.android.customer", "二维码图片保存失败！");
			postEmptyMessage(MSG_SAVE_FAILED);
		}
	}

	private void notifyMediaScanner(String path) throws IOException {
		Intent intent;
		// From KitKat on, only the single file is scanned. Older versions get a media-mounted
		// broadcast for the file's URI instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
		} else {
			intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path)));
		}
		sendBroadcast(intent);
	}
}

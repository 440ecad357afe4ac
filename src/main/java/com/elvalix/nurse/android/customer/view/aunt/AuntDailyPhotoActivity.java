/*
 * Shows one aunt's daily photos in a pull-to-refresh grid; the aunt's ID is read from the
 * launching intent. onCreate creates a Handler whose callback is handleMessage and makes the first
 * request. The network callback stores the returned URL list and passes a success or failure code
 * on through postEmptyMessage or sendMessage. handleMessage then ends the refresh and either gives
 * the URLs to the grid adapter or shows a toast. A downward pull on the grid repeats the same
 * request.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.GridSpacingDecoration;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：阿姨日常照片页界面
 */
public class AuntDailyPhotoActivity extends BaseActivity {

	/**
	 * Serves as both the intent extra key and the request parameter name.
	 */
	private static final String KEY_AUNT_ID = "auntId";

	private static final int MSG_LOAD_FAILED = -1;
	private static final int MSG_LOAD_SUCCESS = 1;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.tv_toolbar_title)
	TextView mTvTitle;
	@Bind(R.id.layout_photo_grid)
	PullToRefreshLayout mLayoutPhotoGrid;
	@Bind(R.id.rv_photo_grid)
	EmptyRecyclerView mRvPhotoGrid;
	@Bind(R.id.layout_empty)
	View mViewEmpty;
	@Bind(R.id.tv_message)
	TextView mTvMessage;

	private String auntId;
	private List<String> photoUrls;
	private AuntDailyPhotoGridAdapter photoAdapter;

	/**
	 * 启动{@link AuntDailyPhotoActivity}
	 *
	 * @param context 启动用的{@link Context}对象
	 * @param auntId  阿姨ID
	 */
	public static void start(Context context, String auntId) {
		Intent intent = new Intent(context, AuntDailyPhotoActivity.class);
		intent.putExtra(KEY_AUNT_ID, auntId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is created before the first request, so the network callback has somewhere
		// to hand its result.
		handler = new Handler(this::handleMessage);
		loadPhotos();
	}

	/**
	 * This runs as the Handler's callback on the thread that created it, which is the main thread,
	 * so it can touch the views.
	 */
	boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				mLayoutPhotoGrid.finishRefresh();
				showPhotos();
				break;
			case MSG_LOAD_FAILED:
				mLayoutPhotoGrid.finishRefresh();
				// A failure message without text falls back to the generic failure string; a
				// transport failure carries the server-error text.
				String errorMessage = (String) msg.obj;

				ToastUtils.showToast(this, !StringUtils.isEmpty(errorMessage) ?
						errorMessage : getString(R.string.toast_get_aunt_daily_photo_list_failed), Toast.LENGTH_SHORT);
				break;
		}
		// Returning false lets the Handler's own handleMessage also run, which does nothing for a
		// plain Handler.
		return false;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_aunt_photo);
	}

	@Override
	protected void initListeners() {
		initToolbar(mToolbar);
		// Zero insets let the custom title layout reach the toolbar's edges.
		mToolbar.setContentInsetsAbsolute(0, 0);
		mTvTitle.setText(R.string.page_title_aunt_daily_photo);
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// Without an intent, auntId stays null and is sent that way to loadPhotos.
		if (intent != null)
			auntId = intent.getStringExtra(KEY_AUNT_ID);
	}

	@Override
	protected void initData() {
		// The dp values are converted to pixels for the current screen density, for use as grid
		// padding and spacing.
		final int topSpace = DensityUtil.dp2px(this, 6f);
		final int spaceBetween = DensityUtil.dp2px(this, 8f);
		final int leftSpace = DensityUtil.dp2px(this, 9f);

		// Only a pull from the top triggers a reload; onLoadMore is left empty because footer
		// refresh is off.
		mLayoutPhotoGrid.setHeaderRefresh(true);
		mLayoutPhotoGrid.setFooterRefresh(false);
		mLayoutPhotoGrid.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(View v) {
				loadPhotos();
			}

			@Override
			public void onLoadMore(View v) {
			}
		});

		// setPadding takes left, top, right, bottom, so the padding is 9dp left, 6dp top, 6dp
		// right and 9dp bottom.
		mRvPhotoGrid.setPadding(leftSpace, topSpace, topSpace, leftSpace);
		// 代码动态设置gridSpaceing
		mRvPhotoGrid.setLayoutManager(new GridLayoutManager(this, AppConstants.COLUMN_COUNT));
		mRvPhotoGrid.addItemDecoration(new GridSpacingDecoration(spaceBetween, leftSpace));
		mRvPhotoGrid.setHasFixedSize(true);
		// The grid is given this view as its empty view.
		mRvPhotoGrid.setEmptyView(mViewEmpty);
		photoAdapter = new AuntDailyPhotoGridAdapter(this);
		mRvPhotoGrid.setAdapter(photoAdapter);

		// Sets the text of the empty-state message.
		mTvMessage.setText(R.string.empty_list);
	}

	/**
	 * Bound to the back layout by the click wiring, this passes straight to the base behavior.
	 */
	@OnClick(R.id.layout_toolbar_back)
	@Override
	public void onLeftClick() {
		super.onLeftClick();
	}

	@Override
	public void onRightClick() {
	}

	/**
	 * 请求阿姨日常成长照片列表
	 */
	private void loadPhotos() {
		// 检查网络状态
		if (!ApiClient.getInstance().isNetworkAvailable(this)) {
			// No network means no request, so a pull-to-refresh started here is finished at once.
			mLayoutPhotoGrid.finishRefresh();
			ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put(KEY_AUNT_ID, auntId);

		// The request runs asynchronously; the callback receives either the response or a
		// transport error.
		ApiClient.getApiService().obtainAuntPictures(ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<List<String>>>() {

			@Override
			public void onResponse(Call<CommonResponseModel<List<String>>> call, Response<CommonResponseModel<List<String>>> response) {
				CommonResponseModel<List<String>> responseModel = response.body();

				// Retrofit gives a null body for an unsuccessful HTTP status. That case and a
				// reply not marked as succeeded are both reported without text.
				if (responseModel == null || !responseModel.isSucceed()) {
					postEmptyMessage(MSG_LOAD_FAILED);
					return;
				}

				// The list is only stored here; showPhotos hands it to the adapter once the
				// success message is handled.
				photoUrls = responseModel.getData();
				postEmptyMessage(MSG_LOAD_SUCCESS);
			}

			@Override
			public void onFailure(Call<CommonResponseModel<List<String>>> call, Throwable t) {
				sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
				// The log text is kept as it is.
				Log.e("nurse.android.customer", "获取阿姨证书照列表失败");
			}
		});
	}

	private void showPhotos() {
		// setPhotoUrls does not refresh the grid, so the explicit notify is what makes new photos
		// appear.
		photoAdapter.setPhotoUrls(photoUrls);
		photoAdapter.notifyDataSetChanged();
	}
}

/*
 * Lets a logged-in user redeem a coupon code. The text watcher enables the exchange button only
 * while the code field has text. A click checks the code and the network, shows loading, disables
 * the button and sends userId and redeemCode with the stored token. The Retrofit callback maps the
 * reply to one of three message codes. handleExchangeMessage then shows a toast and, on success,
 * closes the screen.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponExchangeActivity extends BaseActivity {
	/**
	 * Result codes carried in Message.what; the two problem cases are negative.
	 */
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILURE = -1;
	private static final int MSG_EXPIRED = -2;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.tv_toolbar_title)
	TextView mTvTitle;
	@Bind(R.id.layout_toolbar_menu)
	View mLayoutMenu;
	@Bind(R.id.tv_toolbar_menu)
	TextView mTvMenu;

	@Bind(R.id.et_exchange_code)
	EditText mEtExchangeCode;
	@Bind(R.id.tv_exchange)
	TextView mTvExchange;

	public static void start(Context context) {
		Intent starter = new Intent(context, CouponExchangeActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the inherited handler with one whose callback routes every message to
		// handleExchangeMessage.
		handler = new Handler(this::handleExchangeMessage);
	}

	private boolean handleExchangeMessage(Message msg) {
		switch (msg.what) {
			case MSG_SUCCESS:
				// Turns the button back on because exchangeCoupon turned it off when it sent the
				// request.
				mTvExchange.setClickable(true);
				ToastUtils.showToast(this, R.string.toast_exchange_coupon_success, Toast.LENGTH_SHORT);
				finish();

				break;
			case MSG_FAILURE:
				mTvExchange.setClickable(true);
				// obj holds the server's message, or nothing when none came. A null or empty value
				// falls back to the generic failure text.
				String error = (String) msg.obj;
				ToastUtils.showToast(this, StringUtils.isEmpty(error) ?
						getString(R.string.toast_exchange_coupon_failed) : error, Toast.LENGTH_SHORT);

				break;
			case MSG_EXPIRED:
				String expiredMessage = (String) msg.obj;
				// The double negation amounts to an isEmpty check: an empty server message gives
				// the stock expired-session text.
				ToastUtils.showToast(this, !StringUtils.isNotEmpty(expiredMessage) ?
						getString(R.string.toast_user_expired) : expiredMessage, Toast.LENGTH_SHORT);

				break;
		}

		// Returning false means the Handler's own handleMessage also runs after this callback.
		return false;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_coupon_exchange);
	}

	@Override
	protected void initViews() {
		initToolbar(mToolbar);
		// Clears the toolbar's default start and end insets so the custom title layout spans the
		// full width.
		mToolbar.setContentInsetsAbsolute(0, 0);

		mTvTitle.setText(R.string.page_title_exchange_coupon);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
		// The watcher takes effect from the first edit onward. Until then the button keeps the
		// state set in the layout.
		mEtExchangeCode.addTextChangedListener(new ExchangeCodeWatcher());
	}

	@Override
	@OnClick(R.id.layout_toolbar_back)
	public void onLeftClick() {
		super.onLeftClick();
	}

	@Override
	public void onRightClick() {

	}

	@OnClick(R.id.tv_exchange)
	public void exchangeCoupon() {
		String redeemCode = mEtExchangeCode.getText().toString();
		// An empty code does nothing, not even a toast.
		if (StringUtils.isEmpty(redeemCode)) {
			return;
		}

		if (!ApiClient.getInstance().isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
			return;
		}

		showLoading();
		// Blocks a second request while this one is running. Only the success and failure paths
		// turn the button back on.
		mTvExchange.setClickable(false);

		Map<String, Object> params = new HashMap<>();
		params.put("userId", AppPreferences.getInstance().getUserId());
		params.put("redeemCode", redeemCode);

		// The token goes as its own argument, while userId and redeemCode make up the request
		// parameters.
		ApiClient.getApiService().redeemCode(AppPreferences.getInstance().getToken(),
				ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel>() {
			@Override
			public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
				hideLoading();
				CommonResponseModel body = response.body();
				// Retrofit returns a null body for unsuccessful HTTP replies. That case posts a
				// failure with no text, so the generic failure toast appears.
				if (body != null) {
					if (body.isSucceed()) {
						postEmptyMessage(MSG_SUCCESS);
					} else if (body.isExpired()) {
						// An expired session carries the server's message so it can be shown as
						// is.
						sendMessage(MSG_EXPIRED, body.getMsg());
					} else {
						sendMessage(MSG_FAILURE, body.getMsg());
					}
				} else {
					postEmptyMessage(MSG_FAILURE);
				}
			}

			@Override
			public void onFailure(Call<CommonResponseModel> call, Throwable t) {
				hideLoading();
				// A transport or parsing failure always shows the server-error text, not a server
				// message.
				sendMessage(MSG_FAILURE, getString(R.string.toast_server_error));
				Log.e("nurse.android.customer", "兑换优惠券失败！");
			}
		});
	}

	/**
	 * Keeps the button's look and clickability in step with whether the code field is empty. For
	 * example, typing one character enables it, and deleting that character disables it again.
	 */
	private class ExchangeCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String code = mEtExchangeCode.getText().toString();
			if (StringUtils.isNotEmpty(code)) {
				mTvExchange.setBackgroundResource(R.drawable.shape_corner_button_blue_enabled_bg);
				mTvExchange.setClickable(true);
			} else {
				mTvExchange.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
				mTvExchange.setClickable(false);
			}
		}
	}
}

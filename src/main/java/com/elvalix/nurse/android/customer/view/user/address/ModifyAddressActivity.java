/*
 * Lets the user add a new address or edit an existing one. The address comes in as an intent
 * extra, or is a blank one when none is passed. A place picked on the select-address screen comes
 * back as a SuggestionHolder event over EventBus; it fills city, area, village and coordinates and
 * starts a reverse geocode that fills in the province. Saving checks the fields, sends them
 * through Retrofit and hands the outcome to a Handler, which shows a toast and, on success, closes
 * the screen. A text watcher on the detail field turns the save button on or off.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.event.AddressUpdatedEvent;
import com.elvalix.nurse.android.customer.bean.SuggestionHolder;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyAddressActivity extends BaseActivity {

    /**
     * The save callbacks send these message codes, and handleResult switches on them.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = -1;
    private static final int MSG_EXPIRED = -2;
    /**
     * launch stores the address under this key and initViews reads it back.
     */
    private static final String EXTRA_ADDRESS = "address";

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title) TextView mTvTitle;
    @Bind(R.id.tv_village) TextView mTvVillage;
    @Bind(R.id.et_detail) EditText mEtDetail;
    @Bind(R.id.tv_save) TextView mTvSave;

    /**
     * The event handler, the geocode callback and saveAddress all read and change this one object.
     */
    private AddressModel address;

    /**
     * A null address opens the screen in add mode, because initViews then creates a blank address
     * with no id.
     */
    public static void launch(Context context, AddressModel address) {
        Intent intent = new Intent(context, ModifyAddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        context.startActivity(intent);
    }

    /**
     * If a city is cached, a suggestion from a different city is rejected with a toast and the
     * address stays unchanged. For example, cached city "A" and suggestion city "B" only show
     * toast_different_city. With no cached city, every suggestion is taken.
     */
    @Subscribe
    public void onEvent(SuggestionHolder holder) {
        SuggestionResult.SuggestionInfo suggestion = holder.getSuggestion();
        String city = suggestion.city;
        CityModel cachedCity = AppPreferences.getInstance().getCachedCity();
        if (cachedCity != null && !cachedCity.getCity().equals(city)) {
            ToastUtils.showToast(this, R.string.toast_different_city, Toast.LENGTH_SHORT);
        } else {
            address.setCity(suggestion.city);
            address.setArea(suggestion.district);
            address.setVillage(suggestion.key);
            // The point can be null; then lat/lng keep their earlier values and no reverse
            // geocode runs.
            LatLng latLng = suggestion.pt;
            if (latLng != null) {
                address.setLat(String.valueOf(latLng.latitude));
                address.setLng(String.valueOf(latLng.longitude));
            }
            mTvVillage.setText(suggestion.key);

            // 获取省份
            final GeoCoder geoCoder = GeoCoder.newInstance();
            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // The province is set only when both the result and its address detail are
                    // present; otherwise the province the address had before is kept.
                    if (result != null) {
                        if (result.getAddressDetail() != null) {
                            address.setProvince(result.getAddressDetail().province);
                        }
                    }
                    geoCoder.destroy();
                }
            };
            geoCoder.setOnGetGeoCodeResultListener(listener);
            if (latLng != null) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            } else {
                geoCoder.destroy();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler sends each message to handleResult, which is where the save button's state
        // and the toasts are changed.
        handler = new Handler(this::handleResult);
        // Registration is needed to receive SuggestionHolder events, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        // fillViews reads address and shows empty text when it is null.
        fillViews();
    }

    /**
     * Returning false lets the Handler's own handleMessage run afterwards as well.
     */
    boolean handleResult(Message message) {
        String errorMsg;
        switch (message.what) {
            case MSG_SUCCESS:
                mTvSave.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_save_address_success, Toast.LENGTH_SHORT);
                finish();
                break;
            case MSG_FAILURE:
                mTvSave.setClickable(true);
                errorMsg = (String) message.obj;
                // If the server message is empty, the generic save-failed text is shown instead.
                ToastUtils.showToast(this, StringUtils.isEmpty(errorMsg) ? getString(R.string.toast_save_address_failed) : errorMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_EXPIRED:
                errorMsg = (String) message.obj;
                // An expired session shows the server's message, or toast_user_expired when that
                // message is empty.
                if (!StringUtils.isNotEmpty(errorMsg)) {
                    errorMsg = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_modify_address);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        // The title choice assumes address has already been read in initViews. An address with an
        // id is being edited; the blank one made there for a new address has none.
        if (address != null && StringUtils.isNotEmpty(address.getAddressId())) {
            mTvTitle.setText(R.string.page_title_modify_address);
        } else {
            mTvTitle.setText(R.string.page_title_add_address);
        }
    }

    @Override
    protected void initViews() {
        // If there is no intent, address stays null; fillViews and initListeners check for that.
        Intent intent = getIntent();
        if (intent != null) {
            this.address = (AddressModel) intent.getSerializableExtra(EXTRA_ADDRESS);
            this.address = (this.address == null) ? new AddressModel() : this.address;
        }
    }

    @Override
    protected void initData() {
        // Only the detail field is watched, so when onEvent sets the village with setText, the
        // button state is not re-checked.
        mEtDetail.addTextChangedListener(new AddressTextWatcher());
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.layout_select_address)
    public void gotoSelectAddress() {
        // The picked place comes back later, through EventBus, in onEvent.
        SelectAddressActivity.launch(this);
    }

    @OnClick(R.id.tv_save)
    public void saveAddress() {
        // The village is read again from the TextView, which holds the suggestion key that onEvent
        // wrote.
        final String village = mTvVillage.getText().toString();
        final String detail = mEtDetail.getText().toString();
        address.setVillage(village);
        address.setDetailAddress(detail);
        address.setUserId(AppPreferences.getInstance().getUserId());
        // validateInput shows a toast for the first empty field it finds and stops the save.
        if (!validateInput(address)) return;
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        // The button is turned off to block a second submit; MSG_SUCCESS and MSG_FAILURE turn it
        // back on.
        mTvSave.setClickable(false);
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("locationProvince", address.getProvince());
        params.put("locationCity", address.getCity());
        params.put("locationArea", address.getArea());
        params.put("locationAreaVillage", address.getVillage());
        params.put("detailAddress", address.getDetailAddress());
        params.put("locationLatitude", address.getLat());
        params.put("locationLongitude", address.getLng());
        params.put("userId", address.getUserId());
        // With no addressId the request is a create (type 1); with an id, such as an address being
        // edited, it is an update (type 2).
        params.put("type", StringUtils.isEmpty(address.getAddressId()) ? 1 : 2);
        params.put("addressId", address.getAddressId());
        // params can hold nulls, such as addressId for a new address or province when no reverse
        // geocode has run, so they go through removeNullValues before the request is sent with the
        // stored token.
        ApiClient.getApiService().saveAddress(
                AppPreferences.getInstance().getToken(),
                ApiClient.removeNullValues(params)).enqueue(new retrofit2.Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();
                // Retrofit gives a null body for non-2xx responses, and that case is treated as a
                // failure with the generic message.
                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.isSucceed()) {
                        // Other subscribers hear about the change before the handler closes this
                        // screen.
                        EventBus.getDefault().post(new AddressUpdatedEvent());
                        postEmptyMessage(MSG_SUCCESS);
                    } else {
                        if (model.isExpired()) {
                            sendMessage(MSG_EXPIRED, model.getMsg());
                        } else {
                            sendMessage(MSG_FAILURE, model.getMsg());
                        }
                    }
                } else {
                    postEmptyMessage(MSG_FAILURE);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                sendMessage(MSG_FAILURE, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "修改地址失败");
            }
        });
    }

    private void fillViews() {
        mTvVillage.setText((address != null) ? address.getVillage() : "");
        mEtDetail.setText((address != null) ? address.getDetailAddress() : "");
    }

    /**
     * The village is checked before the detail, so only one toast shows even when both are empty.
     */
    private boolean validateInput(AddressModel address) {
        boolean passed = false;
        String village = address.getVillage();
        String detail = address.getDetailAddress();
        if (StringUtils.isEmpty(village)) {
            ToastUtils.showToast(this, R.string.toast_empty_village, Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(detail)) {
            ToastUtils.showToast(this, R.string.toast_empty_detail_address, Toast.LENGTH_SHORT);
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * The save button turns blue and clickable only when both the village and the detail are
     * non-empty; otherwise it turns gray and unclickable.
     */
    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Both views are read again rather than only the changed text s, because the button
            // depends on both fields.
            final String village = mTvVillage.getText().toString();
            final String detail = mEtDetail.getText().toString();
            if (StringUtils.isNotEmpty(village) && StringUtils.isNotEmpty(detail)) {
                mTvSave.setBackgroundResource(R.color.color_blue);
                mTvSave.setClickable(true);
            } else {
                mTvSave.setBackgroundResource(R.color.color_gray);
                mTvSave.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}

/*
 * Lets a logged-in user book a temporary part-time service. It shows the configured price, loads
 * the user's default address and the bookable time slots, and centers a Baidu map on that address
 * or the cached city. It then pins the nearby aunts fetched for that point and posts the order
 * after a confirmation dialog. Network callbacks store results in fields and hand them back as
 * message codes to handleMessage, which updates the views. EventBus events for login, a chosen
 * address and a remark feed the same fields. An address load drives the map and the aunt search,
 * while the time slots and price stand apart.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.AddressHolder;
import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.OrderRemarkEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderListEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.ServiceTimeModel;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.common.PickDateTimeDialog;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTempOrderActivity extends BaseActivity {

    /**
     * Bundle key under which each map marker carries its AuntBaseModel, read back when the marker
     * is tapped.
     */
    private static final String AUNT_KEY = "aunt";

    /**
     * Message codes for handleMessage. A success and its failure share the same magnitude. The
     * address load has no failure code, and expiry has no success code.
     */
    private static final int
            MSG_AUNT_FAILED = -1,
            MSG_AUNT_LOADED = 1,
            MSG_TIME_FAILED = -2,
            MSG_TIME_LOADED = 2,
            MSG_ADDRESS_LOADED = 3,
            MSG_SUBMIT_FAILED = -6,
            MSG_SUBMIT_SUCCESS = 6,
            MSG_EXPIRED = -7;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;
    @Bind(R.id.tv_service_price)
    TextView mTvServicePrice;
    @Bind(R.id.tv_service_time)
    TextView mTvServiceTime;
    @Bind(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @Bind(R.id.tv_service_remark)
    TextView mTvServiceRemark;
    @Bind(R.id.tv_submit_order)
    View mLayoutSubmit;
    @Bind(R.id.mv_aunt)
    TextureMapView mMvAunt;

    /**
     * Built once in initTimePicker and refilled by updateServiceTimeOptions when the slots arrive.
     */
    private PickDateTimeDialog timePicker;
    private CustomAlertDialog submitDialog;

    /**
     * Map controller taken from mMvAunt in initMap. showServiceAddress, showAuntMarkers, the
     * marker click handler and onDestroy all dereference it.
     */
    private BaiduMap baiduMap;
    private List<AuntBaseModel> auntList;
    /**
     * Slots from listServiceTime; only days that have at least one time reach the picker.
     */
    private List<ServiceTimeModel> serviceTimes;

    /**
     * Chosen service address. Its id is required to submit, and a null or id-less address makes
     * the map fall back to the cached city.
     */
    private AddressModel address;
    /**
     * serviceTime holds the picked instant as epoch milliseconds in decimal text. remark is free
     * text that stays null until a remark event arrives.
     */
    private String serviceTime, remark;
    /**
     * Built by submit() and read later by submitOrder(), so the confirmation dialog sends exactly
     * what was validated when it opened.
     */
    private Map<String, Object> orderParams;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateTempOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create_temp_order);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Removes the toolbar's default start and end insets so the custom title layout spans its
        // full width.
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_temp_part_time_order);
        mTvMenu.setText(R.string.menu_service_desc);
        mLayoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // initMap assigns baiduMap, which the address and aunt handlers dereference when their
        // results arrive.
        initTimePicker();
        initSubmitDialog();
        initMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every message goes to handleMessage. The EventBus registration here is matched by the
        // unregister in onDestroy.
        handler = new Handler(msg -> handleMessage(msg));
        EventBus.getDefault().register(this);
        // The address and time-slot requests return asynchronously, while the price is read at
        // once from cached config.
        loadDefaultAddress();
        loadServiceTimes();
        showServicePrice();
    }

    /**
     * Runs on the main thread for each posted code. Failure cases toast msg.obj, or a fallback
     * string when it is empty. Success cases call the view updater for the loaded data. The
     * submit-related cases make the submit button clickable again. Returning false lets the
     * Handler go on to its own handleMessage, which does nothing for a plain Handler.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUNT_FAILED: {
                String message = (String) msg.obj;
                if (StringUtils.isEmpty(message)) {
                    message = getString(R.string.toast_get_aunt_map_failed);
                }
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_AUNT_LOADED: {
                showAuntMarkers();
            }
            break;
            case MSG_TIME_FAILED: {
                String message = (String) msg.obj;
                if (StringUtils.isEmpty(message)) {
                    message = getString(R.string.toast_get_valid_service_time_failed);
                }
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_TIME_LOADED: {
                updateServiceTimeOptions();
            }
            break;
            case MSG_ADDRESS_LOADED: {
                showServiceAddress();
            }
            break;
            case MSG_SUBMIT_SUCCESS: {
                mLayoutSubmit.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_submit_order_success, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_SUBMIT_FAILED: {
                mLayoutSubmit.setClickable(true);
                String message = (String) msg.obj;
                if (StringUtils.isEmpty(message)) {
                    message = getString(R.string.toast_submit_order_failed);
                }
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_EXPIRED: {
                // Expiry also re-enables submit because it can arrive from submitOrder as well as
                // from the address load.
                mLayoutSubmit.setClickable(true);
                String message = (String) msg.obj;
                if (!StringUtils.isNotEmpty(message)) {
                    message = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
            }
            break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onResume() {
        // The map view's lifecycle calls are forwarded alongside the activity's own.
        mMvAunt.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMvAunt.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Turns off the location layer and destroys the map view before super runs. Nulling
        // mMvAunt drops the reference to the destroyed view.
        baiduMap.setMyLocationEnabled(false);
        if (mMvAunt != null) {
            mMvAunt.onDestroy();
            mMvAunt = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the bundle to the map view after the activity has saved its own state.
        mMvAunt.onSaveInstanceState(outState);
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    @OnClick(R.id.layout_toolbar_menu)
    public void onRightClick() {
        // Opens the service description page for the temporary part-time work type, passing the
        // type key as a query parameter.
        WebViewActivity.start(this, null,
                "http://www.homecare.example/userServiceDescription?workType=" + ServiceType.TEMP_PART_TIME.key);
    }

    @OnClick(R.id.layout_service_time)
    public void chooseServiceTime() {
        timePicker.show();
    }

    @OnClick(R.id.layout_service_address)
    public void chooseServiceLocation() {
        // A logged-out user has the stored user cleared and is sent to login instead of the
        // address list.
        if (AppPreferences.getInstance().isLoggedIn()) {
            MyAddressActivity.launch(this, true);
        } else {
            AppPreferences.getInstance().clearUser();
            LoginActivity.start(this);
        }
    }

    @OnClick(R.id.layout_service_remark)
    public void inputServiceRemark() {
        // Passes the current remark, which may be null, to the remark screen.
        OrderRemarkActivity.start(this, remark);
    }

    @OnClick(R.id.tv_submit_order)
    public void submit() {
        // Validation happens before confirmation. buildOrderParams shows its own toast and returns
        // null when the time or address is missing, so the dialog only opens for a complete order.
        // Unlike the address row, a logged-out user here goes to login without the stored user
        // being cleared.
        if (AppPreferences.getInstance().isLoggedIn()) {
            orderParams = buildOrderParams();
            if (orderParams != null && orderParams.size() > 0) {
                submitDialog.show();
            }
        } else {
            LoginActivity.start(this);
        }
    }

    private void initMap() {
        // Pixel offset derived from 30 dp; it lifts each aunt bubble above its marker.
        final int offsetY = DensityUtil.dp2px(this, 30.0f);
        mMvAunt.showScaleControl(false);
        mMvAunt.showZoomControls(false);
        mMvAunt.setLogoPosition(LogoPosition.logoPostionleftTop);
        baiduMap = mMvAunt.getMap();

        BitmapDescriptor locationMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location);
        // NORMAL mode draws ic_location at the location data set later, and true turns on
        // direction display.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationMarker);
        baiduMap.setMyLocationConfigeration(config);
        baiduMap.setMyLocationEnabled(true);

        // The handler always returns true, so every marker tap counts as consumed.
        baiduMap.setOnMarkerClickListener(marker -> onAuntMarkerClick(offsetY, marker));

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on bare map closes the open bubble; POI taps are left unhandled by
                // returning false.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Reads the aunt stored on the marker. When the aunt has non-empty coordinates, shows a bubble
     * offsetY pixels above that point and pans the map to center it without changing the zoom.
     * Markers without an aunt or coordinates do nothing, but the tap is still reported as handled.
     */
    boolean onAuntMarkerClick(int offsetY, Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            final AuntBaseModel aunt = (AuntBaseModel) extraInfo.getSerializable(AUNT_KEY);

            if (aunt != null && StringUtils.isNotEmpty(aunt.getLat()) && StringUtils.isNotEmpty(aunt.getLng())) {
                double lat = Double.valueOf(aunt.getLat());
                double lng = Double.valueOf(aunt.getLng());
                LatLng latLng = new LatLng(lat, lng);

                View view = createAuntBubble(aunt);
                if (view != null) {
                    // A negative y offset places the bubble above the point, so the marker stays
                    // visible under it.
                    InfoWindow infoWindow = new InfoWindow(view, latLng, -offsetY);
                    baiduMap.showInfoWindow(infoWindow);
                }

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        return true;
    }

    private void initTimePicker() {
        // One formatter for the on-screen label only; the value sent to the server is the raw
        // millisecond timestamp.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        timePicker = new PickDateTimeDialog(this, true);
        timePicker.setTitleRes(R.string.service_time_hint);
        timePicker.setListener(new PickDateTimeDialog.OnDateTimeSelectedListener() {

            @Override
            public void onDateTimeSelected(long time) {
                // The stored value is the timestamp itself, so the label format and locale never
                // affect what is submitted.
                serviceTime = String.valueOf(time);

                Date date = new Date();
                date.setTime(time);
                mTvServiceTime.setText(format.format(date));

                timePicker.dismiss();
            }

            @Override
            public void onCancel() {
                timePicker.dismiss();
            }
        });
    }

    private void initSubmitDialog() {
        submitDialog = new CustomAlertDialog(this);
        submitDialog.setTitle(R.string.dialog_title_confirm_submit_order);
        submitDialog.setMessage(R.string.dialog_message_confirm_submit_order);
        // Cancel only dismisses the dialog. Confirm calls submitOrder, which dismisses the dialog
        // itself after queuing the request.
        submitDialog.setNegativeButton(R.string.btn_confirm_order_cancel, view -> onSubmitCancel(view));
        submitDialog.setPositiveButton(R.string.btn_confirm_order_submit, view -> onSubmitConfirm(view));
    }

    void onSubmitCancel(View view) {
        submitDialog.dismiss();
    }

    void onSubmitConfirm(View view) {
        submitOrder();
    }

    /**
     * Price comes from cached system config, not the network. The label string is a format
     * template with the price inserted. The row is hidden when the config or the price is missing
     * or empty.
     */
    private void showServicePrice() {
        SysConfigModel config = AppPreferences.getInstance().getSysConfig();

        String price = null;
        if (config != null) {
            price = config.getTempServicePrice();
        }
        if (StringUtils.isNotEmpty(price)) {
            mTvServicePrice.setVisibility(View.VISIBLE);
            String label = getString(R.string.temp_order_service_price_label);
            mTvServicePrice.setText(String.format(Locale.getDefault(), label, price));
        } else {
            mTvServicePrice.setVisibility(View.GONE);
        }
    }

    /**
     * Queries aunts around the given point. With no network it toasts and sends nothing; otherwise
     * loading is shown and hidden in both callbacks. A successful body replaces auntList and posts
     * MSG_AUNT_LOADED. A failed body sends its own message, and a null body sends the failure with
     * no text. A transport failure sends the server-error text.
     */
    private void loadNearbyAunts(final double lat, final double lng) {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading();

        Map<String, Object> params = new HashMap<>();
        // Coordinates go to the server as decimal strings.
        params.put("locationLatitude", String.valueOf(lat));
        params.put("locationLongitude", String.valueOf(lng));

        ApiClient.getApiService().obtainAuntMap(ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<List<AuntBaseModel>>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<List<AuntBaseModel>>> call, Response<CommonResponseModel<List<AuntBaseModel>>> response) {
                        hideLoading();
                        CommonResponseModel<List<AuntBaseModel>> responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.isSucceed()) {
                                auntList = responseModel.getData();
                                postEmptyMessage(MSG_AUNT_LOADED);
                            } else {
                                sendMessage(MSG_AUNT_FAILED, responseModel.getMsg());
                            }
                        } else {
                            postEmptyMessage(MSG_AUNT_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<List<AuntBaseModel>>> call, Throwable t) {
                        hideLoading();
                        sendMessage(MSG_AUNT_FAILED, getString(R.string.toast_server_error));
                        Log.e("nurse.android.customer", "获取附近阿姨列表失败");
                    }
                });
    }

    /**
     * Silent load with no toast or loading indicator. A failed body, a null body or a transport
     * error leaves serviceTimes unchanged; only the last of these is logged.
     */
    private void loadServiceTimes() {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            return;
        }

        ApiClient.getApiService().listServiceTime()
                .enqueue(new Callback<CommonResponseModel<List<ServiceTimeModel>>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<List<ServiceTimeModel>>> call, Response<CommonResponseModel<List<ServiceTimeModel>>> response) {
                        CommonResponseModel<List<ServiceTimeModel>> responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.isSucceed()) {
                                serviceTimes = responseModel.getData();
                                postEmptyMessage(MSG_TIME_LOADED);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<List<ServiceTimeModel>>> call, Throwable t) {
                        Log.e("nurse.android.customer", "获取有效服务时间列表失败");
                    }
                });
    }

    private void showAuntMarkers() {
        // All overlays are cleared first, so a reload replaces the markers instead of adding to
        // them.
        baiduMap.clear();
        if (auntList != null && auntList.size() > 0) {
            for (AuntBaseModel aunt : auntList) {
                addAuntMarker(aunt);
            }
        }
    }

    /**
     * Skips an aunt whose coordinates are null or unparsable (logging the aunt id), or where
     * either value is exactly 0, which is treated as having no position. Each kept aunt becomes a
     * marker that carries the aunt in its extra info under AUNT_KEY.
     */
    private void addAuntMarker(AuntBaseModel aunt) {
        double lat = 0, lng = 0;
        try {
            lat = Double.parseDouble(aunt.getLat());
            lng = Double.parseDouble(aunt.getLng());
        } catch (Exception e) {
            Log.e("nurse.android.customer", "阿姨坐标非法，阿姨id: " + aunt.getAuntId());
            return;
        }
        if (lat == 0 || lng == 0) {
            return;
        }

        LatLng latLng = new LatLng(lat, lng);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_aunt_location);
        MarkerOptions markerOpt = new MarkerOptions().position(latLng).icon(icon);
        Marker marker = (Marker) baiduMap.addOverlay(markerOpt);
        Bundle extraInfo = new Bundle();
        extraInfo.putSerializable(AUNT_KEY, aunt);
        marker.setExtraInfo(extraInfo);
    }

    /**
     * Builds three parallel lists with one entry per day that has at least one time. Days with
     * null or empty times are dropped from all three lists, so the indexes stay aligned. Example:
     * days A (2 slots), B (none) and C (1 slot) give dates [A, C] and times [[2 slots], [1 slot]].
     * With no slots at all, the picker keeps its previous data.
     */
    private void updateServiceTimeOptions() {
        if (serviceTimes != null && serviceTimes.size() > 0) {
            List<String> dates = new ArrayList<>(), weeks = new ArrayList<>();
            List<List<String>> times = new ArrayList<>();
            for (int i = 0; i < serviceTimes.size(); i++) {
                ServiceTimeModel model = serviceTimes.get(i);
                List<String> validTimes = model.getTimes();
                if (validTimes != null && validTimes.size() > 0) {
                    dates.add(model.getDate());
                    weeks.add(model.getWeek());
                    times.add(model.getTimes());
                }
            }

            timePicker.setData(dates, weeks, times);
        }
    }

    // 加载默认服务地址
    private void loadDefaultAddress() {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Sends the stored user id and token.
        params.put("userId", AppPreferences.getInstance().getUserId());

        ApiClient.getApiService().getDefaultAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<AddressModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<AddressModel>> call, Response<CommonResponseModel<AddressModel>> response) {
                        CommonResponseModel<AddressModel> responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.isSucceed()) {
                                address = responseModel.getData();
                                postEmptyMessage(MSG_ADDRESS_LOADED);
                            } else {
                                // Only an expired session is reported. Other failures and
                                // transport errors leave address unchanged, and showServiceAddress
                                // is not reached.
                                if (responseModel.isExpired()) {
                                    sendMessage(MSG_EXPIRED, responseModel.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<AddressModel>> call, Throwable t) {
                        Log.e("nurse.android.customer", "获取默认地址失败");
                    }
                });
    }

    /**
     * Shows the address text, then picks the map point. It uses the cached city when there is no
     * address or the address id is empty, and the address's own coordinates otherwise. With no
     * city either, the point is 0,0. That point becomes the location marker and the zoomed camera
     * target, and it starts the nearby aunt search, so every address change also reloads the
     * markers.
     */
    private void showServiceAddress() {
        mTvServiceAddress.setText(address != null ? address.getFullAddress() : "");
        // 地图显示服务地址
        double lat, lng;
        if (address == null || StringUtils.isEmpty(address.getAddressId())) {
            CityModel city = AppPreferences.getInstance().getCachedCity();
            lat = city != null ? Double.valueOf(city.getLat()) : 0;
            lng = city != null ? Double.valueOf(city.getLng()) : 0;
        } else {
            lat = Double.valueOf(address.getLat());
            lng = Double.valueOf(address.getLng());
        }

        MyLocationData data = new MyLocationData.Builder().latitude(lat).longitude(lng).build();
        baiduMap.setMyLocationData(data);

        LatLng latLng = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(AppConstants.MAP_ZOOM_LEVEL);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        loadNearbyAunts(lat, lng);
    }

    private void showRemark() {
        // An empty remark leaves the previous text on screen.
        if (StringUtils.isNotEmpty(remark)) {
            mTvServiceRemark.setText(remark);
        }
    }

    /**
     * Toasts and returns null when the time is missing, which is checked before the address.
     * Otherwise it returns a five-entry map in which specialNeeds may be null. Example: a set time
     * with an empty address id shows only the address toast.
     */
    private Map<String, Object> buildOrderParams() {
        String userId = AppPreferences.getInstance().getUserId();
        String addressId = address != null ? address.getAddressId() : "";

        Map<String, Object> params = null;
        if (StringUtils.isEmpty(serviceTime)) {
            ToastUtils.showToast(this, R.string.toast_empty_service_time, Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(addressId)) {
            ToastUtils.showToast(this, R.string.toast_empty_service_address, Toast.LENGTH_SHORT);
        } else {
            params = new HashMap<>();
            params.put("userId", userId);
            params.put("ordersType", ServiceType.TEMP_PART_TIME.key);
            params.put("addressId", addressId);
            params.put("serviceTime", serviceTime);
            params.put("specialNeeds", remark);
        }

        return params;
    }

    /**
     * Disables submit before the call; handleMessage re-enables it on failure and expiry. On
     * success the activity finishes, the order progress screen opens only when an order id came
     * back, and three EventBus events are posted. The dialog is dismissed right after queuing,
     * before any response.
     */
    private void submitOrder() {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading();
        mLayoutSubmit.setClickable(false);

        ApiClient.getApiService().preOrder(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(orderParams))
                .enqueue(new Callback<CommonResponseModel<OrderModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<OrderModel>> call, Response<CommonResponseModel<OrderModel>> response) {
                        hideLoading();
                        CommonResponseModel<OrderModel> responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.isSucceed()) {
                                OrderModel order = responseModel.getData();
                                postEmptyMessage(MSG_SUBMIT_SUCCESS);
                                // The activity is finished before OrderProgressActivity starts
                                // with this activity as context. The success toast still arrives
                                // later through the handler.
                                finish();
                                if (order != null && StringUtils.isNotEmpty(order.getOrderId())) {
                                    OrderProgressActivity.start(CreateTempOrderActivity.this,
                                            ServiceType.TEMP_PART_TIME.key,
                                            order.getOrderId());
                                }
                                EventBus.getDefault().post(new ServiceTipEvent(ServiceType.TEMP_PART_TIME.key, true));
                                EventBus.getDefault().post(new OrderListChangedEvent());
                                EventBus.getDefault().post(new ShowOrderListEvent());
                            } else {
                                if (responseModel.isExpired()) {
                                    sendMessage(MSG_EXPIRED, responseModel.getMsg());
                                } else {
                                    sendMessage(MSG_SUBMIT_FAILED, responseModel.getMsg());
                                }
                            }
                        } else {
                            postEmptyMessage(MSG_SUBMIT_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
                        hideLoading();
                        sendMessage(MSG_SUBMIT_FAILED, getString(R.string.toast_server_error));
                    }
                });
        submitDialog.dismiss();
    }

    /**
     * Inflates a fresh bubble for each tap and tags its root with the aunt id, which
     * openAuntDetail reads back when the bubble is tapped. A null aunt yields null, so no bubble
     * is shown.
     */
    private View createAuntBubble(AuntBaseModel aunt) {
        if (aunt == null) {
            return null;
        }

        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_aunt_bubble, null);
        ViewHolder holder = new ViewHolder(convertView);

        holder.mTvAunt.setText(aunt.getName());
        holder.mTvNativePlace.setText(aunt.getNativePlace());
        holder.mPickerScore.setScoreStr(aunt.getScore());

        convertView.setTag(aunt.getAuntId());
        convertView.setOnClickListener(view -> openAuntDetail(view));
        return convertView;
    }

    void openAuntDetail(View view) {
        String auntId = (String) view.getTag();
        AuntDetailActivity.start(this, auntId);
    }

    /**
     * Holds one bubble's views. The constructor binds them through ButterKnife onto the given
     * view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_aunt)
        TextView mTvAunt;
        @Bind(R.id.tv_native_place)
        TextView mTvNativePlace;
        @Bind(R.id.picker_score)
        CustomScorePicker mPickerScore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A UserLoginEvent triggers a fresh load of the default address.
     */
    @Subscribe
    public void onEvent(UserLoginEvent event) {
        loadDefaultAddress();
    }

    @Subscribe
    public void onEvent(AddressHolder addressHolder) {
        // Replacing the address redraws the map point and reloads the nearby aunts for it.
        address = addressHolder.getAddress();
        showServiceAddress();
    }

    @Subscribe
    public void onEvent(OrderRemarkEvent event) {
        // An empty remark is stored, but the old text stays on screen.
        remark = event.getRemark();
        showRemark();
    }
}

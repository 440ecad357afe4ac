/*
 * Shows one store's picture, name, address, manager and manager phone, and centres a map on the
 * store's position, with scrolling, rotating and tilting turned off. start passes the store id in
 * the intent, and the overridden BaseActivity hooks read that id and set up the toolbar and the
 * map. loadStoreDetail reads mStoreId, so it relies on initViews having run inside super.onCreate.
 * The network callback keeps the result in mStore and posts a message. onMessage, reached through
 * StoreDetailHandlerCallback, then fills the views or shows a failure toast.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.StoreModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>门店详情页面</p>
 */
public class NsStoreDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by start and read back by initViews; both must use this one
     * constant.
     */
    private static final String EXTRA_STORE_ID = "storeId";

    // 获取门店详情失败
    private static final int MSG_LOAD_FAILED = -1;
    // 获取门店详情成功
    private static final int MSG_LOAD_SUCCESS = 1;

    /**
     * These bound fields are assigned by NsStoreDetailActivity$$ViewBinder and nulled by its
     * unbind, which is why they are package-private rather than private.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    // Toolbar标题
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    // 门店图片
    @Bind(R.id.iv_store)
    ImageView mIvStore;
    // 门店名称
    @Bind(R.id.tv_name)
    TextView mTvName;
    // 门店地址
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    // 门店管理人员
    @Bind(R.id.tv_manager)
    TextView mTvManager;
    // 门店管理人员联系方式
    @Bind(R.id.tv_manager_mobile)
    TextView mTvMobile;
    // 百度地图，定位门店
    @Bind(R.id.mv_store)
    TextureMapView mMvStore;

    /**
     * Read from the launching intent in initViews; it stays null when the intent has no such
     * extra.
     */
    private String mStoreId;
    /**
     * Null until initData runs, which is why onDestroy checks it before turning the location layer
     * off.
     */
    private BaiduMap mMap;
    /**
     * Set from the response data in onResponse and read by showStoreDetail after the success
     * message arrives; it may be null when the server sent no data.
     */
    private StoreModel mStore;

    /**
     * 开始当前Activity
     *
     * @param context Context
     * @param storeId 门店ID
     */
    public static void start(final Context context, final String storeId) {
        Intent intent = new Intent(context, NsStoreDetailActivity.class);
        intent.putExtra(EXTRA_STORE_ID, storeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is assigned before loadStoreDetail starts the request, because that
        // request's results come back as messages handled by onMessage.
        handler = new Handler(StoreDetailHandlerCallback.create(this));
        // 获取门店详情
        loadStoreDetail();
    }

    /**
     * 处理消息
     *
     * @param message Message
     * @return boolean
     */
    boolean onMessage(final Message message) {
        // Returning false tells Handler that the message was not consumed by the callback. Message
        // codes other than the two constants are ignored.
        switch (message.what) {
            case MSG_LOAD_SUCCESS:
                showStoreDetail();
                break;
            case MSG_LOAD_FAILED:
                // A failure posted with postEmptyMessage carries no text, so the default
                // store-detail failure string is shown; onFailure sends a server-error text with
                // its message, and that text is shown instead.
                String failedMessage = (String) message.obj;
                ToastUtils.showToast(this, StringUtils.isNotEmpty(failedMessage)
                        ? failedMessage : getString(R.string.toast_get_store_detail_failed), Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // 地图随页面暂停
        mMvStore.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 地图随页面恢复
        mMvStore.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
        // 销毁地图
        if (mMvStore != null) {
            // The map view is destroyed only once, and the field is nulled so this block is
            // skipped on any later pass.
            mMvStore.onDestroy();
            mMvStore = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ns_store_detail);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // 去掉Toolbar内容的左右边距
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_store_detail);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent.
            mStoreId = intent.getStringExtra(EXTRA_STORE_ID);
        }
    }

    @Override
    protected void initData() {
        // 不显示比例尺控件
        mMvStore.showScaleControl(false);
        // 不显示缩放控件(+-控件)
        mMvStore.showZoomControls(false);
        // 获得百度地图实例
        mMap = mMvStore.getMap();
        // 设定定位图标
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location);
        // 设定定位配置
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon);
        // The arguments are the follow mode, the direction flag and the icon; this icon marks the
        // position that showStoreDetail sets later.
        mMap.setMyLocationConfigeration(configuration);
        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        // 不可见指南针
        mMap.getUiSettings().setCompassEnabled(false);
        // 不可俯视地图
        mMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 不可双指触屏旋转地图
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        // 不可滑动地图
        mMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 获取门店详情
     */
    private void loadStoreDetail() {
        // With no network the page shows a toast and stays empty, and nothing retries the load.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        // Both callbacks call hideLoading, so every path after this line clears the loading
        // indicator again.
        showLoading();

        Map<String, Object> params = new HashMap<String, Object>();
        // This value is null when the intent carried no store id.
        params.put("storeId", mStoreId);

        ApiClient.getApiService().obtainStoreDetail(ApiClient
                .removeNullValues(params)).enqueue(new Callback<CommonResponseModel<StoreModel>>() {
            @Override
            public void onResponse(final Call<CommonResponseModel<StoreModel>> call,
                                   final Response<CommonResponseModel<StoreModel>> response) {
                hideLoading();

                CommonResponseModel<StoreModel> body = response.body();
                // Retrofit leaves the body null for a non-2xx response. A null body, or a body
                // whose isSucceed is false, takes the failure path with no text, so the default
                // failure toast is shown.
                if (body != null && body.isSucceed()) {
                    // getData may return null; showStoreDetail then returns without touching the
                    // views.
                    mStore = body.getData();
                    postEmptyMessage(MSG_LOAD_SUCCESS);
                } else {
                    postEmptyMessage(MSG_LOAD_FAILED);
                }
            }

            @Override
            public void onFailure(final Call<CommonResponseModel<StoreModel>> call,
                                  final Throwable t) {
                hideLoading();

                // This path passes the server-error string with the message, and onMessage shows
                // it because it is non-empty.
                sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));

                Log.e("nurse.android.customer", "获取Acme门店详情失败", t);
            }
        });
    }

    /**
     * 展示门店详情
     */
    private void showStoreDetail() {
        // Covers a successful response that carried no store data.
        if (mStore == null) {
            return;
        }

        // 展示门店图片
        ImageLoader.load(this, mIvStore, mStore.getImg());
        // 展示门店基本信息
        mTvName.setText(mStore.getName());
        mTvAddress.setText(mStore.getAddress());
        mTvManager.setText(mStore.getManager());
        mTvMobile.setText(mStore.getManagerMobile());
        // 展示门店地理位置
        if (!StringUtils.isEmpty(mStore.getLat()) && !StringUtils.isEmpty(mStore.getLng())) {
            // Double.valueOf turns "31.23" into 31.23 but throws NumberFormatException for text
            // that is not a number.
            double latitude = Double.valueOf(mStore.getLat());
            double longitude = Double.valueOf(mStore.getLng());
            // 定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            // 设置定位数据
            mMap.setMyLocationData(locData);
            // 移动到门店位置
            LatLng point = new LatLng(latitude, longitude);
            // Centres the map on the store at the app-wide zoom level; animateMapStatus moves
            // there with an animation instead of jumping.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(AppConstants.MAP_ZOOM_LEVEL);
            mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
}

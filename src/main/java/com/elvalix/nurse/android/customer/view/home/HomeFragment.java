/*
 * Runs the customer home screen. It has a pull-to-refresh page with a looping banner pager, a
 * flipping message strip, six service entries with order tips, and a city label checked against a
 * one-shot location fix. Network callbacks store their results in fields and post Handler
 * messages, and handleMessage does the rendering and the follow-up calls. Loading starts in
 * onViewCreated and is repeated on EventBus events, registered in onCreate and dropped in
 * onDestroy. Banner auto-scroll and message flipping run only between onResume and onPause.
 * Tapping a service asks the server for an unfinished order and then opens either its progress
 * screen or a create screen.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.LogoutEvent;
import com.elvalix.nurse.android.customer.bean.CitySelectedEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.PhoneUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.BannerModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.DemandType;
import com.elvalix.nurse.android.customer.model.HomeModel;
import com.elvalix.nurse.android.customer.model.HomeOrderModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.view.aunt.NsAuntActivity;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;
import com.elvalix.nurse.android.customer.view.demand.NewDemandActivity;
import com.elvalix.nurse.android.customer.view.order.CreateFixedOrderActivity;
import com.elvalix.nurse.android.customer.view.order.CreateTempOrderActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;
import com.elvalix.nurse.android.customer.view.store.NsStoreListActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BDLocationListener so that startLocation can register the fragment itself; location
 * fixes arrive in onReceiveLocation.
 */
public class HomeFragment extends BaseFragment implements BDLocationListener {

    /**
     * Codes for handleMessage: each network result or timer tick posts one of these so that its
     * follow-up work runs there.
     */
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_REFRESH_DONE = 1;
    private static final int MSG_UPLOAD_CITY = 2;
    private static final int MSG_CITY_LOADED = 3;
    private static final int MSG_BANNER_NEXT = 4;

    /**
     * Filled by the binder from the layout's ids and set to null again by its unbind.
     */
    @Bind(R.id.layout_home)
    PullToRefreshLayout mLayoutHome;
    @Bind(R.id.layout_city)
    View mLayoutCity;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.vp_banner)
    ViewPager mVpBanner;
    @Bind(R.id.view_banner_placeholder)
    ImageView mIvBannerPlaceHolder;
    @Bind(R.id.layout_indicator_container)
    View mLayoutIndicatorContainer;
    @Bind(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @Bind(R.id.tv_banner)
    TextView mTvBanner;
    @Bind(R.id.vf_message)
    ViewFlipper mVfMessage;
    @Bind(R.id.layout_temp_part_time)
    View mLayoutTempPartTime;
    @Bind(R.id.iv_temp_part_time_tips)
    View mIvTempPartTimeTips;
    @Bind(R.id.layout_fixed_part_time)
    View mLayoutFixedPartTime;
    @Bind(R.id.iv_fixed_part_time_tips)
    View mIvFixedPartTimeTips;
    @Bind(R.id.layout_house_keeper)
    View mLayoutHouseKeeper;
    @Bind(R.id.iv_house_keeper_tips)
    View mIvHouseKeeperTips;
    @Bind(R.id.layout_baby_keeper)
    View mLayoutBabyKeeper;
    @Bind(R.id.iv_baby_keeper_tips)
    View mIvBabyKeeperTips;
    @Bind(R.id.layout_elder_keeper)
    View mLayoutElderKeeper;
    @Bind(R.id.iv_elder_keeper_tips)
    View mIvElderKeeperTips;
    @Bind(R.id.layout_puerpera_keeper)
    View mLayoutPuerperaKeeper;
    @Bind(R.id.iv_puerpera_keeper_tips)
    View mIvPuerperaKeeperTips;
    @Bind(R.id.iv_ad)
    ImageView mIvAd;

    /**
     * Built once in initData and reused for every located-city offer; only its message text
     * changes.
     */
    private CustomAlertDialog cityDialog;

    /**
     * Messages change every 5000 ms, and banners advance every 3000 ms.
     */
    private static final int FLIP_INTERVAL_MS = 5000;
    private static final int BANNER_INTERVAL_MS = 3000;

    /**
     * Last successful home response. The three lists below are copied out of it and keep their old
     * values when a response carries no data.
     */
    private HomeModel homeData;
    private CityModel cityData;
    /**
     * City name from the last location fix. It is null until a fix with an address arrives, and it
     * feeds both the city picker and the switch dialog.
     */
    private String locatedCity;
    private List<BannerModel> bannerList;
    private List<String> messageList;
    private List<HomeOrderModel> orderCountList;
    private PagerAdapter bannerAdapter;
    /**
     * Pager position of the current banner, not an index into bannerList. With looping copies at
     * both ends it ranges from 0 to bannerList.size() + 1, and the real banners sit at positions 1
     * through size.
     */
    private int bannerIndex;

    /**
     * Pages shown by bannerAdapter, in pager order and including the two looping copies. dotViews
     * holds one indicator per real banner, and only when there are at least two banners.
     */
    private List<ImageView> bannerViews = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();

    /**
     * Pixel sizes computed once in initData from 12 dp and 4 dp.
     */
    private int dotSize;
    private int dotMargin;

    /**
     * Replaced by a new client on each startLocation call and stopped after its first fix that has
     * an address.
     */
    private LocationClient locationClient;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * A UserLoginEvent reloads everything, the same as the first view creation: home data, city, and
     * location if permission is already held.
     */
    @Subscribe
    public void onEvent(UserLoginEvent event) {
        loadHome();
        loadUserCity();

        if (checkLocationPermission()) {
            startLocation();
        }
    }

    /**
     * A logout reloads only the home data; the city label and any location fix are left as they
     * are.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        loadHome();
    }

    /**
     * Lets another screen show or hide one service's tip without a reload; unknown types are
     * ignored by setServiceTipVisible.
     */
    @Subscribe
    public void onEvent(ServiceTipEvent event) {
        setServiceTipVisible(event.getServiceType(), event.isVisible());
    }

    /**
     * A CitySelectedEvent carries a city chosen elsewhere. The city is sent to the server, and on
     * success the displayed city is reloaded.
     */
    @Subscribe
    public void onEvent(CitySelectedEvent event) {
        uploadCity(event.getCity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created here, before onViewCreated starts the first loads; handleMessage
        // is its callback.
        handler = new Handler(this::handleMessage);
        // The registration lasts until onDestroy and covers all four onEvent methods.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs each follow-up step posted by the loads and the banner timer. Returning false lets the
     * Handler's own handleMessage run next, which does nothing for a plain Handler.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Success path: stops the pull spinner and redraws every section from the stored
            // fields.
            case MSG_REFRESH_DONE:
                mLayoutHome.finishRefresh();
                renderHome();
                break;
            // The failure text from msg.obj, or the default text when it is empty, is shown. Both
            // outcomes finish the refresh and re-render with whatever data is held.
            case MSG_LOAD_FAILED:
                String message = (String) msg.obj;
                if (!StringUtils.isNotEmpty(message)) {
                    message = getString(R.string.toast_get_home_failed);
                }
                ToastUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT);
                mLayoutHome.finishRefresh();
                renderHome();
                break;
            // Posted both after a successful city upload and after a failed call, so in either
            // case the label is re-read from the server. An unsuccessful payload posts nothing.
            case MSG_UPLOAD_CITY:
                loadUserCity();
                break;
            case MSG_CITY_LOADED:
                // cityData is null when the answer carried no city; the city text is then cleared.
                showCity(cityData != null ? cityData.getCity() : null);
                offerLocatedCity();
                break;
            // Re-posts itself, so banners keep advancing every BANNER_INTERVAL_MS until
            // stopBannerAutoScroll cancels the pending message.
            case MSG_BANNER_NEXT:
                scrollToNextBanner();
                postEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        restartBannerAutoScroll();
        startMessageFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBannerAutoScroll();
        stopMessageFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects exactly the two-permission request made in checkLocationPermission: coarse at index
     * 0 and fine at index 1. The request code is not checked. An empty or shorter result array,
     * as an interrupted request gives, is told as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[1])) {
            startLocation();
        } else {
            ToastUtils.showToast(getActivity(), R.string.toast_permission_denied_locate, Toast.LENGTH_SHORT);
        }
    }

    /*=================================================Initialization==================================================*/


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHome();
        loadUserCity();

        if (checkLocationPermission()) {
            startLocation();
        }
    }

    @Override
    protected void initViews() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData() {
        dotSize = DensityUtil.dp2px(getActivity(), 12);
        dotMargin = DensityUtil.dp2px(getActivity(), 4);

        cityDialog = new CustomAlertDialog(getActivity());
        // Cancel only closes the dialog; OK uploads locatedCity, which replaces the user's city on
        // the server.
        cityDialog.setNegativeButton(R.string.btn_cancel, this::onCancelCity);
        cityDialog.setPositiveButton(R.string.btn_ok, this::onConfirmCity);

        // Only pull-down refresh is used. Pull-up is disabled and its footer hidden, so onLoadMore
        // stays empty.
        mLayoutHome.setHeaderRefresh(true);
        mLayoutHome.setFooterRefresh(false);
        mLayoutHome.hideFooter();
        mLayoutHome.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadHome();
            }

            @Override
            public void onLoadMore(View view) {

            }
        });

        bannerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Counts every page, including the two looping copies.
                return bannerViews == null ? 0 : bannerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough here.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are reused from bannerViews instead of being built per call. destroyItem
                // takes a page out of the container so that it can be added again later.
                View view = bannerViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        // Maps the looping edge copies back to real pages. Landing on 0 (the copy of the last
        // banner) sets the index to bannerList.size(). Landing on size + 1 (the copy of the first)
        // sets it to 1. For example, with 3 banners, position 0 gives 3 and position 4 gives 1.
        // Once the scroll onto a copy settles, the pager jumps to that real page without animation,
        // so the next auto-scroll or swipe continues from it.
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    bannerIndex = bannerList.size();
                } else if (position == bannerList.size() + 1) {
                    bannerIndex = 1;
                } else {
                    bannerIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && mVpBanner.getCurrentItem() != bannerIndex) {
                    mVpBanner.setCurrentItem(bannerIndex, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }
        });

        // The flipper starts by itself once attached, and startMessageFlipping restarts it after
        // new messages are added.
        mVfMessage.setFlipInterval(FLIP_INTERVAL_MS);
        mVfMessage.setAutoStart(true);
    }

    /**
     * 点击取消切换城市
     *
     * @param view 取消按钮
     */
    private void onCancelCity(View view) {
        cityDialog.dismiss();
    }

    /**
     * 切换为当前城市
     *
     * @param view 确定按钮
     */
    private void onConfirmCity(View view) {
        cityDialog.dismiss();
        uploadCity(locatedCity);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Ignored fixes leave the client running, so it keeps reporting until a fix arrives with
        // an address.
        if (location == null)
            return;

        Address address = location.getAddress();
        if (address == null)
            return;

        double lng = location.getLongitude();
        double lat = location.getLatitude();
        String province = address.province;
        String city = address.city;
        String district = address.district;
        // Stored before the dialog check so that offerLocatedCity and selectCity both see the new
        // city.
        locatedCity = city;

        Log.i("nurse.android.customer", String.format(Locale.getDefault(), "locate finish, lng: %s, lat: %s, province: %s, city: %s, district: %s", lng, lat, province, city, district));

        // stop location after finished once
        locationClient.stop();

        offerLocatedCity();
    }

    /** Runs when the fix and when the user's city arrive, so whichever comes last shows the dialog. */
    private void offerLocatedCity() {
        // If current city is different to which locates, choose one
        if (AppPreferences.getInstance().isLoggedIn()
                && cityData != null
                && StringUtils.isNotEmpty(cityData.getCity())
                && StringUtils.isNotEmpty(locatedCity)
                && !cityData.getCity().equals(locatedCity)) {
            // Example: the user is logged in, the server city is A and the fix gives B, so the
            // dialog asks about B, and OK uploads B. Equal names, or an empty value on either
            // side, show no dialog.
            cityDialog.setMessage("当前定位城市为：" + locatedCity + "，是否切换？");
            cityDialog.show();
        }
    }

    @OnClick(R.id.layout_city)
    public void selectCity() {
        // Passes the located city to the picker; it is null before the first fix.
        SelectCityActivity.start(getActivity(), locatedCity);
    }

    @OnClick(R.id.tv_assist)
    public void gotoAssist() {
        WebViewActivity.start(getActivity(), null, "http://www.homecare.example/userHelp");
    }

    @OnClick(R.id.iv_ad)
    public void gotoAd() {
        // Opens the activity page only when the home data carries a URL. Before the first load, or
        // with an empty URL, the tap does nothing.
        String url = homeData != null ? homeData.getActivityUrl() : null;
        if (StringUtils.isNotEmpty(url)) {
            WebViewActivity.start(getActivity(), null, homeData.getActivityUrl());
        }
    }

    @OnClick(R.id.layout_golden_service)
    public void gotoGoldenService() {
        WebViewActivity.start(getActivity(), null, "http://www.homecare.example/userGoldService");
    }

    @OnClick({R.id.layout_new_store, R.id.layout_prolactin})
    public void gotoNewDemand(View view) {
        // A logged-out tap clears the stored user and opens login instead of the demand form. An
        // id outside the two cases does nothing.
        if (AppPreferences.getInstance().isLoggedIn()) {
            switch (view.getId()) {
                case R.id.layout_new_store:
                    NewDemandActivity.start(getActivity(), DemandType.NEW_STORE.key);
                    break;
                case R.id.layout_prolactin:
                    NewDemandActivity.start(getActivity(), DemandType.PROLACTIN.key);
                    break;
            }
        } else {
            AppPreferences.getInstance().clearUser();
            LoginActivity.start(getActivity());
        }
    }

    @OnClick({R.id.layout_temp_part_time, R.id.layout_fixed_part_time, R.id.layout_house_keeper,
            R.id.layout_baby_keeper, R.id.layout_elder_keeper, R.id.layout_puerpera_keeper})
    public void queryOrder(View view) {
        // Maps the tapped layout to its service key. An id that is not listed leaves the key null,
        // and no request is made.
        String ordersType = null;
        switch (view.getId()) {
            case R.id.layout_temp_part_time:
                ordersType = ServiceType.TEMP_PART_TIME.key;
                break;
            case R.id.layout_fixed_part_time:
                ordersType = ServiceType.FIXED_PART_TIME.key;
                break;
            case R.id.layout_house_keeper:
                ordersType = ServiceType.HOUSE_KEEPER.key;
                break;
            case R.id.layout_baby_keeper:
                ordersType = ServiceType.BABY_KEEPER.key;
                break;
            case R.id.layout_elder_keeper:
                ordersType = ServiceType.ELDER_KEEPER.key;
                break;
            case R.id.layout_puerpera_keeper:
                ordersType = ServiceType.PUERPERA_KEEPER.key;
                break;
        }
        if (StringUtils.isNotEmpty(ordersType)) {
            loadUnfinishedOrder(ordersType);
        }
    }

    @OnClick(R.id.layout_aunt_list)
    public void gotoAuntList() {
        NsAuntActivity.start(getActivity());
    }

    @OnClick(R.id.layout_store_list)
    public void gotoStoreList() {
        NsStoreListActivity.start(getActivity());
    }

    @OnClick(R.id.layout_customer_service)
    public void callCustomerService() {
        String mobile = AppPreferences.getInstance().getSysConfig().getServiceMobile();
        PhoneUtils.call(getActivity(), mobile);
    }

    @OnClick(R.id.layout_wechat_follow)
    public void followWechat() {
        WebViewActivity.start(getActivity(), null, "http://www.homecare.example/weChatPublicNumber");
    }

    //------------------------------------JUMP TO------------------------------------

    private void routeToOrder(String ordersType, OrderModel order) {
        // A missing order, or one without an id, counts as nothing in progress: the create screen
        // opens and the tip is hidden. Otherwise the progress screen opens and the tip is shown,
        // so the tip follows the server's answer.
        if (order == null || !StringUtils.isNotEmpty(order.getOrderId())) {
            openCreateOrder(ordersType);
            setServiceTipVisible(ordersType, false);
            return;
        }

        openOrderProgress(ordersType, order.getOrderId());
        setServiceTipVisible(ordersType, true);
    }

    private void openCreateOrder(String ordersType) {
        // Temporary part-time has its own create screen; every other type goes to the fixed-order
        // screen with the type passed along.
        if (ServiceType.TEMP_PART_TIME.key.equals(ordersType)) {
            CreateTempOrderActivity.start(getActivity());
            return;
        }
        CreateFixedOrderActivity.launch(getActivity(), ordersType);
    }

    private void openOrderProgress(String ordersType, String orderId) {
        OrderProgressActivity.start(getActivity(), ordersType, orderId);
    }

    //---------------------------------RPC-----------------------------------

    private void loadHome() {
        // Without a network the user is told, a pull refresh is finished and no request is sent.
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.toast_no_network, Toast.LENGTH_SHORT);
            mLayoutHome.finishRefresh();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The request is also sent for logged-out users, as the LogoutEvent reload shows.
        params.put("userId", AppPreferences.getInstance().getUserId());

        ApiClient.getApiService().obtainHomeInfo(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<HomeModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<HomeModel>> call, Response<CommonResponseModel<HomeModel>> response) {
                CommonResponseModel<HomeModel> payload = response.body();
                if (payload != null && payload.isSucceed()) {
                    homeData = payload.getData();
                    // A successful answer without data keeps the previous lists, and renderHome
                    // draws them again.
                    if (homeData != null) {
                        bannerList = homeData.getBannerList();
                        messageList = homeData.getMessageList();
                        orderCountList = homeData.getOrderCountList();
                    }

                    postEmptyMessage(MSG_REFRESH_DONE);
                } else {
                    // An unsuccessful payload carries no text, so handleMessage falls back to the
                    // default failure string.
                    postEmptyMessage(MSG_LOAD_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<HomeModel>> call, Throwable t) {
                // Transport failures show the server-error text instead of the default string.
                sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
            }
        });
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // A fresh client is made on each call, with this fragment as its listener. Address lookup
        // is switched on because onReceiveLocation reads the city from the address and ignores
        // fixes without one.
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType(AppConstants.MAP_COORD_TYPE);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 判断6.0权限
     *
     * @return 是否有权限
     */
    private boolean checkLocationPermission() {
        boolean granted = false;
        // Runtime checks apply only from API 23 on.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                Log.d("nurse.android.customer", "Permission is granted");
            } else {
                granted = false;
                Log.d("nurse.android.customer", "Permission is revoked");
                // Returns false at once. The answer arrives later in onRequestPermissionsResult,
                // which starts location itself when both permissions are granted.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            granted = true;
            Log.d("nurse.android.customer", "Permission is granted");
        }

        return granted;
    }

    private void renderHome() {
        // Redraws all four sections from the stored fields. It runs after both success and
        // failure, so a failed refresh shows the last data held.
        renderBanners();
        renderMessages();
        resetOrderCounts();
        loadActivityCover();
    }

    //------------------------------------BANNERS------------------------------------

    @SuppressWarnings("deprecation")
    private void renderBanners() {
        // Clears the old pages, dots and indicator views first, so each render starts from
        // scratch.
        bannerViews.clear();
        dotViews.clear();
        mLayoutIndicator.removeAllViews();

        // The pager is shown for one or more banners, the placeholder for none, and the dot row
        // for two or more.
        mVpBanner.setVisibility(bannerList != null && bannerList.size() > 0 ? View.VISIBLE : View.GONE);
        mIvBannerPlaceHolder.setVisibility(bannerList == null || bannerList.size() == 0 ? View.VISIBLE : View.GONE);
        mLayoutIndicatorContainer.setVisibility(bannerList != null && bannerList.size() > 1 ? View.VISIBLE : View.GONE);

        if (bannerList != null && bannerList.size() > 0) {
            bannerIndex = 0;

            // normal banner
            for (int i = 0; i < bannerList.size(); i++) {
                addBannerView(i, bannerList.get(i));
                // Dots are added only for two or more banners; a single banner gets no indicator
                // and never auto-scrolls.
                if (bannerList.size() > 1) {
                    addIndicatorDot(i);
                }
            }
            // banner for circulate
            if (bannerViews.size() > 1) {
                mLayoutIndicatorContainer.setVisibility(View.VISIBLE);
                addBannerView(0, bannerList.get(bannerList.size() - 1));
                addBannerView(bannerViews.size(), bannerList.get(0));
            }
            // apply new banner views adapter
            mVpBanner.setAdapter(bannerAdapter);
            // Opens on page 1, the first real banner, instead of the leading copy.
            mVpBanner.setCurrentItem(1);
        }

        restartBannerAutoScroll();
    }

    private void addBannerView(int index, BannerModel banner) {
        // The banner is kept as the view's tag so that clicks and scrollToNextBanner can read it
        // back from the page. The index lets the looping copy go in front.
        ImageView view = new ImageView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(getActivity(), view, banner.getImg());
        view.setTag(banner);
        view.setOnClickListener(this::onBannerClick);
        bannerViews.add(index, view);
    }

    private void onBannerClick(View v) {
        BannerModel banner = (BannerModel) v.getTag();
        // Tapping a banner without a URL does nothing.
        if (banner != null && StringUtils.isNotEmpty(banner.getUrl())) {
            WebViewActivity.start(getActivity(), banner.getTitle(), banner.getUrl());
        }
    }

    @SuppressWarnings("deprecation")
    private void addIndicatorDot(int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Only inner dots get horizontal margins; the first and last sit flush. With 3 banners
        // only dot 1 gets them.
        if (position > 0 && position < bannerList.size() - 1) {
            params.setMargins(dotMargin, 0, dotMargin, 0);
        }
        ImageView view = new ImageView(getActivity());
        view.setLayoutParams(params);
        // The first dot starts highlighted, matching page 1.
        view.setBackgroundResource(position == 0 ? R.drawable.shape_dot_blue : R.drawable.shape_dot_white);
        dotViews.add(view);
        mLayoutIndicator.addView(view);
    }

    private void restartBannerAutoScroll() {
        // Cancels before posting, so calls from both onResume and renderBanners start the interval
        // over instead of adding a second advance.
        stopBannerAutoScroll();
        if (bannerList != null && bannerList.size() > 1) {
            postEmptyMessageDelayed(MSG_BANNER_NEXT, BANNER_INTERVAL_MS);
        }
    }

    private void stopBannerAutoScroll() {
        cancelMessage(MSG_BANNER_NEXT);
    }

    @SuppressWarnings("deprecation")
    private void scrollToNextBanner() {
        // Example with 3 banners on page 3: bannerIndex becomes 4, the copy of B1. setCurrentItem
        // calls onPageSelected, which sets bannerIndex back to 1. The lookups below then read page
        // 1, which holds the same banner, and the pager snaps to it once scrolling is idle.
        bannerIndex = bannerIndex + 1;
        mVpBanner.setCurrentItem(bannerIndex, true);

        BannerModel currBanner = (BannerModel) bannerViews.get(bannerIndex).getTag();
        // The dot index comes from the banner's position in bannerList, so a copy and its real
        // page light the same dot.
        int indicatorIndex = bannerList.indexOf(currBanner);
        mTvBanner.setText(((BannerModel) bannerViews.get(bannerIndex).getTag()).getTitle());

        for (int i = 0; i < dotViews.size(); i++) {
            ImageView dot = dotViews.get(i);
            if (i == indicatorIndex) {
                dot.setBackgroundResource(R.drawable.shape_dot_blue);
            } else {
                dot.setBackgroundResource(R.drawable.shape_dot_white);
            }
        }
    }

    //----------------------------------------MESSAGES-----------------------------------

    private void renderMessages() {
        // Rebuilds the strip from messageList; with no messages it stays empty.
        mVfMessage.removeAllViews();
        if (messageList != null && messageList.size() > 0) {
            for (String message : messageList) {
                addMessageView(message);
            }
            startMessageFlipping();
        }
    }

    @SuppressWarnings("deprecation")
    private void addMessageView(String message) {
        TextView view = new TextView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTextColor(getResources().getColor(R.color.color_orange));
        // The size is applied in pixels because getDimensionPixelSize has already converted the sp
        // value; passing it as sp would scale it twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12sp));
        view.setText(message);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mVfMessage.addView(view);
    }

    private void startMessageFlipping() {
        // The null check covers calls made while no view is bound.
        if (mVfMessage != null) {
            stopMessageFlipping();
            mVfMessage.startFlipping();
        }
    }

    private void stopMessageFlipping() {
        if (mVfMessage != null) {
            mVfMessage.stopFlipping();
        }
    }

    //-----------------------------------ORDER COUNT----------------------------------

    private void resetOrderCounts() {
        // Every entry is first made clickable with its tip hidden, and then tips are shown only
        // for the types the server reports.
        mLayoutTempPartTime.setClickable(true);
        mLayoutFixedPartTime.setClickable(true);
        mLayoutHouseKeeper.setClickable(true);
        mLayoutBabyKeeper.setClickable(true);
        mLayoutElderKeeper.setClickable(true);
        mLayoutPuerperaKeeper.setClickable(true);

        // Reset tips visible.
        setServiceTipVisible(ServiceType.TEMP_PART_TIME.key, false);
        setServiceTipVisible(ServiceType.FIXED_PART_TIME.key, false);
        setServiceTipVisible(ServiceType.HOUSE_KEEPER.key, false);
        setServiceTipVisible(ServiceType.BABY_KEEPER.key, false);
        setServiceTipVisible(ServiceType.ELDER_KEEPER.key, false);
        setServiceTipVisible(ServiceType.PUERPERA_KEEPER.key, false);

        if (orderCountList != null && orderCountList.size() != 0) {
            for (HomeOrderModel orderCount : orderCountList) {
                // A count above zero shows that type's tip. Entries of an unknown type change
                // nothing, and for a type listed twice the later entry wins.
                setServiceTipVisible(orderCount.getServiceType(), Integer.valueOf(orderCount.getCount()) > 0);
            }
        }
    }

    private void loadActivityCover() {
        // The cover keeps its current image until home data has arrived.
        if (homeData != null) {
            ImageLoader.load(getActivity(), mIvAd, homeData.getActivityCover());
        }
    }

    private void setServiceTipVisible(String serviceType, boolean visible) {
        View tipView = null;
        // Comparisons are made on the constant keys, so a null serviceType matches none and
        // nothing changes.
        if (ServiceType.TEMP_PART_TIME.key.equals(serviceType)) {
            tipView = mIvTempPartTimeTips;
        } else if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
            tipView = mIvFixedPartTimeTips;
        } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
            tipView = mIvHouseKeeperTips;
        } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
            tipView = mIvBabyKeeperTips;
        } else if (ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
            tipView = mIvElderKeeperTips;
        } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
            tipView = mIvPuerperaKeeperTips;
        }
        if (tipView != null) {
            tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //-----------------------------------------CITY-----------------------------------------

    private void uploadCity(final String city) {
        // Skipped silently when logged out or offline.
        if (!AppPreferences.getInstance().isLoggedIn() || !ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("locationCity", city);
        params.put("userId", AppPreferences.getInstance().getUserId());

        ApiClient.getApiService().modifyUserCity(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                CommonResponseModel payload = response.body();
                if (payload != null && payload.isSucceed()) {
                    // handleMessage does not read the city passed as obj; the label comes from the
                    // reload it triggers.
                    sendMessage(MSG_UPLOAD_CITY, city);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                postEmptyMessage(MSG_UPLOAD_CITY);
                Log.e("nurse.android.customer", "上传用户定位城市失败");
            }
        });
    }

    private void loadUserCity() {
        // When offline, the label keeps its old text and no message is shown.
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppPreferences.getInstance().getUserId());

        ApiClient.getApiService().obtainUserCity(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<CityModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<CityModel>> call, Response<CommonResponseModel<CityModel>> response) {
                CommonResponseModel<CityModel> payload = response.body();
                if (payload != null && payload.isSucceed()) {
                    // The fetched city is also saved to AppPreferences before the UI is updated. A
                    // response without data stores null, and the city text is cleared.
                    cityData = payload.getData();
                    AppPreferences.getInstance().saveCity(cityData);
                    postEmptyMessage(MSG_CITY_LOADED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<CityModel>> call, Throwable t) {
                // A failed call only logs; the label and the stored city keep their old values.
                Log.e("nurse.android.customer", "获取用户所在城市失败");
            }
        });
    }

    private void showCity(String city) {
        mTvCity.setText(city);
    }

    private void loadUnfinishedOrder(final String ordersType) {
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        // The loading indicator is cleared in both callbacks before the result is used.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppPreferences.getInstance().getUserId());
        // The service key selects which kind of unfinished order the server looks up.
        params.put("ordersType", ordersType);

        ApiClient.getApiService().queryOrder(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<OrderModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<OrderModel>> call, Response<CommonResponseModel<OrderModel>> response) {
                hideLoading();

                CommonResponseModel<OrderModel> payload = response.body();
                // An unsuccessful payload only hides the loading state; no screen opens.
                if (payload != null && payload.isSucceed()) {
                    OrderModel order = payload.getData();
                    routeToOrder(ordersType, order);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
                hideLoading();
                Log.e("nurse.android.customer", "获取未结束的订单失败！");
            }
        });
    }

}

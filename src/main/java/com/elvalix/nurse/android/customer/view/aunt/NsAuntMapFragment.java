/*
 * Shows nearby aunts on a Baidu map. On create it asks the server for the user's city; a success
 * stores and saves it, and a message then moves the map there at zoom 18 and asks for aunts around
 * that point. Every finished pan or zoom asks again for aunts at the new map centre. A successful
 * list is stored, and a message redraws one marker per aunt with usable coordinates, each carrying
 * its model under AUNT_KEY. Tapping a marker opens an info bubble, and tapping the bubble opens
 * that aunt's detail page. Network callbacks only store fields and post message codes, which
 * onHandlerMessage turns into map and toast updates.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *      附近页面
 */
public class NsAuntMapFragment extends BaseFragment {

    /**
     * Message codes read by onHandlerMessage; only MSG_REQUEST_FAILED may carry a text in obj.
     */
    private static final int MSG_MOVE_TO_CITY = 1;
    private static final int MSG_SHOW_AUNTS = 2;

    private static final int MSG_REQUEST_FAILED = -2;

    /**
     * Bundle key that addMarker uses to store a marker's aunt and that onMarkerClick uses to read
     * it back.
     */
    private static final String AUNT_KEY = "aunt";

    @Bind(R.id.mv_aunt)
    TextureMapView mMvAunt;

    /**
     * Set by initMap and used by moveToCity, showAunts, onMarkerClick, the map click listener and
     * onDestroy.
     */
    private BaiduMap map;

    /**
     * Keeps initMap from setting up the same map view twice.
     */
    private boolean mapReady;

    /**
     * Written by the server callbacks and read later, when their messages are handled.
     */
    private CityModel city;
    private List<AuntBaseModel> aunts;

    public static NsAuntMapFragment newInstance() {
        return new NsAuntMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before requestCity starts, since the city response is handed on as a message.
        handler = new Handler(NsAuntMapHandlerCallback.create(this));
        requestCity();
    }

    /**
     * Dispatches the codes that requestCity and requestNearbyAunts post; any other code is
     * ignored.
     */
    boolean onHandlerMessage(Message msg) {
        switch (msg.what){
            case MSG_MOVE_TO_CITY:
                moveToCity();
                break;
            case MSG_REQUEST_FAILED:
                // A failure that carries server text shows that text. One posted with no text, as
                // when the response body is null, falls back to the generic map failure string.
                String tip = (String) msg.obj;
                if (StringUtils.isEmpty(tip)) {
                    tip = getString(R.string.toast_get_aunt_map_failed);
                }
                ToastUtils.showToast(getActivity(), tip, Toast.LENGTH_SHORT);
                break;
            case MSG_SHOW_AUNTS:
                showAunts();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        // The map view is shown and resumed before the fragment's own resume, and hidden and
        // paused in onPause, so the view follows the fragment's lifecycle.
        mMvAunt.setVisibility(View.VISIBLE);
        mMvAunt.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMvAunt.setVisibility(View.INVISIBLE);
        mMvAunt.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map view goes with the fragment's view, before super unbinds it; a view made later
        // (the fragment shown again) has a new map, which initMap must set up again.
        mMvAunt.onDestroy();
        mapReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        map.setMyLocationEnabled(false);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view adds its own state to the same bundle, after the fragment has added its
        // state.
        mMvAunt.onSaveInstanceState(outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ns_aunt_map, container, false);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initMap();
    }

    private void initMap() {
        if (!mapReady) {
            // 30dp converted to pixels for this screen; the marker listener passes it back to
            // onMarkerClick as the offset of the bubble from the marker point.
            final int markOffset = DensityUtil.dp2px(this.getActivity(), 30f);
            // Scale and zoom controls, the compass, overlooking and rotation are turned off and
            // panning is kept on, so the map can be dragged but not tilted or turned.
            mMvAunt.showScaleControl(false);
            mMvAunt.showZoomControls(false);
            mMvAunt.setLogoPosition(LogoPosition.logoPostionleftTop);
            map = mMvAunt.getMap();
            map.setMyLocationEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setOverlookingGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setScrollGesturesEnabled(true);
            map.setOnMarkerClickListener(NsAuntMarkerClickListener.create(this, markOffset));
            map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    map.hideInfoWindow();
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
            map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {
                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    LatLng latLng = mapStatus.target;
                    if (latLng != null) {
                        String lat = String.valueOf(latLng.latitude);
                        String lng = String.valueOf(latLng.longitude);
                        requestNearbyAunts(lat, lng);
                    }
                }
            });
            mapReady = true;
        }
    }

    /**
     * Reached through the marker listener with the 30dp offset. Only a marker built by addMarker
     * has an aunt under AUNT_KEY; other markers, and aunts with an empty lat or lng, show nothing.
     * The bubble is anchored at the aunt's own coordinates and offset by -markOffset pixels.
     * Returning true marks the tap as handled.
     */
    boolean onMarkerClick(int markOffset, Marker marker) {
        Bundle extras = marker.getExtraInfo();
        if (extras != null) {
            AuntBaseModel auntBaseModel = (AuntBaseModel) extras.getSerializable(AUNT_KEY);
            if (auntBaseModel != null) {
                if (StringUtils.isNotEmpty(auntBaseModel.getLat()) &&
                        StringUtils.isNotEmpty(auntBaseModel.getLng())) {
                    double latitude = Double.valueOf(auntBaseModel.getLat());
                    double longitude = Double.valueOf(auntBaseModel.getLng());
                    LatLng point = new LatLng(latitude, longitude);
                    View bubbleView = createBubbleView(auntBaseModel);
                    if (bubbleView != null) {
                        InfoWindow infoWindow = new InfoWindow(bubbleView, point, -markOffset);
                        map.showInfoWindow(infoWindow);
                    }
                }
            }
        }
        return true;
    }

    /**
     * With no network it stops quietly, unlike requestNearbyAunts, which shows a toast. The
     * request sends the saved token and user id. Only a succeeded response moves on; a failed
     * response does nothing, and a transport error is only logged, so the map stays where it is.
     */
    private void requestCity() {
        // 判断网络连接
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("userId", AppPreferences.getInstance().getUserId());
        ApiClient.getApiService().obtainUserCity(AppPreferences.getInstance().getToken(),
                ApiClient.removeNullValues(args))
                .enqueue(new Callback<CommonResponseModel<CityModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<CityModel>> call,
                                           Response<CommonResponseModel<CityModel>> response) {
                        CommonResponseModel<CityModel> resp = response.body();
                        if (resp != null && resp.isSucceed()) {
                            // The city is kept in this field for moveToCity and also saved to
                            // AppPreferences.
                            city = resp.getData();
                            AppPreferences.getInstance().saveCity(city);
                            // The map work is handed to onHandlerMessage rather than done inside
                            // this callback.
                            postEmptyMessage(MSG_MOVE_TO_CITY);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<CityModel>> call, Throwable t) {
                        Log.e("nurse.android.customer", "获取用户所在城市失败");
                    }
                });
    }

    /**
     * Does nothing until a city has arrived. Zoom 18 is a close street level view. As in
     * addMarker, bad city coordinates are caught; the map then stays where it is.
     */
    private void moveToCity() {
        if (city != null) {
            double latitude;
            double longitude;
            try {
                latitude = Double.valueOf(city.getLat());
                longitude = Double.valueOf(city.getLng());
            } catch (Exception e) {
                return;
            }
            LatLng point = new LatLng(latitude, longitude);
            // 定义地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // Loads aunts for the city point right away, without waiting for a pan.
            requestNearbyAunts(String.valueOf(latitude), String.valueOf(longitude));
        }
    }

    /**
     * Does nothing when lat or lng is empty, and shows a toast instead of sending the request when
     * there is no network. Otherwise it shows the loading state, which each callback hides first,
     * and asks for aunts around the point. A success stores the list and posts MSG_SHOW_AUNTS. A
     * failed response posts its message text, and a null body posts the failure code alone, which
     * leads to the generic text.
     */
    private void requestNearbyAunts(String lat, String lng) {

        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
            return;
        }

        // 判断网络连接
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        showLoading();

        Map<String, Object> args = new HashMap<>();
        args.put("locationLatitude", lat);
        args.put("locationLongitude", lng);
        ApiClient.getApiService().obtainAuntMap(ApiClient.removeNullValues(args))
                .enqueue(new Callback<CommonResponseModel<List<AuntBaseModel>>>() {

                    @Override
                    public void onResponse(Call<CommonResponseModel<List<AuntBaseModel>>> call,
                                           Response<CommonResponseModel<List<AuntBaseModel>>> response) {
                        hideLoading();
                        CommonResponseModel<List<AuntBaseModel>> resp = response.body();
                        if (resp != null) {
                            if (resp.isSucceed()) {
                                // The whole list is replaced, and showAunts redraws all the
                                // markers from it.
                                aunts = resp.getData();
                                postEmptyMessage(MSG_SHOW_AUNTS);
                            } else {
                                sendMessage(MSG_REQUEST_FAILED, resp.getMsg());
                            }
                        } else {
                            postEmptyMessage(MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<List<AuntBaseModel>>> call, Throwable t) {
                        hideLoading();
                        // getString needs an attached fragment; one that has left has no page to tell.
                        if (isAdded()) {
                            sendMessage(MSG_REQUEST_FAILED, getString(R.string.toast_server_error));
                        }
                        Log.e("nurse.android.customer", "获取附近阿姨列表失败");
                    }
                });

    }

    /**
     * Every overlay is removed first, so markers from an earlier request do not stay. A null or
     * empty list leaves the map blank.
     */
    private void showAunts() {
        map.clear();
        if (aunts != null && aunts.size() > 0) {
            for (AuntBaseModel auntBaseModel : aunts) {
                addMarker(auntBaseModel);
            }
        }
    }

    /**
     * A parse error is logged and leaves that coordinate at 0, and a 0 in either coordinate skips
     * the marker. For example, lat "31.2" with lng "x" gives latitude 31.2 and longitude 0, so no
     * marker is added.
     */
    private void addMarker(final AuntBaseModel item) {
        double latitude = 0;
        double longitude = 0;
        try {
            latitude = Double.parseDouble(item.getLat());
            longitude = Double.parseDouble(item.getLng());
        } catch (Exception e) {
            Log.e("nurse.android.customer", "阿姨坐标非法，阿姨id: " + item.getAuntId());
        }

        if (latitude != 0 && longitude != 0) {
            LatLng markPos = new LatLng(latitude, longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_aunt_location);
            MarkerOptions option = new MarkerOptions().position(markPos).icon(bitmap);
            Marker marker = (Marker) map.addOverlay(option);
            // The aunt model rides in the marker's extras, so onMarkerClick can build the bubble
            // from the marker alone.
            Bundle extras = new Bundle();
            extras.putSerializable(AUNT_KEY, item);
            marker.setExtraInfo(extras);
        }
    }

    /**
     * Returns null only for a null model. The bubble is inflated with no parent, because an
     * InfoWindow holds it rather than a view group.
     */
    private View createBubbleView(AuntBaseModel auntBaseModel) {
        View bubble = null;
        if (auntBaseModel != null) {
            bubble = LayoutInflater.from(getActivity()).inflate(R.layout.layout_aunt_bubble, null);
            ViewHolder holder = new ViewHolder(bubble);
            holder.mTvAunt.setText(auntBaseModel.getName());
            holder.mTvNativePlace.setText(auntBaseModel.getNativePlace());
            holder.mPickerScore.setScoreStr(auntBaseModel.getScore());
            // The tag carries the aunt id for openAuntDetail, which casts it to String.
            bubble.setTag(auntBaseModel.getAuntId());
            bubble.setOnClickListener(NsAuntBubbleClickListener.create(this));
        }
        return bubble;
    }

    /**
     * Reached through the bubble's click listener; it opens the detail page for the id stored in
     * the bubble's tag.
     */
    void openAuntDetail(View v) {
        String auntId = (String) v.getTag();
        AuntDetailActivity.start(getActivity(), auntId);
    }

    /**
     * Holds the three bubble views; each bubble gets a new holder, bound by ButterKnife in its
     * constructor.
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

}

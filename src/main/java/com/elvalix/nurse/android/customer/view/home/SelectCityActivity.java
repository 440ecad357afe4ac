/*
 * Screen for picking a city. start passes in the current city name, which the location label shows
 * and which a tap on the label posts again as an event. The city list is fetched asynchronously,
 * handed to the main thread as a Handler message, and then pushed into the grid adapter. A tap on
 * the label or on a grid row posts a CitySelectedEvent that this activity's own subscriber answers
 * by finishing. The activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.elvalix.nurse.android.customer.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CitySelectedEvent;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists cities in a three-column grid and reports the chosen city name as a CitySelectedEvent; any
 * CitySelectedEvent, including one it posts itself, closes this screen.
 */
public class SelectCityActivity extends BaseActivity {

    private static final String EXTRA_CITY = "city";
    /**
     * what codes of the messages that postEmptyMessage sends to handleMessage, so the network
     * callback never touches views directly.
     */
    private static final int MSG_CITY_LIST_FAILED = -1;
    private static final int MSG_CITY_LIST_LOADED = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.rv_city_list)
    RecyclerView mRvCityList;

    /**
     * Null when the intent lacks the extra; then the label shows the unknown text and tapping it
     * posts nothing.
     */
    private String cityName;

    /**
     * Written in the network callback before MSG_CITY_LIST_LOADED is posted, and read later by
     * showCityList on the main thread. It may be null if the response carried no data.
     */
    private List<CityModel> cityList;

    private SelectCityAdapter adapter;

    /**
     * For example, start(ctx, "X") opens this screen with "X" in the location label and as the
     * name a label tap will post.
     */
    public static void start(Context context, String city) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra(EXTRA_CITY, city);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built during onCreate, so the Handler uses the main thread's looper and handleMessage
        // runs where views may be updated.
        handler = new Handler(this::handleMessage);
        // Registered before loading so a CitySelectedEvent posted from a row tap reaches onEvent and
        // finishes the screen.
        EventBus.getDefault().register(this);
        // Placed after super.onCreate because both calls need mTvLocation, cityName and adapter
        // already in place.
        showCurrentLocation();
        loadCityList();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CITY_LIST_LOADED:
                showCityList();
                break;
            case MSG_CITY_LIST_FAILED:
                ToastUtils.showToast(SelectCityActivity.this, R.string.toast_get_city_list_failed, Toast.LENGTH_SHORT);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_city);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Drops the toolbar's default start and end insets so its custom content can span the full
        // width.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_select_city);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            cityName = intent.getStringExtra(EXTRA_CITY);
        }
    }

    @Override
    protected void initData() {
        // The span count comes from AppConstants.COLUMN_COUNT; setHasFixedSize tells the
        // RecyclerView that adapter changes don't alter its own size.
        mRvCityList.setLayoutManager(new GridLayoutManager(this, AppConstants.COLUMN_COUNT));
        mRvCityList.setHasFixedSize(true);
        adapter = new SelectCityAdapter(this);
        mRvCityList.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.tv_location)
    public void selectCity() {
        // With an empty or missing name the tap does nothing, so an event never carries a blank
        // city.
        if (!StringUtils.isEmpty(cityName)) {
            EventBus.getDefault().post(new CitySelectedEvent(cityName));
        }
    }

    /**
     * Finishes on any CitySelectedEvent, not just one carrying a city from this screen.
     */
    @Subscribe
    public void onEvent(CitySelectedEvent event) {
        finish();
    }

    /**
     * 显示用户当前位置
     */
    private void showCurrentLocation() {
        // Without a usable city name from the intent, the label shows the unknown-location string
        // instead.
        if (StringUtils.isNotEmpty(cityName)) {
            mTvLocation.setText(cityName);
        } else {
            mTvLocation.setText(R.string.select_city_unknown_location);
        }
    }

    /**
     * 加载列表
     */
    private void loadCityList() {
        // Without a network no request is made, and the grid stays empty with no retry from this
        // class.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        ApiClient.getApiService().obtainSiteCityList().enqueue(new Callback<CommonResponseModel<List<CityModel>>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<List<CityModel>>> call, Response<CommonResponseModel<List<CityModel>>> response) {
                // Retrofit gives a null body for a non-2xx response. That case and an unsuccessful
                // flag both end in the same failure toast.
                CommonResponseModel<List<CityModel>> model = response.body();
                if (model != null) {
                    if (model.isSucceed()) {
                        // Assigned before the message is posted so that showCityList sees the new
                        // list.
                        cityList = model.getData();
                        postEmptyMessage(MSG_CITY_LIST_LOADED);
                    } else {
                        postEmptyMessage(MSG_CITY_LIST_FAILED);
                    }
                } else {
                    postEmptyMessage(MSG_CITY_LIST_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<List<CityModel>>> call, Throwable t) {
                // A transport failure is only logged: no toast is shown and the grid keeps its
                // current contents.
                Log.e("nurse.android.customer", "获取用户所在城市失败");
            }
        });
    }

    private void showCityList() {
        // A null cityList is allowed here, since the adapter counts a null list as zero rows.
        adapter.setCities(cityList);
        adapter.notifyDataSetChanged();
    }

}

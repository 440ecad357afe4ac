/*
 * Shows the stored user's demand history in a pull-to-refresh list and opens a demand's detail
 * page when a row is tapped. loadDemands calls insertDemandList with the stored token and user id.
 * Its callback stores the returned list in mDemands and passes a result code to postEmptyMessage
 * or sendMessage. handleMessage then ends the refresh and either redraws the list or shows a
 * toast. The list is reloaded on create, on pull-down and whenever a DemandCancelledEvent arrives,
 * and row taps come back as DemandHolder events while the activity is registered on the default
 * bus, from onCreate until onDestroy.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.DemandHolder;
import com.elvalix.nurse.android.customer.bean.DemandCancelledEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.DemandModel;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 需求历史页面
 */
public class DemandHistoryActivity extends BaseActivity {

    /**
     * Result codes carried in Message.what; handleMessage switches on them and ignores any other
     * value.
     */
    private static final int SUCCESS_CODE = 1;
    private static final int FAILURE_CODE = -1;
    private static final int EXPIRED_CODE = -2;

    private DemandListAdapter mAdapter;
    /**
     * Latest list from a successful load, replaced whole on each success and handed to the adapter
     * by showDemands; the adapter treats a null list as zero rows.
     */
    private List<DemandModel> mDemands;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_demand_list)
    PullToRefreshLayout mLayoutDemandList;
    @Bind(R.id.rv_demand_list)
    EmptyRecyclerView mRvDemandList;
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DemandHistoryActivity.class));
    }

    /**
     * Posted by DemandListAdapter.onItemClick when a row is tapped; opens the detail page for that
     * row's demand id.
     */
    @Subscribe
    public void onEvent(DemandHolder demandHolder) {
        DemandDetailActivity.start(this, demandHolder.getDemand().getDemandId());
    }

    /**
     * Any DemandCancelledEvent posted on the default EventBus reloads the whole list while this activity is
     * registered.
     */
    @Subscribe
    public void onEvent(DemandCancelledEvent event) {
        loadDemands();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleMessage becomes the Handler callback, and this is set before loadDemands starts
        // the first request; a Handler built this way runs on the looper of the creating thread,
        // here the main thread.
        handler = new Handler(this::handleMessage);

        EventBus.getDefault().register(this);

        loadDemands();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_demand_history);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zeroes the toolbar's start and end content insets so the custom title layout can reach
        // its edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_demand_history);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Only pull-down refresh is enabled; the whole list comes in one request, so onLoadMore is
        // left empty.
        mLayoutDemandList.setHeaderRefresh(true);
        mLayoutDemandList.setFooterRefresh(false);
        mLayoutDemandList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadDemands();
            }

            @Override
            public void onLoadMore(View view) {

            }
        });

        mRvDemandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvDemandList.setHasFixedSize(true);
        // mViewEmpty is given to the list as its empty view, and its text is set to the empty-list
        // message below.
        mRvDemandList.setEmptyView(mViewEmpty);

        mAdapter = new DemandListAdapter(this);
        mRvDemandList.setAdapter(mAdapter);

        mTvMessage.setText(R.string.empty_list);
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Fetches the full demand list for the stored user. With no network it only shows a toast,
     * ends a pull refresh and returns.
     */
    private void loadDemands() {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            mLayoutDemandList.finishRefresh();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The stored user id is the only parameter sent with the token.
        params.put("userId", AppPreferences.getInstance().getUserId());

        ApiClient.getApiService().insertDemandList(
                AppPreferences.getInstance().getToken(),
                ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<List<DemandModel>>>() {

            @Override
            public void onResponse(
                    Call<CommonResponseModel<List<DemandModel>>> call,
                    Response<CommonResponseModel<List<DemandModel>>> response) {

                // Retrofit returns a null body for non-2xx responses or an empty body; that case
                // is treated as a plain failure with no server message.
                CommonResponseModel<List<DemandModel>> model = response.body();
                if (model != null) {
                    // On success the data is stored before SUCCESS_CODE is posted, so showDemands
                    // reads the new list. Otherwise the expired case and any other failure both
                    // forward the server's msg.
                    if (model.isSucceed()) {
                        mDemands = model.getData();
                        postEmptyMessage(SUCCESS_CODE);
                    } else {
                        if (model.isExpired()) {
                            sendMessage(EXPIRED_CODE, model.getMsg());
                        } else {
                            sendMessage(FAILURE_CODE, model.getMsg());
                        }
                    }
                } else {
                    postEmptyMessage(FAILURE_CODE);
                }
            }

            @Override
            public void onFailure(
                    Call<CommonResponseModel<List<DemandModel>>> call,
                    Throwable t) {

                // Network or parsing failures of the call land here.
                sendMessage(FAILURE_CODE, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "获取需求列表失败");
            }
        });
    }

    /**
     * Every branch ends the pull refresh first. Returning false lets the Handler's own
     * handleMessage run afterwards as well.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS_CODE:
                mLayoutDemandList.finishRefresh();
                showDemands();
                break;
            // This branch shows toast_get_demand_list_failed whatever text came with the message.
            case FAILURE_CODE:
                mLayoutDemandList.finishRefresh();
                ToastUtils.showToast(
                        this, R.string.toast_get_demand_list_failed, Toast.LENGTH_SHORT
                );
                break;
            case EXPIRED_CODE:
                mLayoutDemandList.finishRefresh();
                // msg.obj is read as the String sent with the message; when it is null or empty,
                // toast_user_expired is shown instead.
                String msgContent = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isNotEmpty(msgContent) ?
                        msgContent : getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    private void showDemands() {
        // The adapter keeps a reference to this same list, and notifyDataSetChanged redraws every
        // row since the whole list may differ.
        mAdapter.setDemands(mDemands);
        mAdapter.notifyDataSetChanged();
    }
}

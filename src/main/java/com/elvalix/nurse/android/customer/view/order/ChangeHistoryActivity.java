/*
 * Lists the staff-replacement records for one order, fetched from the server and shown in a
 * pull-to-refresh list with an empty view. The order ID arrives as an intent extra and is read in
 * initListeners. loadChangeHistory sends the ID with the stored token as an asynchronous Retrofit
 * call, once at creation and again on each header pull. The callback stores the returned list and
 * passes a message code to a Handler. handleMessage then ends the refresh animation and either
 * rebinds the adapter or shows a toast.
 */
package com.elvalix.nurse.android.customer.view.order;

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
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ChangeHistoryActivity
 * 预约更换服务人员记录
 */
public class ChangeHistoryActivity extends BaseActivity {
    /**
     * The same key is used by start to write the order ID and by initListeners to read it.
     */
    private static final String EXTRA_ORDER_ID = "orderId";
    private static final int MSG_REFRESH_SUCCEEDED = 0x01; // 数据刷新成功消息
    private static final int MSG_REFRESH_FAILED = -1; // 刷新失败
    private static final int MSG_EXPIRED = -2; // 用户信息过期
    @Bind(R.id.toolbar) Toolbar mToolbar; // 工具栏
    @Bind(R.id.tv_toolbar_title) TextView mTvTitle; // 工具栏标题TextView
    @Bind(R.id.layout_change_history_list) PullToRefreshLayout mLayoutChangeHistoryList; // 下拉刷新布局
    @Bind(R.id.rv_change_history_list) EmptyRecyclerView mRvChangeHistoryList; // 更换记录列表RecyclerView
    @Bind(R.id.layout_empty) View mViewEmpty; // 空视图
    @Bind(R.id.tv_message) TextView mTvMessage; // 空视图消息TextView
    private String orderId; // 预约ID
    private List<AuntBaseModel> changeHistory; // 更换记录列表
    private ChangeHistoryAdapter adapter; // 列表适配器

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ChangeHistoryActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // NEW_TASK lets start be called from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before loadChangeHistory, so the handler exists by the time any response
        // arrives.
        handler = new Handler(this::handleMessage);

        // The first load runs at creation, without waiting for a pull gesture.
        loadChangeHistory();
    }

    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_SUCCEEDED:
                mLayoutChangeHistoryList.finishRefresh();
                showChangeHistory();
                break;
            // A failure with no server message falls back to the generic list-failed text.
            case MSG_REFRESH_FAILED:
                mLayoutChangeHistoryList.finishRefresh();
                String errMsg = (String)msg.obj;
                ToastUtils.showToast(this, StringUtils.isNotEmpty(errMsg) ? errMsg :
                        getString(R.string.toast_get_order_change_history_list_failed),
                        Toast.LENGTH_SHORT);
                break;
            case MSG_EXPIRED:
                // The server's message is shown if present; otherwise the default expiry text is
                // used.
                String expiredMsg = (String)msg.obj;
                ToastUtils.showToast(this, StringUtils.isNotEmpty(expiredMsg) ? expiredMsg :
                        getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
                break;
        }
        // Returning false leaves the message unconsumed, so Handler's own handleMessage also runs;
        // by default it does nothing.
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_history);
    }

    @Override
    protected void initViews() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0); // 取消Toolbar的默认间距
        mTvTitle.setText(R.string.page_title_change_history);
    }

    @Override
    protected void initListeners() {
        // 接收参数
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, orderId stays null.
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }
    }

    @Override
    protected void initData() {
        // 初始化下拉刷新布局
        mLayoutChangeHistoryList.setHeaderRefresh(true);
        // The footer is disabled because there is no paging; each refresh reloads the whole list.
        mLayoutChangeHistoryList.setFooterRefresh(false);
        mLayoutChangeHistoryList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View pulltoRefreshLayout) {
                loadChangeHistory();
            }

            @Override
            public void onLoadMore(View pulltoRefreshLayout) {
            }
        });
        // 初始化更换记录列表
        mRvChangeHistoryList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRvChangeHistoryList.setHasFixedSize(true);
        mRvChangeHistoryList.setEmptyView(mViewEmpty);
        adapter = new ChangeHistoryAdapter(this);
        mRvChangeHistoryList.setAdapter(adapter);
        mTvMessage.setText(R.string.empty_list);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    /**
     * 加载预约更换服务人员记录
     */
    private void loadChangeHistory() {
        // When the network is unavailable, nothing is requested and no message is sent.
        if (ApiClient.getInstance().isNetworkAvailable(this)) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);

            Call<CommonResponseModel<List<AuntBaseModel>>> call = ApiClient.getApiService()
                    .obtainAuntReplaceRecord(
                            AppPreferences.getInstance().getToken(),
                            ApiClient.removeNullValues(params)
                    );
            call.enqueue(new Callback<CommonResponseModel<List<AuntBaseModel>>>() {
                @Override
                public void onResponse(Call<CommonResponseModel<List<AuntBaseModel>>> call,
                                       Response<CommonResponseModel<List<AuntBaseModel>>> response) {
                    CommonResponseModel<List<AuntBaseModel>> res = response.body();
                    if (res != null) {
                        if (res.isSucceed()) {
                            // The list is stored before the message is posted, so
                            // showChangeHistory reads the new data.
                            changeHistory = res.getData();
                            postEmptyMessage(MSG_REFRESH_SUCCEEDED);
                        } else if (res.isExpired()) {
                            sendMessage(MSG_EXPIRED, res.getMsg());
                        } else {
                            sendMessage(MSG_REFRESH_FAILED, res.getMsg());
                        }
                    } else {
                        // A response with no body, such as the null body Retrofit gives for a
                        // non-2xx status, is posted with no text, so the generic failure toast is
                        // shown.
                        postEmptyMessage(MSG_REFRESH_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel<List<AuntBaseModel>>> call, Throwable t) {
                    // Transport errors and exceptions end up here and are reported with the
                    // generic server-error text.
                    sendMessage(MSG_REFRESH_FAILED,
                            getString(R.string.toast_server_error));
                    Log.e("nurse.android.customer", "获取订单更换记录列表失败");
                }
            });
        }
    }

    private void showChangeHistory() {
        // The adapter's whole list is replaced and redrawn, so each refresh shows exactly the
        // latest server result.
        adapter.setItems(changeHistory);
        adapter.notifyDataSetChanged();
    }
}

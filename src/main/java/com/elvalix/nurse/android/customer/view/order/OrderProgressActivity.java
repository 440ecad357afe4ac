package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.OrderDetailReopenedEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.OrderStatus;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.ServerTimeSync;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单进度页面: 下单后等待阿姨接单, 显示接单倒计时(订单的 countdownTime)。倒计时结束后重新查询订单;
 * 阿姨已接单(订单不再是 NEW/START)时打开订单详情并关闭本页, 仍无人接单或查询失败时显示重试。
 */
public class OrderProgressActivity extends BaseActivity {

    private static final String EXTRA_SERVICE_TYPE = "serviceType";
    private static final String EXTRA_ORDER_ID = "orderId";

    /**
     * These are the message codes read by handleMessage; the error cases may carry a server
     * message string in obj.
     */
    private static final int MSG_ORDER_LOADED = 1;
    private static final int MSG_ORDER_FAILED = -1;
    private static final int MSG_EXPIRED = -2;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_toolbar_back)
    View mLayoutBack;
    @Bind(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @Bind(R.id.tv_countdown)
    TextView mTvCountdown;
    @Bind(R.id.tv_retry)
    TextView mTvRetry;

    private String serviceType;
    private String orderId;
    private OrderModel order;
    private Runnable countdownTask;
    /**
     * SystemClock.elapsedRealtime() at which the countdown reaches zero; 0 until it starts.
     */
    private long countdownEnd;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass the application context (JPushReceiver).
     */
    public static void start(Context context, String serviceType, String orderId) {
        Intent intent = new Intent(context, OrderProgressActivity.class);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 订单明细被重新打开(推送打开了订单详情, 或订单在详情页被取消)时, 进度页面随之关闭。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailReopenedEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler and countdownTask must exist before loadOrder, because the response posts to
        // the handler and bindOrder posts countdownTask.
        handler = new Handler(ProgressHandlerCallback.create(this));
        countdownTask = ProgressCountdownRunnable.create(this);
        // Registered here and unregistered in onDestroy, so events reach only a live page.
        EventBus.getDefault().register(this);

        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_progress);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            serviceType = intent.getStringExtra(EXTRA_SERVICE_TYPE);
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_order_progress);

        mLayoutBack.setOnClickListener(ProgressClickListener.create(this));
        mTvRetry.setOnClickListener(ProgressRetryClickListener.create(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick() {
        // Do nothing
    }

    /**
     * Only the back layout acts; clicks from any other view are ignored.
     */
    static void onProgressClick(OrderProgressActivity activity, View view) {
        if (view.getId() == R.id.layout_toolbar_back) {
            activity.onLeftClick();
        }
    }

    static void onRetryClick(OrderProgressActivity activity, View view) {
        // The retry view is hidden first, so it cannot start a second load until a failure or a
        // "no aunt" result shows it again.
        view.setVisibility(View.GONE);
        activity.loadOrder();
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well.
     */
    static boolean handleMessage(OrderProgressActivity activity, Message msg) {
        switch (msg.what) {
            case MSG_ORDER_LOADED:
                activity.bindOrder();
                break;
            case MSG_ORDER_FAILED:
                String errMsg = (String) msg.obj;
                ToastUtils.showToast(activity, StringUtils.isNotEmpty(errMsg) ? errMsg
                        : activity.getString(R.string.toast_get_order_detail_failed), Toast.LENGTH_SHORT);
                // After a failed load the retry view is the only way to query again.
                activity.mTvRetry.setVisibility(View.VISIBLE);
                break;
            case MSG_EXPIRED:
                String expiredMsg = (String) msg.obj;
                ToastUtils.showToast(activity, StringUtils.isNotEmpty(expiredMsg) ? expiredMsg
                        : activity.getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    /**
     * Shows the seconds left and posts itself again when the shown second changes; at zero the
     * order is queried again.
     */
    void updateCountdown() {
        // For example, if remaining is 61500 ms, seconds is 62 and the display shows "01:02". The
        // next run comes 500 ms later, when the display drops to 61.
        long remaining = countdownEnd - SystemClock.elapsedRealtime();
        if (remaining > 0) {
            // Rounding up keeps "00:01" on screen during the last second, so "00:00" appears only
            // at zero.
            long seconds = (remaining + 999) / 1000;
            mTvCountdown.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(countdownTask, remaining - (seconds - 1) * 1000);
        } else {
            mTvCountdown.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
            // This second load finds countdownEnd set, so bindOrder shows "no aunt" if the order
            // is still waiting.
            loadOrder();
        }
    }

    /**
     * 等待接单时显示状态和倒计时; 阿姨已接单(或订单已结束)时打开订单详情并关闭本页。
     */
    private void bindOrder() {
        String status = order.getOrderStatus();
        // NEW and START are the only waiting states; every other status counts as taken or ended.
        if (!OrderStatus.NEW.key.equals(status) && !OrderStatus.START.key.equals(status)) {
            OrderDetailActivity.launch(this, orderId);
            // The order list still shows the old status until it reloads.
            EventBus.getDefault().post(new OrderListChangedEvent());
            finish();
            return;
        }
        // The expiry time is parsed as a number in the same unit as the server time. Because the
        // result is added to elapsedRealtime, it must be milliseconds. A missing value gives 0 and
        // goes straight to "no aunt".
        long remaining = StringUtils.isNotEmpty(order.getExpiredTime())
                ? Long.parseLong(order.getExpiredTime()) - ServerTimeSync.currentServerTime() : 0;
        // The countdown runs once, from the first load; a later load still waiting means no aunt
        // took the order in time.
        if (countdownEnd == 0 && remaining > 0) {
            mTvOrderStatus.setText(ServiceType.TEMP_PART_TIME.key.equals(serviceType)
                    ? R.string.order_status_temp_start : R.string.order_status_fixed_start);
            mTvCountdown.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.GONE);
            // elapsedRealtime is used so that changes to the device clock do not shift the end of
            // the countdown.
            countdownEnd = SystemClock.elapsedRealtime() + remaining;
            updateCountdown();
        } else {
            // 倒计时已结束仍无人接单
            mTvOrderStatus.setText(R.string.order_progress_no_aunt);
            mTvCountdown.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询订单状态
     */
    private void loadOrder() {
        // With no network, no request is sent and only the retry view is offered.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            mTvRetry.setVisibility(View.VISIBLE);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiClient.getApiService().obtainOrderDetail(AppPreferences.getInstance().getToken(),
                ApiClient.removeNullValues(map)).enqueue(new Callback<CommonResponseModel<OrderModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<OrderModel>> call,
                                   Response<CommonResponseModel<OrderModel>> response) {
                CommonResponseModel<OrderModel> body = response.body();
                // A success with null data counts as a failure.
                if (body != null && body.isSucceed() && body.getData() != null) {
                    // order is stored before the message is posted, because bindOrder reads it.
                    order = body.getData();
                    postEmptyMessage(MSG_ORDER_LOADED);
                } else if (body != null && body.isExpired()) {
                    // An expired session shows only a toast; the retry view stays as it was.
                    sendMessage(MSG_EXPIRED, body.getMsg());
                } else {
                    sendMessage(MSG_ORDER_FAILED, body != null ? body.getMsg() : null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
                // A network failure shows the server error text instead of the generic
                // order-failed text.
                sendMessage(MSG_ORDER_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "获取订单进度失败");
            }
        });
    }
}

/*
 * Shows one demand's details and lets the user cancel it. The demand id arrives as an intent extra
 * read in initViews; onCreate installs a Handler whose callback is handleMessage and starts
 * loadDemandDetail. Both network calls go through Retrofit's enqueue and report back by message
 * code, with positive codes for success and negative ones for failure. handleMessage then fills
 * the text views, shows toasts or closes the page. Cancelling goes through a confirmation dialog
 * built in initData and opened from the toolbar menu.
 */
package com.elvalix.nurse.android.customer.view.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.DemandCancelledEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.DemandModel;
import com.elvalix.nurse.android.customer.model.DemandStatus;
import com.elvalix.nurse.android.customer.model.DemandType;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 需求详情
 */
public class DemandDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;

    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Built once in initData; onRightClick only shows it, so it must exist before the menu can be
     * tapped.
     */
    private CustomAlertDialog cancelDialog;

    /**
     * Used both as the intent extra key and as the request parameter name sent to the server.
     */
    private static final String EXTRA_DEMAND_ID = "demandId";

    private String demandId;
    /**
     * Stays null until a successful detail response, and is assigned right before MSG_SHOW_DETAIL
     * is posted; showDemandInfo reads it.
     */
    private DemandModel demand;

    // 开始运行此页面
    public static void start(Context context, String demandId) {
        Intent intent = new Intent(context, DemandDetailActivity.class);
        intent.putExtra(EXTRA_DEMAND_ID, demandId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler(Callback) binds to the Looper of the thread running onCreate and hands each
        // message to handleMessage; loadDemandDetail needs demandId, which only initViews sets.
        handler = new Handler(this::handleMessage);
        loadDemandDetail();
    }

    /**
     * Each request has a positive success code and a matching negative failure code, while -3 is
     * shared by both requests when the session has expired.
     */
    private static final int MSG_SHOW_DETAIL = 1;
    private static final int MSG_DETAIL_FAILED = -1;

    private static final int MSG_CANCEL_SUCCESS = 2;
    private static final int MSG_CANCEL_FAILED = -2;

    private static final int MSG_USER_EXPIRED = -3;

    /**
     * Always returns false, so the Handler's own handleMessage still runs after this one.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_DETAIL:
                showDemandInfo();
                break;
            case MSG_DETAIL_FAILED:
                // obj carries the server's text when one was sent; when it is null or empty, the
                // fixed string resource is shown instead, e.g. a detail failure with no text shows
                // toast_get_demand_detail_failed.
                String detailMsg = (String) msg.obj;
                ToastUtils.showToast(this,
                        StringUtils.isNotEmpty(detailMsg) ? detailMsg : getString(R.string.toast_get_demand_detail_failed),
                        Toast.LENGTH_SHORT);
                break;

            case MSG_CANCEL_SUCCESS:
                ToastUtils.showToast(this, R.string.toast_cancel_demand_success, Toast.LENGTH_SHORT);
                // The page closes after a successful cancel; DemandCancelledEvent was already
                // posted before this message.
                finish();
                break;
            case MSG_CANCEL_FAILED:
                String cancelMsg = (String) msg.obj;
                ToastUtils.showToast(this,
                        StringUtils.isNotEmpty(cancelMsg) ? cancelMsg : getString(R.string.toast_cancel_demand_failed),
                        Toast.LENGTH_SHORT);
                break;

            case MSG_USER_EXPIRED:
                // Only a toast is shown for an expired session; the page stays open.
                String expireMsg = (String) msg.obj;
                ToastUtils.showToast(this,
                        StringUtils.isNotEmpty(expireMsg) ? expireMsg : getString(R.string.toast_user_expired),
                        Toast.LENGTH_SHORT);
                // 用户登陆信息过期
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_demand_detail);
    }

    @Override
    protected void initListeners() {
        // 导航栏
        initToolbar(mToolbar);
        // Clears the toolbar's start and end content insets so the custom title and menu layouts
        // can reach its edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_demand_detail);
        // 菜单
        mTvMenu.setText(R.string.menu_cancel_demand);
        mTvMenu.setTextColor(getResources().getColor(R.color.color_dark_gray));
        // The shared toolbar menu area becomes visible with the cancel label set above, and
        // tapping it opens cancelDialog.
        mLayoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // If the intent or its extra is missing, demandId stays null and both requests are sent
        // with that null value.
        if (intent != null) {
            demandId = intent.getStringExtra(EXTRA_DEMAND_ID);
        }
    }

    @Override
    protected void initData() {
        cancelDialog = new CustomAlertDialog(this);
        cancelDialog.setTitle(R.string.dialog_title_confirm_cancel);
        cancelDialog.setMessage(R.string.dialog_message_confirm_cancel_demand);
        // Clicks land in onDismissCancel and onConfirmCancel below through these method
        // references.
        cancelDialog.setNegativeButton(R.string.btn_cancel, this::onDismissCancel);
        cancelDialog.setPositiveButton(R.string.btn_submit, this::onConfirmCancel);
    }

    void onDismissCancel(View view) {
        cancelDialog.dismiss();
    }

    void onConfirmCancel(View view) {
        // The request starts before the dialog closes; with no network, cancelDemand returns after
        // its toast and the dialog is still dismissed.
        cancelDemand();
        cancelDialog.dismiss();
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        // Only delegates to BaseActivity; the override carries @OnClick so the bound back area
        // reaches it.
        super.onLeftClick();
    }

    @Override
    @OnClick(R.id.layout_toolbar_menu)
    public void onRightClick() {
        cancelDialog.show();
    }

    /**
     * 从服务器获取需求详情信息
     */
    private void loadDemandDetail() {
        // Without a network no request is made and showLoading is never called, so nothing needs
        // hiding.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        showLoading();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(EXTRA_DEMAND_ID, demandId);

        // The stored token is passed with the request, and the parameter map goes through
        // ApiClient.removeNullValues first.
        Call<CommonResponseModel<DemandModel>> call = ApiClient.getApiService().obtainDemandDetail(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(paramsMap));

        call.enqueue(new retrofit2.Callback<CommonResponseModel<DemandModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<DemandModel>> call, Response<CommonResponseModel<DemandModel>> response) {
                // Loading is hidden first on every outcome, pairing with showLoading above.
                hideLoading();

                // Retrofit gives a null body for non-2xx responses; that case is reported as a
                // detail failure with no server text.
                CommonResponseModel<DemandModel> model = response.body();
                if (model != null) {
                    if (model.isSucceed()) {
                        // demand is assigned before posting, so showDemandInfo finds the data when
                        // the message is handled.
                        demand = model.getData();
                        postEmptyMessage(MSG_SHOW_DETAIL);
                    } else {
                        // An expired session is told apart from other failures so the expiry
                        // message is shown instead of the detail-failure one.
                        if (model.isExpired()) {
                            // 用户登陆信息过期
                            sendMessage(MSG_USER_EXPIRED, model.getMsg());
                        } else {
                            sendMessage(MSG_DETAIL_FAILED, model.getMsg());
                        }
                    }
                } else {
                    postEmptyMessage(MSG_DETAIL_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<DemandModel>> call, Throwable t) {
                hideLoading();

                // Reached when no response arrives at all; the generic server error text is shown.
                sendMessage(MSG_DETAIL_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "获取需求详情失败");
            }
        });
    }

    /**
     * 根据数据绘制页面信息
     */
    private void showDemandInfo() {
        // type and status arrive as strings and must parse as decimal integers, since
        // Integer.valueOf throws NumberFormatException otherwise; e.g. "2" becomes 2, which is
        // then looked up with getValueByKey.
        int type = Integer.valueOf(demand.getType());
        int status = Integer.valueOf(demand.getStatus());

        mTvType.setText(DemandType.getValueByKey(type));
        mTvStatus.setText(DemandStatus.getValueByKey(status));
        // Only the date part is shown, in yyyy-MM-dd form.
        mTvTime.setText(StringUtils.formatTimestamp(demand.getTime(), "yyyy-MM-dd"));
        mTvAddress.setText(demand.getAddress());
        mTvDesc.setText(demand.getDesc());
    }

    /**
     * 取消需求
     */
    private void cancelDemand() {
        // Same network check as the detail load: no request and no loading indicator without a
        // network.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        showLoading();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(EXTRA_DEMAND_ID, demandId);

        // Same parameter shape as the detail request: the token plus a map holding only the demand
        // id.
        Call<CommonResponseModel> call = ApiClient.getApiService().removeOrderDemand(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(paramsMap));

        call.enqueue(new retrofit2.Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();

                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.isSucceed()) {
                        // 发送事件通知
                        EventBus.getDefault().post(new DemandCancelledEvent());

                        postEmptyMessage(MSG_CANCEL_SUCCESS);
                    } else {
                        if (model.isExpired()) {
                            // 用户登陆信息过期
                            sendMessage(MSG_USER_EXPIRED, model.getMsg());
                        } else {
                            sendMessage(MSG_CANCEL_FAILED, model.getMsg());
                        }
                    }
                } else {
                    // A null body counts as a cancel failure, and the toast falls back to
                    // toast_cancel_demand_failed.
                    postEmptyMessage(MSG_CANCEL_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();

                // Reached when no response arrives at all; the page stays open and shows the
                // generic server error text.
                sendMessage(MSG_CANCEL_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "取消需求失败");
            }
        });
    }
}

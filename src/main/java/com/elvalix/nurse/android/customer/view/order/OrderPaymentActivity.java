/*
 * Lets a customer review the price of one order and pay it through one of two payment helpers,
 * AlipayHelper or WxPayHelper. The order id and service type come from the launching intent, and
 * the service type picks the form: for temporary part-time orders the customer chooses an hourly
 * duration and may add an extra amount, while fixed orders show a server-given fee. On creation
 * the activity loads prepay data from the server, and every network result is turned into a
 * Handler message so that handleMessage does the UI updates and toasts. Paying goes through a
 * confirmation dialog; temporary orders first send duration, extra amount and pay type to the
 * server to get a prepay id, while fixed orders pay straight from the loaded prepay data. The
 * outcome arrives as a PaymentResultEvent on the EventBus, which on success opens the result
 * screen and tells other subscribers about the change.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.alipay.AlipayHelper;
import com.elvalix.nurse.android.customer.bean.PaymentResultEvent;
import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.ServiceOrderChangedEvent;
import com.elvalix.nurse.android.customer.bean.OrderChangedEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderListEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderPayType;
import com.elvalix.nurse.android.customer.model.OrderPaymentModel;
import com.elvalix.nurse.android.customer.model.OrderPrepayModel;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.common.PickDurationDialog;
import com.elvalix.nurse.android.customer.wxapi.WxPayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * handler, showLoading, hideLoading, postEmptyMessage, sendMessage and the init hooks are not
 * declared in this class, so they come from BaseActivity.
 */
public class OrderPaymentActivity extends BaseActivity {

    private static final String EXTRA_ORDER_ID     = "orderId";
    private static final String EXTRA_SERVICE_TYPE = "serviceType";
    
    /**
     * Positive codes mark progress (prepay loaded, payment start, success) and negative codes mark
     * an error, failure, cancel or expired token; only handleMessage reads them.
     */
    private static final int MSG_PREPAY_LOADED = 1;
    private static final int MSG_PREPAY_ERROR  = -1;
    private static final int MSG_PAY_START         = 2;
    private static final int MSG_PAY_REQUEST_ERROR = -2;
    private static final int MSG_PAY_SUCCESS       = 3;
    private static final int MSG_PAY_FAILED        = -3;
    private static final int MSG_PAY_CANCELLED     = -4;
    private static final int MSG_TOKEN_EXPIRED = -5;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;

    /**
     * The temporary-order section, with its duration and extra-amount rows, is shown only when
     * isTemp is true.
     */
    @Bind(R.id.layout_temp)
    View mLayoutTemp;
    @Bind(R.id.tv_duration)
    TextView mTvDuration;
    @Bind(R.id.tv_extra)
    TextView mTvExtraAmount;

    /**
     * The fixed-order section with the server-given fee is shown only when isTemp is false.
     */
    @Bind(R.id.layout_fixed)
    View mLayoutFixed;
    @Bind(R.id.tv_fee)
    TextView mTvServiceFee;
    @Bind(R.id.tv_order_sn)
    TextView mTvOrderSN;

    @Bind(R.id.layout_service_price)
    View mLayoutPrice;
    @Bind(R.id.tv_service_price)
    TextView mTvPrice;
    @Bind(R.id.tv_label_total)
    TextView mTvLabelTotalAmount;
    @Bind(R.id.tv_total)
    TextView mTvTotalAmount;
    @Bind(R.id.tv_discount)
    TextView mTvDiscountAmount;
    @Bind(R.id.tv_actual)
    TextView mTvActualAmount;

    @Bind(R.id.iv_checkbox_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.iv_checkbox_wxpay)
    ImageView mIvWxPay;
    @Bind(R.id.tv_pay)
    TextView mTvPayOrder;

    private String orderId;
    private String serviceType;
    /**
     * isTemp is derived from serviceType in initViews and decides the layout, the price formula
     * and the payment path.
     */
    private boolean isTemp;

    /**
     * serviceDuration holds hours as text such as "2" or "2.5"; it feeds the BigDecimal price
     * formula and is sent as serviceCycle.
     */
    private String serviceDuration;
    /**
     * extraAmount is the last value the extra dialog accepted, and it may be empty.
     */
    private String extraAmount;
    /**
     * useAlipay starts as true, so the Alipay path is used until the WxPay row is tapped.
     */
    private boolean useAlipay = true;
    private EditText extraAmountInput;
    /**
     * prepay stays null until a prepay load succeeds; onPayConfirmed checks it, and
     * requestPayOrder and launchPayment depend on that check because they read it without one.
     */
    private OrderPrepayModel prepay;
    private PickDurationDialog durationDialog;
    private CustomAlertDialog payConfirmDialog;
    private CustomAlertDialog extraAmountDialog;

    public static void start(Context context, String orderId, String serviceType) {
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before requestPrepay runs because the network callbacks report
        // through it. Registering with EventBus lets onEvent receive payment results, and
        // onDestroy undoes the registration.
        handler = new Handler(this::handleMessage);
        EventBus.getDefault().register(this);

        // requestPrepay sends orderId, so it relies on initViews having already read the intent.
        requestPrepay();
    }

    /**
     * Each error case shows msg.obj when it is non-empty and otherwise falls back to a string
     * resource, since postEmptyMessage paths carry no text. Returning false lets the Handler's own
     * handleMessage run as well, as Handler.Callback defines.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREPAY_LOADED:
                refreshAmounts();
                break;
            case MSG_PREPAY_ERROR: {
                String msgHint = (String) msg.obj;
                if (StringUtils.isEmpty(msgHint)) {
                    msgHint = getString(R.string.toast_pay_failed);
                }
                ToastUtils.showToast(this, msgHint, Toast.LENGTH_SHORT);
                break;
            }
            // The pay button stays unclickable here and is made clickable again only by a later
            // success, failure, cancel or expiry message.
            case MSG_PAY_START:
                launchPayment();
                break;
            case MSG_PAY_REQUEST_ERROR: {
                mTvPayOrder.setClickable(true);
                String msgHint = (String) msg.obj;
                if (StringUtils.isEmpty(msgHint)) {
                    msgHint = getString(R.string.toast_pay_failed);
                }
                ToastUtils.showToast(this, msgHint, Toast.LENGTH_SHORT);
                break;
            }
            case MSG_PAY_FAILED: {
                mTvPayOrder.setClickable(true);
                String msgHint = (String) msg.obj;
                if (StringUtils.isEmpty(msgHint)) {
                    msgHint = getString(R.string.toast_pay_failed);
                }
                ToastUtils.showToast(this, msgHint, Toast.LENGTH_SHORT);
                break;
            }
            // The button is re-enabled even on success, although onEvent finishes the activity
            // right after posting this message.
            case MSG_PAY_SUCCESS:
                mTvPayOrder.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_pay_success, Toast.LENGTH_SHORT);
                break;
            case MSG_PAY_CANCELLED:
                mTvPayOrder.setClickable(true);
                break;
            case MSG_TOKEN_EXPIRED:
                mTvPayOrder.setClickable(true);
                String msgHint = (String) msg.obj;
                if (!StringUtils.isNotEmpty(msgHint)) {
                    msgHint = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(this, msgHint, Toast.LENGTH_SHORT);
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
        setContentView(R.layout.activity_order_payment);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // 去掉Toolbar两端默认的内边距
        mToolbar.setContentInsetsAbsolute(0, 0);
        // The title depends on isTemp, so this needs initViews to have read the intent first;
        // until then isTemp is false and the fixed title would show.
        mTvTitle.setText(isTemp ? R.string.page_title_pay_temp : R.string.page_title_pay_fixed);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            serviceType = intent.getStringExtra(EXTRA_SERVICE_TYPE);
            // A null service type makes equals return false, so a missing extra gives the
            // fixed-order form.
            isTemp = ServiceType.TEMP_PART_TIME.key.equals(serviceType);
        }
    }

    @Override
    protected void initData() {
        initDurationDialog();
        initExtraDialog();
        initPayConfirmDialog();

        mLayoutTemp.setVisibility(isTemp ? View.VISIBLE : View.GONE);
        mLayoutFixed.setVisibility(isTemp ? View.GONE : View.VISIBLE);
        // The unit-price row belongs only to the temporary formula, so it follows the temporary
        // section's visibility.
        mLayoutPrice.setVisibility(isTemp ? View.VISIBLE : View.GONE);
        mTvLabelTotalAmount.setText(isTemp ? R.string.payment_total_amount_temp : R.string.payment_total_amount_fixed);

        if (isTemp) {
            // "2" is also the first duration option, so the default matches the picker's initial
            // entry.
            serviceDuration = "2";
            mTvDuration.setText(serviceDuration);
        }
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        // Do nothing
    }

    @OnClick(R.id.layout_duration)
    public void chooseServiceDuration() {
        durationDialog.show();
    }

    @OnClick(R.id.layout_extra)
    public void inputExtraAmount() {
        extraAmountDialog.show();
    }

    @OnClick({R.id.layout_alipay, R.id.layout_wxpay})
    public void choosePayType(View v) {
        // Any other id leaves the current pay type and checkbox images unchanged.
        switch (v.getId()) {
            case R.id.layout_alipay:
                useAlipay = true;
                mIvAlipay.setImageResource(R.mipmap.ic_selected_32x32);
                mIvWxPay.setImageResource(R.mipmap.ic_unselected_32x32);
                break;
            case R.id.layout_wxpay:
                useAlipay = false;
                mIvAlipay.setImageResource(R.mipmap.ic_unselected_32x32);
                mIvWxPay.setImageResource(R.mipmap.ic_selected_32x32);
                break;
        }
    }

    @OnClick(R.id.tv_pay)
    public void payOrder() {
        // 临时工需要检查服务时长是否合法
        if (validateDuration()) {
            // On failure validateDuration shows its own toast, so nothing more is needed here.
            payConfirmDialog.show();
        }
    }

    private void initDurationDialog() {
        durationDialog = new PickDurationDialog(this);
        durationDialog.setTitleRes(R.string.payment_service_duration_hint);
        durationDialog.setListener(new PickDurationDialog.OnDurationSelectedListener() {
            @Override
            public void onDurationSelected(String duration) {
                // A new duration immediately changes the temporary total, so amounts are
                // recomputed before the dialog closes.
                serviceDuration = duration;
                mTvDuration.setText(duration);
                refreshAmounts();
                durationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                durationDialog.dismiss();
            }
        });
        // Index 0 of the option list is "2".
        durationDialog.setData(buildDurationOptions(), 0);
    }

    private void initExtraDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_extra_payment, null);
        // The input field is kept so that confirmExtraAmount can read it and clear it after each
        // accepted entry.
        extraAmountInput = dialogView.findViewById(R.id.et_extra_amount);
        extraAmountDialog = new CustomAlertDialog(this);
        extraAmountDialog.setTitle(R.string.dialog_message_extra_amount);
        extraAmountDialog.setCustomView(dialogView);
        extraAmountDialog.setNegativeButton(R.string.btn_cancel, this::dismissExtraDialog);
        extraAmountDialog.setPositiveButton(R.string.btn_ok, this::confirmExtraAmount);
    }

    void dismissExtraDialog(View v) {
        extraAmountDialog.dismiss();
    }

    void confirmExtraAmount(View v) {
        // Examples: "12", "0.5", ".5", "3." and an empty string all match, while "." and "1.2.3"
        // do not. Every matching non-empty string is also accepted by new BigDecimal in
        // refreshAmounts.
        if (!extraAmountInput.getText().toString().matches("(\\d*\\.?\\d+|\\d+\\.)?")) {
            // Not a number, such as a lone decimal point: the dialog stays open for another entry.
            ToastUtils.showToast(this, R.string.dialog_message_extra_amount, Toast.LENGTH_SHORT);
            return;
        }
        extraAmount = extraAmountInput.getText().toString();
        // An empty entry removes the extra amount: the row goes back to its hint and
        // refreshAmounts counts the extra as 0.
        if (StringUtils.isEmpty(extraAmount)) {
            mTvExtraAmount.setText(R.string.payment_extra_amount_hint);
        } else {
            mTvExtraAmount.setText(extraAmount);
        }
        refreshAmounts();
        extraAmountDialog.dismiss();
        // The field is cleared after dismissing, so the next opening starts blank while the
        // accepted value stays in extraAmount.
        extraAmountInput.setText(null);
    }

    private void initPayConfirmDialog() {
        payConfirmDialog = new CustomAlertDialog(this);
        payConfirmDialog.setTitle(R.string.dialog_title_confirm_pay_online);
        payConfirmDialog.setMessage(R.string.dialog_message_confirm_pay_online);
        payConfirmDialog.setNegativeButton(R.string.btn_cancel, this::dismissPayConfirmDialog);
        payConfirmDialog.setPositiveButton(R.string.btn_ok, this::onPayConfirmed);
    }

    void dismissPayConfirmDialog(View v) {
        payConfirmDialog.dismiss();
    }

    void onPayConfirmed(View v) {
        if (prepay == null) {
            // The prepay load failed, so there is nothing to pay with yet; it is loaded again.
            requestPrepay();
        } else if (isTemp) {
            // Temporary orders must first send the chosen duration and extra amount so the server
            // can set the payable amount and prepay id.
            requestPayOrder();
        } else {
            // Fixed orders pay with the prepay id and amount already loaded.
            launchPayment();
        }
        payConfirmDialog.dismiss();
    }

    private void requestPrepay() {
        // Without a network the method returns before showLoading, so no loading indicator is left
        // showing.
        if (!ApiClient.getInstance().isNetworkAvailable(OrderPaymentActivity.this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiClient.getApiService()
                .obtainImmediatePay(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<OrderPrepayModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<OrderPrepayModel>> call,
                                           Response<CommonResponseModel<OrderPrepayModel>> response) {
                        hideLoading();
                        // Retrofit gives a null body for a non-2xx response, which takes the
                        // generic error branch below.
                        final CommonResponseModel<OrderPrepayModel> result = response.body();
                        if (result != null) {
                            if (result.isSucceed()) {
                                // prepay is stored before the message is posted so that
                                // refreshAmounts sees it when the message is handled.
                                prepay = result.getData();
                                postEmptyMessage(MSG_PREPAY_LOADED);
                            } else if (result.isExpired()) {
                                sendMessage(MSG_TOKEN_EXPIRED, result.getMsg());
                            } else {
                                sendMessage(MSG_PREPAY_ERROR, result.getMsg());
                            }
                        } else {
                            postEmptyMessage(MSG_PREPAY_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<OrderPrepayModel>> call, Throwable t) {
                        Log.e("nurse.android.customer", "获取订单支付信息失败！");
                        hideLoading();
                        sendMessage(MSG_PREPAY_ERROR, getString(R.string.toast_server_error));
                    }
                });
    }

    /**
     * Nothing is shown until prepay has loaded. Example for a temporary order: unit price "100",
     * duration "2.5", extra "20" and discount "30" give a total of 270 and an actual amount of
     * 240, and the "0.##" pattern prints 270.5 as "270.5" and 270.00 as "270".
     */
    private void refreshAmounts() {
        if (prepay != null) {
            DecimalFormat df = new DecimalFormat("0.##");
            String orderSN = prepay.getOrderSN();
            String discountAmount = StringUtils.isEmpty(prepay.getDiscountAmount()) ? "0" : prepay.getDiscountAmount();
            String totalAmount;
            String actualAmount;

            if (isTemp) {
                // Filling an empty duration with "0" also writes back to the field, and
                // validateDuration then rejects that "0" at payment.
                serviceDuration = StringUtils.isEmpty(serviceDuration) ? "0" : serviceDuration;
                String unitPrice = StringUtils.isEmpty(prepay.getServicePrice()) ? "0" : prepay.getServicePrice();
                String extraPrice = StringUtils.isEmpty(extraAmount) ? "0" : extraAmount;
                BigDecimal total = new BigDecimal(unitPrice).multiply(new BigDecimal(serviceDuration)).add(new BigDecimal(extraPrice));
                totalAmount = df.format(total);
                BigDecimal discount = new BigDecimal(discountAmount);
                actualAmount = df.format(total.subtract(discount));
                mTvPrice.setText(unitPrice);
            } else {
                // Fixed orders are not recalculated: the fee and the actual amount both show
                // actualPayment, and the total shows the server's totalAmount.
                String fee = StringUtils.isEmpty(prepay.getActualPayment()) ? "0" : prepay.getActualPayment();
                totalAmount = StringUtils.isEmpty(prepay.getTotalAmount()) ? "0" : prepay.getTotalAmount();
                actualAmount = StringUtils.isEmpty(prepay.getActualPayment()) ? "0" : prepay.getActualPayment();
                mTvServiceFee.setText(fee);
            }
            mTvOrderSN.setText(orderSN);
            mTvTotalAmount.setText(totalAmount);
            mTvDiscountAmount.setText(discountAmount);
            mTvActualAmount.setText(actualAmount);
        }
    }

    /**
     * Builds 13 options in half-hour steps: 2, 2.5, 3 and so on up to 7.5, then 8.
     */
    private List<String> buildDurationOptions() {
        List<String> options = new ArrayList<>();
        for (int i = 2; i < 8; i ++) {
            options.add(String.valueOf(i));
            options.add(String.format(Locale.getDefault(), "%d.5", i));
        }
        options.add(String.valueOf(8));
        return options;
    }

    private boolean validateDuration() {
        boolean isValid = true;
        // 仅验证临时工的服务时长
        if (isTemp && (StringUtils.isEmpty(serviceDuration) || "0".equals(serviceDuration))) {
            ToastUtils.showToast(this, R.string.toast_empty_service_duration, Toast.LENGTH_SHORT);
            isValid = false;
        }
        return isValid;
    }

    private void requestPayOrder() {
        if (!ApiClient.getInstance().isNetworkAvailable(OrderPaymentActivity.this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading();
        // The button is disabled for the whole round trip, and each result message in
        // handleMessage except MSG_PAY_START re-enables it.
        mTvPayOrder.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("serviceCycle", serviceDuration);
        // An absent extra amount is sent as "0", the same default refreshAmounts uses.
        params.put("additionalFees", StringUtils.isEmpty(extraAmount) ? "0" : extraAmount);
        params.put("paymentType", useAlipay ? OrderPayType.ALIPAY.key : OrderPayType.WXPAY.key);
        ApiClient.getApiService()
                .obtainConfirmPay(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<OrderPaymentModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<OrderPaymentModel>> call,
                                           Response<CommonResponseModel<OrderPaymentModel>> response) {
                        hideLoading();
                        final CommonResponseModel<OrderPaymentModel> result = response.body();
                        if (result != null) {
                            if (result.isSucceed()) {
                                OrderPaymentModel data = result.getData();
                                // The server's payable amount and prepay id replace the loaded
                                // ones, so launchPayment and the result screen use the confirmed
                                // values.
                                prepay.setActualPayment(data.getActualPayment());
                                prepay.setPrepayId(data.getPrepayId());
                                postEmptyMessage(MSG_PAY_START);
                            } else if (result.isExpired()) {
                                sendMessage(MSG_TOKEN_EXPIRED, result.getMsg());
                            } else {
                                sendMessage(MSG_PAY_REQUEST_ERROR, result.getMsg());
                            }
                        } else {
                            postEmptyMessage(MSG_PAY_REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<OrderPaymentModel>> call, Throwable t) {
                        hideLoading();
                        sendMessage(MSG_PAY_REQUEST_ERROR, getString(R.string.toast_server_error));
                    }
                });
    }

    /**
     * Both helpers receive the same order id, prepay id and amount; only useAlipay decides which
     * one is called.
     */
    private void launchPayment() {
        if (useAlipay) {
            AlipayHelper.pay(this, orderId, prepay.getPrepayId(), prepay.getActualPayment());
        } else {
            WxPayHelper.pay(this, orderId, prepay.getPrepayId(), prepay.getActualPayment());
        }
    }

    @Subscribe
    public void onEvent(PaymentResultEvent event) {
        // The result on PaymentResultEvent carries the payment outcome: 1 is success, 0 is cancel and -1 is
        // failure. Any other value is ignored and leaves the pay button as it is.
        switch (event.getResult()) {
            case 1:
                postEmptyMessage(MSG_PAY_SUCCESS);
                // finish only schedules closing, so starting the result screen from this activity
                // afterwards still works.
                finish();
                OrderPaymentResultActivity.start(this,
                        prepay.getOrderId(),
                        prepay.getOrderSN(),
                        useAlipay ? OrderPayType.ALIPAY.key : OrderPayType.WXPAY.key,
                        prepay.getDiscountAmount(),
                        prepay.getActualPayment());
                // These events tell other subscribers that the order, the order lists and the
                // service tip for this service type have changed.
                EventBus.getDefault().post(new OrderListChangedEvent());
                EventBus.getDefault().post(new ShowOrderListEvent());
                EventBus.getDefault().post(new OrderChangedEvent(orderId, false));
                EventBus.getDefault().post(new ServiceOrderChangedEvent(serviceType));
                EventBus.getDefault().post(new ServiceTipEvent(serviceType, false));
                break;
            case 0:
                postEmptyMessage(MSG_PAY_CANCELLED);
                break;
            case -1:
                sendMessage(MSG_PAY_FAILED, event.getMessage());
                break;
            default:
                break;
        }
    }
}

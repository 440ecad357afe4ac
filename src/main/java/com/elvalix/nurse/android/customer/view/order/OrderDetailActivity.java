/*
 * Shows one order's details, fetched from the server by order id, and lets the user cancel, pay
 * for, complain about or evaluate the order. onCreate creates the message handler, registers for
 * EventBus events and starts loadOrderDetail. The request callback stores the result in order and
 * posts MSG_DETAIL_LOADED, which handleMessage turns into bindOrderDetail and its bind steps, all
 * reading that shared field. Service type and order status decide which blocks are visible and
 * what the toolbar menu and operate button do, and the click handlers read the same order and
 * orderId. Cancelling goes through a reason dialog, after which cancelOrder posts change events
 * and closes the page.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.OrderDetailReopenedEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.ServiceOrderChangedEvent;
import com.elvalix.nurse.android.customer.bean.OrderChangedEvent;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderCancelModel;
import com.elvalix.nurse.android.customer.model.OrderCancelType;
import com.elvalix.nurse.android.customer.model.OrderComplaintModel;
import com.elvalix.nurse.android.customer.model.OrderContactModel;
import com.elvalix.nurse.android.customer.model.OrderContentModel;
import com.elvalix.nurse.android.customer.model.OrderInfoModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.model.OrderPayType;
import com.elvalix.nurse.android.customer.model.OrderPaymentModel;
import com.elvalix.nurse.android.customer.model.OrderStatus;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.util.ImageLoader.CircleTransform;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.user.FeedbackActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by launch and read back in initViews.
     */
    private static final String ORDER_ID_KEY = "orderId";
    /**
     * Message codes for handleMessage: positive values report success and negative values report
     * failure, grouped in pairs such as 1 and -1 for the detail request.
     */
    private static final int MSG_DETAIL_LOADED = 1;
    private static final int MSG_DETAIL_FAILED = -1;

    /**
     * The cancel request pair; a success only shows a toast, because cancelOrder finishes the page
     * itself.
     */
    private static final int MSG_CANCEL_SUCCESS = 2;
    private static final int MSG_CANCEL_FAILED = -2;

    private static final int MSG_EXTRA_SUCCESS = 3;
    private static final int MSG_EXTRA_FAILED = -3;

    /**
     * Sent by both the detail and cancel callbacks when the response body reports isExpired.
     */
    private static final int MSG_EXPIRED = -4;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;
    @Bind(R.id.iv_service_type)
    ImageView mIvServiceType;
    @Bind(R.id.tv_service_type)
    TextView mTvServiceType;
    @Bind(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @Bind(R.id.layout_aunt)
    View mLayoutAunt;
    @Bind(R.id.iv_aunt)
    ImageView mIvAunt;
    @Bind(R.id.tv_aunt)
    TextView mTvAunt;
    @Bind(R.id.tv_native_place)
    TextView mTvNativePlace;
    @Bind(R.id.tv_age)
    TextView mTvAge;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.picker_score)
    CustomScorePicker mPickerScore;
    @Bind(R.id.tv_customer_manager)
    TextView mTvCustomerManager;
    @Bind(R.id.tv_contact_name)
    TextView mTvContactName;
    @Bind(R.id.tv_contact_mobile)
    TextView mTvContactMobile;
    @Bind(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @Bind(R.id.tv_order_sn)
    TextView mTvOrderSN;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.tv_service_time)
    TextView mTvServiceTime;
    @Bind(R.id.layout_service_price)
    View mLayoutServicePrice;
    @Bind(R.id.tv_service_price)
    TextView mTvServicePrice;
    // 临时保姆备注
    @Bind(R.id.layout_service_remark_temp)
    View mLayoutTempRemark;
    @Bind(R.id.tv_service_remark_temp)
    TextView mTvTempRemark;
    @Bind(R.id.layout_price)
    View mLayoutPrice;
    @Bind(R.id.tv_aunt_salary)
    TextView mTvAuntSalary;
    @Bind(R.id.tv_service_fee)
    TextView mTvServiceFee;
    @Bind(R.id.layout_content)
    View mLayoutContent;
    @Bind(R.id.layout_house_area)
    View mLayoutHouseArea;
    @Bind(R.id.tv_house_area)
    TextView mTvHouseArea;
    @Bind(R.id.layout_service_content)
    View mLayoutServiceContent;
    @Bind(R.id.tv_service_content)
    TextView mTvServiceContent;
    // 月嫂独有的布局
    @Bind(R.id.layout_puerpera_due_date)
    View mLayoutPuerperaDueDate;
    @Bind(R.id.tv_puerpera_due_date)
    TextView mTvPuerperaDueDate;
    // 育儿嫂、老人陪护有的布局
    @Bind(R.id.layout_service_target)
    View mLayoutServiceTarget;
    @Bind(R.id.tv_service_target)
    TextView mTvServiceTarget;
    // 只有育儿嫂有的布局
    @Bind(R.id.tv_service_target_state)
    TextView mTvServiceTargetState;
    // 所有保姆都有的布局
    @Bind(R.id.tv_has_pet)
    TextView mTvHasPet;
    @Bind(R.id.tv_expect_price)
    TextView mTvExpectPrice;
    @Bind(R.id.tv_service_remark_fixed)
    TextView mTvFixedRemark;
    @Bind(R.id.layout_payment)
    View mLayoutPayment;
    @Bind(R.id.tv_payment_description)
    TextView mTvPaymentDescription;
    @Bind(R.id.tv_payment_type)
    TextView mTvPaymentType;
    @Bind(R.id.tv_payment_total_amount)
    TextView mTvPaymentTotalAmount;
    @Bind(R.id.tv_payment_discount_amount)
    TextView mTvPaymentDiscountAmount;
    @Bind(R.id.tv_payment_pay_amount)
    TextView mTvPaymentPayAmount;
    @Bind(R.id.tv_payment_time)
    TextView mTvPaymentTime;
    @Bind(R.id.layout_evaluation)
    View mLayoutEvaluation;
    @Bind(R.id.layout_change_history)
    View mLayoutChangeHistory;
    @Bind(R.id.tv_change_times)
    TextView mTvChangeTimes;
    @Bind(R.id.layout_complaint)
    View mLayoutComplaint;
    @Bind(R.id.tv_complaint_time)
    TextView mTvComplaintTime;
    @Bind(R.id.tv_complaint_content)
    TextView mTvComplaintContent;
    @Bind(R.id.layout_cancel)
    View mLayoutCancel;
    @Bind(R.id.tv_cancel_time)
    TextView mTvCancelTime;
    @Bind(R.id.tv_cancel_type)
    TextView mTvCancelType;
    @Bind(R.id.tv_cancel_reason)
    TextView mTvCancelReason;
    @Bind(R.id.tv_operate)
    TextView mTvOperate;

    /**
     * Reason texts from the cancel_order_reason array. cancelOrder indexes them by the adapter's
     * selected position, so their order must match the adapter rows.
     */
    private List<String> cancelReasons;
    private CancelReasonListAdapter cancelReasonAdapter;
    /**
     * Built once in initData and shown again on each cancel tap from the menu.
     */
    private CustomAlertDialog cancelDialog;
    private CustomAlertDialog unusedDialog;
    /**
     * Taken from the launching intent, and may be replaced by an OrderChangedEvent before a
     * reload.
     */
    private String orderId;
    /**
     * Last order returned by the server, replaced on each successful reload; it stays null until a
     * load returns data. The bind steps, the click handlers and cancelOrder all read it.
     */
    private OrderModel order;

    /**
     * Circle crop with a light gray border 0.5 dp wide, used for the aunt avatar.
     */
    private CircleTransform imageOptions;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a Context that is not an activity.
     */
    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reloads the order when the event asks to switch or when its order id equals the current
     * orderId. A switching event also moves this page to the order id it carries.
     */
    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        // A non-switching event for another order id is ignored. For example, while the page shows
        // order A, an event for B with switching off does nothing; with switching on, the page
        // moves to B and reloads.
        if (event.isSwitchToOrder() || orderId.equals(event.getOrderId())) {
            orderId = event.getOrderId();
            loadOrderDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created on the main thread here, so handleMessage, and with it all view
        // binding, runs on that thread. The network callbacks reach the views only through
        // messages to it.
        handler = new Handler(this::handleMessage);

        // Registering here lets OrderChangedEvent reach this page for its whole life; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        // loadOrderDetail sends the orderId that initViews read from the intent.
        loadOrderDetail();
    }

    /**
     * Returns false for every code, so the Handler also gets the message afterwards. Codes without
     * a case fall through with no effect.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DETAIL_FAILED:
                // msg.obj carries the server's message, or nothing when postEmptyMessage was used;
                // an empty value falls back to the generic detail failure text.
                String exceptionInfo = (String) msg.obj;
                if (StringUtils.isEmpty(exceptionInfo)) {
                    exceptionInfo = getString(R.string.toast_get_order_detail_failed);
                }
                ToastUtils.showToast(this, exceptionInfo, Toast.LENGTH_SHORT);
                break;
            case MSG_DETAIL_LOADED:
                // Binding waits for this message, so all view changes run on the handler's thread
                // after order has been set.
                bindOrderDetail();
                break;
            case MSG_CANCEL_FAILED:
                exceptionInfo = (String) msg.obj;
                if (StringUtils.isEmpty(exceptionInfo)) {
                    exceptionInfo = getString(R.string.toast_cancel_order_failed);
                }
                ToastUtils.showToast(this, exceptionInfo, Toast.LENGTH_SHORT);
                break;
            case MSG_CANCEL_SUCCESS:
                ToastUtils.showToast(this, R.string.toast_cancel_order_success, Toast.LENGTH_SHORT);
                break;
            case MSG_EXPIRED:
                exceptionInfo = (String) msg.obj;
                // The negated isNotEmpty shows the default expiry text when the server message is
                // empty, and the server's own text otherwise.
                if(!StringUtils.isNotEmpty(exceptionInfo)) {
                    ToastUtils.showToast(this, getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(this, exceptionInfo, Toast.LENGTH_SHORT);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering pairs with the register call in onCreate; without it, EventBus would keep
        // this destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zero content insets let the custom title and menu layouts reach the toolbar's edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_order_detail);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // orderId stays null if the extra is absent.
            orderId = intent.getStringExtra(ORDER_ID_KEY);
        }
    }

    @Override
    protected void initData() {
        // The 0.5 dp border is converted to pixels for the device density before the transform is
        // built.
        imageOptions = new CircleTransform(getResources().getColor(R.color.color_light_gray),
                DensityUtil.dp2px(OrderDetailActivity.this, 0.5F));
        // The cancel dialog and its reason list are built once here, without needing a loaded
        // order.
        initCancelDialog();
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        // Only the @OnClick binding is added here; the behaviour is BaseActivity's.
        super.onLeftClick();
    }

    @Override
    @OnClick(R.id.layout_toolbar_menu)
    public void onRightClick() {
        // The menu's action follows status, matching the text that bindOperateButton sets. New,
        // started or picked orders open the cancel dialog, and finished orders without a complaint
        // open feedback; any other case does nothing. It reads order, so it depends on a completed
        // load.
        String status = order.getOrderStatus();
        if (OrderStatus.NEW.key.equals(status) || OrderStatus.START.key.equals(status)
                || OrderStatus.PICKED.key.equals(status)) {
            mLayoutMenu.setClickable(false);
            cancelDialog.show();
            mLayoutMenu.setClickable(true);
        } else if (OrderStatus.FINISHED.key.equals(status)) {
            if (!order.isComplaint()) {
                mLayoutMenu.setClickable(false);
                FeedbackActivity.launch(this, orderId);
                mLayoutMenu.setClickable(true);
            }
        }
    }

    @OnClick(R.id.layout_aunt)
    public void gotoAuntDetail() {
        // Opens the aunt page only when the order carries an aunt. bindAunt also hides this block
        // when the aunt or its id is missing.
        AuntBaseModel aunt = order.getAunt();
        if (aunt != null) {
            AuntDetailActivity.start(this, aunt.getAuntId());
        }
    }

    @OnClick(R.id.layout_evaluation)
    public void gotoEvaluation() {
        // Passes true here, while operate passes false for an order not yet evaluated;
        // bindEvaluation shows this block only for evaluated orders.
        OrderEvaluateActivity.start(this, true, orderId);
    }

    @OnClick(R.id.layout_change_history)
    public void gotoChangeHistory() {
        ChangeHistoryActivity.start(this, orderId);
    }

    @OnClick(R.id.tv_operate)
    public void operate() {
        // Picked orders start payment with their service type, and finished orders not yet
        // evaluated start evaluation. Every other status does nothing, which matches the button
        // text that bindOperateButton sets.
        String status = order.getOrderStatus();
        if (OrderStatus.PICKED.key.equals(status)) {
            OrderPaymentActivity.start(this, orderId, order.getServiceType());
        } else if (OrderStatus.FINISHED.key.equals(status)) {
            if (!order.isEvaluated()) {
                OrderEvaluateActivity.start(this, false, orderId);
            }
        }
    }

    private void initCancelDialog() {
        // Arrays.asList gives a fixed-size list over the resource array, and its indices are the
        // adapter's row positions.
        cancelReasons = Arrays.asList(getResources().getStringArray(R.array.cancel_order_reason));

        RecyclerView view = new RecyclerView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        view.setLayoutManager(manager);

        cancelReasonAdapter = new CancelReasonListAdapter(this);
        cancelReasonAdapter.setReasons(cancelReasons);
        // setHasFixedSize suits this list because the reasons are set once and never change.
        view.setHasFixedSize(true);
        view.setAdapter(cancelReasonAdapter);

        cancelDialog = new CustomAlertDialog(this);
        cancelDialog.setTitle(R.string.dialog_title_confirm_cancel_order);
        // The negative button only closes the dialog; the positive one cancels the order first.
        cancelDialog.setNegativeButton(R.string.btn_cancel, this::onCancelBtnClicked);
        cancelDialog.setPositiveButton(R.string.btn_ok, this::onOKBtnClicked);

        cancelDialog.setCustomView(view);
    }

    void onCancelBtnClicked(View view) {
        // Closing without cancelling makes the menu clickable again.
        cancelDialog.dismiss();
        mLayoutMenu.setClickable(true);
    }

    void onOKBtnClicked(View view) {
        // cancelOrder reads the selected reason before the dialog is dismissed. When offline, it
        // returns after a toast and the dialog still closes.
        cancelOrder();
        cancelDialog.dismiss();
    }

    private void loadOrderDetail() {
        ApiClient apiClient = ApiClient.getInstance();
        // Without a network, the page keeps whatever it shows and only shows a toast; no loading
        // indicator was started, so none needs hiding.
        if (!apiClient.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        showLoading();
        // The request body carries only orderId, and the token from preferences goes with it.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        Call<CommonResponseModel<OrderModel>> call = ApiClient.getApiService().obtainOrderDetail(
                AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(map));
        call.enqueue(new Callback<CommonResponseModel<OrderModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<OrderModel>> call,
                                   Response<CommonResponseModel<OrderModel>> response) {
                hideLoading();
                CommonResponseModel<OrderModel> body = response.body();
                // Retrofit leaves the body null for an unsuccessful HTTP response, which is
                // reported as a generic detail failure.
                if (body != null) {
                    if (body.isSucceed()) {
                        // order is replaced before the message is posted, so bindOrderDetail sees
                        // the new data. On any failure the previous order and its views stay as
                        // they were.
                        order = body.getData();
                        postEmptyMessage(MSG_DETAIL_LOADED);
                    } else if(body.isExpired()) {
                        sendMessage(MSG_EXPIRED, body.getMsg());
                    } else {
                        sendMessage(MSG_DETAIL_FAILED, body.getMsg());
                    }
                } else {
                    // postEmptyMessage carries no text, so handleMessage uses the default detail
                    // failure string.
                    postEmptyMessage(MSG_DETAIL_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
                hideLoading();
                // Network or conversion failures show the server error text through the detail
                // failure case.
                sendMessage(MSG_DETAIL_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "获取订单详情失败");
            }
        });
    }

    private void bindOrderDetail() {
        // A successful response with null data leaves the page unbound. Each step sets its own
        // views' visibility on every reload, so a block hidden for one order is shown again for
        // another that needs it.
        if (order != null) {
            bindServiceTypeAndStatus();
            bindAunt();
            bindContact();
            bindOrderInfo();
            bindPrice();
            bindContent();
            bindPayment();
            bindEvaluation();
            bindChangeHistory();
            bindComplaint();
            bindCancel();
            bindOperateButton();
        }
    }

    private void bindServiceTypeAndStatus() {
        String serviceType = order.getServiceType();
        String status = order.getOrderStatus();
        // An unrecognised service type leaves the previous icon and label in place.
        if (ServiceType.TEMP_PART_TIME.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_temp_part_time);
            mTvServiceType.setText(R.string.service_type_temp_part_time);
        } else if (ServiceType.FIXED_PART_TIME.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_fixed_part_time);
            mTvServiceType.setText(R.string.service_type_fixed_part_time);
        } else if (ServiceType.HOUSE_KEEPER.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_house_keeper);
            mTvServiceType.setText(R.string.service_type_house_keeper);
        } else if (ServiceType.BABY_KEEPER.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_baby_keeper);
            mTvServiceType.setText(R.string.service_type_baby_keeper);
        } else if (ServiceType.ELDER_KEEPER.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_elder_keeper);
            mTvServiceType.setText(R.string.service_type_elder_keeper);
        } else if (ServiceType.PUERPERA_KEEPER.key.equals(serviceType)) {
            mIvServiceType.setImageResource(R.mipmap.ic_order_puerpera_keeper);
            mTvServiceType.setText(R.string.service_type_puerpera_keeper);
        }

        // NEW and START share one label, and temporary orders get their own start and picked
        // labels. For example, a fixed part-time order in PICKED shows order_status_fixed_picked,
        // and a temporary one shows order_status_temp_picked.
        if (OrderStatus.NEW.key.equals(status) || OrderStatus.START.key.equals(status)) {
            if (ServiceType.TEMP_PART_TIME.key.equals(serviceType)) {
                mTvOrderStatus.setText(R.string.order_status_temp_start);
            } else {
                mTvOrderStatus.setText(R.string.order_status_fixed_start);
            }
        } else if (OrderStatus.PICKED.key.equals(status)) {
            if (ServiceType.TEMP_PART_TIME.key.equals(serviceType)) {
                mTvOrderStatus.setText(R.string.order_status_temp_picked);
            } else {
                mTvOrderStatus.setText(R.string.order_status_fixed_picked);
            }
        } else if (OrderStatus.FINISHED.key.equals(status)) {
            mTvOrderStatus.setText(R.string.order_status_finished);
        } else if (OrderStatus.CANCELLED.key.equals(status)) {
            mTvOrderStatus.setText(R.string.order_status_cancelled);
        }
    }

    private void bindAunt() {
        AuntBaseModel aunt = order.getAunt();
        // The block needs both an aunt and a non-empty id, because gotoAuntDetail opens the aunt
        // page by that id.
        if (aunt != null && StringUtils.isNotEmpty(aunt.getAuntId())) {
            mLayoutAunt.setVisibility(View.VISIBLE);
            // The portrait placeholder resource is passed as the error image, and imageOptions
            // gives the circular bordered crop.
            ImageLoader.loadTransformedWithError(this, mIvAunt, aunt.getAvatar(),
                    imageOptions, R.mipmap.ic_aunt_portrait_placeholder);
            mTvAunt.setText(aunt.getName());
            mTvNativePlace.setText(aunt.getNativePlace());
            mTvAge.setText(aunt.getAge());
            mTvOrderNumber.setText(aunt.getOrderNumber());
            mPickerScore.setScoreStr(aunt.getScore());
            mTvCustomerManager.setText(aunt.getManagerName());
        } else {
            mLayoutAunt.setVisibility(View.GONE);
        }
    }

    private void bindContact() {
        OrderContactModel contact = order.getOrderContact();
        // Without a contact object, these three views keep their previous text.
        if (contact != null) {
            mTvContactName.setText(contact.getContactName());
            mTvContactMobile.setText(contact.getContactMobile());
            mTvServiceAddress.setText(contact.getFullAddress());
        }
    }

    private void bindOrderInfo() {
        OrderInfoModel info = order.getOrderInfo();
        if (info != null) {
            mTvOrderSN.setText(info.getOrderSN());
            // Order time is shown to the second, while service time below is shown to the minute
            // for temporary orders and as a date only for other types.
            mTvOrderTime.setText(StringUtils.formatTimestamp(
                    info.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            // Temporary orders show a service price and their own remark block, using the empty
            // placeholder when the remark is blank. Other types hide both, and bindContent shows
            // their remark instead.
            if (ServiceType.TEMP_PART_TIME.key.equals(order.getServiceType())) {
                mLayoutServicePrice.setVisibility(View.VISIBLE);
                mTvServicePrice.setText(order.getServicePrice());
                mTvServiceTime.setText(StringUtils.formatTimestamp(info.getServiceTime(),
                        "yyyy-MM-dd HH:mm"));
                mLayoutTempRemark.setVisibility(View.VISIBLE);
                mTvTempRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                        order.getRemark() : getString(R.string.order_detail_empty));
            } else {
                mTvServiceTime.setText(StringUtils.formatTimestamp(info.getServiceTime(),
                        "yyyy-MM-dd"));
                mLayoutServicePrice.setVisibility(View.GONE);
                mLayoutTempRemark.setVisibility(View.GONE);
            }
        }
    }

    private void bindPrice() {
        if (order != null) {
            // Temporary orders have no salary and fee split, so the price block is hidden; other
            // types show the company price and platform fee.
            if (ServiceType.TEMP_PART_TIME.key.equals(order.getServiceType())) {
                mLayoutPrice.setVisibility(View.GONE);
            } else {
                mLayoutPrice.setVisibility(View.VISIBLE);
                mTvAuntSalary.setText(order.getCompanyPrice());
                mTvServiceFee.setText(order.getPlatformFee());
            }
        }
    }

    private void bindContent() {
        OrderContentModel content = order.getOrderContent();
        // Each service type shows a different set of rows. Fixed part-time shows service content
        // and house area; house keeper shows stay and house area; baby keeper shows stay, target
        // and health. Elder keeper shows stay and target, and puerpera keeper shows only the due
        // date. Pet, expected price and remark are set for every type except temporary.
        if (ServiceType.TEMP_PART_TIME.key.equals(order.getServiceType())) {
            // Temporary orders hide the whole block, so none of its rows are touched.
            mLayoutContent.setVisibility(View.GONE);
        } else if (ServiceType.FIXED_PART_TIME.key.equals(order.getServiceType())) {
            mLayoutContent.setVisibility(View.VISIBLE);

            mLayoutServiceContent.setVisibility(View.VISIBLE);
            mTvServiceContent.setText(content != null ? content.getServiceContent() : null);

            mLayoutHouseArea.setVisibility(View.VISIBLE);
            mTvHouseArea.setText(content != null ? content.getHouseArea() : null);

            mLayoutPuerperaDueDate.setVisibility(View.GONE);

            mLayoutServiceTarget.setVisibility(View.GONE);

            // Pet text falls back to the empty placeholder when the pet type is blank, but is set
            // to null when there is no content at all.
            mTvHasPet.setText(content != null ? (StringUtils.isNotEmpty(content.getPetType()) ?
                    content.getPetType() : getString(R.string.order_detail_empty)) : null);

            mTvExpectPrice.setText(order.getExpectPrice());

            mTvFixedRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                    order.getRemark() : getString(R.string.order_detail_empty));
        } else if (ServiceType.HOUSE_KEEPER.key.equals(order.getServiceType())) {
            mLayoutContent.setVisibility(View.VISIBLE);

            mLayoutServiceContent.setVisibility(View.VISIBLE);
            mTvServiceContent.setText(content != null ? content.getStay() : null);

            mLayoutHouseArea.setVisibility(View.VISIBLE);
            mTvHouseArea.setText(content != null ? content.getHouseArea() : null);

            mLayoutPuerperaDueDate.setVisibility(View.GONE);

            mLayoutServiceTarget.setVisibility(View.GONE);

            mTvHasPet.setText(content != null ? (StringUtils.isNotEmpty(content.getPetType()) ?
                    content.getPetType() : getString(R.string.order_detail_empty)) : null);

            mTvExpectPrice.setText(order.getExpectPrice());

            mTvFixedRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                    order.getRemark() : getString(R.string.order_detail_empty));
        } else if (ServiceType.BABY_KEEPER.key.equals(order.getServiceType())) {
            mLayoutContent.setVisibility(View.VISIBLE);

            mLayoutServiceContent.setVisibility(View.VISIBLE);
            // For this type the service content row shows the stay value rather than a service
            // content field.
            mTvServiceContent.setText(content != null ? content.getStay() : null);

            mLayoutHouseArea.setVisibility(View.GONE);

            mLayoutPuerperaDueDate.setVisibility(View.GONE);

            mLayoutServiceTarget.setVisibility(View.VISIBLE);
            mTvServiceTarget.setText(content != null ? content.getTargetGender() : null);

            // Only this type shows the health line; elder keeper hides it, and the other types do
            // not set it.
            mTvServiceTargetState.setVisibility(View.VISIBLE);
            mTvServiceTargetState.setText(content != null ? content.getHealth() : null);

            mTvHasPet.setText(content != null ? (StringUtils.isNotEmpty(content.getPetType()) ?
                    content.getPetType() : getString(R.string.order_detail_empty)) : null);

            mTvExpectPrice.setText(order.getExpectPrice());

            mTvFixedRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                    order.getRemark() : getString(R.string.order_detail_empty));
        } else if (ServiceType.ELDER_KEEPER.key.equals(order.getServiceType())) {
            mLayoutContent.setVisibility(View.VISIBLE);

            mLayoutServiceContent.setVisibility(View.VISIBLE);
            mTvServiceContent.setText(content != null ? content.getStay() : null);

            mLayoutHouseArea.setVisibility(View.GONE);

            mLayoutPuerperaDueDate.setVisibility(View.GONE);

            mLayoutServiceTarget.setVisibility(View.VISIBLE);
            mTvServiceTarget.setText(content != null ? content.getTargetGender() : null);

            // Elder keeper shows the target row but hides the health line beneath it.
            mTvServiceTargetState.setVisibility(View.GONE);

            mTvHasPet.setText(content != null ? (StringUtils.isNotEmpty(content.getPetType()) ?
                    content.getPetType() : getString(R.string.order_detail_empty)) : null);

            mTvExpectPrice.setText(order.getExpectPrice());

            mTvFixedRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                    order.getRemark() : getString(R.string.order_detail_empty));
        } else if (ServiceType.PUERPERA_KEEPER.key.equals(order.getServiceType())) {
            mLayoutContent.setVisibility(View.VISIBLE);

            mLayoutServiceContent.setVisibility(View.GONE);

            mLayoutHouseArea.setVisibility(View.GONE);

            mLayoutPuerperaDueDate.setVisibility(View.VISIBLE);
            // The raw due date is formatted to a date only, with no time.
            mTvPuerperaDueDate.setText(content != null ? StringUtils.formatTimestamp(
                    content.getPuerperaDueDate(), "yyyy-MM-dd") : null);

            mLayoutServiceTarget.setVisibility(View.GONE);

            mTvHasPet.setText(content != null ? (StringUtils.isNotEmpty(content.getPetType()) ?
                    content.getPetType() : getString(R.string.order_detail_empty)) : null);

            mTvExpectPrice.setText(order.getExpectPrice());

            mTvFixedRemark.setText(StringUtils.isNotEmpty(order.getRemark()) ?
                    order.getRemark() : getString(R.string.order_detail_empty));
        }
    }

    private void bindPayment() {
        OrderPaymentModel payment = order.getOrderPayment();
        // The payment block follows isPaid, not whether payment data came back. With no payment
        // object, the three amounts read "0" and the type and time are set to null.
        if (order.isPaid()) {
            mLayoutPayment.setVisibility(View.VISIBLE);
            mTvPaymentDescription.setText(payment != null &&
                    StringUtils.isNotEmpty(payment.getDescription()) ?
                    payment.getDescription() : getString(R.string.order_detail_empty));
            // The OFFLINE, ALIPAY and WXPAY keys map to their labels; any other key, or no
            // payment, gives null text.
            mTvPaymentType.setText(payment != null ? (OrderPayType.OFFLINE.key.equals(payment.getPayType()) ?
                    getString(R.string.pay_type_offline) : (OrderPayType.ALIPAY.key.equals(payment.getPayType()) ?
                    getString(R.string.pay_type_alipay) : (OrderPayType.WXPAY.key.equals(payment.getPayType()) ?
                    getString(R.string.pay_type_wxpay) : null))) : null);
            mTvPaymentTotalAmount.setText(payment != null ? payment.getTotalAmount() : "0");
            mTvPaymentDiscountAmount.setText(payment != null ? payment.getDiscountAmount() : "0");
            mTvPaymentPayAmount.setText(payment != null ? payment.getActualPayment() : "0");
            mTvPaymentTime.setText(payment != null ? StringUtils.formatTimestamp(
                    payment.getPayTime(), "yyyy-MM-dd HH:mm") : null);
        } else {
            mLayoutPayment.setVisibility(View.GONE);
        }
    }

    private void bindEvaluation() {
        // The evaluation entry, which opens OrderEvaluateActivity with true, is visible only after
        // the order has been evaluated.
        if (order.isEvaluated()) {
            mLayoutEvaluation.setVisibility(View.VISIBLE);
        } else {
            mLayoutEvaluation.setVisibility(View.GONE);
        }
    }

    private void bindChangeHistory() {
        // The row is hidden for temporary orders and when the count string is exactly "0". Any
        // other string, such as "2", shows the row as 已更换2次.
        if (ServiceType.TEMP_PART_TIME.key.equals(order.getServiceType()) ||
                "0".equals(order.getChangeTimes())) {
            mLayoutChangeHistory.setVisibility(View.GONE);
        } else {
            mLayoutChangeHistory.setVisibility(View.VISIBLE);
            mTvChangeTimes.setText(String.format(Locale.getDefault(), "已更换%s次",
                    order.getChangeTimes()));
        }
    }

    private void bindComplaint() {
        OrderComplaintModel complaint = order.getOrderComplaint();
        // Visibility follows isComplaint. A missing complaint object gives null time and the empty
        // placeholder for the content.
        if (order.isComplaint()) {
            mLayoutComplaint.setVisibility(View.VISIBLE);
            mTvComplaintTime.setText(complaint != null ? StringUtils.formatTimestamp(
                    complaint.getComplaintTime(), "yyyy-MM-dd HH:mm") : null);
            mTvComplaintContent.setText(complaint != null &&
                    StringUtils.isNotEmpty(complaint.getContent()) ?
                    complaint.getContent() : getString(R.string.order_detail_empty));
        } else {
            mLayoutComplaint.setVisibility(View.GONE);
        }
    }

    private void bindCancel() {
        OrderCancelModel cancel = order.getOrderCancel();
        // Cancel details appear only for CANCELLED orders, and getValueByKey turns the cancel type
        // key into its display text.
        if (OrderStatus.CANCELLED.key.equals(order.getOrderStatus())) {
            mLayoutCancel.setVisibility(View.VISIBLE);
            mTvCancelTime.setText(cancel != null ? StringUtils.formatTimestamp(
                    cancel.getCancelTime(), "yyyy-MM-dd HH:mm") : null);
            mTvCancelType.setText(cancel != null ?
                    OrderCancelType.getValueByKey(cancel.getCancelType()) : null);
            mTvCancelReason.setText(cancel != null &&
                    StringUtils.isNotEmpty(cancel.getReason()) ?
                    cancel.getReason() : getString(R.string.order_detail_empty));
        } else {
            mLayoutCancel.setVisibility(View.GONE);
        }
    }

    private void bindOperateButton() {
        String serviceType = order.getServiceType();
        String status = order.getOrderStatus();
        // The menu and operate button are set per status so that they match onRightClick and
        // operate. For example, a picked temporary order shows cancel in the menu and btn_pay_temp
        // on the button, while a finished order that has a complaint and has been evaluated hides
        // both.
        if (OrderStatus.NEW.key.equals(status) || OrderStatus.START.key.equals(status)) {
            mLayoutMenu.setVisibility(View.VISIBLE);
            mTvMenu.setText(R.string.menu_cancel_order);

            // For new and started orders the button is INVISIBLE, which keeps its space; the
            // finished-and-evaluated case uses GONE instead.
            mTvOperate.setVisibility(View.INVISIBLE);
            mTvOperate.setText(null);
        } else if (OrderStatus.PICKED.key.equals(status)) {
            mLayoutMenu.setVisibility(View.VISIBLE);
            mTvMenu.setText(R.string.menu_cancel_order);

            mTvOperate.setVisibility(View.VISIBLE);
            mTvOperate.setText(ServiceType.TEMP_PART_TIME.key.equals(serviceType) ?
                    R.string.btn_pay_temp : R.string.btn_pay_fixed);
        } else if (OrderStatus.FINISHED.key.equals(status)) {
            // A complaint already filed removes the complain entry, since onRightClick would do
            // nothing for it.
            if (order.isComplaint()) {
                mLayoutMenu.setVisibility(View.GONE);
                mTvMenu.setText(null);
            } else {
                mLayoutMenu.setVisibility(View.VISIBLE);
                mTvMenu.setText(R.string.menu_complain_order);
            }

            if (order.isEvaluated()) {
                mTvOperate.setVisibility(View.GONE);
                mTvOperate.setText(null);
            } else {
                mTvOperate.setVisibility(View.VISIBLE);
                mTvOperate.setText(R.string.btn_evaluate_order);
            }
        } else {
            // Cancelled and unknown statuses hide the menu and blank the button.
            mLayoutMenu.setVisibility(View.GONE);
            mTvMenu.setText(null);

            mTvOperate.setVisibility(View.INVISIBLE);
            mTvOperate.setText(null);
        }
    }

    private void cancelOrder() {
        ApiClient apiClient = ApiClient.getInstance();
        // When offline, the request is skipped and the user only sees a toast.
        if (!apiClient.isNetworkAvailable(OrderDetailActivity.this)) {
            ToastUtils.showToast(OrderDetailActivity.this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        showLoading();

        Map<String, Object> map = new HashMap<>();
        // The body carries the user id, the loaded order's id and the selected reason text. The
        // reason is looked up by the adapter's selected position, which must be a valid index into
        // cancelReasons.
        map.put("userId", AppPreferences.getInstance().getUserId());
        map.put("orderId", order.getOrderId());
        map.put("cancelReason", cancelReasons.get(
                cancelReasonAdapter.getSelectedPosition()));

        Call<CommonResponseModel> call = ApiClient.getApiService().cancelOrder(
                AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(map));
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();
                CommonResponseModel body = response.body();
                if (body != null) {
                    if (body.isSucceed()) {
                        // finish only schedules the page to close, so order can still be read
                        // afterwards to build the events.
                        postEmptyMessage(MSG_CANCEL_SUCCESS);

                        finish();
                        // Notifies other subscribers that an order of this service type changed,
                        // in this order: ServiceTipEvent, OrderDetailReopenedEvent, ServiceOrderChangedEvent, OrderListChangedEvent.
                        EventBus.getDefault().post(new ServiceTipEvent(order.getServiceType(), false));
                        EventBus.getDefault().post(new OrderDetailReopenedEvent());
                        EventBus.getDefault().post(new ServiceOrderChangedEvent(order.getServiceType()));
                        EventBus.getDefault().post(new OrderListChangedEvent());
                    } else if(body.isExpired()) {
                        sendMessage(MSG_EXPIRED, body.getMsg());
                    } else {
                        sendMessage(MSG_CANCEL_FAILED, body.getMsg());
                    }
                } else {
                    // A null body gets the default cancel failure text.
                    postEmptyMessage(MSG_CANCEL_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                // A network failure reports the server error text through the cancel failure case.
                sendMessage(MSG_CANCEL_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "取消订单失败");
            }
        });
    }
}

/*
 * Shows an order's evaluation screen in one of two modes, chosen by an intent flag. In editable
 * mode the user picks a score, writes text and submits it. In read-only mode the stored score and
 * text are displayed. onCreate starts loading the order detail over the network. The Retrofit
 * callbacks store the result and pass an outcome code through the handler to handleMessage, which
 * updates the views. A successful submit posts list-changed and order-changed events on EventBus
 * and closes the screen. The evaluation button is made unclickable while a submit request is
 * outstanding, and every submit outcome makes it clickable again.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.OrderChangedEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderEvaluationModel;
import com.elvalix.nurse.android.customer.model.OrderModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEvaluateActivity extends BaseActivity {

    /**
     * Written by start and read back in initViews.
     */
    private static final String EXTRA_ORDER_ID = "orderId";
    private static final String EXTRA_IS_READ_ONLY = "isReadOnly";
    /**
     * Success codes are positive and failure codes negative. They only need to be distinct within
     * handleMessage.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_SUBMIT_SUCCESS = 2;
    private static final int MSG_SUBMIT_FAILED = -2;
    private static final int MSG_EXPIRED = -3;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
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
    @Bind(R.id.picker_aunt_score)
    CustomScorePicker mPickerAuntScore;
    @Bind(R.id.tv_customer_manager)
    TextView mTvCustomerManager;

    @Bind(R.id.tv_score_desc)
    TextView mTvScoreDesc;
    @Bind(R.id.picker_score)
    CustomScorePicker mPickerScore;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_notice)
    TextView mTvNotice;
    @Bind(R.id.tv_evaluation)
    TextView mTvEvaluation;

    private ImageLoader.CircleTransform transform;
    /**
     * Read from the intent and sent as "orderId" in both the load request and the submit request.
     */
    private String orderId;
    /**
     * Stays false when the intent or the extra is missing, which gives editable mode.
     */
    private boolean readOnly;
    /**
     * Null until a load succeeds. bindOrder only runs after MSG_LOAD_SUCCESS, which is posted
     * after this field is assigned.
     */
    private OrderModel order;

    /**
     * 启动订单评价页面
     *
     * @param isReadOnly 是否只读
     */
    public static void start(Context context, boolean isReadOnly,
                             String orderId) {
        // Both extras are always written, so initViews finds a flag and an id even when the id is
        // null.
        Intent intent = new Intent(context, OrderEvaluateActivity.class);
        intent.putExtra(EXTRA_IS_READ_ONLY, isReadOnly);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before loadOrderDetail, because its callbacks post to it.
        // loadOrderDetail also needs orderId to have been read from the intent before this point.
        handler = new Handler(this::handleMessage);
        // 加载订单详情信息
        loadOrderDetail();
    }

    /**
     * Returning false lets the Handler run its own handleMessage after this callback, as the
     * Handler.Callback contract defines.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                // 绑定订单详情
                bindOrder();
                break;
            case MSG_LOAD_FAILED:
                // When the response carried no message, the generic "load failed" text is shown
                // instead.
                String loadErrorMsg = (String)msg.obj;
                // 网络加载数据失败提示
                ToastUtils.showToast(this,
                        StringUtils.isEmpty(loadErrorMsg) ?
                                getString(R.string.toast_get_order_detail_failed) :
                                loadErrorMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_SUBMIT_SUCCESS:
                // The button is made clickable again before finish, mirroring the failure paths.
                mTvEvaluation.setClickable(true);
                // 订单评价提交成功提示
                ToastUtils.showToast(this, R.string.toast_submit_evaluation_success,
                        Toast.LENGTH_SHORT);
                finish();
                break;
            case MSG_SUBMIT_FAILED:
                mTvEvaluation.setClickable(true);
                String submitErrorMsg = (String)msg.obj;
                // 订单评价提交失败提示
                ToastUtils.showToast(this,
                        StringUtils.isEmpty(submitErrorMsg) ?
                                getString(R.string.toast_submit_evaluation_failed) :
                                submitErrorMsg, Toast.LENGTH_SHORT);
                break;
            // Used for both the load and the submit request. It only shows a toast and leaves the
            // screen open.
            case MSG_EXPIRED:
                mTvEvaluation.setClickable(true);
                // 帐户过期提示
                String expiredMsg = (String)msg.obj;
                ToastUtils.showToast(this,
                        StringUtils.isNotEmpty(expiredMsg) ? expiredMsg :
                                getString(R.string.toast_user_expired),
                        Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_evaluate);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zero insets remove the toolbar's default left gap, so the custom title area starts at
        // the edge.
        mToolbar.setContentInsetsAbsolute(0, 0); // 消除左侧空白
        mTvTitle.setText(R.string.page_title_order_evaluation);
    }

    @Override
    protected void initViews() {
        // 获取意图信息
        Intent intent = getIntent();
        // With no intent, orderId stays null and the screen opens in editable mode.
        if (intent != null) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            readOnly = intent.getBooleanExtra(EXTRA_IS_READ_ONLY, false);
        }
    }

    @Override
    protected void initData() {
        // 初始化圆形图片变换器
        transform = new ImageLoader.CircleTransform(getResources().getColor(R.color.color_light_gray),
                DensityUtil.dp2px(this, 0.5f));
        // 根据只读模式初始化组件内容
        if (readOnly) {
            // 只读模式初始化
            mTvScoreDesc.setText(R.string.evaluation_scored);
            // In read-only mode the score and text start empty. bindOrder fills them in once the
            // order arrives.
            mPickerScore.setIsReadOnly(true);
            mEtContent.setEnabled(false);
            mEtContent.setHint(null);
            // 隐藏相关组件
            mTvEvaluation.setVisibility(View.GONE);
            mTvNotice.setVisibility(View.GONE);
        } else {
            // 编辑模式初始化
            mTvScoreDesc.setText(R.string.evaluation_score);
            // Editable mode starts at a score of "5". bindOrder does not overwrite it in this
            // mode.
            mPickerScore.setScoreStr("5");
            mPickerScore.setIsReadOnly(false);
            mEtContent.setEnabled(true);
            mEtContent.setHint(R.string.evaluation_content_hint);
            // 显示相关组件
            mTvEvaluation.setVisibility(View.VISIBLE);
            mTvNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        // 空实现占位用
    }

    @OnClick(R.id.tv_evaluation)
    public void evaluate() {
        // Text is trimmed before measuring. For example, 100 characters pass and 101 are rejected
        // with a toast, while empty text is allowed.
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isNotEmpty(content) && content.length() > 100) {
            ToastUtils.showToast(this, R.string.toast_evaluation_over_length,
                    Toast.LENGTH_SHORT);
            return;
        }
        // 提交评价
        submitEvaluation();
    }

    /**
     * 加载订单详情信息
     */
    private void loadOrderDetail() {
        // 网络可用性检测
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            // Without a network, no request is sent and no loading dialog is shown, so the screen
            // stays without order data.
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading(); // 显示正在加载信息提示框
        // 请求参数封装
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // 网络异步请求
        Call<CommonResponseModel<OrderModel>> call = ApiClient.getApiService().obtainOrderDetail(
                AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params));
        call.enqueue(new Callback<CommonResponseModel<OrderModel>>() {

            @Override
            public void onResponse(Call<CommonResponseModel<OrderModel>> call,
                                   Response<CommonResponseModel<OrderModel>> response) {
                // The loading dialog is hidden first so that it closes on every outcome.
                hideLoading(); // 隐藏正在加载信息提示框
                CommonResponseModel<OrderModel> responseModel = response.body();
                // A null body, such as Retrofit returns for an unsuccessful HTTP status, is
                // treated as a load failure with the default text.
                if (responseModel != null) {
                    if (responseModel.isSucceed()) {
                        // 获取订单详情信息成功
                        order = responseModel.getData();
                        postEmptyMessage(MSG_LOAD_SUCCESS);
                    } else if (responseModel.isExpired()) {
                        // 帐户过期
                        sendMessage(MSG_EXPIRED, responseModel.getMsg());
                    } else {
                        // 获取订单详情信息失败
                        sendMessage(MSG_LOAD_FAILED, responseModel.getMsg());
                    }
                } else {
                    // 获取订单详情信息失败
                    postEmptyMessage(MSG_LOAD_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<OrderModel>> call, Throwable t) {
                hideLoading(); // 隐藏正在加载信息提示框
                // Transport errors show the generic server-error text instead of the exception's
                // message.
                sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "获取订单详情失败");
            }

        });
    }

    /**
     * 绑定订单信息
     */
    private void bindOrder() {
        AuntBaseModel aunt = order.getAunt();
        // Without an aunt nothing is bound, not even a stored evaluation in read-only mode.
        if (aunt == null) {
            return;
        }
        // 设置头像（照片），并指定占位图
        ImageLoader.loadTransformedWithError(this, mIvAunt,
                aunt.getAvatar(), transform,
                R.mipmap.ic_aunt_portrait_placeholder);
        // 设置阿姨名称
        mTvAunt.setText(aunt.getName());
        // 设置籍贯
        mTvNativePlace.setText(aunt.getNativePlace());
        // 设置年龄
        mTvAge.setText(aunt.getAge());
        // 设置订单号
        mTvOrderNumber.setText(aunt.getOrderNumber());
        // 设置阿姨评分
        mPickerAuntScore.setScoreStr(aunt.getScore());
        // 设置客户经理名称
        mTvCustomerManager.setText(aunt.getManagerName());
        // Editable mode keeps the default score and whatever the user typed.
        if (!readOnly) {
            return;
        }
        // 只读模式下，提取订单评分信息
        OrderEvaluationModel evaluation = order.getOrderEvaluation();
        // A missing evaluation leaves the read-only score and text empty.
        if (evaluation != null) {
            mPickerScore.setScoreStr(evaluation.getOrderScore()); // 订单评分
            mEtContent.setText(evaluation.getContent()); // 评价内容
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluation() {
        // 网络可用性验证
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading(); // 显示正在加载信息提示框
        // Set only after the network check passes, so an offline tap never leaves the button stuck
        // unclickable.
        mTvEvaluation.setClickable(false);
        // 请求参数封装
        String score = mPickerScore.getScoreStr();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderScores", score);
        // Trimmed the same way as in evaluate, so the length that was checked matches the length
        // that is sent.
        params.put("evaluationContent", mEtContent.getText().toString().trim());
        // 网络异步请求
        Call<CommonResponseModel> call = ApiClient.getApiService().insertOrdersEvaluation(
                AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params));
        call.enqueue(new Callback<CommonResponseModel>() {

            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();
                CommonResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.isSucceed()) {
                        // 订单评价提交成功
                        postEmptyMessage(MSG_SUBMIT_SUCCESS);
                        EventBus.getDefault().post(new OrderListChangedEvent());
                        // Tells other listeners this order changed, without switching to it.
                        EventBus.getDefault().post(new OrderChangedEvent(orderId, false));
                    } else if (responseModel.isExpired()) {
                        // 帐户过期
                        sendMessage(MSG_EXPIRED, responseModel.getMsg());
                    } else {
                        // 订单评分提交失败
                        sendMessage(MSG_SUBMIT_FAILED, responseModel.getMsg());
                    }
                } else {
                    // 订单评分提交失败
                    postEmptyMessage(MSG_SUBMIT_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                // Network errors reach MSG_SUBMIT_FAILED as well, which also makes the button
                // clickable again.
                sendMessage(MSG_SUBMIT_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "订单评价失败");
            }

        });
    }

}

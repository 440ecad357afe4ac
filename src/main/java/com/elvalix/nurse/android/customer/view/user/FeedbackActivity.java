/*
 * Lets the user send either general feedback text or a complaint about one order, depending on
 * whether the launching intent carries an order id. initViews reads that id and sets requestType,
 * which the title, the hint, the empty-text toast and the choice of request all test against
 * typeFeedback. submit checks the text and the network, then sends one of two Retrofit requests.
 * Their callbacks report the outcome through the handler created in onCreate, whose handleMessage
 * shows toasts and makes the submit button clickable again. An accepted complaint also posts an
 * OrderChangedEvent on the default EventBus.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.OrderChangedEvent;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    // handler消息类别——请求成功
    private static final int msgSuccess = 1;
    // handler消息类别——请求失败
    private static final int msgFailure = -1;
    // handler消息类别——用户登录过期
    private static final int msgExpired = -2;
    // intent传递参数——订单号
    private static final String extraOrderId = "orderId";
    // 请求类别——用户反馈
    private static final int typeFeedback = 1;
    // 请求类别——用户投诉
    private static final int typeComplaint = 2;

    // 用户反馈内容
    @Bind(R.id.et_content)
    protected EditText mEtContent;

    // 提交按钮
    @Bind(R.id.tv_submit)
    protected TextView mTvSubmit;

    // 标题栏
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    // 标题栏标题文字
    @Bind(R.id.tv_toolbar_title)
    protected TextView mTvTitle;

    // 请求类别——1.用户反馈，2.用户投诉
    private int requestType;

    // 订单号
    private String orderId;

    // 反馈或投诉内容
    private String content;

    /**
     * 启动页面
     *
     * @param context 上下文
     * @param orderId 订单号
     */
    public static void launch(Context context, String orderId) {
        // A null or empty orderId later makes initViews choose feedback mode; any non-empty id
        // makes the page a complaint about that order.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(extraOrderId, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created on the main thread, so handleMessage runs there and can touch
        // views when a request callback reports its result.
        handler = new Handler(this::handleMessage);
    }

    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msgSuccess:  // 请求成功
                mTvSubmit.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_submit_feedback_success, Toast.LENGTH_SHORT);
                break;
            case msgFailure:  // 请求失败
                mTvSubmit.setClickable(true);
                String errorMsg = (String) msg.obj;
                // When msg.obj carries no text, the generic failure string is shown instead of a
                // server message.
                errorMsg = StringUtils.isEmpty(errorMsg) ? getString(R.string.toast_submit_feedback_failed) : errorMsg;
                ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
                break;
            // This case only shows the message and leaves the submit button's clickable state as
            // it is.
            case msgExpired:  // 登录已过期
                String expiredMsg = (String) msg.obj;
                expiredMsg = StringUtils.isNotEmpty(expiredMsg) ? expiredMsg : getString(R.string.toast_user_expired);
                ToastUtils.showToast(this, expiredMsg, Toast.LENGTH_SHORT);
                break;
        }
        // Returning false lets the Handler's own handleMessage run next, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Clears the toolbar's default start and end insets so the custom title layout can reach
        // both edges.
        mToolbar.setContentInsetsAbsolute(0, 0);

        // Any value other than typeFeedback picks the complaint title, including the initial 0
        // when no intent was read.
        mTvTitle.setText(requestType == typeFeedback ? R.string.page_title_feedback : R.string.page_title_complaint);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // With no intent, orderId stays null and requestType keeps its default of 0, which every
        // later check treats as a complaint.
        if (intent != null) {
            orderId = intent.getStringExtra(extraOrderId);
            // Example: a null or empty order id gives typeFeedback (1); any other id gives
            // typeComplaint (2).
            requestType = StringUtils.isEmpty(orderId) ? typeFeedback : typeComplaint;
        }
    }

    @Override
    protected void initData() {
        // The watcher runs only on text changes, so before the first edit the button keeps
        // whatever state the layout gives it.
        mEtContent.addTextChangedListener(new FeedbackTextWatcher());
        mEtContent.setHint(requestType == typeFeedback ? R.string.feedback_suggestion_hint : R.string.feedback_complaint_hint);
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
     * 提交
     */
    @OnClick(R.id.tv_submit)
    public void submit() {
        // The text is stored in the field because submitFeedback and submitComplaint read it from
        // there when they build the request.
        content = mEtContent.getText().toString();
        if (StringUtils.isEmpty(content)) {  // 为空
            ToastUtils.showToast(this, requestType == typeFeedback ? R.string.toast_empty_feedback : R.string.toast_empty_complaint, Toast.LENGTH_SHORT);
            return;
        }
        // Both checks come before showLoading, so an early return never leaves a loading indicator
        // on screen.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {  // 检查网络
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        // Every callback path in the two submit methods calls hideLoading before doing anything
        // else.
        showLoading();
        if (requestType == typeFeedback) {
            submitFeedback();
        } else {
            submitComplaint();
        }
    }

    /**
     * 提交建议
     */
    private void submitFeedback() {
        Map<String, Object> param = new HashMap<>();
        // Feedback is tied to the stored user id. The map goes through ApiClient.removeNullValues
        // and is sent together with the stored token.
        param.put("userId", AppPreferences.getInstance().getUserId());
        param.put("feedbackContent", content);
        ApiClient.getApiService().submitFeedback(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(param)).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();
                CommonResponseModel responseModel = response.body();
                if (responseModel != null) {
                    // A successful response posts the success toast and closes the page. An
                    // expired response, or any other failure, passes the server's message to the
                    // handler.
                    if (responseModel.isSucceed()) {
                        postEmptyMessage(msgSuccess);
                        finish();
                    } else if (responseModel.isExpired()) {
                        sendMessage(msgExpired, responseModel.getMsg());
                    } else {
                        sendMessage(msgFailure, responseModel.getMsg());
                    }
                } else {
                    // Retrofit returns a null body for unsuccessful HTTP responses, so this path
                    // shows the default failure text.
                    postEmptyMessage(msgFailure);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                // onFailure covers transport errors such as no connection or a timeout, which are
                // reported with the generic server-error text.
                sendMessage(msgFailure, getString(R.string.toast_server_error));
            }
        });
    }

    /**
     * 提交投诉
     */
    private void submitComplaint() {
        Map<String, Object> param = new HashMap<>();
        // A complaint is keyed by the order id instead of the user id.
        param.put("orderId", orderId);
        param.put("complaintsContent", content);
        ApiClient.getApiService().insertOrdersComplaints(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(param)).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                hideLoading();
                CommonResponseModel responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.isSucceed()) {
                        postEmptyMessage(msgSuccess);
                        finish();

                        // 发布投诉已提交的订单事件
                        EventBus.getDefault().post(new OrderChangedEvent(orderId, false));
                    } else if (responseModel.isExpired()) {
                        sendMessage(msgExpired, responseModel.getMsg());
                    } else {
                        sendMessage(msgFailure, responseModel.getMsg());
                    }
                } else {
                    postEmptyMessage(msgFailure);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                sendMessage(msgFailure, getString(R.string.toast_server_error));
            }
        });
    }

    /**
     * Keeps the submit button's look and clickability in step with whether the content box holds
     * any text.
     */
    private class FeedbackTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the EditText directly; at this point its content matches s.
            String content = mEtContent.getText().toString();
            // Any non-empty text gives the enabled background and makes the button clickable.
            // Clearing the text returns the disabled background and blocks taps.
            if (StringUtils.isNotEmpty(content)) {  // 反馈内容不为空，提交按钮为可用状态
                mTvSubmit.setBackgroundResource(R.drawable.shape_corner_button_blue_enabled_bg);
                mTvSubmit.setClickable(true);
            } else {
                mTvSubmit.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
                mTvSubmit.setClickable(false);
            }
        }
    }
}

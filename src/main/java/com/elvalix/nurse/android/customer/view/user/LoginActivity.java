/*
 * Phone-number login screen. The user enters a mobile number, requests an SMS code, then submits
 * the number, the code and an invitation code. Text watchers enable the send and login buttons
 * only when the inputs match the patterns in isValidMobile and isValidVerificationCode. The
 * Retrofit callbacks pass each outcome to handleUiMessage by message id, and that method runs the
 * 60-second resend countdown, shows toasts and closes the screen. The counting and invitationShown
 * flags are shared between the callbacks, the countdown timer and the watchers.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.LoginSucceededEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.model.VerificationCodeModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.WebViewActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LoginActivity$$ViewBinder.bind assigns the views below and routes clicks to login,
 * sendVerificationCode, gotoUserAgreement and onLeftClick.
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @Bind(R.id.et_mobile)
    EditText mEtMobile;

    @Bind(R.id.et_verification_code)
    EditText mEtVerificationCode;

    @Bind(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;

    /**
     * Container of the invitation code field. Its visibility is set only when a send-code request
     * succeeds.
     */
    @Bind(R.id.layout_invitation_code)
    View mLayoutInvitationCode;

    @Bind(R.id.et_invitation_code)
    EditText mEtInvitationCode;

    @Bind(R.id.tv_login)
    TextView mTvLogin;

    @Bind(R.id.tv_user_agreement)
    TextView mTvAgreement;

    /**
     * Holds the user returned by the last successful login.
     */
    UserModel user;

    /**
     * Message ids handled by handleUiMessage, numbered 1 to 5.
     */
    private static final int MSG_START_COUNTDOWN = 1;
    private static final int MSG_SEND_CODE_SUCCESS = MSG_START_COUNTDOWN + 1;
    private static final int MSG_SEND_CODE_FAILED = MSG_START_COUNTDOWN + 2;
    private static final int MSG_LOGIN_SUCCESS = MSG_START_COUNTDOWN + 3;
    private static final int MSG_LOGIN_FAILED = MSG_START_COUNTDOWN + 4;

    /**
     * The countdown lasts 60000 ms with 1000 ms ticks, so the send label steps down once per
     * second from about 60s.
     */
    private static final long COUNTDOWN_MILLIS = 60000;

    private VerificationCountDownTimer countDownTimer;
    /**
     * True from timer construction until onFinish. While it is true, MobileInputWatcher keeps the
     * send button disabled even for a valid number.
     */
    private boolean counting = false;
    /**
     * Stores the isInviteShown value from the last successful send-code response. It is read when
     * MSG_SEND_CODE_SUCCESS is handled.
     */
    private boolean invitationShown = false;

    public static void start(Context context) {
        final Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created with handleUiMessage as its callback, so the ids posted by the
        // network callbacks end up there.
        handler = new Handler(this::handleUiMessage);
    }

    /**
     * Runs on the thread that created the handler, the main thread in onCreate, so changing views
     * here is allowed. Returning false lets Handler.handleMessage also run after this callback.
     */
    boolean handleUiMessage(Message message) {
        switch (message.what) {
            case MSG_START_COUNTDOWN:
                // Send is disabled before the timer starts, so the same number cannot request
                // another code during the countdown.
                mTvSendVerificationCode.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
                mTvSendVerificationCode.setClickable(false);
                countDownTimer = new VerificationCountDownTimer(COUNTDOWN_MILLIS, 1000);
                countDownTimer.start();
                break;

            case MSG_SEND_CODE_SUCCESS:
                ToastUtils.showToast(this, R.string.toast_send_verification_code_success, Toast.LENGTH_SHORT);
                if(invitationShown){
                    mLayoutInvitationCode.setVisibility(View.VISIBLE);
                } else {
                    mLayoutInvitationCode.setVisibility(View.GONE);
                }
                break;

            case MSG_SEND_CODE_FAILED:
                // countDownTimer is created only by MSG_START_COUNTDOWN, which
                // sendVerificationCode posts before it sends the request. cancel stops the ticks.
                // Calling onFinish directly then resets the label, clears counting and re-enables
                // send if the number is still valid.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                // obj is null when the response body was null, and then the default failure text
                // is shown. Otherwise obj holds the server's message or the server-error string.
                String msg = (String) message.obj;
                ToastUtils.showToast(this,
                        StringUtils.isEmpty(msg) ? getString(R.string.toast_send_verification_code_failed) : msg,
                        Toast.LENGTH_SHORT);
                break;

            case MSG_LOGIN_SUCCESS:
                // login() disabled this button while the request was pending. Both outcome
                // branches turn it back on.
                mTvLogin.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_login_success, Toast.LENGTH_SHORT);
                finish();
                break;

            case MSG_LOGIN_FAILED:
                mTvLogin.setClickable(true);
                msg = (String) message.obj;
                ToastUtils.showToast(this,
                        StringUtils.isNotEmpty(msg) ? msg : getString(R.string.toast_login_failed),
                        Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Updates the send label on every tick. It is an inner class so it can reach the activity's
     * views and the counting flag.
     */
    private class VerificationCountDownTimer extends CountDownTimer {

        VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            counting = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59400 ms left gives 59 and the label "59s".
            final int count = (int) (millisUntilFinished / 1000);
            mTvSendVerificationCode.setText(String.format(Locale.getDefault(), "%ds", count));
        }

        @Override
        public void onFinish() {
            // Restores the retry label, then checks the current number again because it may have
            // been edited during the countdown. An invalid number leaves send disabled.
            mTvSendVerificationCode.setText("重新获取");
            counting = false;
            String mobile = mEtMobile.getText().toString();
            if(isValidMobile(mobile)){
                mTvSendVerificationCode.setBackgroundResource(R.drawable.shape_corner_button_blue_enabled_bg);
                mTvSendVerificationCode.setClickable(true);
            } else {
                mTvSendVerificationCode.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
                mTvSendVerificationCode.setClickable(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls, which would otherwise update views
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // 用自定义的TextView显示标题
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_login);
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData() {
        // The mobile field feeds both watchers, one for the send button and one for the login
        // button. The code field affects only login.
        mEtMobile.addTextChangedListener(new MobileInputWatcher());
        mEtMobile.addTextChangedListener(new LoginInputWatcher());
        mEtVerificationCode.addTextChangedListener(new LoginInputWatcher());
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.tv_login)
    public void login() {

        final String mobile = mEtMobile.getText().toString();
        final String verificationCode = mEtVerificationCode.getText().toString();
        // The invitation code is sent even when it is empty or its layout is hidden.
        final String invitationCode = mEtInvitationCode.getText().toString();
        // Rejects an invalid number, or a code that is not exactly four digits, before any network
        // check.
        if (!isValidMobile(mobile) || !isValidVerificationCode(verificationCode)) {
            ToastUtils.showToast(LoginActivity.this,
                    R.string.toast_illegal_mobile_or_verification_code, Toast.LENGTH_SHORT);
        } else {
            if (!isValidMobile(mobile)) {
                ToastUtils.showToast(LoginActivity.this, R.string.toast_illegal_mobile, Toast.LENGTH_SHORT);
            } else if (!ApiClient.getInstance().isNetworkAvailable(this)) {
                ToastUtils.showToast(LoginActivity.this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            } else {
                // The login button is disabled before the call so repeated taps cannot submit
                // twice. Each branch below ends in MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILED, and both
                // re-enable it.
                showLoading();
                mTvLogin.setClickable(false);
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", verificationCode);
                params.put("invitation", invitationCode);

                ApiClient.getApiService()
                        .login(ApiClient.removeNullValues(params))
                        .enqueue(new Callback<CommonResponseModel<UserModel>>() {
                            @Override
                            public void onResponse(Call<CommonResponseModel<UserModel>> call,
                                                   Response<CommonResponseModel<UserModel>> response) {
                                hideLoading();
                                // Retrofit's body() is null when the HTTP response is not
                                // successful. That case is shown as a generic login failure.
                                CommonResponseModel<UserModel> model = response.body();
                                if(model != null){
                                    if(model.isSucceed()){
                                        user = model.getData();
                                        // Persists the user and signs the analytics profile in
                                        // with its id before push setup and the login events.
                                        AppPreferences.getInstance().saveUser(user);
                                        MobclickAgent.onProfileSignIn(user.getUserId());

                                        JPushInterface.resumePush(LoginActivity.this);
                                        String alias = AppPreferences.getInstance().getPushAlias();
                                        // The alias result is only logged, with responseCode 0
                                        // treated as success. Login continues either way.
                                        JPushInterface.setAlias(LoginActivity.this, alias,
                                                (responseCode, aliasResult, tags) -> Log.i("nurse.android.customer",
                                                        responseCode == 0 ? "推送别名设置成功！" : "推送别名设置失败！"));

                                        // Both events are posted before MSG_LOGIN_SUCCESS is
                                        // queued, so subscribers are notified before this screen
                                        // finishes.
                                        EventBus.getDefault().post(new UserLoginEvent());
                                        EventBus.getDefault().post(new LoginSucceededEvent());
                                        postEmptyMessage(MSG_LOGIN_SUCCESS);
                                    } else {
                                        sendMessage(MSG_LOGIN_FAILED, model.getMsg());
                                    }
                                } else {
                                    postEmptyMessage(MSG_LOGIN_FAILED);
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponseModel<UserModel>> call, Throwable t) {
                                hideLoading();
                                // Retrofit calls onFailure for transport or conversion errors.
                                // These show the server-error string instead of a server message.
                                sendMessage(MSG_LOGIN_FAILED, getString(R.string.toast_server_error));
                                Log.e("nurse.android.customer", "登录失败");
                            }
                        });
            }

        }
    }

    @OnClick(R.id.tv_send_verification_code)
    public void sendVerificationCode() {
        final String mobile = mEtMobile.getText().toString();
        if (!isValidMobile(mobile)) {
            ToastUtils.showToast(LoginActivity.this, R.string.toast_illegal_mobile, Toast.LENGTH_SHORT);
        } else if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(LoginActivity.this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else {
            // The countdown starts as soon as the request is sent, not when it succeeds. A failed
            // response rolls it back through MSG_SEND_CODE_FAILED.
            postEmptyMessage(MSG_START_COUNTDOWN);
            showLoading();
            // 向服务器请求发送验证码
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mEtMobile.getText().toString());
            ApiClient.getApiService()
                    .getVerificationCode(ApiClient.removeNullValues(params))
                    .enqueue(new Callback<CommonResponseModel<VerificationCodeModel>>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel<VerificationCodeModel>> call,
                                               Response<CommonResponseModel<VerificationCodeModel>> response) {
                            hideLoading();
                            CommonResponseModel<VerificationCodeModel> model = response.body();
                            if(model != null){
                                if(model.isSucceed()){
                                    VerificationCodeModel data = model.getData();
                                    // The flag is stored before the message is posted, so
                                    // handleUiMessage reads the new value when it shows or hides
                                    // the invitation field.
                                    invitationShown = data.isInviteShown();
                                    postEmptyMessage(MSG_SEND_CODE_SUCCESS);
                                } else {
                                    sendMessage(MSG_SEND_CODE_FAILED, model.getMsg());
                                }
                            } else {
                                postEmptyMessage(MSG_SEND_CODE_FAILED);
                            }

                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel<VerificationCodeModel>> call, Throwable t) {
                            hideLoading();
                            sendMessage(MSG_SEND_CODE_FAILED, getString(R.string.toast_server_error));
                            Log.e("nurse.android.customer", "短信发送失败");
                        }
                    });

        }
    }

    @OnClick(R.id.tv_user_agreement)
    public void gotoUserAgreement() {
        // Opens the fixed agreement page in WebViewActivity.
        WebViewActivity.start(LoginActivity.this, null, "http://www.customer-portal.example/userRegistrationAgreement");
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(). It replaces the default exit transition with no enter
        // animation and a fade_out for this screen.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Accepts 11 digits: a 1, then a two-digit block from 30-39, 45, 47, 50-53, 55-59, 80-89 or
     * 70, then eight more digits. For example, 13812345678 passes and 14612345678 fails on 46.
     */
    private boolean isValidMobile(String mobile) {
        return StringUtils.isNotEmpty(mobile)
                && Pattern.matches("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$", mobile);
    }

    private boolean isValidVerificationCode(String code) {
        // Requires exactly four ASCII digits. For example, 1234 passes, while 123 and 12345 fail.
        return StringUtils.isNotEmpty(code) && Pattern.matches("^\\d{4}$", code);
    }

    /**
     * Recomputes the send button state from the whole field after every edit. The counting check
     * keeps the button locked while the countdown runs.
     */
    private class MobileInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mEtMobile.getText().toString();
            if (isValidMobile(mobile) && !counting) {
                mTvSendVerificationCode.setBackgroundResource(R.drawable.shape_corner_button_blue_enabled_bg);
                mTvSendVerificationCode.setClickable(true);
            } else {
                mTvSendVerificationCode.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
                mTvSendVerificationCode.setClickable(false);
            }
        }
    }

    /**
     * Enables login only when both the number and the code are valid. It is attached to both
     * fields, so an edit to either one re-evaluates the button.
     */
    private class LoginInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mEtMobile.getText().toString();
            String code = mEtVerificationCode.getText().toString();
            if (isValidMobile(mobile) && isValidVerificationCode(code)) {
                mTvLogin.setBackgroundResource(R.drawable.shape_corner_button_blue_enabled_bg);
                mTvLogin.setClickable(true);
            } else {
                mTvLogin.setBackgroundResource(R.drawable.shape_corner_button_blue_disabled_bg);
                mTvLogin.setClickable(false);
            }
        }
    }

}

/*
 * Shows the signed-in user's nickname and mobile plus a customer-service number, and sends taps on
 * its rows to other screens or a phone call. initData fills the views from stored preferences.
 * Later, login, tab-selection and profile-change events call fetchUserInfo, which asks the server
 * for the member record, merges nickname, avatar and mobile into the stored user and saves it. The
 * network callback passes its outcome as message codes that handleMessage acts on, either
 * redrawing the user or showing an expiry toast. The user field is shared by the callback, the
 * event handlers and showUserInfo, and must be non-null before showUserInfo runs.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.UserInfoChangedEvent;
import com.elvalix.nurse.android.customer.bean.LogoutEvent;
import com.elvalix.nurse.android.customer.bean.MyTabSelectedEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.PhoneUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.aunt.MyAuntActivity;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.view.user.address.MyAddressActivity;
import com.elvalix.nurse.android.customer.view.user.coupon.CouponExchangeActivity;
import com.elvalix.nurse.android.customer.view.user.coupon.MyCouponActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {

    /**
     * These are the codes handleMessage switches on. MSG_EXPIRED carries the server text in obj,
     * and MSG_REFRESH_USER carries nothing.
     */
    private static final int MSG_EXPIRED = -1;
    private static final int MSG_REFRESH_USER = 1;

    @Bind(R.id.tv_user_nick_name)
    TextView mTvNickName;
    @Bind(R.id.tv_user_mobile)
    TextView mTvMobile;
    @Bind(R.id.tv_customer_service_tel)
    TextView mTvCustomerServiceTel;

    /**
     * Set from preferences in initData and fetchUserInfo, and replaced by an empty model on
     * logout. showUserInfo reads it without a null check.
     */
    private UserModel user;

    /**
     * 创建Fragment
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handler is a base-class field. Built with handleMessage as its callback, it handles
        // messages on the looper of the thread running onCreate, which is the main thread.
        handler = new Handler(this::handleMessage);
        // This pairs with the unregister in onDestroy. EventBus rejects a second register of the
        // same object, so the two calls belong together in these callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The service number comes from the stored system config and is shown whether or not
        // anyone is logged in.
        mTvCustomerServiceTel.setText(AppPreferences.getInstance().getSysConfig().getServiceMobile());
        // With no login, user stays null and the nickname and mobile views keep what the layout
        // gives them.
        if (AppPreferences.getInstance().isLoggedIn()) {
            user = AppPreferences.getInstance().getCurrentUser();
            showUserInfo();
        }
    }

    @OnClick(R.id.iv_setting)
    public void gotoSetting() {
        SettingActivity.start(getActivity());
    }

    @OnClick(R.id.layout_user_info)
    public void gotoUserInfo() {
        UserInfoActivity.start(getActivity());
    }

    @OnClick(R.id.layout_exchange_code)
    public void gotoExchangeCode() {
        CouponExchangeActivity.start(getActivity());
    }

    @OnClick(R.id.layout_coupon_list)
    public void gotoCoupon() {
        MyCouponActivity.start(getActivity());
    }

    @OnClick(R.id.layout_address)
    public void gotoAddress() {
        MyAddressActivity.launch(getActivity(), false);
    }

    @OnClick(R.id.layout_aunt)
    public void gotoAunt() {
        MyAuntActivity.start(getActivity());
    }

    @OnClick(R.id.layout_invitation)
    public void gotoInvitation() {
        InvitationActivity.launch(getActivity());
    }

    @OnClick(R.id.layout_feedback)
    public void gotoFeedback() {
        FeedbackActivity.launch(getActivity(), null);
    }

    @OnClick(R.id.layout_customer_service)
    public void callCustomerService() {
        // The number is read from preferences again at tap time, so it matches what initData
        // showed unless the config has changed since.
        PhoneUtils.call(getActivity(), AppPreferences.getInstance().getSysConfig().getServiceMobile());
    }

    /**
     * A UserLoginEvent refreshes the user at once.
     */
    @Subscribe
    public void onEvent(UserLoginEvent event) {
        fetchUserInfo();
    }

    /**
     * MainFrameActivity posts MyTabSelectedEvent when this tab is opened; the user is refreshed at
     * once.
     */
    @Subscribe
    public void onEvent(MyTabSelectedEvent event) {
        fetchUserInfo();
    }

    /**
     * A UserInfoChangedEvent refreshes after a delay; UserInfoActivity posts it after a nickname save.
     */
    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        fetchUserInfoDelayed();
    }

    /**
     * SettingActivity posts LogoutEvent on logout; the shown user is cleared.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        user = new UserModel();
        showUserInfo();
    }

    private void fetchUserInfoDelayed() {
        // Before onCreate there is no handler, so nothing is scheduled and the change is only
        // picked up by a later event.
        if (handler != null) {
            handler.postDelayed(this::fetchUserInfo, 1000L);
        }
    }

    /**
     * Returns without a word when offline or logged out. Otherwise it sends userId with the stored
     * token after passing the map through removeNullValues, and Retrofit runs the request
     * asynchronously via enqueue.
     */
    final void fetchUserInfo() {
        if (!ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }
        if (!AppPreferences.getInstance().isLoggedIn()) {
            return;
        }
        // Reloading here means the merge below writes onto the latest stored copy, not onto a
        // model left over from an earlier fetch.
        user = AppPreferences.getInstance().getCurrentUser();
        String userId = AppPreferences.getInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ApiClient.getApiService().getMyMember(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<UserModel>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<UserModel>> call,
                                   Response<CommonResponseModel<UserModel>> response) {
                CommonResponseModel<UserModel> responseBody = response.body();
                if (responseBody != null) {
                    // Only a successful reply saves and redraws. An expired session shows a toast,
                    // while any other failure code or a null body is ignored.
                    if (responseBody.isSucceed()) {
                        UserModel data = responseBody.getData();
                        // When data is null, the stored user is still saved and redrawn unchanged.
                        // Otherwise only nickname, avatar and mobile are overwritten, and every
                        // other field keeps its stored value.
                        if (data != null) {
                            user.setNickName(data.getNickName());
                            user.setAvatar(data.getAvatar());
                            user.setMobile(data.getMobile());
                        }
                        AppPreferences.getInstance().saveUser(user);
                        postEmptyMessage(MSG_REFRESH_USER);
                    } else if (responseBody.isExpired()) {
                        sendMessage(MSG_EXPIRED, responseBody.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<UserModel>> call, Throwable t) {
                // A transport failure is only logged, and the displayed values stay as they were.
                Log.e("nurse.android.customer", "获取用户信息失败");
            }
        });
    }

    /**
     * Returns false, so the Handler also runs its own handleMessage, which a plain Handler leaves
     * empty. Codes other than the two below are ignored.
     */
    final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_EXPIRED:
                String errMsg = (String) msg.obj;
                // When StringUtils finds the server text empty, the local expiry string is shown
                // instead.
                if (!StringUtils.isNotEmpty(errMsg)) {
                    errMsg = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_REFRESH_USER:
                showUserInfo();
                break;
        }
        return false;
    }

    /**
     * Needs a non-null user and bound views. After logout, user is a fresh UserModel, so both
     * views show whatever its getters return for an unset model.
     */
    private void showUserInfo() {
        String nickName = user.getNickName();
        String mobile = user.getMobile();
        mTvNickName.setText(nickName);
        mTvMobile.setText(mobile);
    }

}

/*
 * Lets the user edit and save a nickname. onCreate loads the stored user into the EditText, and a
 * TextWatcher enables the save menu only while the field holds text. saveUserNickName checks
 * length before submitNickName sends the name to the server, with the menu made unclickable while
 * the request runs. The outcome reaches handleMessage as one of three codes, which shows a toast,
 * re-enables the menu on success or failure and closes the screen on success. The stored user is
 * not changed here; the success path posts an event so other screens refetch.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.UserInfoChangedEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity {

    /**
     * MSG_SAVE_SUCCESS closes the screen, while MSG_SAVE_FAILED and MSG_EXPIRED carry optional
     * server text in obj.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = -1;
    private static final int MSG_EXPIRED = -2;

    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;

    @Bind(R.id.tv_user_nick_name)
    EditText mEtNickName;

    /**
     * Never null after loadUser, which falls back to an empty model. Only its nickname is read.
     */
    private UserModel user;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handler is the base-class field. With handleMessage as its callback, it delivers the
        // MSG_ codes from the network callback on the main thread.
        handler = new Handler(this::handleMessage);
        // loadUser writes into mEtNickName, so the views must already be bound when super.onCreate
        // returns.
        loadUser();
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which does nothing.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_SUCCESS:
                // Both success and failure make the menu clickable again, undoing the lock set in
                // submitNickName.
                mLayoutMenu.setClickable(true);
                ToastUtils.showToast(this, R.string.toast_modify_nick_name_success, Toast.LENGTH_SHORT);
                finish();
                break;
            case MSG_SAVE_FAILED:
                mLayoutMenu.setClickable(true);
                String errMsg = (String) msg.obj;
                if (!StringUtils.isNotEmpty(errMsg)) {
                    errMsg = getString(R.string.toast_modify_nick_name_failed);
                }
                ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
                break;
            // errMsg was declared in the failure case; all cases share the switch's scope, so it
            // is reused here without a new declaration.
            case MSG_EXPIRED:
                errMsg = (String) msg.obj;
                if (!StringUtils.isNotEmpty(errMsg)) {
                    errMsg = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_user_info);
        mTvMenu.setText(R.string.menu_save);
        // The save menu starts gray, and NickNameWatcher turns it black once the field has text.
        mTvMenu.setTextColor(getResources().getColor(R.color.color_light_gray));
        mLayoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // From here on, every edit re-evaluates the save menu's colour and whether it can be
        // clicked.
        mEtNickName.addTextChangedListener(new NickNameWatcher());
    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    private void loadUser() {
        user = AppPreferences.getInstance().getCurrentUser();
        if (user == null) {
            user = new UserModel();
        }
        showNickName();
    }

    private void showNickName() {
        String nickName = user.getNickName();
        mEtNickName.setText(nickName);
        // Puts the cursor after the last character: 'Anna' gives index 4, and a nickname that
        // StringUtils treats as empty gives 0, which avoids calling length on it.
        int index = StringUtils.isEmpty(nickName) ? 0 : nickName.length();
        mEtNickName.setSelection(index);
    }

    /**
     * Only afterTextChanged acts. It reads the field itself instead of s, and it changes colour
     * and clickability together, so the menu looks disabled exactly when it cannot be tapped.
     */
    private class NickNameWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String nickName = mEtNickName.getText().toString();
            if (StringUtils.isNotEmpty(nickName)) {
                mTvMenu.setTextColor(getResources().getColor(R.color.color_black));
                mLayoutMenu.setClickable(true);
            } else {
                mTvMenu.setTextColor(getResources().getColor(R.color.color_light_gray));
                mLayoutMenu.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    @OnClick(R.id.layout_toolbar_menu)
    public void saveUserNickName() {
        // Trimmed before both checks, and the limit counts UTF-16 chars: '  Anna  ' trims to 4 and
        // is submitted, while a 10-char name gets the over-length toast.
        String nickName = mEtNickName.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.showToast(this, R.string.toast_empty_nick_name, Toast.LENGTH_SHORT);
        } else if (nickName.length() > 9) {
            ToastUtils.showToast(this, R.string.toast_user_nick_name_over_length, Toast.LENGTH_SHORT);
        } else {
            submitNickName();
        }
    }

    private void submitNickName() {
        // Being offline is reported before the loading indicator and the menu lock are set, so
        // neither has to be undone.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        showLoading();
        // Locking the menu blocks a second submit while this one is pending; handleMessage unlocks
        // it on success and on failure.
        mLayoutMenu.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppPreferences.getInstance().getUserId());
        // The text is read and trimmed again here, which gives the same value saveUserNickName
        // just validated.
        params.put("userName", mEtNickName.getText().toString().trim());
        ApiClient.getApiService().modifyName(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel>() {

            @Override
            public void onResponse(Call<CommonResponseModel> call,Response<CommonResponseModel> response) {
                hideLoading();
                CommonResponseModel model = response.body();
                if (model != null) {
                    if (model.isSucceed()) {
                        // The UserInfoChangedEvent makes MyFragment refetch the user after 1 s.
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        postEmptyMessage(MSG_SAVE_SUCCESS);
                    } else if (model.isExpired()) {
                        sendMessage(MSG_EXPIRED, model.getMsg());
                    } else {
                        sendMessage(MSG_SAVE_FAILED, model.getMsg());
                    }
                } else {
                    // A null body counts as a failure with no text, so handleMessage shows the
                    // local failure string.
                    postEmptyMessage(MSG_SAVE_FAILED);
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                hideLoading();
                // A transport error carries the server-error string, so handleMessage shows that
                // string and not the generic failure text.
                sendMessage(MSG_SAVE_FAILED, getString(R.string.toast_server_error));
                Log.e("nurse.android.customer", "修改用户信息失败");
            }
        });
    }

}

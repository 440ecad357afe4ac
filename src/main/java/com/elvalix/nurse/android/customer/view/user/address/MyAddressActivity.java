/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list, where the user can add,
 * edit, delete or set a default address. In select mode, picking an address returns it to the
 * caller instead. Each Retrofit callback reports its outcome as one of the MSG_ codes, and
 * handleMessage turns that code into a toast and, after a successful delete or default change, a
 * reload. A successful load stores the list in addresses before MSG_LOAD_SUCCESS, so that
 * showAddressList can give it to the adapter. The activity is registered with EventBus between
 * onCreate and onDestroy, and login or address-update events also trigger a reload.
 */
package com.elvalix.nurse.android.customer.view.user.address;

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
import com.elvalix.nurse.android.customer.bean.AddressHolder;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.event.AddressUpdatedEvent;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.AddressModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.common.CustomAlertDialog;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
* @descripion 我的地址页面
*/
public class MyAddressActivity extends BaseActivity implements AddressListAdapter.OnAddressActionListener {
    /**
     * Negative codes are failures and positive codes are successes, one pair per request (load,
     * set default, delete). -4 is shared by all three requests when the server reports an expired
     * session.
     */
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_SET_DEFAULT_FAILED = -2;
    private static final int MSG_SET_DEFAULT_SUCCESS = 2;
    private static final int MSG_DELETE_FAILED = -3;
    private static final int MSG_DELETE_SUCCESS = 3;
    private static final int MSG_SESSION_EXPIRED = -4;

    /**
     * Intent extra written by launch and read back in initViews.
     */
    private static final String KEY_IS_SELECT_SERVICE_ADDRESS = "isSelectServiceAddress";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;
    @Bind(R.id.layout_address_list)
    PullToRefreshLayout mLayoutAddressList;
    @Bind(R.id.rv_address_list)
    EmptyRecyclerView mRvAddressList;
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    private AddressListAdapter adapter;
    private CustomAlertDialog deleteDialog;

    /**
     * Replaced as a whole on each successful load, and read only by showAddressList.
     */
    private List<AddressModel> addresses;
    /**
     * Address whose delete is pending. It is set before the confirm dialog opens and read when the
     * user confirms.
     */
    private AddressModel selectedAddress;
    /**
     * Stays false unless the launch intent carries true under KEY_IS_SELECT_SERVICE_ADDRESS. It
     * decides whether onAddressSelected stays silent and closes the page.
     */
    private boolean isSelectMode = false;

    /**
     * Example: launch(ctx, true) opens the page in select mode, so tapping a row posts that
     * address and finishes the page.
     */
    public static void launch(Context context, boolean isSelectServiceAddress) {
        Intent launcher = new Intent(context, MyAddressActivity.class);
        launcher.putExtra(KEY_IS_SELECT_SERVICE_ADDRESS, isSelectServiceAddress);
        context.startActivity(launcher);
    }

    /**
     * Both subscribers reload the list, so a login finished on another page or an address saved
     * elsewhere shows up here.
     */
    @Subscribe
    public void onEvent(UserLoginEvent event) {
        loadAddressList();
    }

    @Subscribe
    public void onEvent(AddressUpdatedEvent event) {
        loadAddressList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before any request can report back, so the first loadAddressList
        // below already has somewhere to post.
        handler = new Handler(this::handleMessage);
        // Registered before the login check, so the UserLoginEvent that follows LoginActivity
        // still reaches this page and loads the list.
        EventBus.getDefault().register(this);

        // When nobody is logged in, no request is made; the list stays empty until a login event
        // arrives.
        if (AppPreferences.getInstance().isLoggedIn()) {
            loadAddressList();
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * Does the UI side of each request's result. For failure codes, msg.obj carries the server's
     * text, and an empty text falls back to a fixed string resource.
     */
    boolean handleMessage(Message msg) {
        boolean handled = false;

        switch (msg.what) {
            case MSG_LOAD_FAILED:
                // Example: a failed load that carries an empty message shows
                // toast_get_address_list_failed instead.
                ToastUtils.showToast(this, StringUtils.isEmpty((String) msg.obj) ? getString(R.string.toast_get_address_list_failed) : (String) msg.obj, Toast.LENGTH_SHORT);
                break;
            case MSG_SET_DEFAULT_SUCCESS:
                ToastUtils.showToast(this, R.string.toast_set_default_address_success, Toast.LENGTH_SHORT);
                // Reloads so the list matches the server after the change.
                loadAddressList();
                break;
            case MSG_SET_DEFAULT_FAILED:
                String message = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isEmpty(message) ? getString(R.string.toast_set_default_address_failed) : message, Toast.LENGTH_SHORT);
                break;
            case MSG_DELETE_SUCCESS:
                ToastUtils.showToast(this, R.string.toast_delete_address_success, Toast.LENGTH_SHORT);
                loadAddressList();
                break;
            case MSG_DELETE_FAILED:
                String errorMsg = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isEmpty(errorMsg) ? getString(R.string.toast_delete_address_failed) : errorMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_LOAD_SUCCESS:
                showAddressList();
                break;
            case MSG_SESSION_EXPIRED:
                String errorMessage = (String) msg.obj;
                // This case only shows a toast; no login page is opened here.
                ToastUtils.showToast(this, StringUtils.isNotEmpty(errorMessage) ? errorMessage : getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
                break;
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed page receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /* for initialization */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_address);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Zero content insets let the custom toolbar views reach the toolbar's edges.
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_address);
    }

    @Override
    protected void initViews() {
        Intent launcher = getIntent();
        if (launcher != null) {
            // A missing extra falls back to false, which is the normal management mode.
            isSelectMode = launcher.getBooleanExtra(KEY_IS_SELECT_SERVICE_ADDRESS, false);
        }
    }

    @Override
    protected void initData() {
        // Only the pull-down refresh is turned on; load-more is off, so onLoadMore below has
        // nothing to do.
        mLayoutAddressList.setHeaderRefresh(true);
        mLayoutAddressList.setFooterRefresh(false);

        mLayoutAddressList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View pullToRefreshView) {
                loadAddressList();
            }

            @Override
            public void onLoadMore(View pullToRefreshView) {

            }
        });

        mRvAddressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvAddressList.setHasFixedSize(true);
        // mViewEmpty is given to the list as its empty view, with its text set further down.
        mRvAddressList.setEmptyView(mViewEmpty);
        adapter = new AddressListAdapter(this);
        adapter.setListener(this);
        mRvAddressList.setAdapter(adapter);

        mTvMessage.setText(R.string.empty_list);

        // The dialog is built once and reused for every delete; selectedAddress decides which
        // address it removes.
        initDeleteDialog();
    }

    /* event defination */
    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.tv_add_address)
    public void addAddress() {
        // Passes null where onAddressEdit passes an existing address.
        ModifyAddressActivity.launch(this, null);
    }

    @Override
    public void onAddressSelected(AddressModel address) {
        // When offline, only a toast appears: no request is sent, and even in select mode the page
        // stays open.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else {
            // In select mode, no spinner is shown and the callbacks show no toasts, because the
            // page closes right after sending.
            if (!isSelectMode) {
                showLoading();
            }

            Map<String, Object> params = new HashMap<>();
            params.put("addressId", address.getAddressId());
            params.put("userId", AppPreferences.getInstance().getUserId());

            ApiClient.getApiService().setDefaultAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    hideLoading();
                    CommonResponseModel model = response.body();
                    if (model != null) {
                        if (model.isSucceed()) {
                            if (!isSelectMode) {
                                postEmptyMessage(MSG_SET_DEFAULT_SUCCESS);
                            }
                        } else if (model.isExpired() && !isSelectMode) {
                            sendMessage(MSG_SESSION_EXPIRED, model.getMsg());
                        } else if (!isSelectMode) {
                            sendMessage(MSG_SET_DEFAULT_FAILED, model.getMsg());
                        }
                    } else if (!isSelectMode) {
                        postEmptyMessage(MSG_SET_DEFAULT_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    hideLoading();
                    if (!isSelectMode) {
                        sendMessage(MSG_SET_DEFAULT_FAILED, getString(R.string.toast_server_error));
                    }

                    Log.e("nurse.android.customer", "设置默认地址失败");
                }
            });

            // Runs right after the request is enqueued, not when it completes. The chosen address
            // is posted as an AddressHolder and the page closes, whatever the server answers.
            if (isSelectMode) {
                // Select service address
                EventBus.getDefault().post(new AddressHolder(address));
                finish();
            }
        }
    }

    /**
     * Opens the edit page for the given address.
     */
    @Override
    public void onAddressEdit(AddressModel address) {
        ModifyAddressActivity.launch(this, address);
    }

    @Override
    public void onAddressDelete(AddressModel address) {
        // Stored here because the dialog's button callback receives only the clicked View.
        selectedAddress = address;
        deleteDialog.show();
    }

    private void initDeleteDialog() {
        deleteDialog = new CustomAlertDialog(this);
        deleteDialog.setTitle(R.string.dialog_title_confirm_delete);
        deleteDialog.setMessage(R.string.dialog_message_confirm_delete_address);
        // Both buttons take method references whose single View parameter matches the button
        // callback.
        deleteDialog.setNegativeButton(R.string.btn_delete_address_cancel, this::dismissDeleteDialog);
        deleteDialog.setPositiveButton(R.string.btn_delete_address_submit, this::deleteAddress);
    }

    void dismissDeleteDialog(View view) {
        deleteDialog.dismiss();
    }

    void deleteAddress(View view) {
        // When offline, only a toast appears and the dialog stays open, so the user can confirm
        // again.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else {
            showLoading();

            Map<String, Object> params = new HashMap<>();
            params.put("addressId", selectedAddress.getAddressId());

            ApiClient.getApiService().deleteAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    hideLoading();
                    CommonResponseModel model = response.body();
                    if (model != null) {
                        if (model.isSucceed()) {
                            // A successful delete leads to a reload through handleMessage.
                            postEmptyMessage(MSG_DELETE_SUCCESS);
                        } else if (model.isExpired()) {
                            sendMessage(MSG_SESSION_EXPIRED, model.getMsg());
                        } else {
                            sendMessage(MSG_DELETE_FAILED, model.getMsg());
                        }
                    } else {
                        postEmptyMessage(MSG_DELETE_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    hideLoading();
                    sendMessage(MSG_DELETE_FAILED, getString(R.string.toast_server_error));
                    Log.e("nurse.android.customer", "删除地址失败");
                }
            });

            // The dialog is dismissed as soon as the request is sent, not when the reply arrives.
            deleteDialog.dismiss();
        }
    }

    /* method definition */
    private void loadAddressList() {
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            // Every exit path, including offline, failure and success, calls finishRefresh to end
            // the pull-to-refresh state.
            mLayoutAddressList.finishRefresh();
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", AppPreferences.getInstance().getUserId());

            ApiClient.getApiService().listMyAddress(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<List<AddressModel>>>() {
                @Override
                public void onResponse(Call<CommonResponseModel<List<AddressModel>>> call, Response<CommonResponseModel<List<AddressModel>>> response) {
                    mLayoutAddressList.finishRefresh();
                    CommonResponseModel<List<AddressModel>> model = response.body();
                    if (model != null) {
                        if (model.isSucceed()) {
                            // Stored before the message is posted, so showAddressList reads the
                            // new list.
                            addresses = model.getData();

                            postEmptyMessage(MSG_LOAD_SUCCESS);
                        } else if (model.isExpired()) {
                            sendMessage(MSG_SESSION_EXPIRED, model.getMsg());
                        } else {
                            sendMessage(MSG_LOAD_FAILED, model.getMsg());
                        }
                    } else {
                        postEmptyMessage(MSG_LOAD_FAILED);
                    }

                }

                @Override
                public void onFailure(Call<CommonResponseModel<List<AddressModel>>> call, Throwable t) {
                    mLayoutAddressList.finishRefresh();
                    sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                    Log.e("nurse.android.customer", "获取地址列表失败");
                }
            });
        }
    }

    private void showAddressList() {
        // Replaces the adapter's data and redraws the whole list.
        adapter.setAddressList(addresses);
        adapter.notifyDataSetChanged();
    }


}

/*
 * Loads and shows the coupons of one status for the signed-in user. The status travels in the
 * fragment arguments and is read in initViews. It is sent with the user id and token in the coupon
 * list request each time the view is created or the list is pulled down. Network callbacks do not
 * touch the views: they store any data in mCoupons and post a message code to a Handler.
 * handleResult, running on the main thread, then finishes the refresh spinner and either refreshes
 * the adapter or shows a toast.
 */
package com.elvalix.nurse.android.customer.view.user.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.CouponModel;
import com.elvalix.nurse.android.customer.model.CouponStatus;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCouponListFragment extends BaseFragment {

  private static final String KEY_STATUS = "status";

  /**
   * Message codes passed from the callbacks in loadCoupons to handleResult; a result flagged as
   * expired gets its own code and default toast text.
   */
  private static final int MSG_FAILURE = -1;
  private static final int MSG_EXPIRED = -2;
  private static final int MSG_SUCCESS = 1;

  @Bind(R.id.layout_coupon_list)
  PullToRefreshLayout mLayoutCouponList;
  @Bind(R.id.rv_coupon_list)
  EmptyRecyclerView mRvCouponList;
  @Bind(R.id.layout_empty)
  View mViewEmpty;
  @Bind(R.id.tv_message)
  TextView mTvMessage;

  private CouponListAdapter mAdapter;
  private String mStatus;
  /**
   * Written by the response callback just before MSG_SUCCESS is posted and read by handleResult,
   * so the adapter receives the list stored by the last successful response.
   */
  private List<CouponModel> mCoupons;

  /**
   * Creates a page for one status key; the key goes into the arguments so it survives if the
   * system re-creates the fragment.
   */
  public static MyCouponListFragment newInstance(String status) {
    MyCouponListFragment fragment = new MyCouponListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_STATUS, status);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Handler is tied to the looper of the thread running onCreate, the main thread, so
    // handleResult may change views.
    handler = new Handler(this::handleResult);
  }

  private boolean handleResult(Message msg) {
    // The pager destroys the view of a page two tabs away; an answer arriving then is dropped, and
    // the page loads again when its view is made anew.
    if (mLayoutCouponList == null) {
      return false;
    }
    switch (msg.what) {
      case MSG_SUCCESS:
        mLayoutCouponList.finishRefresh();
        mAdapter.setCoupons(mCoupons);
        mAdapter.notifyDataSetChanged();
        break;
      case MSG_FAILURE:
        mLayoutCouponList.finishRefresh();
        String message = (String) msg.obj;
        if (StringUtils.isEmpty(message)) {
          message = getString(R.string.toast_get_coupon_list_failed);
        }
        ToastUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT);
        break;
      case MSG_EXPIRED:
        mLayoutCouponList.finishRefresh();
        String expiredMessage = (String) msg.obj;
        if (!StringUtils.isNotEmpty(expiredMessage)) {
          expiredMessage = getString(R.string.toast_user_expired);
        }
        ToastUtils.showToast(getActivity(), expiredMessage, Toast.LENGTH_SHORT);
        break;
      default:
        break;
    }
    // Returning false lets the Handler run its own handleMessage after this callback.
    return false;
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_coupon_list, container, false);
  }

  @Override
  protected void initViews() {
    Bundle args = getArguments();
    if (args != null) {
      // A missing status key falls back to the unused list; with no arguments at all, mStatus
      // stays null.
      mStatus = args.getString(KEY_STATUS, CouponStatus.UNUSED.key);
    }
  }

  @Override
  protected void initData() {
    mLayoutCouponList.setHeaderRefresh(true);
    // Only pull-down refresh is enabled; the list is fetched whole, so onLoadMore does nothing.
    mLayoutCouponList.setFooterRefresh(false);
    mLayoutCouponList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(View view) {
        loadCoupons();
      }

      @Override
      public void onLoadMore(View view) {

      }
    });
    mRvCouponList.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                           LinearLayoutManager.VERTICAL, false));
    mRvCouponList.setHasFixedSize(true);
    mRvCouponList.setEmptyView(mViewEmpty);
    mAdapter = new CouponListAdapter(getActivity());
    mRvCouponList.setAdapter(mAdapter);
    mTvMessage.setText(R.string.empty_list);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Initial load for this view; its result reaches handleResult through the handler.
    loadCoupons();

  }

  private void loadCoupons() {
    // With no network nothing is requested; the failure message finishes a refresh in progress.
    if (ApiClient.getInstance().isNetworkAvailable(getActivity())) {
      Map<String, Object> params = new HashMap<>();
      // couponStatus carries the key given to newInstance; the user id and the token come from
      // stored preferences.
      params.put("couponStatus", mStatus);
      params.put("userId", AppPreferences.getInstance().getUserId());
      ApiClient.getApiService()
          .listMyCoupons(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params))
          .enqueue(new Callback<CommonResponseModel<List<CouponModel>>>() {
            @Override
            public void onResponse(Call<CommonResponseModel<List<CouponModel>>> call,
                                   Response<CommonResponseModel<List<CouponModel>>> response) {
              // body() is null when Retrofit parsed no body, as with an HTTP error status, and
              // that case is reported as a failure with no server text.
              CommonResponseModel<List<CouponModel>> result = response.body();
              if (result != null) {
                if (result.isSucceed()) {
                  mCoupons = result.getData();
                  postEmptyMessage(MSG_SUCCESS);
                } else {
                  // A failed result is split by its expired flag so each case gets its own default
                  // toast when the server sends no message.
                  if (result.isExpired()) {
                    sendMessage(MSG_EXPIRED, result.getMsg());
                  } else {
                    sendMessage(MSG_FAILURE, result.getMsg());
                  }
                }
              } else {
                postEmptyMessage(MSG_FAILURE);
              }
            }

            @Override
            public void onFailure(Call<CommonResponseModel<List<CouponModel>>> call, Throwable t) {
              // After the screen is left the fragment is detached and has no strings to read.
              sendMessage(MSG_FAILURE, isAdded() ? getString(R.string.toast_server_error) : null);
              Log.e("nurse.android.customer", "获取优惠券列表失败");
            }
          });
    } else {
      sendMessage(MSG_FAILURE, getString(R.string.toast_no_network));
    }
  }
}

/*
 * Loads the user's orders page by page from the API and shows them through OrderListAdapter inside
 * a pull-to-refresh layout, with an empty view when there are no rows. A pull-down, a
 * UserLoginEvent or an OrderListChangedEvent reloads page 1, and a pull-up asks for the next page.
 * The network callback only updates currentPage and orderPage and then posts an MSG_ code.
 * handleMessage turns that code into list, footer and toast changes. The fragment also subscribes
 * to the adapter's row, pay and evaluate events and opens the matching screen; it stays registered
 * on EventBus from onCreate to onDestroy.
 */
package com.elvalix.nurse.android.customer.view.order;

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
import com.elvalix.nurse.android.customer.bean.EvaluateOrderEvent;
import com.elvalix.nurse.android.customer.bean.OrderPaymentEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderDetailEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderPageModel;
import com.elvalix.nurse.android.customer.model.OrderSummaryModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends BaseFragment {

  /**
   * Negative codes end a pull without changing the list. Positive codes apply orderPage to the
   * list.
   */
  private static final int MSG_ERROR = -2;
  private static final int MSG_EXPIRED = -3;
  private static final int MSG_LOAD_MORE_SUCCESS = 2;
  private static final int MSG_REFRESH_SUCCESS = 1;

  @Bind(R.id.layout_order_list) PullToRefreshLayout mLayoutOrderList;
  @Bind(R.id.rv_order_list) EmptyRecyclerView mRvOrderList;
  @Bind(R.id.tv_message) TextView mTvMessage;
  @Bind(R.id.layout_empty) View mViewEmpty;

  private OrderListAdapter adapter;

  /**
   * Holds the last page loaded successfully. It changes only on a successful response, so a failed
   * load-more asks for the same next page again.
   */
  private int currentPage = 1;

  /**
   * This is the list given to the adapter. A refresh replaces it with the page's list and a
   * load-more appends to it.
   */
  private List<OrderSummaryModel> orders;

  /**
   * Holds the latest successful response; handleMessage reads it to build the list and to decide
   * the footer.
   */
  private OrderPageModel orderPage;

  public static OrderListFragment newInstance() {
    return new OrderListFragment();
  }

  /**
   * This and the OrderListChangedEvent both reload from page 1.
   */
  @Subscribe
  public void onEvent(UserLoginEvent event) {
    loadOrders(false);
  }

  @Subscribe
  public void onEvent(OrderListChangedEvent event) {
    loadOrders(false);
  }

  @Subscribe
  public void onEvent(ShowOrderDetailEvent event) {
    // Posted by the adapter on a row click; it carries the order id.
    OrderDetailActivity.launch(getActivity(), event.getOrderId());
  }

  @Subscribe
  public void onEvent(OrderPaymentEvent event) {
    // Posted by the pay button of an unpaid picked order.
    OrderPaymentActivity.start(getActivity(), event.getOrderId(), event.getServiceType());
  }

  @Subscribe
  public void onEvent(EvaluateOrderEvent event) {
    // Posted by the evaluation button of an unevaluated finished order.
    OrderEvaluateActivity.start(getActivity(), false, event.getOrderId());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The handler is built before registering, so an event that triggers loadOrders finds a
    // handler ready for its result.
    handler = new Handler(this::handleMessage);
    EventBus.getDefault().register(this);
  }

  /**
   * Each case calls finishRefresh so the pull indicator stops whatever the outcome. The method
   * returns false.
   */
  boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_ERROR:
        mLayoutOrderList.finishRefresh();
        break;
      case MSG_EXPIRED: {
        mLayoutOrderList.finishRefresh();
        // The server's own message is shown when present; otherwise the generic expired text is
        // used.
        String expiredMsg = (String) msg.obj;
        ToastUtils.showToast(getActivity(), StringUtils.isNotEmpty(expiredMsg) ? expiredMsg
            : getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
        break;
      }
      case MSG_REFRESH_SUCCESS: {
        mLayoutOrderList.finishRefresh();
        if (orderPage != null) {
          // On a refresh the list becomes just page 1's orders.
          orders = orderPage.getOrderList();
          // allow loading more only while pages remain
          if (currentPage < (StringUtils.isEmpty(orderPage.getTotalPage()) ? 0
              : Integer.valueOf(orderPage.getTotalPage()))) {
            mLayoutOrderList.setFooterRefresh(true);
          } else {
            mLayoutOrderList.setFooterRefresh(false);
          }
        }
        updateAdapter();
        break;
      }
      case MSG_LOAD_MORE_SUCCESS: {
        mLayoutOrderList.finishRefresh();
        if (orderPage != null) {
          // The list is null when a load-more succeeds before any refresh has set it.
          if (orders == null) {
            orders = new ArrayList<>();
          }
          orders.addAll(orderPage.getOrderList());
          if (currentPage < (StringUtils.isEmpty(orderPage.getTotalPage()) ? 0
              : Integer.valueOf(orderPage.getTotalPage()))) {
            mLayoutOrderList.setFooterRefresh(true);
          } else {
            mLayoutOrderList.setFooterRefresh(false);
          }
        }
        updateAdapter();
        break;
      }
    }
    return false;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A logged-out user sees nothing loaded until a UserLoginEvent arrives.
    if (AppPreferences.getInstance().isLoggedIn()) {
      loadOrders(false);
    }
  }

  @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_order_list, container, false);
  }

  @Override protected void initViews() {
  }

  @Override protected void initData() {
    mLayoutOrderList.setHeaderRefresh(true);
    // Both directions are enabled at first; after each success the footer is toggled by the page
    // count.
    mLayoutOrderList.setFooterRefresh(true);
    mLayoutOrderList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

      @Override public void onRefresh(View v) {
        loadOrders(false);
      }

      @Override public void onLoadMore(View v) {
        loadOrders(true);
      }
    });
    mRvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mRvOrderList.setHasFixedSize(true);
    // The empty layout is shown in place of rows when the adapter reports no items.
    mRvOrderList.setEmptyView(mViewEmpty);
    adapter = new OrderListAdapter(getActivity());
    mRvOrderList.setAdapter(adapter);
    mTvMessage.setText(R.string.empty_list);
  }

  /**
   * Asks for page 1 on refresh, or the page after currentPage on load-more. Example: with
   * currentPage 3, load-more asks for page 4. With no network nothing is sent and a pull ends.
   */
  private void loadOrders(final boolean loadMore) {
    if (ApiClient.getInstance().isNetworkAvailable(getActivity())) {
      Map<String, Object> params = new HashMap<>();
      params.put("userId", AppPreferences.getInstance().getUserId());
      // Example: on a refresh the page sent is always 1, whatever currentPage holds.
      params.put("page", loadMore ? currentPage + 1 : 1);
      Call<CommonResponseModel<OrderPageModel>> call = ApiClient.getApiService()
          .obtainOrdersList(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(params));
      call.enqueue(new Callback<CommonResponseModel<OrderPageModel>>() {

        @Override public void onResponse(Call<CommonResponseModel<OrderPageModel>> call,
            Response<CommonResponseModel<OrderPageModel>> response) {

          CommonResponseModel<OrderPageModel> result = response.body();
          if (result != null) {
            if (result.isSucceed()) {
              // This is set before the message is posted, so handleMessage compares the page just
              // loaded with totalPage. Example: a load-more from 3 that succeeds sets 4.
              currentPage = loadMore ? currentPage + 1 : 1;
              orderPage = result.getData();
              postEmptyMessage(loadMore ? MSG_LOAD_MORE_SUCCESS : MSG_REFRESH_SUCCESS);
            } else {
              // An expired login posts MSG_EXPIRED, carrying the server message for the toast.
              if (result.isExpired()) {
                sendMessage(MSG_EXPIRED, result.getMsg());
              } else {
                postEmptyMessage(MSG_ERROR);
              }
            }
          } else {
            // A missing body, which Retrofit gives for a non-2xx response, is handled like a
            // failed request.
            postEmptyMessage(MSG_ERROR);
          }
        }

        @Override
        public void onFailure(Call<CommonResponseModel<OrderPageModel>> call, Throwable t) {
          // A failed request also ends the pull through MSG_ERROR and writes a log line.
          sendMessage(MSG_ERROR, getString(R.string.toast_server_error));
          Log.e("nurse.android.customer", "获取订单列表失败");
        }
      });
    } else {
      // With no network nothing is sent, so the pull is ended here directly.
      mLayoutOrderList.finishRefresh();
    }
  }

  private void updateAdapter() {
    // The adapter gets the same list reference and then redraws every row.
    adapter.setOrders(orders);
    adapter.notifyDataSetChanged();
  }
}

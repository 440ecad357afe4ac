/*
 * Shows order summaries as rows in a RecyclerView. Each row gets its service type, its status and
 * its serial number, time and address, plus a pay or evaluate button that appears only for some
 * statuses. Clicks do not act here: each bind stores the row's OrderSummaryModel as the tag on the
 * row and its two buttons, and static handlers read that tag and post an event on the default
 * EventBus for the list fragment to act on. The list comes from setOrders, which stores the
 * caller's reference and leaves the refresh to the caller.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.EvaluateOrderEvent;
import com.elvalix.nurse.android.customer.bean.OrderPaymentEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderDetailEvent;
import com.elvalix.nurse.android.customer.model.OrderStatus;
import com.elvalix.nurse.android.customer.model.OrderSummaryModel;
import com.elvalix.nurse.android.customer.model.ServiceType;
import com.elvalix.nurse.android.customer.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

  private Context context;
  /**
   * Null until setOrders is called; getItemCount then reports 0, so onBindViewHolder is never
   * reached with a null list.
   */
  private List<OrderSummaryModel> orders;

  OrderListAdapter(Context context) {
    this.context = context;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context).inflate(R.layout.layout_order_list_item, parent, false);
    ViewHolder viewHolder = new ViewHolder(itemView);
    // Listeners are attached once per holder, not on each bind. They are static and read the view
    // tag, so a recycled holder always acts on whichever model was bound to it last.
    viewHolder.itemView.setOnClickListener(OrderListAdapter::onDetailClick);
    viewHolder.mTvPay.setOnClickListener(OrderListAdapter::onPayClick);
    viewHolder.mTvEvaluation.setOnClickListener(OrderListAdapter::onEvaluateClick);
    return viewHolder;
  }

  /**
   * Only the reference is stored and nothing is redrawn; the caller must follow with
   * notifyDataSetChanged, as the fragment's updateAdapter does.
   */
  void setOrders(List<OrderSummaryModel> orders) {
    this.orders = orders;
  }

  @Override public void onBindViewHolder(ViewHolder holder, int index) {
    OrderSummaryModel model = orders.get(index);
    // Five keys are tested in turn. Any other value, including null, falls through to the puerpera
    // keeper label.
    if (ServiceType.TEMP_PART_TIME.key.equals(model.getServiceType())) {
      holder.mTvServiceType.setText(R.string.service_type_temp_part_time);
    } else if (ServiceType.FIXED_PART_TIME.key.equals(model.getServiceType())) {
      holder.mTvServiceType.setText(R.string.service_type_fixed_part_time);
    } else if (ServiceType.HOUSE_KEEPER.key.equals(model.getServiceType())) {
      holder.mTvServiceType.setText(R.string.service_type_house_keeper);
    } else if (ServiceType.BABY_KEEPER.key.equals(model.getServiceType())) {
      holder.mTvServiceType.setText(R.string.service_type_baby_keeper);
    } else if (ServiceType.ELDER_KEEPER.key.equals(model.getServiceType())) {
      holder.mTvServiceType.setText(R.string.service_type_elder_keeper);
    } else {
      holder.mTvServiceType.setText(R.string.service_type_puerpera_keeper);
    }
    // NEW and START share one label. Temporary part-time orders get the temp wording and every
    // other service type gets the fixed wording.
    if (OrderStatus.NEW.key.equals(model.getOrderStatus()) || OrderStatus.START.key.equals(
        model.getOrderStatus())) {
      holder.mTvStatus.setText(
          ServiceType.TEMP_PART_TIME.key.equals(model.getServiceType()) ? R.string.order_status_temp_start
              : R.string.order_status_fixed_start);
      // Only the operate container is hidden. The pay and evaluation buttons keep whatever
      // visibility a recycled holder last had, but they cannot show while their parent is GONE.
      holder.mLayoutOperate.setVisibility(View.GONE);
    } else if (OrderStatus.PICKED.key.equals(model.getOrderStatus())) {
      holder.mTvStatus.setText(
          ServiceType.TEMP_PART_TIME.key.equals(model.getServiceType()) ? R.string.order_status_temp_picked
              : R.string.order_status_fixed_picked);
      // unpaid picked orders show the pay button
      holder.mLayoutOperate.setVisibility(model.isPaid() ? View.GONE : View.VISIBLE);
      // The pay button uses the same paid test as its container. Evaluation is hidden explicitly
      // so that a holder recycled from a finished row does not show it.
      holder.mTvPay.setVisibility(model.isPaid() ? View.GONE : View.VISIBLE);
      holder.mTvEvaluation.setVisibility(View.GONE);
    } else if (OrderStatus.FINISHED.key.equals(model.getOrderStatus())) {
      holder.mTvStatus.setText(R.string.order_status_finished);
      // finished orders not yet evaluated show the evaluation button
      holder.mLayoutOperate.setVisibility(model.isEvaluated() ? View.GONE : View.VISIBLE);
      // This mirrors the picked case: an unevaluated finished order shows only the evaluation
      // button.
      holder.mTvPay.setVisibility(View.GONE);
      holder.mTvEvaluation.setVisibility(model.isEvaluated() ? View.GONE : View.VISIBLE);
    } else {
      // Every status not matched above, including null, is shown as cancelled.
      holder.mTvStatus.setText(R.string.order_status_cancelled);
      holder.mLayoutOperate.setVisibility(View.GONE);
    }
    holder.mTvOrderSN.setText(model.getOrderSN());
    holder.mTvOrderTime.setText(
        StringUtils.formatTimestamp(model.getOrderTime(), "yyyy-MM-dd HH:mm"));
    holder.mTvServiceAddress.setText(model.getFullAddress());
    // Tags are reset on every bind so the click handlers read this row's current model after
    // recycling.
    holder.itemView.setTag(model);
    holder.mTvPay.setTag(model);
    holder.mTvEvaluation.setTag(model);
  }

  @Override public int getItemCount() {
    return orders == null ? 0 : orders.size();
  }

  /**
   * Posts the order id as a ShowOrderDetailEvent; the list fragment opens the order detail for it.
   */
  static void onDetailClick(View view) {
    // This relies on the tag set in onBindViewHolder; the cast assumes the view was bound as one
    // of these rows.
    OrderSummaryModel model = (OrderSummaryModel) view.getTag();
    EventBus.getDefault().post(new ShowOrderDetailEvent(model.getOrderId()));
  }

  static void onPayClick(View view) {
    OrderSummaryModel model = (OrderSummaryModel) view.getTag();
    // The service type travels with the id because the fragment passes both to
    // OrderPaymentActivity.start.
    EventBus.getDefault().post(new OrderPaymentEvent(model.getOrderId(), model.getServiceType()));
  }

  static void onEvaluateClick(View view) {
    OrderSummaryModel model = (OrderSummaryModel) view.getTag();
    // EvaluateOrderEvent carries the order id; the list fragment opens the evaluation screen with it.
    EventBus.getDefault().post(new EvaluateOrderEvent(model.getOrderId()));
  }

  /**
   * The fields are package-visible so the generated OrderListAdapter$ViewHolder$$ViewBinder can
   * assign them.
   */
  protected static class ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_order_sn) TextView mTvOrderSN;
    @Bind(R.id.tv_order_time) TextView mTvOrderTime;
    @Bind(R.id.tv_service_address) TextView mTvServiceAddress;
    @Bind(R.id.tv_service_type) TextView mTvServiceType;
    @Bind(R.id.tv_order_status) TextView mTvStatus;
    @Bind(R.id.layout_operate) View mLayoutOperate;
    @Bind(R.id.tv_evaluation) TextView mTvEvaluation;
    @Bind(R.id.tv_pay) TextView mTvPay;

    public ViewHolder(View itemView) {
      super(itemView);
      // This must run before onCreateViewHolder attaches listeners to mTvPay and mTvEvaluation,
      // since those fields are null until bound.
      ButterKnife.bind(this, itemView);
    }
  }
}

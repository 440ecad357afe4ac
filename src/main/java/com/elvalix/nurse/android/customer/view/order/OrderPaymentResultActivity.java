/*
 * Shows a payment-succeeded screen built from five string extras that start packs into the intent:
 * order id, serial number, pay type, discount and amount. initViews copies the extras into fields,
 * and updateViews writes them into the bound views, so it has to run after both. The toolbar back
 * button and a detail button are the only actions; the detail button opens the order detail by id.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.OrderPayType;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

public class OrderPaymentResultActivity extends BaseActivity {

  /**
   * The same keys are used by start to write the extras and by initViews to read them.
   */
  private static final String EXTRA_AMOUNT = "amount";
  private static final String EXTRA_DISCOUNT = "discount";
  private static final String EXTRA_ORDER_ID = "orderId";
  private static final String EXTRA_ORDER_SN = "orderSN";
  private static final String EXTRA_PAY_TYPE = "payType";

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.tv_pay_amount) TextView mTvAmount;
  @Bind(R.id.tv_discount) TextView mTvDiscount;
  @Bind(R.id.tv_order_sn) TextView mTvOrderSN;
  @Bind(R.id.tv_pay_type) TextView mTvPayType;
  @Bind(R.id.tv_toolbar_title) TextView mTvTitle;

  private String amount;
  private String discount;
  private String orderId;
  private String orderSN;
  private String payType;

  /**
   * Every value is passed as a string and may be null; updateViews shows "0" for an empty discount
   * or amount.
   */
  public static void start(Context context, String orderId, String orderSN, String payType,
      String discount, String amount) {
    Intent intent = new Intent(context, OrderPaymentResultActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    intent.putExtra(EXTRA_ORDER_SN, orderSN);
    intent.putExtra(EXTRA_PAY_TYPE, payType);
    intent.putExtra(EXTRA_DISCOUNT, discount);
    intent.putExtra(EXTRA_AMOUNT, amount);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    updateViews();
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_order_payment_result);
  }

  @Override protected void initListeners() {
    initToolbar(mToolbar);
    // Zero insets let the toolbar's custom content begin right at its edges.
    mToolbar.setContentInsetsAbsolute(0, 0);
    mTvTitle.setText(R.string.page_title_pay_succeed);
  }

  @Override protected void initViews() {
    Intent intent = getIntent();
    // Without an intent the fields stay null, so the screen shows an empty serial number and zero
    // amounts.
    if (intent != null) {
      orderId = intent.getStringExtra(EXTRA_ORDER_ID);
      orderSN = intent.getStringExtra(EXTRA_ORDER_SN);
      payType = intent.getStringExtra(EXTRA_PAY_TYPE);
      discount = intent.getStringExtra(EXTRA_DISCOUNT);
      amount = intent.getStringExtra(EXTRA_AMOUNT);
    }
  }

  @Override protected void initData() {
  }

  @OnClick(R.id.layout_toolbar_back) @Override public void onLeftClick() {
    super.onLeftClick();
  }

  @Override public void onRightClick() {
  }

  @OnClick(R.id.tv_detail) public void gotoOrderDetail() {
    // Uses the order id taken from the extras, which is null if the activity was started without
    // it.
    OrderDetailActivity.launch(this, orderId);
  }

  private void updateViews() {
    mTvOrderSN.setText(orderSN);
    mTvPayType.setText(
        OrderPayType.ALIPAY.key.equals(payType) ? R.string.pay_type_alipay : R.string.pay_type_wxpay);
    String unit = getString(R.string.unit_amount);
    String discountStr =
        (StringUtils.isNotEmpty(discount) ? discount : "0") + unit;
    String amountStr =
        (StringUtils.isNotEmpty(amount) ? amount : "0") + unit;
    mTvDiscount.setText(discountStr);
    mTvAmount.setText(amountStr);
  }
}

/*
 * Connects OrderPaymentActivity's annotated fields and click handlers to the views that the finder
 * searches in the given source. bind looks up each id as a required view, casts it to the field's
 * declared type where that type is narrower than View, and stores it on the target. Clickable rows
 * then get debounced listeners that call back into the activity. unbind clears the same seventeen
 * fields that bind fills, so the two lists must change together whenever a field is added or
 * removed.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

/**
 * The binder is generic over T so it also serves subclasses of OrderPaymentActivity, and it writes
 * the target's package-visible fields directly.
 */
public class OrderPaymentActivity$$ViewBinder<T extends OrderPaymentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each block overwrites it before
        // using it.
        View view;
        // The quoted text names the field in the error that findRequiredView raises when the id is
        // absent from the layout, so binding stops at the first missing view rather than leaving a
        // null field behind.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
        // Layout containers are declared as plain View in the activity, so they are stored without
        // a castView step; castView is used only where the field type is narrower.
        view = finder.findRequiredView(source, R.id.layout_temp, "field 'mLayoutTemp'");
        target.mLayoutTemp = view;
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
        target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
        view = finder.findRequiredView(source, R.id.tv_extra, "field 'mTvExtraAmount'");
        target.mTvExtraAmount = finder.castView(view, R.id.tv_extra, "field 'mTvExtraAmount'");
        view = finder.findRequiredView(source, R.id.layout_fixed, "field 'mLayoutFixed'");
        target.mLayoutFixed = view;
        view = finder.findRequiredView(source, R.id.tv_fee, "field 'mTvServiceFee'");
        target.mTvServiceFee = finder.castView(view, R.id.tv_fee, "field 'mTvServiceFee'");
        view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSN'");
        target.mTvOrderSN = finder.castView(view, R.id.tv_order_sn, "field 'mTvOrderSN'");
        view = finder.findRequiredView(source, R.id.layout_service_price, "field 'mLayoutPrice'");
        target.mLayoutPrice = view;
        view = finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_service_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_label_total, "field 'mTvLabelTotalAmount'");
        target.mTvLabelTotalAmount = finder.castView(view, R.id.tv_label_total, "field 'mTvLabelTotalAmount'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotalAmount'");
        target.mTvTotalAmount = finder.castView(view, R.id.tv_total, "field 'mTvTotalAmount'");
        view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscountAmount'");
        target.mTvDiscountAmount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscountAmount'");
        view = finder.findRequiredView(source, R.id.tv_actual, "field 'mTvActualAmount'");
        target.mTvActualAmount = finder.castView(view, R.id.tv_actual, "field 'mTvActualAmount'");
        view = finder.findRequiredView(source, R.id.iv_checkbox_alipay, "field 'mIvAlipay'");
        target.mIvAlipay = finder.castView(view, R.id.iv_checkbox_alipay, "field 'mIvAlipay'");
        view = finder.findRequiredView(source, R.id.iv_checkbox_wxpay, "field 'mIvWxPay'");
        target.mIvWxPay = finder.castView(view, R.id.iv_checkbox_wxpay, "field 'mIvWxPay'");
        // The pay button is both a field and a click target, so its description names both, and
        // the same found view receives the listener below.
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPayOrder' and method 'payOrder'");
        target.mTvPayOrder = finder.castView(view, R.id.tv_pay, "field 'mTvPayOrder'");
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, which keeps a quick double tap from calling payOrder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payOrder();
            }
        });
        // The back, duration and extra rows are only click targets with no matching field, so they
        // are looked up but never stored on the target.
        view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_duration, "method 'chooseServiceDuration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseServiceDuration();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_extra, "method 'inputExtraAmount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputExtraAmount();
            }
        });
        // Both payment rows route to the one choosePayType handler and pass the tapped view, which
        // lets the handler tell them apart by id.
        view = finder.findRequiredView(source, R.id.layout_alipay, "method 'choosePayType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePayType(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_wxpay, "method 'choosePayType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePayType(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field that bind assigned is cleared here, so after unbind any access to these
        // fields in the activity sees null.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLayoutTemp = null;
        target.mTvDuration = null;
        target.mTvExtraAmount = null;
        target.mLayoutFixed = null;
        target.mTvServiceFee = null;
        target.mTvOrderSN = null;
        target.mLayoutPrice = null;
        target.mTvPrice = null;
        target.mTvLabelTotalAmount = null;
        target.mTvTotalAmount = null;
        target.mTvDiscountAmount = null;
        target.mTvActualAmount = null;
        target.mIvAlipay = null;
        target.mIvWxPay = null;
        target.mTvPayOrder = null;
    }
}

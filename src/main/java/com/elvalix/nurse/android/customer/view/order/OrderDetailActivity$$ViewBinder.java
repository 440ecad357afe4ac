/*
 * Wires OrderDetailActivity's view fields and click handlers to the views found in a layout
 * source, and clears those fields again. bind looks up each id through the Finder, casts it to the
 * field's declared type and assigns it. It then attaches debounced click listeners that forward to
 * the activity's onRightClick, gotoAuntDetail, gotoEvaluation, gotoChangeHistory, operate and
 * onLeftClick. Every lookup is required, so bind needs a source whose layout already holds all of
 * these ids. unbind nulls the same fields that bind assigned, and it follows bind once the views
 * are no longer used.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

/**
 * T is bounded by OrderDetailActivity, so the binder also accepts subclasses. It writes their
 * inherited fields directly, which is why those fields are package-visible rather than private.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches, and the string passed with each id names the field
     * or method. The Finder uses that string to describe which binding failed when a view cannot
     * be found.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView does not hand back a missing view as null: it fails with an error built
        // from the description. castView then returns the found View typed for the field, here a
        // Toolbar.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // The id and description are passed again to castView, so a type mismatch is reported
        // against the same field name.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'"), R.id.tv_toolbar_title, "field 'mTvTitle'");
        // Layout fields that also carry a click handler are held as plain View, so no castView is
        // needed. Their description names both the field and the method, because a missing id
        // breaks both bindings.
        target.mLayoutMenu = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
        // DebouncingOnClickListener lets one click through and then ignores further debounced
        // clicks until it re-enables itself on the main thread. A fast double tap on the menu
        // therefore reaches onRightClick once.
        target.mLayoutMenu.setOnClickListener(new DebouncingOnClickListener() {
            // doClick is the debounced callback that runs once a click passes the check; the
            // clicked view p0 is not passed on.
            @Override
            public void doClick(View p0) {
                // target is captured by the anonymous listener, which is why the bind parameter is
                // final.
                target.onRightClick();
            }
        });
        target.mTvMenu = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'"), R.id.tv_toolbar_menu, "field 'mTvMenu'");
        target.mIvServiceType = finder.castView(finder.findRequiredView(source, R.id.iv_service_type, "field 'mIvServiceType'"), R.id.iv_service_type, "field 'mIvServiceType'");
        target.mTvServiceType = finder.castView(finder.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'"), R.id.tv_service_type, "field 'mTvServiceType'");
        target.mTvOrderStatus = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'"), R.id.tv_order_status, "field 'mTvOrderStatus'");
        // Tapping the aunt block calls gotoAuntDetail, which opens the aunt page only when the
        // loaded order has an aunt.
        target.mLayoutAunt = finder.findRequiredView(source, R.id.layout_aunt, "field 'mLayoutAunt' and method 'gotoAuntDetail'");
        target.mLayoutAunt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAuntDetail();
            }
        });
        // The avatar ImageView is filled by the activity's bindAunt, using the circle transform it
        // builds in initData.
        target.mIvAunt = finder.castView(finder.findRequiredView(source, R.id.iv_aunt, "field 'mIvAunt'"), R.id.iv_aunt, "field 'mIvAunt'");
        target.mTvAunt = finder.castView(finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'"), R.id.tv_aunt, "field 'mTvAunt'");
        target.mTvNativePlace = finder.castView(finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'"), R.id.tv_native_place, "field 'mTvNativePlace'");
        target.mTvAge = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'"), R.id.tv_age, "field 'mTvAge'");
        target.mTvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'"), R.id.tv_order_number, "field 'mTvOrderNumber'");
        // picker_score is cast to CustomScorePicker, so the layout has to declare that widget
        // class for this id.
        target.mPickerScore = finder.castView(finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'"), R.id.picker_score, "field 'mPickerScore'");
        target.mTvCustomerManager = finder.castView(finder.findRequiredView(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'"), R.id.tv_customer_manager, "field 'mTvCustomerManager'");
        target.mTvContactName = finder.castView(finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTvContactName'"), R.id.tv_contact_name, "field 'mTvContactName'");
        target.mTvContactMobile = finder.castView(finder.findRequiredView(source, R.id.tv_contact_mobile, "field 'mTvContactMobile'"), R.id.tv_contact_mobile, "field 'mTvContactMobile'");
        target.mTvServiceAddress = finder.castView(finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'"), R.id.tv_service_address, "field 'mTvServiceAddress'");
        target.mTvOrderSN = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSN'"), R.id.tv_order_sn, "field 'mTvOrderSN'");
        target.mTvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'"), R.id.tv_order_time, "field 'mTvOrderTime'");
        target.mTvServiceTime = finder.castView(finder.findRequiredView(source, R.id.tv_service_time, "field 'mTvServiceTime'"), R.id.tv_service_time, "field 'mTvServiceTime'");
        // The layout_* containers from here on are stored as plain View because the activity only
        // changes their visibility.
        target.mLayoutServicePrice = finder.findRequiredView(source, R.id.layout_service_price, "field 'mLayoutServicePrice'");
        target.mTvServicePrice = finder.castView(finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'"), R.id.tv_service_price, "field 'mTvServicePrice'");
        target.mLayoutTempRemark = finder.findRequiredView(source, R.id.layout_service_remark_temp, "field 'mLayoutTempRemark'");
        target.mTvTempRemark = finder.castView(finder.findRequiredView(source, R.id.tv_service_remark_temp, "field 'mTvTempRemark'"), R.id.tv_service_remark_temp, "field 'mTvTempRemark'");
        target.mLayoutPrice = finder.findRequiredView(source, R.id.layout_price, "field 'mLayoutPrice'");
        target.mTvAuntSalary = finder.castView(finder.findRequiredView(source, R.id.tv_aunt_salary, "field 'mTvAuntSalary'"), R.id.tv_aunt_salary, "field 'mTvAuntSalary'");
        target.mTvServiceFee = finder.castView(finder.findRequiredView(source, R.id.tv_service_fee, "field 'mTvServiceFee'"), R.id.tv_service_fee, "field 'mTvServiceFee'");
        target.mLayoutContent = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutHouseArea = finder.findRequiredView(source, R.id.layout_house_area, "field 'mLayoutHouseArea'");
        target.mTvHouseArea = finder.castView(finder.findRequiredView(source, R.id.tv_house_area, "field 'mTvHouseArea'"), R.id.tv_house_area, "field 'mTvHouseArea'");
        target.mLayoutServiceContent = finder.findRequiredView(source, R.id.layout_service_content, "field 'mLayoutServiceContent'");
        target.mTvServiceContent = finder.castView(finder.findRequiredView(source, R.id.tv_service_content, "field 'mTvServiceContent'"), R.id.tv_service_content, "field 'mTvServiceContent'");
        target.mLayoutPuerperaDueDate = finder.findRequiredView(source, R.id.layout_puerpera_due_date, "field 'mLayoutPuerperaDueDate'");
        target.mTvPuerperaDueDate = finder.castView(finder.findRequiredView(source, R.id.tv_puerpera_due_date, "field 'mTvPuerperaDueDate'"), R.id.tv_puerpera_due_date, "field 'mTvPuerperaDueDate'");
        target.mLayoutServiceTarget = finder.findRequiredView(source, R.id.layout_service_target, "field 'mLayoutServiceTarget'");
        target.mTvServiceTarget = finder.castView(finder.findRequiredView(source, R.id.tv_service_target, "field 'mTvServiceTarget'"), R.id.tv_service_target, "field 'mTvServiceTarget'");
        target.mTvServiceTargetState = finder.castView(finder.findRequiredView(source, R.id.tv_service_target_state, "field 'mTvServiceTargetState'"), R.id.tv_service_target_state, "field 'mTvServiceTargetState'");
        target.mTvHasPet = finder.castView(finder.findRequiredView(source, R.id.tv_has_pet, "field 'mTvHasPet'"), R.id.tv_has_pet, "field 'mTvHasPet'");
        target.mTvExpectPrice = finder.castView(finder.findRequiredView(source, R.id.tv_expect_price, "field 'mTvExpectPrice'"), R.id.tv_expect_price, "field 'mTvExpectPrice'");
        target.mTvFixedRemark = finder.castView(finder.findRequiredView(source, R.id.tv_service_remark_fixed, "field 'mTvFixedRemark'"), R.id.tv_service_remark_fixed, "field 'mTvFixedRemark'");
        target.mLayoutPayment = finder.findRequiredView(source, R.id.layout_payment, "field 'mLayoutPayment'");
        target.mTvPaymentDescription = finder.castView(finder.findRequiredView(source, R.id.tv_payment_description, "field 'mTvPaymentDescription'"), R.id.tv_payment_description, "field 'mTvPaymentDescription'");
        target.mTvPaymentType = finder.castView(finder.findRequiredView(source, R.id.tv_payment_type, "field 'mTvPaymentType'"), R.id.tv_payment_type, "field 'mTvPaymentType'");
        target.mTvPaymentTotalAmount = finder.castView(finder.findRequiredView(source, R.id.tv_payment_total_amount, "field 'mTvPaymentTotalAmount'"), R.id.tv_payment_total_amount, "field 'mTvPaymentTotalAmount'");
        target.mTvPaymentDiscountAmount = finder.castView(finder.findRequiredView(source, R.id.tv_payment_discount_amount, "field 'mTvPaymentDiscountAmount'"), R.id.tv_payment_discount_amount, "field 'mTvPaymentDiscountAmount'");
        target.mTvPaymentPayAmount = finder.castView(finder.findRequiredView(source, R.id.tv_payment_pay_amount, "field 'mTvPaymentPayAmount'"), R.id.tv_payment_pay_amount, "field 'mTvPaymentPayAmount'");
        target.mTvPaymentTime = finder.castView(finder.findRequiredView(source, R.id.tv_payment_time, "field 'mTvPaymentTime'"), R.id.tv_payment_time, "field 'mTvPaymentTime'");
        // The evaluation and change-history blocks get listeners even while hidden. A GONE view
        // receives no taps, so hiding these blocks in the activity also silences their handlers.
        target.mLayoutEvaluation = finder.findRequiredView(source, R.id.layout_evaluation, "field 'mLayoutEvaluation' and method 'gotoEvaluation'");
        target.mLayoutEvaluation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoEvaluation();
            }
        });
        target.mLayoutChangeHistory = finder.findRequiredView(source, R.id.layout_change_history, "field 'mLayoutChangeHistory' and method 'gotoChangeHistory'");
        target.mLayoutChangeHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoChangeHistory();
            }
        });
        // The change count text is formatted by the activity's bindChangeHistory.
        target.mTvChangeTimes = finder.castView(finder.findRequiredView(source, R.id.tv_change_times, "field 'mTvChangeTimes'"), R.id.tv_change_times, "field 'mTvChangeTimes'");
        target.mLayoutComplaint = finder.findRequiredView(source, R.id.layout_complaint, "field 'mLayoutComplaint'");
        target.mTvComplaintTime = finder.castView(finder.findRequiredView(source, R.id.tv_complaint_time, "field 'mTvComplaintTime'"), R.id.tv_complaint_time, "field 'mTvComplaintTime'");
        target.mTvComplaintContent = finder.castView(finder.findRequiredView(source, R.id.tv_complaint_content, "field 'mTvComplaintContent'"), R.id.tv_complaint_content, "field 'mTvComplaintContent'");
        target.mLayoutCancel = finder.findRequiredView(source, R.id.layout_cancel, "field 'mLayoutCancel'");
        target.mTvCancelTime = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_time, "field 'mTvCancelTime'"), R.id.tv_cancel_time, "field 'mTvCancelTime'");
        target.mTvCancelType = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_type, "field 'mTvCancelType'"), R.id.tv_cancel_type, "field 'mTvCancelType'");
        target.mTvCancelReason = finder.castView(finder.findRequiredView(source, R.id.tv_cancel_reason, "field 'mTvCancelReason'"), R.id.tv_cancel_reason, "field 'mTvCancelReason'");
        // The operate view is both a field and a click source. It is looked up once into a local,
        // and that same instance is cast for the field and given the listener.
        View view = finder.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'operate'");
        target.mTvOperate = finder.castView(view, R.id.tv_operate, "field 'mTvOperate'");
        // Its listener forwards to operate, which decides from the order status whether to start
        // payment or evaluation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operate();
            }
        });

        // The back button has a handler but no field, so the found view is used only to attach the
        // listener. unbind has nothing to clear for it, and the local variable is reused.
        view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onLeftClick defers to BaseActivity's back handling.
                target.onLeftClick();
            }
        });
    }

    /**
     * unbind nulls each field that bind assigned, so the activity stops referencing those views.
     * The listeners set in bind stay on their views and still refer to target.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLayoutMenu = null;
        target.mTvMenu = null;
        target.mIvServiceType = null;
        target.mTvServiceType = null;
        target.mTvOrderStatus = null;
        target.mLayoutAunt = null;
        target.mIvAunt = null;
        target.mTvAunt = null;
        target.mTvNativePlace = null;
        target.mTvAge = null;
        target.mTvOrderNumber = null;
        target.mPickerScore = null;
        target.mTvCustomerManager = null;
        target.mTvContactName = null;
        target.mTvContactMobile = null;
        target.mTvServiceAddress = null;
        target.mTvOrderSN = null;
        target.mTvOrderTime = null;
        target.mTvServiceTime = null;
        target.mLayoutServicePrice = null;
        target.mTvServicePrice = null;
        target.mLayoutTempRemark = null;
        target.mTvTempRemark = null;
        target.mLayoutPrice = null;
        target.mTvAuntSalary = null;
        target.mTvServiceFee = null;
        target.mLayoutContent = null;
        target.mLayoutHouseArea = null;
        target.mTvHouseArea = null;
        target.mLayoutServiceContent = null;
        target.mTvServiceContent = null;
        target.mLayoutPuerperaDueDate = null;
        target.mTvPuerperaDueDate = null;
        target.mLayoutServiceTarget = null;
        target.mTvServiceTarget = null;
        target.mTvServiceTargetState = null;
        target.mTvHasPet = null;
        target.mTvExpectPrice = null;
        target.mTvFixedRemark = null;
        target.mLayoutPayment = null;
        target.mTvPaymentDescription = null;
        target.mTvPaymentType = null;
        target.mTvPaymentTotalAmount = null;
        target.mTvPaymentDiscountAmount = null;
        target.mTvPaymentPayAmount = null;
        target.mTvPaymentTime = null;
        target.mLayoutEvaluation = null;
        target.mLayoutChangeHistory = null;
        target.mTvChangeTimes = null;
        target.mLayoutComplaint = null;
        target.mTvComplaintTime = null;
        target.mTvComplaintContent = null;
        target.mLayoutCancel = null;
        target.mTvCancelTime = null;
        target.mTvCancelType = null;
        target.mTvCancelReason = null;
        // mTvOperate is the last field cleared, which completes the set that bind assigned.
        target.mTvOperate = null;
    }
}

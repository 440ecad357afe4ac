/*
 * Binds the order activity's views and click handlers to its fields. bind looks up each view by id
 * in the given source and requires it to exist. Where the field's type needs it, the view is cast.
 * It then wires DebouncingOnClickListener instances that forward taps to the activity's handler
 * methods. unbind sets every field that bind assigned back to null. Field assignments and listener
 * wiring happen in a single pass, so each lookup both fills a field and, where named, attaches a
 * click.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomTextCheckBoxGroup;

/**
 * T is bounded by CreateFixedOrderActivity so the binder can write that activity's package-visible
 * fields and call its handler methods directly.
 */
public class CreateFixedOrderActivity$$ViewBinder<T extends CreateFixedOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each later assignment overwrites it, so a listener must be attached
    // before the next findRequiredView call.
    View view;
    // castView turns the found View into the field's declared type, here Toolbar, and reports a
    // mismatch using the same id and description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    // The field is a plain View, so no cast is needed. The same lookup serves both the field and
    // the onRightClick handler.
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
    target.mLayoutMenu = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards to the activity.
    // target is final so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    // Section containers such as this one are kept as plain Views so the activity can toggle their
    // visibility per service type.
    view = finder.findRequiredView(source, R.id.layout_service_content, "field 'mLayoutServiceContent'");
    target.mLayoutServiceContent = view;
    view = finder.findRequiredView(source, R.id.cb_group_service_content_fixed_part_time, "field 'mCbGroupServiceContentFixedPartTime'");
    target.mCbGroupServiceContentFixedPartTime = finder.castView(view, R.id.cb_group_service_content_fixed_part_time, "field 'mCbGroupServiceContentFixedPartTime'");
    view = finder.findRequiredView(source, R.id.cb_group_service_content_keeper, "field 'mCbGroupServiceContentKeeper'");
    target.mCbGroupServiceContentKeeper = finder.castView(view, R.id.cb_group_service_content_keeper, "field 'mCbGroupServiceContentKeeper'");
    view = finder.findRequiredView(source, R.id.layout_puerpera_due_date, "field 'mLayoutPuerperaDueDate' and method 'choosePuerperaDueDate'");
    target.mLayoutPuerperaDueDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePuerperaDueDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_puerpera_due_date, "field 'mTvPuerperaDueDate'");
    target.mTvPuerperaDueDate = finder.castView(view, R.id.tv_puerpera_due_date, "field 'mTvPuerperaDueDate'");
    view = finder.findRequiredView(source, R.id.layout_house_area, "field 'mLayoutHouseArea' and method 'chooseHouseArea'");
    target.mLayoutHouseArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseHouseArea();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_area, "field 'mTvHouseArea'");
    target.mTvHouseArea = finder.castView(view, R.id.tv_house_area, "field 'mTvHouseArea'");
    view = finder.findRequiredView(source, R.id.layout_service_target, "field 'mLayoutServiceTarget'");
    target.mLayoutServiceTarget = view;
    view = finder.findRequiredView(source, R.id.cb_group_service_target, "field 'mCbGroupServiceTarget'");
    target.mCbGroupServiceTarget = finder.castView(view, R.id.cb_group_service_target, "field 'mCbGroupServiceTarget'");
    view = finder.findRequiredView(source, R.id.cb_group_service_target_elder_state, "field 'mCbGroupServiceTargetElderState'");
    target.mCbGroupServiceTargetElderState = finder.castView(view, R.id.cb_group_service_target_elder_state, "field 'mCbGroupServiceTargetElderState'");
    view = finder.findRequiredView(source, R.id.layout_service_target_baby_age, "field 'mLayoutServiceTargetBabyAge' and method 'chooseBabyAge'");
    target.mLayoutServiceTargetBabyAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseBabyAge();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baby_age, "field 'mTvBabyAge'");
    target.mTvBabyAge = finder.castView(view, R.id.tv_baby_age, "field 'mTvBabyAge'");
    view = finder.findRequiredView(source, R.id.layout_service_frequency, "field 'mLayoutServiceFrequency'");
    target.mLayoutServiceFrequency = view;
    view = finder.findRequiredView(source, R.id.cb_group_service_frequency, "field 'mCbGroupServiceFrequency'");
    target.mCbGroupServiceFrequency = finder.castView(view, R.id.cb_group_service_frequency, "field 'mCbGroupServiceFrequency'");
    view = finder.findRequiredView(source, R.id.tv_service_begin_time, "field 'mTvServiceBeginTime'");
    target.mTvServiceBeginTime = finder.castView(view, R.id.tv_service_begin_time, "field 'mTvServiceBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_service_end_time, "field 'mTvServiceEndTime'");
    target.mTvServiceEndTime = finder.castView(view, R.id.tv_service_end_time, "field 'mTvServiceEndTime'");
    view = finder.findRequiredView(source, R.id.tv_expect_price, "field 'mTvExpectPrice'");
    target.mTvExpectPrice = finder.castView(view, R.id.tv_expect_price, "field 'mTvExpectPrice'");
    view = finder.findRequiredView(source, R.id.cb_group_has_pet, "field 'mCbGroupHasPet'");
    target.mCbGroupHasPet = finder.castView(view, R.id.cb_group_has_pet, "field 'mCbGroupHasPet'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'mTvServiceTime'");
    target.mTvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'mTvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'");
    target.mTvServiceAddress = finder.castView(view, R.id.tv_service_address, "field 'mTvServiceAddress'");
    view = finder.findRequiredView(source, R.id.tv_service_remark, "field 'mTvServiceRemark'");
    target.mTvServiceRemark = finder.castView(view, R.id.tv_service_remark, "field 'mTvServiceRemark'");
    // The submit button is stored and also wired to submit, so the activity can disable and
    // re-enable the same view that triggers the request.
    view = finder.findRequiredView(source, R.id.tv_submit_order, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit_order, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // From here on, each lookup only attaches a click handler. No field keeps these views, and
    // unbind therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_begin_time, "method 'chooseServiceBeginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseServiceBeginTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_end_time, "method 'chooseServiceEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseServiceEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_expect_price, "method 'chooseExpectPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseExpectPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_time, "method 'chooseServiceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseServiceTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_address, "method 'chooseServiceLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseServiceLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_remark, "method 'inputServiceRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputServiceRemark();
      }
    });
  }

  /**
   * Nulls the same 26 fields bind set, so the activity stops referencing its views after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mLayoutServiceContent = null;
    target.mCbGroupServiceContentFixedPartTime = null;
    target.mCbGroupServiceContentKeeper = null;
    target.mLayoutPuerperaDueDate = null;
    target.mTvPuerperaDueDate = null;
    target.mLayoutHouseArea = null;
    target.mTvHouseArea = null;
    target.mLayoutServiceTarget = null;
    target.mCbGroupServiceTarget = null;
    target.mCbGroupServiceTargetElderState = null;
    target.mLayoutServiceTargetBabyAge = null;
    target.mTvBabyAge = null;
    target.mLayoutServiceFrequency = null;
    target.mCbGroupServiceFrequency = null;
    target.mTvServiceBeginTime = null;
    target.mTvServiceEndTime = null;
    target.mTvExpectPrice = null;
    target.mCbGroupHasPet = null;
    target.mTvServiceTime = null;
    target.mTvServiceAddress = null;
    target.mTvServiceRemark = null;
    target.mTvSubmit = null;
  }
}

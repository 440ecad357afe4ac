/*
 * Wires the order-creation screen's views and clicks to its activity. bind looks up each required
 * view in the source by id and casts it into the matching field of the target. It also attaches
 * debounced click listeners that call the target's handler methods. unbind clears the same fields.
 * bind must run before any of those fields is read.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;
import com.elvalix.nurse.android.customer.R;

public class CreateTempOrderActivity$$ViewBinder<T extends CreateTempOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description string for the error the finder raises when
   * the id is absent, so a layout missing any of these ids fails here rather than leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    // The menu layout is stored as a plain View and also given a click listener, so one lookup
    // serves both the field and onRightClick.
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'onRightClick'");
    target.mLayoutMenu = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's dispatch has
    // finished, so a quick double tap calls onRightClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'mTvServiceTime'");
    target.mTvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'mTvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'");
    target.mTvServiceAddress = finder.castView(view, R.id.tv_service_address, "field 'mTvServiceAddress'");
    view = finder.findRequiredView(source, R.id.tv_service_remark, "field 'mTvServiceRemark'");
    target.mTvServiceRemark = finder.castView(view, R.id.tv_service_remark, "field 'mTvServiceRemark'");
    // tv_submit_order is looked up twice: here for the field, and again further down for the
    // submit listener. Both lookups resolve to the same view.
    view = finder.findRequiredView(source, R.id.tv_submit_order, "field 'mLayoutSubmit'");
    target.mLayoutSubmit = view;
    view = finder.findRequiredView(source, R.id.mv_aunt, "field 'mMvAunt'");
    target.mMvAunt = finder.castView(view, R.id.mv_aunt, "field 'mMvAunt'");
    // The back, time, address and remark rows get only click listeners and no field, so the
    // activity keeps no reference to them.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_time, "method 'chooseServiceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseServiceTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_address, "method 'chooseServiceLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseServiceLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_service_remark, "method 'inputServiceRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.inputServiceRemark();
      }
    });
    // The activity switches mLayoutSubmit's clickability while an order request runs, and that
    // also gates this listener.
    view = finder.findRequiredView(source, R.id.tv_submit_order, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Nulls only the ten view fields assigned in bind; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mTvServicePrice = null;
    target.mTvServiceTime = null;
    target.mTvServiceAddress = null;
    target.mTvServiceRemark = null;
    target.mLayoutSubmit = null;
    target.mMvAunt = null;
  }
}

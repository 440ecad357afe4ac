/*
 * Connects MyFragment's layout to the fragment. bind looks up three required TextViews and stores
 * them in the fragment's fields, then puts click listeners on nine views, each calling one
 * navigation or phone method of the fragment. Every id must be present in source, or binding fails
 * at the first id that is not found. unbind clears only the three field references and leaves the
 * click listeners on the views.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

/**
 * T is limited to MyFragment so that bind can write its package-private view fields and call its
 * public click methods directly.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Field lookups run first and listeners second. A missing id throws at that point, so the fields
   * set before it stay set and the later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in source.
    // castView then casts the view to the TextView type of the field.
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_user_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_user_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_customer_service_tel, "field 'mTvCustomerServiceTel'");
    target.mTvCustomerServiceTel = finder.castView(view, R.id.tv_customer_service_tel, "field 'mTvCustomerServiceTel'");
    // One view local is reused for every lookup. Each listener captures target, which is why
    // target is declared final.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'gotoSetting'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts has run, so a
    // quick double tap opens one settings screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'gotoUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_exchange_code, "method 'gotoExchangeCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoExchangeCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coupon_list, "method 'gotoCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address, "method 'gotoAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_aunt, "method 'gotoAunt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoAunt();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_invitation, "method 'gotoInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoInvitation();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'gotoFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoFeedback();
      }
    });
    // This row ends in a phone call to the service number instead of a screen change, but it gets
    // the same debounce.
    view = finder.findRequiredView(source, R.id.layout_customer_service, "method 'callCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.callCustomerService();
      }
    });
  }

  /**
   * Only the bound fields are nulled, so the fragment must not read mTvNickName, mTvMobile or
   * mTvCustomerServiceTel after this runs.
   */
  @Override public void unbind(T target) {
    target.mTvNickName = null;
    target.mTvMobile = null;
    target.mTvCustomerServiceTel = null;
  }
}

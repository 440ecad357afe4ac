/*
 * Connects a LoginActivity instance to its layout. bind looks up each required view by resource id
 * in the source, casts it to the type of the matching field, stores it, and attaches four click
 * handlers. unbind clears the stored references. bind must run after the layout exists, because
 * ButterKnife's findRequiredView throws when an id cannot be found.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

/**
 * Typed on LoginActivity so that the package-visible view fields and click methods of the target
 * can be set and called directly.
 */
public class LoginActivity$$ViewBinder<T extends com.elvalix.nurse.android.customer.view.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    // Each lookup is followed by a cast. The quoted text names the field or method, so a missing
    // view or a wrong type is reported against that name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode' and method 'sendVerificationCode'");
    target.mTvSendVerificationCode = finder.castView(view, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap normally calls
    // sendVerificationCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_invitation_code, "field 'mLayoutInvitationCode'");
    // The field is declared as a plain View, so it is stored without a cast.
    target.mLayoutInvitationCode = view;
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    target.mEtInvitationCode = finder.castView(view, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvAgreement' and method 'gotoUserAgreement'");
    target.mTvAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'mTvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserAgreement();
      }
    });
    // The back area has no field. It is looked up only to attach onLeftClick.
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  /**
   * Clears only the nine field references. The click listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mEtMobile = null;
    target.mEtVerificationCode = null;
    target.mTvSendVerificationCode = null;
    target.mLayoutInvitationCode = null;
    target.mEtInvitationCode = null;
    target.mTvLogin = null;
    target.mTvAgreement = null;
  }
}

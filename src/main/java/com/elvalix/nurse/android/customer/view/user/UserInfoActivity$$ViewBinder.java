/*
 * Binds UserInfoActivity's toolbar, title, menu area, menu text and nickname field, and sets two
 * click listeners: the menu area runs saveUserNickName and the back area runs onLeftClick.
 * mLayoutMenu is both a field and a click target, so the activity can toggle whether the save
 * action responds. unbind nulls all five fields.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    // The menu layout is stored without a cast, since its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.layout_toolbar_menu, "field 'mLayoutMenu' and method 'saveUserNickName'");
    target.mLayoutMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.saveUserNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    target.mTvMenu = finder.castView(view, R.id.tv_toolbar_menu, "field 'mTvMenu'");
    // The same id name appears in MyFragment's layout as a TextView. Here it must resolve to an
    // EditText, or castView fails.
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'mEtNickName'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mLayoutMenu = null;
    target.mTvMenu = null;
    target.mEtNickName = null;
  }
}

/*
 * Binds SettingActivity's toolbar and title into its fields and puts click listeners on the back,
 * version, about and logout views, each calling the activity method of the same name. Every id
 * must be present in the activity's layout, or bind fails at the first id that is not found.
 * unbind clears the two fields but leaves the listeners set.
 */
package com.elvalix.nurse.android.customer.view.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView casts the found view to the Toolbar type of mToolbar and fails if the layout holds
    // another view type under this id.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_version, "method 'gotoVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "method 'gotoAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoAbout();
      }
    });
    // Logout gets the same debounce as the other rows, so a quick double tap does not run logout
    // twice.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.logout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvTitle = null;
  }
}

/*
 * Forwards clicks on the guide's enter button to GuideActivity.onEnterClick; the private
 * constructor leaves create() as the only way to build one.
 */
package com.elvalix.nurse.android.customer.view.splash;

final class GuideEnterClickListener implements android.view.View.OnClickListener {
  private final GuideActivity activity;

  private GuideEnterClickListener(GuideActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(android.view.View view) {
    activity.onEnterClick(view);
  }

  public static android.view.View.OnClickListener create(GuideActivity activity) {
    return new GuideEnterClickListener(activity);
  }
}

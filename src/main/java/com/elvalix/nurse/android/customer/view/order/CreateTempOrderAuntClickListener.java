package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

/**
 * Sends taps on an aunt bubble to CreateTempOrderActivity.openAuntDetail, kept apart from the
 * submit dialog taps.
 */
final class CreateTempOrderAuntClickListener implements View.OnClickListener {
  private final CreateTempOrderActivity activity;

  private CreateTempOrderAuntClickListener(CreateTempOrderActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build one, because the constructor is private.
   */
  public static View.OnClickListener create(CreateTempOrderActivity activity) {
    return new CreateTempOrderAuntClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The tapped bubble view is passed on unchanged.
    activity.openAuntDetail(view);
  }
}

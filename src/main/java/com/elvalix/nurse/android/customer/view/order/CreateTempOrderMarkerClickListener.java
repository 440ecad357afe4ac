package com.elvalix.nurse.android.customer.view.order;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * The index is fixed when the listener is made and passed with every marker click, so each
 * listener is tied to one position.
 */
final class CreateTempOrderMarkerClickListener implements BaiduMap.OnMarkerClickListener {
  private final CreateTempOrderActivity activity;
  private final int index;

  private CreateTempOrderMarkerClickListener(CreateTempOrderActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static BaiduMap.OnMarkerClickListener create(CreateTempOrderActivity activity, int index) {
    return new CreateTempOrderMarkerClickListener(activity, index);
  }

  /**
   * A true result from the activity consumes the click and stops the map's default handling.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    return activity.onAuntMarkerClick(index, marker);
  }
}

package com.elvalix.nurse.android.customer.view.order;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * The y offset of the info window is fixed when the listener is made and passed with every
 * marker click.
 */
final class CreateTempOrderMarkerClickListener implements BaiduMap.OnMarkerClickListener {
  private final CreateTempOrderActivity activity;
  private final int offsetY;

  private CreateTempOrderMarkerClickListener(CreateTempOrderActivity activity, int offsetY) {
    this.activity = activity;
    this.offsetY = offsetY;
  }

  public static BaiduMap.OnMarkerClickListener create(CreateTempOrderActivity activity, int offsetY) {
    return new CreateTempOrderMarkerClickListener(activity, offsetY);
  }

  /**
   * A true result from the activity consumes the click and stops the map's default handling.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    return activity.onAuntMarkerClick(offsetY, marker);
  }
}

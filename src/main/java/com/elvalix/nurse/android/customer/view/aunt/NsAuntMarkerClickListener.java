package com.elvalix.nurse.android.customer.view.aunt;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * Marker click listener bound to the info window's offset above the marker, so the fragment can
 * show the aunt's bubble over the clicked marker.
 */
final class NsAuntMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final NsAuntMapFragment fragment;
	private final int markOffset;

	private NsAuntMarkerClickListener(NsAuntMapFragment fragment, int markOffset) {
		this.fragment = fragment;
		this.markOffset = markOffset;
	}

	public static BaiduMap.OnMarkerClickListener create(NsAuntMapFragment fragment, int markOffset) {
		return new NsAuntMarkerClickListener(fragment, markOffset);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return fragment.onMarkerClick(markOffset, marker);
	}
}

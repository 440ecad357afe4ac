package com.elvalix.nurse.android.customer.view.aunt;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * Marker click listener bound to one list position, so the fragment knows which aunt the clicked
 * marker belongs to.
 */
final class NsAuntMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final NsAuntMapFragment fragment;
	private final int position;

	private NsAuntMarkerClickListener(NsAuntMapFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	public static BaiduMap.OnMarkerClickListener create(NsAuntMapFragment fragment, int position) {
		return new NsAuntMarkerClickListener(fragment, position);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return fragment.onMarkerClick(position, marker);
	}
}

// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder: answers a reverse
// geocode on the main thread with the requested point and StubLocation's province, city and
// district (no address detail when the request has no point).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StubLocation;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult.AddressComponent detail = null;
        if (option.location != null) {
            detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = StubLocation.province();
            detail.city = StubLocation.city();
            detail.district = StubLocation.district();
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, detail);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return option.location != null;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}

// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: once started, it
// delivers one fix to its listeners on the main thread, taken from StubLocation's setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's client, which locates the device, this stub posts one fix per start, built from
 * StubLocation's properties, and ignores the option's GPS and coordinate-type settings.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(this::deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        Address address = option.isNeedAddress
                ? new Address(StubLocation.province(), StubLocation.city(), StubLocation.district()) : null;
        BDLocation location = new BDLocation(StubLocation.latitude(), StubLocation.longitude(), address);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            if (started) {
                listener.onReceiveLocation(location);
            }
        }
    }
}

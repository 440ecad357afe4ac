/*
 * Declares a broadcast receiver whose onReceive does nothing, so any broadcast it gets is ignored.
 */
package com.elvalix.nurse.android.customer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}

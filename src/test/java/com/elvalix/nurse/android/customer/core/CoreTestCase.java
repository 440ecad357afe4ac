package com.elvalix.nurse.android.customer.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.elvalix.nurse.android.customer.AppTestCase;

import org.robolectric.RuntimeEnvironment;

/** The moves these tests share: a returning user opens the app. */
abstract class CoreTestCase extends AppTestCase {

    /** A user who has been through the guide and allowed location opens the app from the launcher. */
    static Activity openApp() {
        // Granted before the main screen opens, so no location permission request interrupts the
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return openMain();
    }
}

package com.elvalix.nurse.android.customer.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.util.AppManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The moves these tests share: a returning user opens the app. */
abstract class CoreTestCase extends AppTestCase {

    /**
     * Each test is a new process to the app: activities of earlier tests, which Robolectric never
     * destroys, are neither on the app's activity stack nor subscribed to its events.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after each click has run; one left in
     * the main looper when an earlier test ended was dropped with it, so clicks are let through.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A user who has been through the guide and allowed location opens the app from the launcher. */
    static Activity openApp() {
        AppPreferences.getInstance().setFirstOpen(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return launchApp();
    }
}

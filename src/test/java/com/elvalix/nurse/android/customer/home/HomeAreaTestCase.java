package com.elvalix.nurse.android.customer.home;

import com.elvalix.nurse.android.customer.AppTestCase;

import org.robolectric.shadows.ShadowToast;

/**
 * Moves shared by the tests of the start, main frame, home, store and demand screens.
 */
public abstract class HomeAreaTestCase extends AppTestCase {

    /** Whether a toast with the string was shown (other tabs may toast at the same time). */
    protected static boolean toasted(int id) {
        // This matches any toast shown so far, not only the latest one.
        return ShadowToast.showedToast(string(id));
    }
}

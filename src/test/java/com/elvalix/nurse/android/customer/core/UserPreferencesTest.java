/*
 * Logs in through loginAs, reads the user back from AppPreferences and compares id, nickname and
 * token. After clearUser every field comes back as an empty string, not null, and isLoggedIn turns
 * false.
 */
package com.elvalix.nurse.android.customer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.model.UserModel;

import org.junit.Test;

/** The logged-in user that AppPreferences keeps: restored as saved, and wholly gone after clearUser. */
public class UserPreferencesTest extends AppTestCase {

    @Test
    public void savedUserIsRestoredAndClearingLeavesNothingBehind() {
        UserModel login = loginAs("13700000002");
        AppPreferences prefs = AppPreferences.getInstance();
        UserModel current = prefs.getCurrentUser();
        assertTrue(prefs.isLoggedIn());
        assertEquals(login.getUserId(), current.getUserId());
        assertEquals(login.getNickName(), current.getNickName());
        assertEquals(login.getToken(), current.getToken());

        // Mobile is checked only after clearing; the comparison above covers id, nickname and
        // token.
        prefs.clearUser();
        current = prefs.getCurrentUser();
        assertFalse(prefs.isLoggedIn());
        assertEquals("", current.getUserId());
        assertEquals("", current.getNickName());
        assertEquals("", current.getToken());
        assertEquals("", current.getMobile());
    }
}

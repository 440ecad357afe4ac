package com.elvalix.nurse.android.customer.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Moves shared by the tests of the login, my tab, settings, invitation, address and coupon screens.
 */
public abstract class UserTestCase extends AppTestCase {

    protected static final String MOBILE = "13800000001";

    /** Logs MOBILE in, opens the app and taps the my tab; its user info has been loaded. */
    protected static MainFrameActivity openMy() {
        loginAs(MOBILE);
        MainFrameActivity main = openMain();
        click(main, R.id.layout_my);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        return main;
    }

    /** Creates and resumes the screen of that type that {@code from} started last (other starts are skipped). */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    /** Saves a new address of the logged-in user in Beijing's Chaoyang district. */
    protected static void addAddress(String village, String detail) {
        Map<String, Object> a = new HashMap<>();
        a.put("locationProvince", "北京市");
        a.put("locationCity", "北京市");
        a.put("locationArea", "朝阳区");
        a.put("locationAreaVillage", village);
        a.put("detailAddress", detail);
        a.put("type", "1");
        call(ApiClient.getApiService().saveAddress(AppPreferences.getInstance().getToken(), a));
    }
}

package com.elvalix.nurse.android.customer.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.UserModel;
import com.elvalix.nurse.android.customer.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderExploreTest extends AppTestCase {

    static void dump(String name, Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        System.out.println(System.currentTimeMillis() + " === " + name + " " + a.getClass().getSimpleName() + "\n" + sb);
    }

    static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  [").append(v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId())).append("] ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from) {
        android.content.Intent i;
        while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return follow(from);
    }

    static <T extends Activity> T started(Activity from) {
        waitFor("a started activity", () -> {
            android.content.Intent i;
            while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null;
        });
        return follow(from);
    }

    @Test
    public void tempOrderAndProgress() throws Exception {
        AppPreferences.getInstance().setFirstOpen(false);
        UserModel user = loginAs("13800000001");
        Map<String, Object> a = new HashMap<>();
        a.put("userId", user.getUserId());
        a.put("type", "1");
        a.put("locationProvince", "北京市"); a.put("locationCity", "北京市"); a.put("locationArea", "朝阳区");
        a.put("locationAreaVillage", "望京"); a.put("detailAddress", "1号楼"); a.put("locationLatitude", "39.99"); a.put("locationLongitude", "116.47");
        System.out.println("ADDR " + ApiClient.getApiService().saveAddress(user.getToken(), a).execute().body().getMsg());
        Activity main = launchApp();
        advance(1000);
        dump("main", main);
        tap(main.findViewById(R.id.layout_temp_part_time));
        Activity create = started(main);
        waitFor("address", () -> ((TextView) create.findViewById(R.id.tv_service_address)).getText().length() > 0);
        advance(500);
        tap(create.findViewById(R.id.layout_service_time));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " shown " + (d != null && d.isShowing()));
        tap(d.findViewById(R.id.tv_ok));
        dump("create", create);
        tap(create.findViewById(R.id.tv_submit_order));
        Dialog c = ShadowDialog.getLatestDialog();
        tap(c.findViewById(R.id.tv_positive));
        Activity progress = started(create);
        waitFor("countdown", () -> ((TextView) progress.findViewById(R.id.tv_countdown)).getText().length() > 0);
        dump("progress", progress);
        advance(5000);
        dump("progress+5", progress);
        advance(16000);
        waitFor("retry", () -> progress.findViewById(R.id.tv_retry).isShown());
        dump("progress+21", progress);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}

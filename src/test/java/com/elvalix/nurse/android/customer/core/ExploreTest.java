package com.elvalix.nurse.android.customer.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvalix.nurse.android.customer.AppTestCase;
import com.elvalix.nurse.android.customer.view.aunt.AuntDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExploreTest extends AppTestCase {
    @Test
    public void aunt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuntDetailActivity.class).putExtra("auntId", "3");
        try {
            Activity a = Robolectric.buildActivity(AuntDetailActivity.class, i).setup().get();
            System.out.println("XX OK " + a);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}

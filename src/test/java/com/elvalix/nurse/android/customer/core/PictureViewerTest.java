/*
 * Opens the daily-photo grid for aunt id "1" and taps the second of its three photos. It checks
 * that the viewer opens on that photo, labels positions from one, has the neighbouring pictures
 * loaded, moves its label on a swipe and closes from its back button.
 */
package com.elvalix.nurse.android.customer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.aunt.AuntDailyPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The photo viewer, opened from an aunt's daily photos. */
public class PictureViewerTest extends CoreTestCase {

    @Test
    public void tappedPhotoOpensAtItsPlaceAndSwipesThroughTheOthers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuntDailyPhotoActivity.class)
                .putExtra("auntId", "1");
        Activity photos = Robolectric.buildActivity(AuntDailyPhotoActivity.class, intent).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photo_grid);
        // The grid fills from the backend after setup, so its row count is polled.
        waitFor("the three photos", () -> grid.getChildCount() == 3);

        click(grid.getChildAt(1));
        Activity viewer = follow(photos);
        // Child 1 of the grid gives pager index 1 but label "2": the label counts from one.
        assertEquals("2", text(viewer, R.id.tv_current));
        assertEquals("3", text(viewer, R.id.tv_total));
        ViewPager pager = viewer.findViewById(R.id.vp_picture);
        assertEquals(1, pager.getCurrentItem());
        // Only pages 0 and 2 are checked because page 1 is current, and a ViewPager by default
        // keeps one page on each side of it, so all three exist.
        waitFor("the pictures", () -> pager.getChildCount() == 3
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(2)).getDrawable() != null);

        pager.setCurrentItem(2);
        assertEquals("3", text(viewer, R.id.tv_current));

        click(viewer, R.id.layout_back);
        assertTrue(viewer.isFinishing());
    }
}

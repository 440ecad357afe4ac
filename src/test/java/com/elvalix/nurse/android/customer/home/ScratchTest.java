package com.elvalix.nurse.android.customer.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.main.MainFrameActivity;

import org.junit.Test;

public class ScratchTest extends HomeAreaTestCase {
    @Test
    public void pull() {
        MainFrameActivity main = openMain();
        ViewGroup layout = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elvalix.nurse.android.customer.view.home.HomeFragment) layout = (ViewGroup) f.getView().findViewById(R.id.layout_home);
        }
        System.out.println("DBG layout " + layout + " h=" + layout.getHeight() + " shown=" + layout.isShown() + " children=" + layout.getChildCount());
        for (int i = 0; i < layout.getChildCount(); i++) {
            View c = layout.getChildAt(i);
            System.out.println("DBG child " + c + " top=" + c.getTop() + " h=" + c.getHeight());
        }
        ViewGroup sv = (ViewGroup) layout.getChildAt(1);
        System.out.println("DBG sv child top " + sv.getChildAt(0).getTop() + " pad " + sv.getPaddingTop() + " scrollY " + sv.getScrollY());
        long t = SystemClock.uptimeMillis();
        System.out.println("DBG down " + layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        for (int y = 150; y <= 1500; y += 50) {
            System.out.println("DBG move " + y + " " + layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0)) + " hdr=" + ((ViewGroup.MarginLayoutParams) layout.getChildAt(0).getLayoutParams()).topMargin);
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
        System.out.println("DBG refreshing " + refreshing(main));
    }
}

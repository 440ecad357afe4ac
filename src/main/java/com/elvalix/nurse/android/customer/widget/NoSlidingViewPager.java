/*
 * Turns off swipe paging until setCanScroll(true); scrollEnabled gates both touch handling and
 * interception. Page changes through setCurrentItem are not gated, so code can still switch pages
 * while swipes are ignored.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlidingViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops the gesture so that touches reach other views; once enabled, the
        // ViewPager handles it and swipes page.
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the && skips the base call and returns false, so touches go to the page's
        // children and the pager never starts a drag.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}

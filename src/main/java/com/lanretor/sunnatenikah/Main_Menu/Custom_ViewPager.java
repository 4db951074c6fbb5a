/*
 * Lets the owner turn the user's swiping of the pager on and off at run time through
 * setPagingEnabled.
 */
package com.lanretor.sunnatenikah.Main_Menu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class Custom_ViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public Custom_ViewPager(Context context) {
        super(context);
    }

    public Custom_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled makes the pager neither consume nor intercept touches, so
        // its pages still receive them.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}

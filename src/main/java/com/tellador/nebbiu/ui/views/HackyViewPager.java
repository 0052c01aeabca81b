package com.tellador.nebbiu.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable PhotoView pages. Multi-touch zoom can make ViewPager's touch handling
 * throw IllegalArgumentException (pointer index out of range); the event is then ignored.
 */
public class HackyViewPager extends ViewPager {

    private static final String TAG = HackyViewPager.class.getSimpleName();

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Touch event ignored", e);
            return false;
        }
    }
}

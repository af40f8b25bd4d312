/*
 * ViewPager subclass whose swiping between pages is switched by setSwipeable.
 */
package com.mivavik.projectmanagement.outlook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean isSwipeable;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both touch handlers return false without consulting ViewPager whenever isSwipeable is true,
     * so touch paging works only while the flag is false, which is its default.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !isSwipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isSwipeable && super.onTouchEvent(event);
    }

    public void setSwipeable(boolean isSwipeable) {
        this.isSwipeable = isSwipeable;
    }
}

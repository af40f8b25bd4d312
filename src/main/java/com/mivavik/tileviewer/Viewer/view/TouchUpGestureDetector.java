/*
 * Wraps a listener that is called only for ACTION_UP; onTouchEvent returns the listener's answer
 * for that event and true for every other event, or when no listener is set.
 */
package com.mivavik.tileviewer.Viewer.view;

import android.view.MotionEvent;

public class TouchUpGestureDetector {
    private OnTouchUpListener mOnTouchUpListener;

    public TouchUpGestureDetector(OnTouchUpListener onTouchUpListener) {

        this.mOnTouchUpListener = onTouchUpListener;
    }

    public boolean onTouchEvent(MotionEvent event){
        if(event.getActionMasked() == MotionEvent.ACTION_UP){
            if(mOnTouchUpListener != null){
                return mOnTouchUpListener.onTouchUp(event);
            }
        }
        return  true;
    }

    public interface OnTouchUpListener{
        boolean onTouchUp(MotionEvent e);
    }
}

/*
 * Forwards every gesture callback to a listener that can be swapped at run time, so one
 * GestureDetector can serve whatever code sets the target.
 */
package com.calsatia.star;

import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

public class GameGestureListener implements OnGestureListener {

    /**
     * Null means there is no target: the boolean callbacks then return false, reporting the event
     * as unhandled, and the void ones do nothing.
     */
    private GestureDetector.OnGestureListener realListener;

    /**
     * May be called at any time, including with null; the next callback uses the new value.
     */
    public void setGestureListener(OnGestureListener listener) {
        this.realListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return realListener != null ? realListener.onDown(e) : false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return realListener != null ? realListener.onFling(e1, e2, velocityX,
                velocityY) : false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (realListener != null)
            realListener.onLongPress(e);    
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return realListener != null ? realListener.onScroll(e1, e2, distanceX,
                distanceY) : false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (realListener != null)
            realListener.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return realListener != null ? realListener.onSingleTapUp(e) : false;
    }
}

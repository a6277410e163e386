/*
 * A view that passes touch events to a PinchToucher gesture helper only while interaction is
 * enabled, and otherwise reports them as unhandled. The constructor registers one listener object
 * for both click and move callbacks and sets a click timeout of 150 and a scale slop of zero.
 * Every callback in that listener is empty and returns true wherever a boolean is expected.
 */
package com.zentanex.gui;

import android.view.MotionEvent;
import android.view.View;

import com.zentanex.MainActivity;
import com.zentanex.utils.MLog;

public class PincherView extends View {
    public static final String TAG = "PincherView";

    protected MainActivity actMain;
    protected PinchToucher pinchToucher;
    /**
     * Starts false and is never set in this class, so touches are ignored until other code sets it
     * to true.
     */
    protected boolean mInteractionEnabled = false;

    public PincherView(MainActivity inMainActivity) {
        super(inMainActivity);
        actMain = inMainActivity;
        pinchToucher = new PinchToucher(actMain, this);
        OnTouchEventListener onTouchEventListener = new OnTouchEventListener();
        pinchToucher.setOnClickListener(onTouchEventListener);
        pinchToucher.setOnMoveListener(onTouchEventListener);
        pinchToucher.setClickTimeout(150);
        pinchToucher.setTouchScaleSlop(0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        MLog.LOGD(TAG, "onTouchEvent...");
        return mInteractionEnabled ? pinchToucher.onTouchEvent(event) : false;
    }

    /**
     * One instance serves as both the click and move listener; its stubs accept every gesture and
     * do nothing with the coordinates.
     */
    private class OnTouchEventListener implements PinchToucher.OnClickListener, PinchToucher.OnMoveListener
    {
        @Override
        public boolean onTouchStart() { return true; }

        @Override
        public boolean onTouchEnd() { return true; }

        @Override
        public void onMoveStart(float x, float y) { }

        @Override
        public void onMoveEnd(float x, float y) { }

        @Override
        public boolean onMove(float x, float y) { return true; }

        @Override
        public boolean onPinchStart() { return true; }

        @Override
        public void onPinchEnd(float x, float y, float xSpeed, float ySpeed) { }

        @Override
        public boolean onPinchScale(float scale, float x, float y) { return true; }

        @Override
        public boolean onPinchRotate(float angle, float x, float y) { return true; }

        @Override
        public boolean onClick(float x, float y) { return true; }

        @Override
        public void onLongClick(float x, float y) { }

        @Override
        public boolean onDoubleClick(float x, float y) { return true; }

        @Override
        public void onDoubleTouch(float x, float y) { }
    }
}

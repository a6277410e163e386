/*
 * Hosts the map's GL texture view and turns touch gestures and map commands into seven-field
 * messages (id, code, param and four floats) for the render thread. Messages are queued in a
 * MsgFifo from construction until flushQueue is called. After that they go straight to the texture
 * view, but only while the ready flag is set; otherwise they are dropped and false is returned.
 * The touch controller that feeds OnTouchEventListener is built in onResume, from the view's size
 * at that time. onPause clears the ready flag.
 */
package com.zentanex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zentanex.opengl.MyGLSurfaceView;
import com.zentanex.opengl.MyGLTextureView;
import com.zentanex.utils.MLog;

public class ZentanexView extends FrameLayout {

    public static final String TAG = "ZentanexView";
    MainActivity actMain = null;

    MyGLSurfaceView mGLSView = null;
    MyGLTextureView mTextureView = null;
    ViewTouchController mViewTouchController;
    boolean mInteractionEnabled = true;
    /**
     * Gates createMapController; onResume sets it before building the controller and onPause
     * clears it.
     */
    boolean mResumed = false;

    public boolean isReady() {
        return bReady;
    }
    /**
     * sendToRenderThreadDirect forwards nothing while this is false; init and onPause both clear
     * it.
     */
    private boolean bReady = false;
    public void setReady(boolean inReady) {
        this.bReady = inReady;
    }

    /**
     * Chooses between queuing and direct sending in sendToRenderThread; only init sets it true and
     * only flushQueue sets it false.
     */
    private boolean useQueue = true;
    MsgFifo msgFifo = null;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mInteractionEnabled) {
            mViewTouchController.onTouchEvent(event);
        }
        // Returns true even when interaction is disabled, so the view consumes every touch event.
        return true;
    }

    /**
     * Maps controller callbacks to message ids: 100 on touch start, 112 for moves (code 0 while
     * moving, 1 at the end) and 114 for pinches (code 0 scale, 1 rotate, 2 end with both speeds).
     * Clicks use 110, with code 1 for a single click via onSimpleClick, 11 for a double click and
     * 12 for a long click. Touch end, move start, pinch start and double touch send nothing.
     */
    private class OnTouchEventListener implements ViewTouchController.OnClickListener, ViewTouchController.OnMoveListener
    {
        @Override
        public boolean onTouchStart() {
            sendToRenderThread(100, 0, 0, 0, 0, 0, 0);
            return true;
        }

        @Override
        public boolean onTouchEnd() {
            return true;
        }

        @Override
        public void onMoveStart(float d1, float d2) {
        }

        @Override
        public void onMoveEnd(float d1, float d2) {
            sendToRenderThread(112, 1, 0, d1, d2, 0,0);
        }

        @Override
        public boolean onMove(float relx, float rely) {
            sendToRenderThread(112, 0, 0, relx, rely, 0,0);
            return true;
        }

        @Override
        public boolean onPinchStart() {
            return true;
        }

        @Override
        public void onPinchEnd(float speedX1, float speedY1, float speedX2, float speedY2) {
            sendToRenderThread(114, 2, 0, speedX1, speedY1, speedX2, speedY2);
        }

        @Override
        public boolean onPinchScale(float s, float x, float y) {
            // The focus point goes in mX/mY and the scale factor in mZ; onPinchRotate puts its
            // angle in the same mZ slot.
            sendToRenderThread(114, 0, 0, x, y, s,0);
            return true;
        }

        @Override
        public boolean onPinchRotate(float a, float ox, float oy) {
            sendToRenderThread(114, 1, 0, ox, oy, a,0);
            return true;
        }

        @Override
        public boolean onClick(float x, float y) {
            onSimpleClick(x, y);
            return true;
        }

        @Override
        public void onLongClick(float x, float y) {
            sendToRenderThread(110, 12, 0, x, y, 0, 0);
        }

        @Override
        public boolean onDoubleClick(float x, float y) {
            sendToRenderThread(110, 11, 0, x, y, 0, 0);
            return true;
        }

        @Override
        public void onDoubleTouch(float x, float y) {
        }
    }

    private void init(Context context, MainActivity inActMain)
    {
        actMain = inActMain;

        useQueue = true;

        setReady(false);

        mTextureView = new MyGLTextureView(context, inActMain);

        addView(mTextureView);
    }

    /**
     * The three framework constructors pass a null activity through init, so the texture view gets
     * no MainActivity; only the fourth constructor supplies one.
     */
    public ZentanexView(Context context)
    {
        super(context);
        init(context, null);
    }

    public ZentanexView(Context context, AttributeSet inAttrs)
    {
        super(context, inAttrs);
        init(context, null);
    }

    public ZentanexView(Context context, AttributeSet inAttrs, int defStyle)
    {
        super(context, inAttrs, defStyle);
        init(context, null);
    }

    public ZentanexView(Context context, MainActivity inActMain)
    {
        super(context);
        init(context, inActMain);
    }

    /**
     * Each call while resumed builds a new controller sized to the current width and height, which
     * are 0 if the view has not been laid out yet. A single listener object receives both click
     * and move callbacks, and the timeout of 150 and the scale slop of 0 are in the controller's
     * own units.
     */
    void createMapController() {
        if (mResumed) {
            MLog.LOGD(TAG, "createMapController() view size: " + getWidth() + ", " + getHeight());
            mViewTouchController = ViewTouchController.createControlInterface(this.getContext(), getWidth(), getHeight());
            OnTouchEventListener otel = new OnTouchEventListener();
            mViewTouchController.setOnClickListener(otel);
            mViewTouchController.setOnMoveListener(otel);
            mViewTouchController.setClickTimeout(150);
            mViewTouchController.setTouchScaleSlop(0);
        }
    }

    public void onResume() {
        MLog.LOGD(TAG, "onResume() view size: " + getMeasuredWidth() + ", " + getMeasuredHeight());
        mResumed = true;

        mTextureView.onResume();

        createMapController();
    }

    public void onPause() {
        MLog.LOGD(TAG, "onPause()");
        mResumed = false;
        // With ready cleared, direct sends return false until setReady(true) is called again.
        setReady(false);

        mTextureView.onPause();
    }

    public boolean needUpdateHerePosData(float lon, float lat, boolean exact) {
        MLog.LOGW(TAG, "needUpdateHerePosData( " + lon + ", " + lat + "; exact = " + exact);

        // The exact flag travels as nParam, 1 or 0.
        return sendToRenderThread(110, 2, exact?1:0,
                lon, lat,0,0);
    }

    public boolean onSimpleClick(float x, float y) {
        return sendToRenderThread(110, 1, 0, x, y, 0, 0);
    }

    public boolean onClickReset() {
        return sendToRenderThread(110, 0, 0, 0, 0, 0, 0);
    }

    public boolean initZoomAndMercatorPos(float lon, float lat, float zoom) {
        return sendToRenderThread(500, 0, 0, lon, lat, zoom, 0);
    }

    public boolean setZoomAndWgsPos(float lon, float lat, float zoom) {
        return sendToRenderThread(500, 1, 0, lon, lat, zoom, 0);
    }
    
    public boolean flyToTargetMapPosAndZoom(float lon, float lat, float newZoom, int flyMode, boolean needSetMarker) {
        // flyMode travels as nParam and the marker flag as mW, 1.0 or 0.0.
        return sendToRenderThread(500, 10, flyMode, lon, lat, newZoom, needSetMarker?1:0);
    }

    public void flushQueue() {
        // Nothing sets useQueue back to true after this, so every later message bypasses the queue
        // for the rest of the view's life; the queued ones are replayed through msgFifo.sendAll
        // with this view.
        useQueue = false;
        if (msgFifo != null)
            msgFifo.sendAll(this);
    }

    public boolean sendToRenderThread(int nID, int mCode, int nParam, float mX, float mY, float mZ, float mW) {
        boolean bRes = false;
        // While queuing, the result is always true even though nothing has reached the renderer
        // yet; the FIFO is created on the first queued message.
        if (useQueue) {
            if (msgFifo == null)
                msgFifo = new MsgFifo();
            msgFifo.add(nID, mCode, nParam, mX, mY, mZ, mW);
            bRes = true;
        }
        else {
            bRes = sendToRenderThreadDirect(nID, mCode, nParam, mX, mY, mZ, mW);
        }
        return bRes;
    }

    public boolean sendToRenderThreadDirect(int nID, int mCode, int nParam, float mX, float mY, float mZ, float mW) {
        // The result reports only the ready flag, not whether a target view existed to receive the
        // message.
        boolean bRes = isReady();
        if (bRes) {
            if (mTextureView != null) {
                mTextureView.sendToRenderThread(nID, mCode, nParam, mX, mY, mZ, mW);
            }
            if (mGLSView != null) {
                mGLSView.sendToRenderThread(nID, mCode, nParam, mX, mY, mZ, mW);
            }
        }
        return bRes;
    }
}

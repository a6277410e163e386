/*
 * Turns a stream of Android MotionEvents into these gestures: tap, double tap, long press, drag
 * with fling velocity, two-finger pinch (scale, rotate and pan), two-finger tap, and
 * double-tap-then-drag zoom. Each gesture is reported through the two listener interfaces.
 * onTouchEvent is the single entry point: it stamps mLastEventTime, then a per-action handler
 * advances a TouchMode state machine and calls listener methods. Single and long clicks are
 * decided by two CountDownTimers, so those callbacks arrive later from the timer rather than
 * inside onTouchEvent. Both listeners must be set before the first event, since the handlers call
 * them without null checks.
 */
package com.zentanex;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class ViewTouchController {

  /**
   * Total long-press countdown in milliseconds; a touch that neither moves past slop nor adds a
   * second finger in that time fires onLongClick.
   */
  public static final int LONG_CLICK_TIME = 1000;
  public static final int CLICK_TIME = 250;
  /**
   * Milliseconds after a pinch ends during which single-finger moves and drag velocity are
   * ignored; plus 50 it is also the two-finger-tap window.
   */
  public static final int MULTITOUCH_END_ZONE = 100;
  /**
   * These thresholds are static but changed by instance setters, so a change applies to every
   * controller in the process.
   */
  private static float MIN_SIZE_TO_SCALE = 5f;
  private static float MIN_SIZE_TO_ROTATE = 5f;
  /**
   * In density-independent units; the factory multiplies by density, so 100 at density 2 means
   * fingers must be 200 pixels apart.
   */
  private static int MIN_SIZE_TO_PINCH = 100;

  public enum CoordMode {
    Relative, Absolute
  }

  public interface OnClickListener {
    boolean onClick(float x, float y);

    void onLongClick(float x, float y);

    boolean onDoubleClick(float x, float y);

    void onDoubleTouch(float x, float y);
  }

  public interface OnMoveListener {
    boolean onPinchRotate(float angleDiff, float x, float y);

    boolean onPinchScale(float scaleSize, float x, float y);

    boolean onPinchStart();

    void onMoveStart(float dx, float dy);

    boolean onMove(float dx, float dy);

    boolean onTouchStart();

    boolean onTouchEnd();

    void onPinchEnd(float startDSx, float startDSy, float endDSx, float endDSy);

    void onMoveEnd(float velocityX, float velocityY);
  }

  private enum PinchMode {
    None, Scale, Rotate
  }

  private enum TouchMode {
    None, Click, DoubleClick, LongClick, Drag, Pinch, DragToPinch
  }

  private double mP1x;
  private double mP1y;
  private double mP2x;
  private double mP2y;
  /**
   * Signed sum in degrees of every per-event angle change since the pinch began; decides Rotate
   * mode.
   */
  private double mCompleteAngle;
  private double mLastAngle;
  private double mLastPa;
  private double mLastPb;
  private double mMultitouchCenterX;
  private double mMultitouchCenterY;
  /**
   * Ratio of finger distance between the last two onPinch calls; 1 right after onPinchStart.
   */
  private float mScaleSize;
  private double mPointersDist;
  /**
   * A sum of per-event ratios, not a product; each ratio is near 1, so this grows by about 1 per
   * pinch move.
   */
  private float mCompleteScale;
  private float mLastEventX;
  private float mLastEventY;
  private float mEventX;
  private float mEventY;
  private int mPointerId1;
  private int mPointerId2;
  private ClickTimer mClickTimer;
  private LongClickTimer mLongClickTimer;
  /**
   * Event time of the last up kept as a single click; set to 0 after a double click or a consumed
   * click so the next tap starts fresh.
   */
  private long mLastClickTime;
  private OnClickListener mOnClickListener;
  private OnMoveListener mOnMoveListener;
  private TouchMode mTouchMode;
  private PinchMode mPinchMode;
  private int mClickTimeout;
  private int mTouchSlop;
  private int mViewportWidth;
  private int mViewportHeight;
  private long mMultiTouchStart;
  private long mMultiTouchEnd;
  private long mLastEventTime;
  private VelocityTracker mVelocityTracker;
  private float mScaleFactor;
  /**
   * Movement of the tracked position in the current event; summed into mMoveSizeX/Y, the total
   * since down used for the slop test.
   */
  private float mLastMoveVectorX;
  private float mLastMoveVectorY;
  private float mMoveSizeX;
  private float mMoveSizeY;
  /**
   * Pixels; stays 0 with the no-arg constructor, so pinch callbacks then fire at any finger
   * separation.
   */
  private float mMinSizeToPinch;
  private CoordMode mCoordMode;
  /**
   * Last known position per pointer ID, used to turn each move into a per-event delta.
   */
  private SparseArray<Coord> mCoordHistory;

  private static class Coord {
    float x;
    float y;
  }

  /**
   * Uses a 0x0 viewport, so double-tap-drag zoom pivots on (0,0) until setViewport is called.
   */
  public static ViewTouchController createControlInterface(Context ctx) {
    return createControlInterface(ctx, 0, 0);
  }

  public static ViewTouchController createControlInterface(Context ctx,
      int viewportWidth, int viewportHeight) {
    DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
    ViewTouchController ctrl = new ViewTouchController();
    ctrl.setScaleFactor(metrics.density);
    ctrl.mViewportWidth = viewportWidth;
    ctrl.mViewportHeight = viewportHeight;
    // Without the factory mTouchSlop stays 0 and the first move turns a tap into a drag.
    ctrl.mTouchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    ctrl.mMinSizeToPinch = MIN_SIZE_TO_PINCH * metrics.density;
    return ctrl;
  }

  public ViewTouchController() {
    mClickTimeout = CLICK_TIME;
    mTouchMode = TouchMode.None;
    mPinchMode = PinchMode.None;
    mScaleFactor = 1f;
    mLongClickTimer = new LongClickTimer();
    mCoordMode = CoordMode.Relative;
    mVelocityTracker = VelocityTracker.obtain();
    mCoordHistory = new SparseArray<Coord>();
  }

  /**
   * Returns the listener's answer for down, up and pinch start. Cancel, other actions, and moves
   * outside Drag, Pinch and DragToPinch report true.
   */
  public boolean onTouchEvent(MotionEvent event) {

    boolean handled = true;

    // Stored first because every handler and timer comparison measures against this time.
    mLastEventTime = event.getEventTime();

    switch (event.getAction() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN:
      handled = onActionDown(event);
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      handled = onActionPointerDown(event);
      break;
    case MotionEvent.ACTION_UP:
      handled = onActionUp(event);
      break;
    case MotionEvent.ACTION_POINTER_UP:
      handled = onActionPointerUp(event);
      break;
    case MotionEvent.ACTION_CANCEL:
      onActionCancel(event);
      break;
    case MotionEvent.ACTION_MOVE:
      // The start step computes the move vector, and the mode handler reads history from the
      // previous event. Only then does the end step overwrite history and possibly switch mode.
      onActionMoveStart(event);
      if (mTouchMode == TouchMode.Drag) {
        handled = onMove(event);
      } else if (mTouchMode == TouchMode.Pinch) {
        handled = onActionPinch(event);
      } else if (mTouchMode == TouchMode.DragToPinch) {
        handled = onDragToPinch(event);
      }
      onActionMoveEnd(event);
      break;
    default:
      onActionDefault(event);
      break;
    }
    return handled;
  }

  private boolean onActionDown(MotionEvent event) {
    mVelocityTracker.clear();
    mCoordHistory.clear();

    // Uses the fixed CLICK_TIME, not mClickTimeout: a click kept at 1000 ms followed by a down at
    // 1150 ms enters DoubleClick.
    if (mLastEventTime - mLastClickTime < CLICK_TIME) {
      mTouchMode = TouchMode.DoubleClick;
    } else {
      mTouchMode = TouchMode.Click;
    }
    int id = event.getPointerId(0);
    Coord coord = new Coord();
    mCoordHistory.put(id, coord);
    if (mCoordMode == CoordMode.Absolute) {
      mLastEventX = event.getRawX();
      mLastEventY = event.getRawY();
      coord.x = event.getRawX();
      coord.y = event.getRawY();
    } else {
      mLastEventX = event.getX();
      mLastEventY = event.getY();
      coord.x = event.getX();
      coord.y = event.getY();
    }
    mMultiTouchStart = 0;
    mMultiTouchEnd = 0;
    mMoveSizeX = 0;
    mMoveSizeY = 0;
    mLongClickTimer.cancel();
    mLongClickTimer.start();
    // Cancelling the pending click timer here means the first tap of a double tap never reports
    // onClick.
    if (mClickTimer != null) {
      mClickTimer.cancel();
      mClickTimer = null;
    }
    return mOnMoveListener.onTouchStart();
  }

  private boolean onActionUp(MotionEvent event) {
    mLongClickTimer.cancel();
    // LongClick, Pinch and None end with no click or fling callback; a long press has already
    // fired through its timer.
    switch (mTouchMode) {
    case Click:
    case DoubleClick:
      onClickEnd();
      break;
    case Drag:
      onDragEnd();
      break;
    case DragToPinch:
      onPinchEnd();
      break;
    default:
      break;
    }
    return mOnMoveListener.onTouchEnd();
  }

  private boolean onActionPointerDown(MotionEvent event) {
    boolean handled = true;
    int pointerNumber = event.getActionIndex();
    int id1 = event.getPointerId(0);
    int id2 = event.getPointerId(pointerNumber);
    Coord coord = new Coord();
    coord.x = event.getX(pointerNumber);
    coord.y = event.getY(pointerNumber);
    mCoordHistory.put(id2, coord);

    // Only the step to exactly two fingers starts a pinch, with coordinates truncated to whole
    // pixels; a third finger is only recorded.
    if (event.getPointerCount() == 2) {
      mTouchMode = TouchMode.Pinch;
      handled = onPinchStart((int) event.getX(0), (int) event.getY(0),
          (int) event.getX(1), (int) event.getY(1), id1, id2);
    }
    return handled;
  }

  private boolean onActionPointerUp(MotionEvent event) {
    int pointerNumber = event.getActionIndex();
    int pointerId = event.getPointerId(pointerNumber);
    mCoordHistory.remove(pointerId);

    // During ACTION_POINTER_UP the lifting pointer is still counted, so 2 means one finger
    // remains.
    if (event.getPointerCount() == 2) {

      mMultiTouchEnd = mLastEventTime;

      // A short two-finger tap without scaling or rotating counts as a double touch
      if ((mLastEventTime - mMultiTouchStart < (MULTITOUCH_END_ZONE + 50))
          && mTouchMode == TouchMode.Pinch && mPinchMode == PinchMode.None) {
        // Example: pinch started at 500 ms and a finger lifts at 620 ms. Since 120 < 150 and
        // neither scale nor rotate was chosen, onDoubleTouch fires at the last centre.
        onDoubleTouch();
        mTouchMode = TouchMode.None;
      } else {
        onPinchEnd();
        mVelocityTracker.clear();
        // The remaining finger carries on as a drag; clearing the tracker keeps two-finger samples
        // out of its fling velocity.
        mTouchMode = TouchMode.Drag;
      }
    }
    return true;
  }

  private boolean onActionPinch(MotionEvent event) {
    boolean handled = true;
    int idother1 = event.getPointerId(0);
    int idother2 = event.getPointerId(1);
    // Pairs are matched by pointer ID. If the fingers at index 0 and 1 changed, the baseline is
    // reset without callbacks so the new pair does not cause a jump.
    if (idother1 == mPointerId1 && idother2 == mPointerId2) {
      handled = onPinch(event.getX(0), event.getY(0), event.getX(1),
          event.getY(1));
    } else {
      setupPinch(event.getX(0), event.getY(0), event.getX(1), event.getY(1),
          idother1, idother2);
    }
    return handled;
  }

  private void onDoubleTouch() {
    mOnClickListener.onDoubleTouch((float) mMultitouchCenterX,
        (float) mMultitouchCenterY);
  }

  private void onActionMoveStart(MotionEvent event) {
    mVelocityTracker.addMovement(event);
    if (mCoordMode == CoordMode.Absolute) {
      mEventX = event.getRawX();
      mEventY = event.getRawY();
    } else {
      mEventX = event.getX();
      mEventY = event.getY();
    }
    mLastMoveVectorX = mEventX - mLastEventX;
    mLastMoveVectorY = mEventY - mLastEventY;
  }

  private boolean onMove(MotionEvent event) {
    // Moves within MULTITOUCH_END_ZONE of a pinch end are dropped, while history still updates, so
    // the first accepted delta is small.
    if (mLastEventTime - mMultiTouchEnd > MULTITOUCH_END_ZONE) {
      int id = event.getPointerId(0);
      Coord coord = mCoordHistory.get(id);
      if (coord != null) {
        // Delta since the previous move event for the pointer at index 0, always in view
        // coordinates whatever the CoordMode.
        return mOnMoveListener.onMove(event.getX() - coord.x,
            event.getY() - coord.y);

      }
    }
    return true;
  }

  // Double tap followed by a drag: the vertical position drives a pinch around the viewport centre
  private boolean onDragToPinch(MotionEvent event) {
    // The vector (0, y) makes the pinch distance the finger's y and keeps the angle at 0 for
    // positive y, so Rotate never triggers; moving from y 200 to 220 gives a ratio of 1.1.
    return onPinch(0, 0, 0, event.getY(0));
  }

  private void onActionMoveEnd(MotionEvent event) {
    int pointerCount = event.getPointerCount();
    for (int i = 0; i < pointerCount; i++) {
      int id = event.getPointerId(i);
      Coord coord = mCoordHistory.get(id);
      if (coord != null) {
        coord.x = event.getX(i);
        coord.y = event.getY(i);
      }
    }

    mLastEventX = mEventX;
    mLastEventY = mEventY;
    mMoveSizeX += mLastMoveVectorX;
    mMoveSizeY += mLastMoveVectorY;

    double moveSize = Math.sqrt(mMoveSizeX * mMoveSizeX + mMoveSizeY
        * mMoveSizeY);

    // Movement is a running total from down: moves of (3,0) then (0,4) sum to 5 pixels, which at a
    // slop of 5 turns Click into Drag.
    if (moveSize >= mTouchSlop
        && (mTouchMode == TouchMode.Click || mTouchMode == TouchMode.DoubleClick)) {
      mLongClickTimer.cancel();
      if (mTouchMode == TouchMode.Click) {
        mTouchMode = TouchMode.Drag;
      } else {
        mTouchMode = TouchMode.DragToPinch;
        // Seeds the zoom baseline with the finger's current y as the pinch distance.
        onPinchStart(0, 0, 0, event.getY(0), 0, 0);
      }
      mOnMoveListener.onMoveStart(mMoveSizeX, mMoveSizeY);
    }
  }

  private void onActionDefault(MotionEvent event) {
    // Any unlisted action resets the mode, so the next up fires no click or drag end.
    mTouchMode = TouchMode.None;
  }

  /**
   * The mode is left as is; stopping both timers ensures no delayed click or long click follows a
   * cancelled gesture.
   */
  private void onActionCancel(MotionEvent event) {
    if (mClickTimer != null) {
      mClickTimer.cancel();
      mClickTimer = null;
    }
    if (mLongClickTimer != null) {
      mLongClickTimer.cancel();
    }
  }

  private void onClickEnd() {
    // A second up within the platform double-tap timeout fires onDoubleClick at once. Otherwise
    // the click is held for mClickTimeout ms in case another tap arrives.
    if (mLastEventTime - mLastClickTime < ViewConfiguration
        .getDoubleTapTimeout()) {
      mLastClickTime = 0;
      onDoubleClick();
    } else {
      mLastClickTime = mLastEventTime;
      mClickTimer = new ClickTimer();
      mClickTimer.start();
    }
  }

  private boolean onPinchStart(double p1sx, double p1sy, double p2sx,
      double p2sy, int id1, int id2) {
    mLongClickTimer.cancel();
    mScaleSize = 1;
    mLastMoveVectorX = 0;
    mLastMoveVectorY = 0;
    mLastAngle = 0;
    mCompleteAngle = 0;
    mCompleteScale = 0;
    mPinchMode = PinchMode.None;
    // Start time for the two-finger-tap test in onActionPointerUp.
    mMultiTouchStart = mLastEventTime;
    setupPinch(p1sx, p1sy, p2sx, p2sy, id1, id2);
    return mOnMoveListener.onPinchStart();
  }

  private void setupPinch(double p1sx, double p1sy, double p2sx, double p2sy,
      int id1, int id2) {
    mPointerId1 = id1;
    mPointerId2 = id2;
    mP1x = p1sx;
    mP1y = p1sy;
    mP2x = p2sx;
    mP2y = p2sy;
    mLastPa = mP2x - mP1x;
    mLastPb = mP2y - mP1y;
    double pointersDiffX = (mP2x - mP1x);
    double pointersDiffY = (mP2y - mP1y);
    mPointersDist = Math.sqrt((pointersDiffX * pointersDiffX)
        + (pointersDiffY * pointersDiffY));
    // Midpoint of the fingers: pivot for scale and rotate callbacks and reference for pan deltas.
    mMultitouchCenterX = mP1x + (mP2x - mP1x) / 2d;
    mMultitouchCenterY = mP1y + (mP2y - mP1y) / 2d;
    double pSize = Math.sqrt(mLastPa * mLastPa + mLastPb * mLastPb);
    // acos of the vertical part over the length gives 0 to 180 degrees from the +y axis, so equal
    // left and right tilts share a value; onPinch fixes the sign.
    double rads = Math.acos(mLastPb / pSize);
    mLastAngle = (float) Math.toDegrees(rads);
  }

  private boolean onPinch(double p1x, double p1y, double p2x, double p2y) {

    double pa = p2x - p1x;
    double pb = p2y - p1y;
    double pSize = Math.sqrt(pa * pa + pb * pb);
    double rads = Math.acos(pb / pSize);
    double angle = Math.toDegrees(rads);
    double angleDiff = Math.abs(mLastAngle - angle);

    // Example: the previous vector (10,10) is 45 degrees and the new (10,0) is 90; x stays
    // positive and the angle grew, so angleDiff becomes -45.
    if ((mLastPa > 0. && pa > 0. && mLastAngle < angle)
        || (mLastPa < 0. && pa < 0. && mLastAngle > angle)) {
      angleDiff *= -1;
    }

    boolean moveEnabled = true;
    double centerX;
    double centerY;
    // Only real two-finger pinches pan. DragToPinch pivots on the viewport centre, using integer
    // halves so a width of 101 gives 50, and sends no moves.
    if (mTouchMode == TouchMode.Pinch) {
      centerX = mMultitouchCenterX;
      centerY = mMultitouchCenterY;
    } else {
      centerX = mViewportWidth / 2;
      centerY = mViewportHeight / 2;
      moveEnabled = false;
    }
    // Scale wins if reached first. Once Rotate is set the Scale test no longer matches, so the
    // mode stays fixed for the rest of the pinch.
    if (mCompleteScale > MIN_SIZE_TO_SCALE * mScaleFactor
        && mPinchMode == PinchMode.None) {
      mPinchMode = PinchMode.Scale;
    }
    if (Math.abs(mCompleteAngle) > MIN_SIZE_TO_ROTATE
        && mPinchMode != PinchMode.Scale) {
      mPinchMode = PinchMode.Rotate;
    }
    // Below this separation no scale or rotate callbacks fire, and panning falls back to the first
    // finger's own movement.
    if (pSize >= mMinSizeToPinch) {
      if (mPinchMode == PinchMode.Scale) {
        // mScaleSize still holds the ratio from the previous call, because it is updated only
        // after the callbacks.
        mOnMoveListener.onPinchScale(mScaleSize, (float) centerX,
            (float) centerY);
      } else if (mPinchMode == PinchMode.Rotate) {
        mOnMoveListener.onPinchRotate((float) angleDiff, (float) centerX,
            (float) centerY);
        mOnMoveListener.onPinchScale(mScaleSize, (float) centerX,
            (float) centerY);
      }
    }
    double newCenterX = p1x + (p2x - p1x) / 2d;
    double newCenterY = p1y + (p2y - p1y) / 2d;

    if (moveEnabled) {
      if (pSize >= mMinSizeToPinch) {
        float centerDiffX = (float) (newCenterX - mMultitouchCenterX);
        float centerDiffY = (float) (newCenterY - mMultitouchCenterY);
        mOnMoveListener.onMove(centerDiffX, centerDiffY);
      } else {
        // Offset of the first finger from its previous position.
        mOnMoveListener.onMove((float) (p1x - mP1x), (float) (p1y - mP1y));
      }
    }

    mP1x = p1x;
    mP1y = p1y;
    mP2x = p2x;
    mP2y = p2y;
    mLastPa = pa;
    mLastPb = pb;
    mMultitouchCenterX = newCenterX;
    mMultitouchCenterY = newCenterY;
    // Fingers going from 100 to 110 pixels apart give 1.1.
    mScaleSize = (float) (pSize / mPointersDist);
    mPointersDist = pSize;
    mCompleteScale += mScaleSize;
    mLastAngle = angle;
    mCompleteAngle += angleDiff;
    return true;
  }

  private void onPinchEnd() {
    // Pixels per millisecond, capped at 40 in either direction.
    mVelocityTracker.computeCurrentVelocity(1, 40);
    // The first pair is the tracker's default pointer; the second reads pointer ID 1.
    mOnMoveListener.onPinchEnd(mVelocityTracker.getXVelocity(),
        mVelocityTracker.getYVelocity(), mVelocityTracker.getXVelocity(1),
        mVelocityTracker.getYVelocity(1));
  }

  private void onDragEnd() {
    // A drag left over from a pinch that ends within the zone reports zero velocity, so no fling
    // follows.
    if (mLastEventTime - mMultiTouchEnd > MULTITOUCH_END_ZONE) {
      mVelocityTracker.computeCurrentVelocity(1, 40);

      float speedX = mVelocityTracker.getXVelocity();
      float speedY = mVelocityTracker.getYVelocity();
      mOnMoveListener.onMoveEnd(speedX, speedY);
    } else {
      mOnMoveListener.onMoveEnd(0, 0);
    }
  }

  private void onClick() {
    // A true result marks the click consumed; clearing the time keeps a quick next tap from
    // becoming a double.
    if (mOnClickListener.onClick(mLastEventX, mLastEventY)) {
      mLastClickTime = 0;
    }
  }

  private void onLongClick() {
    mOnClickListener.onLongClick(mLastEventX, mLastEventY);
  }

  private void onDoubleClick() {
    mOnClickListener.onDoubleClick(mLastEventX, mLastEventY);
  }

  private class ClickTimer extends CountDownTimer {
    public ClickTimer() {
      // Counts down mClickTimeout ms; the tick interval has no effect because onTick is empty.
      super(mClickTimeout, ViewConfiguration.getTapTimeout());
    }

    @Override
    public void onFinish() {
      mTouchMode = TouchMode.Click;
      onClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  }

  private class LongClickTimer extends CountDownTimer {
    public LongClickTimer() {
      super(LONG_CLICK_TIME, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public void onFinish() {
      // LongClick mode makes the following up skip click handling. Moving past slop or starting a
      // pinch cancels this timer first.
      mTouchMode = TouchMode.LongClick;
      onLongClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
  }

  public void setOnMoveListener(OnMoveListener newListener) {
    mOnMoveListener = newListener;
  }

  public void setOnClickListener(OnClickListener newListener) {
    mOnClickListener = newListener;
  }

  /**
   * Multiplies MIN_SIZE_TO_SCALE to form the scale threshold; the factory passes display density.
   */
  public void setScaleFactor(float factor) {
    mScaleFactor = factor;
  }

  /**
   * Double-tap-drag zoom pivots on half of these values.
   */
  public void setViewport(int width, int height) {
    mViewportWidth = width;
    mViewportHeight = height;
  }

  /**
   * Only delays the single-click report; entering DoubleClick at down still uses CLICK_TIME.
   */
  public void setClickTimeout(int timeout) {
    mClickTimeout = timeout;
  }

  /**
   * Absolute uses raw screen coordinates for click positions and the slop total; drag deltas and
   * pinch points still use view coordinates.
   */
  public void setCoordMode(CoordMode coordMode) {
    mCoordMode = coordMode;
  }

  public void setTouchSlop(int touchSlop) {
    mTouchSlop = touchSlop;
  }

  public void setTouchScaleSlop(int touchSlop) {
    // Writes a static field, so every instance sees the new value.
    MIN_SIZE_TO_SCALE = touchSlop;
  }

  public void setTouchRotateSlop(int touchSlop) {
    MIN_SIZE_TO_ROTATE = touchSlop;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }
}

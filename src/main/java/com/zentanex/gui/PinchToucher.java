/*
 * Turns raw MotionEvents from a view into gestures: single, double and long clicks, one-finger
 * drags, two-finger pinches that scale or rotate, a short two-finger double touch, and a
 * double-tap-then-drag zoom. onTouchEvent sends each action to a handler, and the handlers drive a
 * shared TouchMode state machine. A down gives Click or DoubleClick, movement past the touch slop
 * turns that into Drag or DragToPinch, and a second pointer gives Pinch. Results go out through
 * OnMoveListener and OnClickListener, which are called without null checks, so both must be set
 * before events arrive. Two CountDownTimers hold the single click back until a double click is
 * ruled out, and fire the long click if the finger stays put.
 */
package com.zentanex.gui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zentanex.MainActivity;
import com.zentanex.utils.MLog;

public class PinchToucher
	{
	public static final String TAG = "PinchToucher";

	public enum CoordMode
		{
		Relative, Absolute
		}

	protected MainActivity actMain;
	protected View view;

	/**
	 * Milliseconds: a down within CLICK_TIME of the last click becomes a double click, and
	 * MULTITOUCH_END_ZONE is the window after a pinch ends in which drag moves and fling speed are
	 * ignored.
	 */
	public static final int CLICK_TIME = 250;
	public static final int LONG_CLICK_TIME = 1000;
	public static final int MULTITOUCH_END_ZONE = 100;

	/**
	 * Thresholds a pinch must pass before it locks into scaling (cumulative distance change times
	 * mScaleFactor) or rotating (cumulative degrees). They are static, so the setters below change
	 * them for every instance.
	 */
	private static float MIN_SIZE_TO_SCALE = 5;
	private static float MIN_SIZE_TO_ROTATE = 5;
	/**
	 * In dp; init converts it to pixels in mMinSizeToPinch, the pointer distance below which scale
	 * and rotate callbacks are held back.
	 */
	private static int MIN_SIZE_TO_PINCH = 100;

	private enum TouchMode
		{
		None, Click, DoubleClick, LongClick, Drag, Pinch, DragToPinch;
		}

	private enum PinchMode
		{
		None, Scale, Rotate;
		}

	/**
	 * Chosen once per pinch: whichever of Scale or Rotate first passes its threshold stays until
	 * the next onPinchStart.
	 */
	private PinchMode mPinchMode = PinchMode.None;
	private long mMultiTouchStart, mMultiTouchEnd;

	private PinchToucher.OnMoveListener mOnMoveListener;
	private PinchToucher.OnClickListener mOnClickListener;

	private int mTouchSlop;
	private int mClickTimeout = CLICK_TIME;
	private int mViewportWidth;
	private int mViewportHeight;

	private TouchMode mTouchMode = TouchMode.None;
	private long mLastEventTime;
	private float mScaleFactor = 1;
	private VelocityTracker mVelocityTracker;
	private ClickTimer mClickTimer;
	private LongClickTimer mLongClickTimer = new LongClickTimer();
	private CoordMode mCoordMode = CoordMode.Relative;
	private float mMoveSizeX, mMoveSizeY;

	private float mEventX, mEventY;
	private float mLastEventX, mLastEventY;
	private float mLastMoveVectorX, mLastMoveVectorY;
	private long mLastClickTime;

	private double mLastAngle;
	private double mLastPa, mLastPb;
	private double mMultitouchCenterX, mMultitouchCenterY;
	private double mCompleteAngle;
	private float mCompleteScale;

	private double mP1x, mP1y, mP2x, mP2y;
	private int mPointerId1, mPointerId2;
	private double mPointersDist;
	private float mScaleSize;
	private float mMinSizeToPinch;

	/**
	 * Last known position of each active pointer, keyed by pointer id, so onMove can report the
	 * change since the previous event.
	 */
	private SparseArray<Coord> mCoordHistory;

	private static class Coord
		{
		float x;
		float y;
		}

	private class ClickTimer extends CountDownTimer
		{
		public ClickTimer()
			{
			// mClickTimeout is read when the timer is built, so setClickTimeout affects only
			// clicks that end afterwards. The tick interval has no effect because onTick is empty.
			super(mClickTimeout, ViewConfiguration.getTapTimeout());
			}

		@Override
		public void onTick(long millisUntilFinished)
			{
			}

		@Override
		public void onFinish()
			{
			// Reached only if no new down cancelled this timer, so the click is confirmed as a
			// single one.
			mTouchMode = TouchMode.Click;
			onClick();
			}
		}

	private class LongClickTimer extends CountDownTimer
		{
		public LongClickTimer()
			{
			super(LONG_CLICK_TIME, ViewConfiguration.getLongPressTimeout());
			}

		@Override
		public void onTick(long millisUntilFinished)
			{
			}

		@Override
		public void onFinish()
			{
			// Reached when no up, no move past the slop and no pinch start cancelled the timer
			// within LONG_CLICK_TIME.
			mTouchMode = TouchMode.LongClick;
			onLongClick();
			}
		}

	public PinchToucher(MainActivity inMainActivity, View inView)
		{
		mVelocityTracker = VelocityTracker.obtain();
		mCoordHistory = new SparseArray<Coord>();

		actMain = inMainActivity;
		view = inView;

		init();
		}

	void init()
		{
		Context context = actMain;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int viewportWidth = metrics.widthPixels;
		int viewportHeight = metrics.heightPixels;

		setScaleFactor(metrics.density);

		mViewportWidth = viewportWidth;
		mViewportHeight = viewportHeight;

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// With density 2 the minimum pointer distance for pinch callbacks is 200 px.
		mMinSizeToPinch = metrics.density * MIN_SIZE_TO_PINCH;
		}

	public boolean onTouchEvent(MotionEvent e)
		{

		MLog.LOGD(TAG, "onTouchEvent...");
		mLastEventTime = e.getEventTime();

		// ACTION_MASK strips the pointer index bits so secondary pointer actions match their
		// cases.
		switch (e.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				onActionDown(e);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				onActionPointerDown(e);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				onActionPointerUp(e);
				break;

			case MotionEvent.ACTION_UP:
				onActionUp(e);
				break;

			case MotionEvent.ACTION_CANCEL:
				onActionCancel(e);
				break;

			case MotionEvent.ACTION_MOVE:
				// Move handling has three steps: the start works out the vector since the last
				// event, the mode's handler uses it, and the end stores the new positions and may
				// switch mode for the next event.
				onActionMoveStart(e);
				if (mTouchMode == TouchMode.Drag)
					onMove(e);
				else if (mTouchMode == TouchMode.Pinch)
					onActionPinch(e);
				else if (mTouchMode == TouchMode.DragToPinch)
					onDragToPinch(e);

				onActionMoveEnd(e);
				break;

			default:
				onActionDefault(e);
				break;
			}

		// Every event is consumed; the handlers' return values are discarded.
		return true;
		}

	private boolean onActionDown(MotionEvent e)
		{
		mVelocityTracker.clear();
		mCoordHistory.clear();

		// A second tap shortly after a click starts a double click
		if (mLastEventTime - mLastClickTime < CLICK_TIME)
			{
			mTouchMode = TouchMode.DoubleClick;
			}
		else
			{
			mTouchMode = TouchMode.Click;
			}

		int pointerId = e.getPointerId(0);
		Coord coord = new Coord();
		// Starts the coordinate history with the first pointer; onActionMoveEnd expects an entry
		// for every pointer it sees.
		mCoordHistory.put(pointerId, coord);

		if (mCoordMode == CoordMode.Absolute)
			{
			mLastEventX = e.getRawX();
			mLastEventY = e.getRawY();

			coord.x = e.getRawX();
			coord.y = e.getRawY();
			}
		else
			{
			mLastEventX = e.getX();
			mLastEventY = e.getY();

			coord.x = e.getX();
			coord.y = e.getY();
			}

		// Resetting the multitouch timestamps keeps onMove and onDragEnd from suppressing this new
		// gesture.
		mMultiTouchStart = mMultiTouchEnd = 0;

		mMoveSizeX = 0;
		mMoveSizeY = 0;
		mLongClickTimer.cancel();
		// Cancelling before starting restarts the long-click countdown even if it was still
		// running.
		mLongClickTimer.start();

		if (mClickTimer != null)
			{
			// A single click still pending from the previous tap is dropped so it does not fire
			// next to the double click.
			mClickTimer.cancel();
			mClickTimer = null;
			}
			
			
		return mOnMoveListener.onTouchStart();
		}

	private boolean onActionUp(MotionEvent e)
		{
		mLongClickTimer.cancel();

		// A touch that never passed the slop ends as a click. After a long click the mode is
		// LongClick, so no click follows.
		if (mTouchMode == TouchMode.Click || mTouchMode == TouchMode.DoubleClick)
			{
			onClickEnd();
			}
		else if (mTouchMode == TouchMode.Drag)
			{
			onDragEnd();
			}
		else if (mTouchMode == TouchMode.DragToPinch)
			{
			onPinchEnd();
			}
		return mOnMoveListener.onTouchEnd();
		}

	private boolean onActionPointerDown(MotionEvent e)
		{
		boolean res = true;

		int pointerIndex = e.getActionIndex();
		int pointerId1 = e.getPointerId(0);
		int pointerId2 = e.getPointerId(pointerIndex);

		Coord coord = new Coord();
		coord.x = e.getX(pointerIndex);
		coord.y = e.getY(pointerIndex);
		mCoordHistory.put(pointerId2, coord);

		// Only the step from one to two pointers starts a pinch; further pointers are just
		// recorded. These positions are view-relative whatever mCoordMode is.
		if (e.getPointerCount() == 2)
			{
			mTouchMode = TouchMode.Pinch;
			res = onPinchStart((int) e.getX(0), (int) e.getY(0), (int) e.getX(1), (int) e.getY(1), pointerId1, pointerId2);
			}

		return res;
		}

	private boolean onActionPointerUp(MotionEvent e)
		{
		int pointerIndex = e.getActionIndex();
		int pointerId = e.getPointerId(pointerIndex);

		mCoordHistory.remove(pointerId);

		// The count still includes the lifted pointer, so 2 means one finger remains.
		if (e.getPointerCount() == 2)
			{
			mMultiTouchEnd = mLastEventTime;
			// A short two-finger touch without scaling or rotating counts as a double touch
			if (mLastEventTime - mMultiTouchStart < 150 && mTouchMode == TouchMode.Pinch && mPinchMode == PinchMode.None)
				{
				onDoubleTouch();
				mTouchMode = TouchMode.None;
				}
			else
				{
				// Otherwise the pinch ends and the remaining finger carries on as a drag with
				// fresh velocity samples.
				onPinchEnd();
				mVelocityTracker.clear();
				mTouchMode = TouchMode.Drag;
				}
			}
		return true;
		}

	private boolean onActionPinch(MotionEvent e)
		{
		boolean res;
		int pointerId1 = e.getPointerId(0);
		int pointerId2 = e.getPointerId(1);

		// I use this to detect reversed pinches
		if (pointerId1 == mPointerId1 && pointerId2 == mPointerId2)
			res = onPinch(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
		else
			{
			// When the pointers at index 0 and 1 change, the baseline is reset rather than
			// reporting a jump between unrelated points.
			res = true;
			setupPinch(e.getX(0), e.getY(0), e.getX(1), e.getY(1), pointerId1, pointerId2);
			}
		return res;
		}

	private void onDoubleTouch()
		{
		mOnClickListener.onDoubleTouch((float) mMultitouchCenterX, (float) mMultitouchCenterY);
		}

	private void onActionMoveStart(MotionEvent e)
		{
		mVelocityTracker.addMovement(e);

		if (mCoordMode == CoordMode.Absolute)
			{
			mEventX = e.getRawX();
			mEventY = e.getRawY();
			}
		else
			{
			mEventX = e.getX();
			mEventY = e.getY();
			}

		// Vector since the previous event in the chosen coordinate mode; onActionMoveEnd adds it
		// to the running total used for the slop test.
		mLastMoveVectorX = mEventX - mLastEventX;
		mLastMoveVectorY = mEventY - mLastEventY;
		}

	private boolean onMove(MotionEvent e)
		{
		boolean res = true;

		// Ignore moves right after a multitouch gesture ended
		if (mLastEventTime - mMultiTouchEnd > MULTITOUCH_END_ZONE)
			{
			float vx, vy;
			int pointerId = e.getPointerId(0);
			// coord holds the position stored by the previous onActionMoveEnd, so vx, vy is a
			// per-event change in view coordinates.
			Coord coord = mCoordHistory.get(pointerId);

			vx = e.getX() - coord.x;
			vy = e.getY() - coord.y;

			res = mOnMoveListener.onMove(vx, vy);
			}
		return res;
		}

	private boolean onDragToPinch(MotionEvent e)
		{
		// The finger's vertical position is used as the length of a vector from the origin, so
		// moving up or down after a double tap changes pSize and with it the scale.
		return onPinch(0, 0, 0, e.getY(0));
		}

	private void onActionMoveEnd(MotionEvent e)
		{
		int pointerCount = e.getPointerCount();

		for (int i = 0; i < pointerCount; i++)
			{
			int pointerId = e.getPointerId(i);

			Coord coord = mCoordHistory.get(pointerId);

			// Every pointer must already be in mCoordHistory from a down or pointer-down event.
			coord.x = (e.getX(i));
			coord.y = (e.getY(i));
			}

		mLastEventX = mEventX;
		mLastEventY = mEventY;
		mMoveSizeX += mLastMoveVectorX;
		mMoveSizeY += mLastMoveVectorY;

		double s = Math.sqrt(mMoveSizeX * mMoveSizeX + mMoveSizeY * mMoveSizeY);
		// Example with slop 16: moves of (10,0) then (8,6) add up to (18,6), about 19 long, so the
		// touch becomes a drag.
		if (s >= mTouchSlop && (mTouchMode == TouchMode.Click || mTouchMode == TouchMode.DoubleClick))
			{
			mLongClickTimer.cancel();

			if (mTouchMode == TouchMode.Click)
				{
				mTouchMode = TouchMode.Drag;
				}
			else
				{
				mTouchMode = TouchMode.DragToPinch;
				// A double tap that moves becomes a zoom, with the finger's vertical position as
				// the baseline.
				onPinchStart(0, 0, 0, e.getY(0), 0, 0);
				}
			mOnMoveListener.onMoveStart(mMoveSizeX, mMoveSizeY);
			}
		}

	private void onActionDefault(MotionEvent e)
		{
		mTouchMode = TouchMode.None;
		}

	private void onActionCancel(MotionEvent e)
		{
		// Both timers stop, so no click or long click fires after the system cancels the gesture.
		if (mClickTimer != null)
			{
			mClickTimer.cancel();
			mClickTimer = null;
			}

		if (mLongClickTimer != null)
			mLongClickTimer.cancel();
		}

	private void onClickEnd()
		{
		// On the second up of a double tap, clearing mLastClickTime stops a third tap from pairing
		// with it. Otherwise the click waits on ClickTimer.
		if (mLastEventTime - mLastClickTime < ViewConfiguration.getDoubleTapTimeout())
			{
			mLastClickTime = 0;
			onDoubleClick();
			}
		else
			{
			mLastClickTime = mLastEventTime;

			mClickTimer = new ClickTimer();
			mClickTimer.start();
			}
		}

	private boolean onPinchStart(double p1sx, double p1sy, double p2sx, double p2sy, int pointerId1, int pointerId2)
		{
		boolean res = false;

		mLongClickTimer.cancel();

		mScaleSize = 1;
		mLastMoveVectorX = 0;
		mLastMoveVectorY = 0;

		mLastAngle = 0;
		mCompleteAngle = 0;
		mCompleteScale = 0;

		mPinchMode = PinchMode.None;
		// Marks the pinch start for the 150 ms double-touch test in onActionPointerUp.
		mMultiTouchStart = mLastEventTime;

		setupPinch(p1sx, p1sy, p2sx, p2sy, pointerId1, pointerId2);
		res = mOnMoveListener.onPinchStart();

		return res;
		}

	private void setupPinch(double p1sx, double p1sy, double p2sx, double p2sy, int pointerId1, int pointerId2)
		{
		mPointerId1 = pointerId1;
		mPointerId2 = pointerId2;

		mP1x = p1sx;
		mP1y = p1sy;
		mP2x = p2sx;
		mP2y = p2sy;
		// Baseline for onPinch. Example: points (0,0) and (100,0) give length 100, center (50,0)
		// and angle acos(0/100) = 90 degrees.
		mLastPa = p2sx - p1sx;
		mLastPb = p2sy - p1sy;
		double pointersDiffX = mP2x - mP1x;
		double pointersDiffY = mP2y - mP1y;
		mPointersDist = Math.sqrt(pointersDiffX * pointersDiffX + pointersDiffY * pointersDiffY);

		mMultitouchCenterX = mP1x + (mP2x - mP1x) / 2;
		mMultitouchCenterY = mP1y + (mP2y - mP1y) / 2;

		double pSize = Math.sqrt(mLastPa * mLastPa + mLastPb * mLastPb);
		double rads = Math.acos(mLastPb / pSize);
		mLastAngle = (float) Math.toDegrees(rads);
		}

	private boolean onPinch(double p1x, double p1y, double p2x, double p2y)
		{
		double pa = p2x - p1x;
		double pb = p2y - p1y;
		double angleDiff;

		float centerX, centerY;
		boolean moveEnabled;

		double pSize;
		double rads, angle;

		pSize = Math.sqrt(pa * pa + pb * pb);
		rads = Math.acos(pb / pSize);
		angle = Math.toDegrees(rads);

		// Sign of the rotation depends on the direction of the pointer vector
		angleDiff = Math.abs(mLastAngle - angle);
		if ((mLastPa > 0 && pa > 0 && mLastAngle < angle) || (mLastPa < 0 && pa < 0 && mLastAngle > angle))
			angleDiff *= -1;

		if (mTouchMode == TouchMode.Pinch)
			{
			centerX = (float) mMultitouchCenterX;
			centerY = (float) mMultitouchCenterY;
			moveEnabled = true;
			}
		else
			{
			// In drag-to-pinch mode scaling centres on the viewport and no panning is sent.
			centerX = mViewportWidth / 2;
			centerY = mViewportHeight / 2;
			moveEnabled = false;
			}

		// Scale is tested first, so if both thresholds pass on the same event, scaling wins.
		// Neither mode can replace the other before the next onPinchStart.
		if (Math.abs(mCompleteScale) > MIN_SIZE_TO_SCALE * mScaleFactor  &&  mPinchMode == PinchMode.None)
			{
			mPinchMode = PinchMode.Scale;
			}
		if (Math.abs(mCompleteAngle) > MIN_SIZE_TO_ROTATE  &&  mPinchMode != PinchMode.Scale)
			{
			mPinchMode = PinchMode.Rotate;
			}

		// mScaleSize is the ratio worked out on the previous event, so each scale callback reports
		// the step before this one; the first call after onPinchStart reports 1.
		if (pSize >= mMinSizeToPinch)
			{
			if (mPinchMode == PinchMode.Scale)
				{
				mOnMoveListener.onPinchScale(mScaleSize, centerX, centerY);
				}
			else if (mPinchMode == PinchMode.Rotate)
				{
				mOnMoveListener.onPinchRotate((float) angleDiff, centerX, centerY);
				mOnMoveListener.onPinchScale(mScaleSize, centerX, centerY);
				}
			}

		double newCenterX = p1x + (p2x - p1x) / 2;
		double newCenterY = p1y + (p2y - p1y) / 2;

		if (moveEnabled)
			{
			if (pSize >= mMinSizeToPinch)
				{
				float centerDiffX = (float) (newCenterX - mMultitouchCenterX);
				float centerDiffY = (float) (newCenterY - mMultitouchCenterY);
				mOnMoveListener.onMove(centerDiffX, centerDiffY);
				}
			else
				{
				// Below the pinch minimum, the pan follows the first pointer instead of the
				// center.
				float centerDiffX = (float) (p1x - mP1x);
				float centerDiffY = (float) (p1y - mP1y);
				mOnMoveListener.onMove(centerDiffX, centerDiffY);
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
		// Example: a distance change from 200 to 220 gives mScaleSize 1.1 and adds 20 to
		// mCompleteScale.
		mScaleSize = (float) (pSize / mPointersDist);
		mCompleteScale += (float) (pSize - mPointersDist);
		mPointersDist = pSize;

		mLastAngle = angle;
		mCompleteAngle += angleDiff;

		return true;
		}

	private void onPinchEnd()
		{
		// Units of 1 give pixels per millisecond, capped at 40; the second pair of speeds is for
		// pointer id 1.
		mVelocityTracker.computeCurrentVelocity(1, 40);
		mOnMoveListener.onPinchEnd(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity(), mVelocityTracker.getXVelocity(1), mVelocityTracker.getYVelocity(1));
		}

	private void onDragEnd()
		{
		// A drag released within MULTITOUCH_END_ZONE ms of a pinch ending reports zero speed.
		if (mLastEventTime - mMultiTouchEnd > MULTITOUCH_END_ZONE)
			{
			mVelocityTracker.computeCurrentVelocity(1, 40);
			float speedX = mVelocityTracker.getXVelocity();
			float speedY = mVelocityTracker.getYVelocity();

			mOnMoveListener.onMoveEnd(speedX, speedY);
			}
		else
			mOnMoveListener.onMoveEnd(0.0f, 0.0f);
		}

	private void onClick()
		{
		// A true result clears mLastClickTime, so the next tap starts a fresh click rather than a
		// double click.
		if (mOnClickListener.onClick(mLastEventX, mLastEventY))
			mLastClickTime = 0;
		}

	private void onLongClick()
		{
		mOnClickListener.onLongClick(mLastEventX, mLastEventY);
		}

	private void onDoubleClick()
		{
		mOnClickListener.onDoubleClick(mLastEventX, mLastEventY);
		}

	public void setOnMoveListener(PinchToucher.OnMoveListener listener)
		{
		mOnMoveListener = listener;
		}

	public void setOnClickListener(PinchToucher.OnClickListener listener)
		{
		mOnClickListener = listener;
		}

	public void setScaleFactor(float scaleFactor)
		{
		mScaleFactor = scaleFactor;
		}

	/**
	 * The viewport is the display size from init until this is called; drag-to-pinch zooms around
	 * its center.
	 */
	public void setViewport(int width, int height)
		{
		mViewportWidth = width;
		mViewportHeight = height;
		}

	public void setClickTimeout(int clickTimeout)
		{
		mClickTimeout = clickTimeout;
		}

	public void setCoordMode(CoordMode coordMode)
		{
		mCoordMode = coordMode;
		}

	public void setTouchSlop(int touchSlop)
		{
		mTouchSlop = touchSlop;
		}

	public void setTouchScaleSlop(int touchSlop)
		{
		// Writes the static threshold, so every PinchToucher instance sees the new value.
		MIN_SIZE_TO_SCALE = touchSlop;
		}

	public void setTouchRotateSlop(int touchSlop)
		{
		MIN_SIZE_TO_ROTATE = touchSlop;
		}

	public interface OnMoveListener
		{
		void onMoveStart(float moveSizeX, float moveSizeY);
		boolean onMove(float vectorX, float vectorY);
		void onMoveEnd(float speedX, float speedY);
		boolean onPinchStart();
		boolean onPinchScale(float scale, float centerX, float centerY);
		boolean onPinchRotate(float angle, float centerX, float centerY);
		void onPinchEnd(float speedX1, float speedY1, float speedX2, float speedY2);
		boolean onTouchStart();
		boolean onTouchEnd();
		}

	public interface OnClickListener
		{
		boolean onClick(float x, float y);
		boolean onDoubleClick(float x, float y);
		void onLongClick(float x, float y);
		void onDoubleTouch(float x, float y);
		}

	@Override
	protected void finalize() throws Throwable
		{
		super.finalize();
		}
	}

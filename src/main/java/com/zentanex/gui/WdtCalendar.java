/*
 * Draws a vertical slider beside a ruler of labelled values, with each interval split into
 * sub-steps, and turns the slider position into a value index and an hour for a TimeAxis.
 * Positions are fractions from 0 at the bottom of the bar to 1 at the top. init, or addValue
 * followed by finalizeUnits, builds the unit list, and computeMetrics, run on every onDraw, lays
 * out the pixels; touch input is ignored until that first layout. A tap snaps to the nearest
 * displayed tick and is animated by a Runnable that reposts itself, while a drag moves the knob
 * directly. updateGraphics recomputes each unit's fisheye-displaced position and alpha before
 * every redraw, and optional limits clamp the reachable range and grey out the bar and ticks
 * outside it.
 */
package com.zentanex.gui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zentanex.TimeAxis;
import com.zentanex.android.R;
import com.zentanex.utils.MLog;

import java.util.ArrayList;

public class WdtCalendar extends View
{
	public final static String TAG="WdtCalendar";
	public static boolean dbg_SinMovePos=false;

	private DrawerLayout drawerLayout;
	private RelativeLayout rightDrawer;

	/**
	 * Exponent and weight of the fisheye mapping in updateGraphics and transformY: the shown
	 * position is mBlend of the distorted value plus the rest of the linear one.
	 */
	private float	mPower = 6.0f, mBlend = 0.4f;	
	/**
	 * Once the slider is within this distance of its target, updateAnim snaps to the target and
	 * stops the animation loop.
	 */
	private float	epsilon=0.0005f;

	private Paint	mPaint;
	private Paint	mTextPaint;

	private float	mWidth, mHeight;
	private float	mBaseScale;

	/**
	 * Bar geometry in pixels: mBarY0 is the top (position 1), mBarY1 the bottom (position 0), and
	 * mBarDY their difference.
	 */
	private float	mBarX, mBarHalfW, mBarY0, mBarY1, mBarDY;
	private float	mKnobHalfSize;
	private float	mTextSizeLo, mTextSizeHi;

	/**
	 * Position currently drawn; updateAnim moves it toward mSliderPosTarget.
	 */
	private float	mSliderPos;
	private float	mSliderPosTarget;
	/**
	 * Pixel y of the knob centre, derived from mSliderPos.
	 */
	private float	mBarY;
	
	private BitmapDrawable	mKnobDrawableN;
	private BitmapDrawable	mKnobDrawableH;
	private NinePatchDrawable mSliderBox9p;
	private Rect	mSliderBoxRect = new Rect();
	private Rect	mBounds = new Rect();

	private RectF	mRectF = new RectF();

	private GestureDetector mGDetector;
	private int mCount;
	private boolean mValidMetrics = false;

	private boolean mDrag = false;

	private long lastAnimTime=0;
	private long animTimeMaxDelta = 100;
	private long animTimeMinDelta = 1;

	/**
	 * Milliseconds since lastAnimTime, clamped to 1..100, so a gap of 250 ms yields 100 and a gap
	 * of 0 yields 1.
	 */
	long getDeltaAnimTime()
	{
		long t=AnimationUtils.currentAnimationTimeMillis();
		long d=t-lastAnimTime;
		if(d>animTimeMaxDelta) {d=animTimeMaxDelta;}
		else
		if(d<animTimeMinDelta) {d=animTimeMinDelta;}

		return d;
	}

	private void runAnimator()
	{
		// Starts the 32 ms tick loop; animator keeps reposting itself while updateAnim reports
		// motion.
		postDelayed(animator, 32);
	}


	/**
	 * After finalizeUnits this holds main and sub units in ascending pos0; main value i sits at
	 * index i*subUnits.
	 */
	ArrayList<RullerUnit>	units = new ArrayList<RullerUnit>();

	private int hourShift; //hour offset added to the displayed hours
	/**
	 * limitTop and limitBottom are value indices, and the Rel fields are the matching slider
	 * positions. The default top of 0.6 clamps the slider until setLimits or resetLimits runs.
	 */
	private int limitTop=8;
	private int limitBottom=0;
	private float limitTopRel=0.6f; 
	private float limitBottomRel=0.0f;
	private TimeAxis timeAxis = null;
	private Swiper swiper = null;
	/**
	 * Position gap between adjacent units; Math.round(pos/unitDelta) turns a position into a units
	 * index.
	 */
	private float unitDelta;
	private int subUnits;
	private int mMainUnitsCount;
	
	public void setUpdateLinks(TimeAxis inTimeAxis, Swiper inSwiper)
	{
		timeAxis=inTimeAxis; swiper=inSwiper;
	}

	public void setDrawerParams(DrawerLayout inDrawerLayout,RelativeLayout inRightDrawer)
	{
		drawerLayout = inDrawerLayout;
		rightDrawer = inRightDrawer;
	}

	public void setVisibility(boolean visible)
	{
		// A hidden slider becomes INVISIBLE, not GONE, so it keeps its layout space.
		int vi=(visible) ? View.VISIBLE : View.INVISIBLE;
		super.setVisibility(vi);
	}

	private void setDragLock(boolean dragOn) //call with true on down over knob
	{
		// setDrawerParams must have run first, since both branches use drawerLayout.
		mDrag=dragOn;
		if(mDrag)
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, rightDrawer);
		else
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,	rightDrawer);
	}

	class WTSGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override public boolean onSingleTapUp(MotionEvent e)
		{
			MLog.LOGW("WTSGestureListener", "onSingleTapUp");

			if(mValidMetrics)
			{
				// Maps the tap to 0 at the top of the bar and 1 at the bottom, clamping taps
				// outside the bar, then flips it so 1 is the top.
				float ry=e.getY();
				if(ry<mBarY0) ry=0; else
				if(ry>mBarY1) ry=1; else
					ry = (ry-mBarY0)/mBarDY;
				ry=1.0f-ry;
				mSliderPosTarget = convertPosY(ry);
				updateListener(mSliderPosTarget);
				runAnimator(); return true;
			}
			return false;
		}
	}

	//snap a displayed (transformed) position to the nearest unit position
	private float convertPosY(float y1)
	{
		// Matches against the displayed pos1 but returns that unit's pos0, undoing the fisheye; an
		// empty list gives applyLimits(0).
		float y0=0.0f;
		float d0=1000.0f;
		for (RullerUnit u : units)
		{
			float d=Math.abs(u.pos1-y1);
			if(d<d0) {d0=d;y0=u.pos0;}
		}
		return applyLimits(y0);
	}
	private float applyLimits(float y)
	{
		// Clamps to the relative limits only, not to 0..1; resetLimits widens them just past both
		// ends.
		if(y>limitTopRel) y=limitTopRel; else
		if(y<limitBottomRel) y=limitBottomRel;
		return y;
	}

	/**
	 * Each tick advances one easing step and reschedules only while the slider still moves.
	 */
	private Runnable animator = new Runnable() {
		@Override public void run()
		{
			long dtime = getDeltaAnimTime();
			if(updateAnim(dtime)) postDelayed(this, 32);
		}
	};

	public WdtCalendar(Context context)
	{
		super(context);
	}

	public WdtCalendar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void addValue(String inValue)
	{
		RullerUnit u = new RullerUnit();
		u.text = inValue;
		units.add(u);
	}

	/**
	 * With 8 values and 7 sub-units: n=7, d=1/7, subUnits=8, unitDelta=1/56, and 7*8+1=57 units at
	 * positions 0, 1/56, ..., 1. With one value n is 0, the rebuild is skipped and the single unit
	 * stays as added.
	 */
	public void finalizeUnits(int subUnitsCount)
	{
		mMainUnitsCount = units.size();
		int n = units.size()-1;
		float d = 1.0f/n;
		subUnits = subUnitsCount+1;
		unitDelta = d/subUnits;
		if(n > 0) {
			ArrayList<RullerUnit>	newUnits = new ArrayList<RullerUnit>();

			float	pos = 0;
			for (int i=0; i<=n; i++)
			{
				RullerUnit u = new RullerUnit();
				u.copy(units.get(i));
				newUnits.add(u);
				u.pos0 = pos;
				u.relScale0 = 1;
				u.mainIndex = i*subUnits;
				u.subIndex = 0;
				// The last main unit gets no sub-units, so position 1 is always a main tick.
				if(i==n) {pos=1;} else
				{
					float	posS = pos;
					if(subUnitsCount > 0) {
						for(int j=1;j<subUnits;j++) {
							posS += unitDelta;
							RullerUnit us = new RullerUnit();
							us.copy(u);
							us.type = 1;
							us.text = null;
							us.pos0 = posS;
							us.subIndex = j;
							newUnits.add(us);
						}
					}
					pos += d;
				}
			}
			units.clear();
			units = newUnits;
		}
		mCount = units.size();
	}

	public void setLimits(int bottomIndex, int topIndex)
	{
		//convert unit index into sliderPos
		limitTop = topIndex;
		limitBottom = bottomIndex;
		// With 8 values and top index 4, limitTopRel is 4/7+0.001≈0.5724. The small margin keeps
		// the unit at the limit index itself enabled and reachable.
		limitTopRel=0.001f+limitTop/(mMainUnitsCount-1.0f); 
		limitBottomRel=-0.001f+limitBottom/(mMainUnitsCount-1.0f);
		mSliderPos=mSliderPosTarget=applyLimits(mSliderPosTarget);
		updateListener(mSliderPosTarget);
		updateGraphics();
	}

	public void resetLimits()
	{
		// These values are just outside 0..1, so applyLimits never clamps and drawBar skips both
		// disabled overlays.
		limitTop = mMainUnitsCount;
		limitBottom = 0;
		limitTopRel=1.001f;
		limitBottomRel=-0.001f;
		mSliderPos=mSliderPosTarget;
		updateListener(mSliderPosTarget);
		updateGraphics();
	}

	/**
	 * hourShift only changes the hour shown in the slider box; updateListener sends hours without
	 * it.
	 */
	public void init(ArrayList<String> inValues, int inHourShift)
	{
		Resources resources = getContext().getResources();
		
		hourShift = inHourShift;
		mGDetector = new GestureDetector(getContext(), new WTSGestureListener());

		units.clear();
		int i;
		for (i=0;i<inValues.size();i++)
			addValue(inValues.get(i));
		// Seven sub-units give eight three-hour steps per value, subIndex 0..7 for hours 0 to 21.
		finalizeUnits(7);
		mPaint = new Paint(0);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);	
		
		mSliderBox9p = (NinePatchDrawable) resources.getDrawable(R.drawable.sliderbox);
		mKnobDrawableN = (BitmapDrawable)resources.getDrawable(R.drawable.sliderknob);
		mKnobDrawableH = (BitmapDrawable)resources.getDrawable(R.drawable.sliderknob);
		mSliderPos = 0;
		// Starting at 0 with a target of 0.5 makes the first animator run glide the knob to the
		// middle.
		mSliderPosTarget = 0.5f;
		post(animator);
	}
	
	public void set(float relative)
	{
		// Jumps with no animation and ignores the limits; the posted animator just snaps and
		// redraws, and no listener is notified.
		mSliderPos = mSliderPosTarget = Math.min(Math.max(relative, 0), 1);
		post(animator);
	}
	
	private int colorText0 = 0xFF000000;
	private int colorLines1 = 0xFF606060;
	private int colorLines2 = 0xFF808080;
	private int colorRuler = 0xFF606060;
	private int colorBar = 0xFF909090;
	private int colorDisabled = 0xFFD0D0D0;
	private int colorRed = 0xFF800000;

	@Override public boolean	onTouchEvent(MotionEvent event)
	{
		boolean consumed = true;
		boolean result = false;
		
		// The gesture detector only sees events while no drag is active. A down near the knob sets
		// mDrag, so the matching up ends the drag here instead of snapping as a tap.
		if(!mDrag) result = mGDetector.onTouchEvent(event);
		
		if(!result)
		{
			if(mValidMetrics)
			{
				float y = event.getY();
				int action = event.getAction();

				if(action == MotionEvent.ACTION_DOWN) {
					float d = mKnobHalfSize*2;
					// The grab zone spans twice the knob half-size above and below the knob
					// centre.
					if((y > (mBarY-d)) && (y < (mBarY+d))) {
						setDragLock(true);
						updateGraphics();
					}
				}
				if((action == MotionEvent.ACTION_MOVE) && (mDrag)) {
					// Drag moves apply at once without easing, and the listener hears only on
					// release.
					mSliderPos = Math.max(0, Math.min((mBarY1-y)/mBarDY, 1));
					mSliderPos=applyLimits(mSliderPos);
					mSliderPosTarget = mSliderPos;
					mBarDY = mBarY1 - mBarY0;
					mBarY = mBarY1 - mSliderPos*mBarDY;
					updateGraphics();
				}
				if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
					setDragLock(false);
					updateGraphics();
					// The listener gets the final position after the drawer lock is released.
					updateListener(mSliderPosTarget);
				}
			} else consumed = false;
		}
		return consumed;
	}
	
	/**
	 * The bar is drawn in colorBar above the knob and colorRed below it, with colorDisabled bands
	 * beyond the limits.
	 */
	protected void drawBar(Canvas canvas)
	{
		mRectF.left = mBarX-mBarHalfW;
		mRectF.right = mBarX+mBarHalfW;
		mRectF.top = mBarY0;
		mRectF.bottom = mBarY;
		mPaint.setColor(colorBar);
		canvas.drawRect(mRectF, mPaint);
		mRectF.top = mBarY;
		mRectF.bottom = mBarY1;
		mPaint.setColor(colorRed);
		canvas.drawRect(mRectF, mPaint);
		if(limitTopRel<0.999f)
		{
			mRectF.top=mBarY0;
			// Uses transformY so each band edge lines up with the displaced ticks.
			mRectF.bottom=mBarY1-this.transformY(limitTopRel)*mBarDY;
			mPaint.setColor(colorDisabled);
			canvas.drawRect(mRectF, mPaint);
		}
		if(limitBottomRel>0.001f)
		{
			mRectF.top=mBarY1-this.transformY(limitBottomRel)*mBarDY;
			mRectF.bottom=mBarY1;
			mPaint.setColor(colorDisabled);
			canvas.drawRect(mRectF, mPaint);
		}
	}

	protected void drawRuler(Canvas canvas)
	{
		boolean dis;
		float x1 = mBarX-mBarHalfW - 1.2f*mTextSizeHi;
		float xl1 = mBarX-mBarHalfW - 0.3f*mTextSizeHi;
		float xl0 = mBarX-mBarHalfW - 0.9f*mTextSizeHi;
		float xh1 = xl1;
		float xh0 = mBarX-mBarHalfW - 0.6f*mTextSizeHi;
		float dyl = Math.max(4.0f*mBaseScale, 2.0f);

		for (int i=0;i<mCount;i++)
		{
			RullerUnit u = units.get(i);
			// Ticks are placed by pos1, the displaced position, not pos0.
			float y = mBarY1 - u.pos1 * mBarDY;
			dis=false;
			if(u.pos0<limitBottomRel||u.pos0>limitTopRel)
				{dis=true;}
			if(u.type == 0)
			{
				mRectF.left=xl0;
				mRectF.right=xl1;
				mRectF.top=y;
				mRectF.bottom=y +dyl;
				// The tick alpha byte is 160*alpha plus 0x5F, so main ticks range from 0x5F to
				// 0xFF and never fully fade; disabled ticks get colour 0.
				int al = (int)(160*u.alpha); al <<= 24;
				mPaint.setColor(dis ? 0 : al+(colorLines1&0xFFFFFF)+0x5F000000);
				canvas.drawRect(mRectF, mPaint);

				String s = u.text;
				if(s != null) {
					mTextPaint.setColor(dis ? colorDisabled : colorRuler);
					mTextPaint.setTextSize(mTextSizeHi);
					mTextPaint.setTextScaleX(1.1f);
					mTextPaint.getTextBounds(s, 0, s.length(), mBounds);
					float x = x1 - mBounds.width();
					canvas.drawText(s, x, y+0.5f*Math.abs(mBounds.top), mTextPaint);
				}
			} else {
				mRectF.left=xh0;
				mRectF.right=xh1;
				mRectF.top=y;
				mRectF.bottom=y +dyl;
				// Sub ticks use 255*alpha and vanish where alpha is 0.
				int al = (int)(255*u.alpha); al <<= 24;
				mPaint.setColor(dis ? 0 : al+(colorLines2&0xFFFFFF));
				canvas.drawRect(mRectF, mPaint);
			}
		}
	}
	
	protected void drawSlider(Canvas canvas)
	{
		// The knob drawable is a square centred on (mBarX, mBarY); the box spans from x 0 to just
		// left of the bar.
		mKnobDrawableN.setBounds((int)(mBarX-mKnobHalfSize), (int)(mBarY-mKnobHalfSize),
								 (int)(mBarX+mKnobHalfSize), (int)(mBarY+mKnobHalfSize));
		mKnobDrawableN.draw(canvas);
		float hy=1*mTextSizeHi; //half height here

		float y = mBarY;
			mSliderBoxRect.left=0;
			mSliderBoxRect.right=(int)(mBarX-0.8f*mTextSizeHi);
			mSliderBoxRect.top=(int)(y-hy);
			mSliderBoxRect.bottom=(int)(y+hy);
			mSliderBox9p.setBounds(mSliderBoxRect);
			mSliderBox9p.draw(canvas);

			// Example: position 0.3 with unitDelta 1/56 gives index 17, whose mainIndex 16 holds
			// the label.
			int idx = Math.round(mSliderPos/unitDelta);
			RullerUnit u0 = units.get(idx);
			RullerUnit uD = units.get(u0.mainIndex);

			String s = uD.text;
			if(s == null) s = new String("???");
			// For subIndex 2 and hourShift 1 the suffix is " - 7:00".
			s += " - " + (u0.subIndex*3+hourShift) + ":00";
			mTextPaint.setTextSize(mTextSizeHi);
			mTextPaint.getTextBounds(s, 0, s.length(), mBounds);
			mTextPaint.setColor(colorText0);
			// The baseline centres the text's ascent within the box.
			y = mSliderBoxRect.bottom - 0.5f*(mSliderBoxRect.height()-Math.abs(mBounds.top));
			canvas.drawText(s, mSliderBoxRect.left+0.55f*mTextSizeHi, y, mTextPaint);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		computeMetrics();
		drawBar(canvas);
		drawRuler(canvas);
		drawSlider(canvas);
	}

	protected void computeMetrics()
	{
		mWidth = (float)getWidth();
		mHeight = (float)getHeight();
		
		// At a height of 2000 px the scale is 0.86 and the text size 58.48. At 800 px the scale of
		// 0.344 is under 0.45, so it becomes 0.43 and the text size 29.24.
		mBaseScale = mHeight*0.00043f;
		if(mBaseScale<0.45f) mBaseScale *= 1.25f;
		mTextSizeHi = 68.0f * mBaseScale;
		mTextSizeLo = mTextSizeHi * 0.75f;
		mBarHalfW = 0.28f * mTextSizeHi;
		mKnobHalfSize = 0.75f*mTextSizeHi;
		mBarX = mWidth-mBarHalfW-mTextSizeHi;
		mBarY0 = mTextSizeHi;
		mBarY1 = mHeight-mTextSizeHi;
		mBarDY = mBarY1-mBarY0;
		mBarY = mBarY1 - mSliderPos*mBarDY;
		// Touch handling stays off until the first draw sets this.
		mValidMetrics = true;
	}
	
	/**
	 * Moves 12% of the remaining gap per tick; a jump from 0 to 0.5 takes about 55 ticks to get
	 * within epsilon. dTime does not affect the step.
	 */
	boolean updateAnim(long dTime)
	{
		boolean ret = true;
		float dy = Math.abs(mSliderPosTarget-mSliderPos);
		if(dy > epsilon) {
			float d = 0.12f*dy;
			mSliderPos += (mSliderPosTarget>mSliderPos) ? d : -d;
		} else {
			mSliderPos = mSliderPosTarget;
			ret = false;
		}
		updateGraphics();
		return ret;
	}

	/**
	 * Points below the slider are squeezed toward 0 and points above toward 1, so units near ry0
	 * spread apart. Each unit's alpha then fades with distance from the slider.
	 */
	private void updateGraphics()
	{
		float	ry0 = mSliderPos;
		float	ry1 = 1.0f-ry0;
		final float k1 = 1;
		for (int i=0;i<mCount;i++)
		{
			RullerUnit u = units.get(i);
			float d, dr;
			if(u.pos0 < ry0) {
				d = u.pos0;
				dr = d/ry0;
				dr = (float)Math.pow(dr, mPower);
				u.pos1 = dr*ry0;
			} else {
				d = u.pos0-ry0;
				dr = (ry1 > 0) ? 1-d/ry1 : 0;
				dr = (float)Math.pow(dr, mPower);
				u.pos1 = (1-dr)*ry1+ry0;
			}
			// Example with slider 0.5 and pos0 0.25: 0.5^6 gives 0.0078, blended
			// 0.4*0.0078+0.6*0.25≈0.153.
			u.pos1 = u.pos1*mBlend + u.pos0 * (1-mBlend);

			float HPI=(float)Math.PI/2;
			// Alpha is 1 at the slider and reaches 0 once cos falls to 0.2, about 0.114 away in
			// position.
			d = 12*Math.abs(u.pos0 - ry0); if(d > HPI) d = HPI;
			d = (float)Math.cos(d);

			u.relScale1 = u.relScale0 * (k1*d+1);

			d = (d-0.2f)*1.25f;
			if(d<0) d=0;
			u.alpha = d*d;
		}
		invalidate();
	}

	//convert pos0 into pos1
	float transformY(float y)
	{
		// This is the same mapping updateGraphics applies per unit, here for one value at the
		// current mSliderPos.
		float	ry0 = mSliderPos;
		float	ry1 = 1.0f-ry0;
		float	valY=0;
		float	d,dr;
		if(y < ry0) {
			d = y;
			dr = d/ry0;
			dr = (float)Math.pow(dr, mPower);
			valY = dr*ry0;
		} else {
			d = y-ry0;
			dr = 1-d/ry1;
			dr = (float)Math.pow(dr, mPower);
			valY = (1-dr)*ry1+ry0;
		}
		valY = valY*mBlend + y*(1-mBlend);
		return valY;
	}

	/**
	 * Example: pos 0.3 with unitDelta 1/56 rounds to unit 17, main index 16/8=2, hour 3. Each sub step
	 * is 3 hours.
	 */
	void updateListener(float sliderPos)
	{
		if(timeAxis != null) {
			// Example: a units index of 17 sends value index 16/8=2 and hour 3. The units list
			// must not be empty.
			int idx = Math.round(sliderPos/unitDelta);
			RullerUnit u = units.get(idx);
			timeAxis.set(u.mainIndex/subUnits,u.subIndex*3);
			timeAxis.setText(swiper);
		}
	}
	
	/**
	 * One ruler tick: type 0 is a labelled main value and type 1 an unlabelled sub-step.
	 */
	class RullerUnit {
	    String text;
	    /**
	     * pos0 is the linear position in 0..1; pos1 is the fisheye-displaced position used for
	     * drawing and tap matching.
	     */
	    float pos0;
	    float pos1;
	    float relScale0;
	    float relScale1;
	    float alpha;
	    int   mainIndex; //index of the main unit in units
	    int   subIndex;  //0 for main, step number for subs
	    int   type = 0;

	    void copy(RullerUnit src)
	    {
	    	// Copies every field; finalizeUnits then overwrites the positions and indices it
	    	// needs.
	    	type = src.type;
	    	pos0 = src.pos0;
	    	pos1 = src.pos1;
	    	relScale0 = src.relScale0;
	    	relScale1 = src.relScale1;
	    	alpha = src.alpha;
	    	mainIndex = src.mainIndex;
	    	subIndex = src.subIndex;
	    	text = src.text;
	    }
	}

}

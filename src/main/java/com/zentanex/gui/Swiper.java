/*
 * Animates a text change by sliding two TextViews across their parent: tv1 brings in the new text
 * and tv2 carries out the old one over about 300 ms. A Runnable re-posts itself every 10 ms on the
 * parent and advances progress by elapsed wall time. init must run before set or swipe; mIsBusy
 * starts true, so swipe does nothing until then and while an animation runs.
 */
package com.zentanex.gui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Swiper {

    static final String TAG = "SwiperText";

    private RelativeLayout parent;
    private TextView tv1;
    private TextView tv2;
    private String text;
    /**
     * Progress from 0 to 1; tpms is progress per millisecond.
     */
    private float t;
    boolean mIsBusy = true;
    boolean right = false;
    private float tpms;
    private long lastTime;

    public Swiper(Context context, ScreenGui screenGui) {
    }

    public void init(RelativeLayout inParent, TextView inTv1, TextView inTv2) {
        parent = inParent;
        tv1 = inTv1;
        tv2 = inTv2;
        mIsBusy = false;
    }

    public boolean isBusy() { return mIsBusy; }

    public void set(String newValue) {
        mIsBusy = false;
        text = newValue;
        tv1.setText(text);
        tv2.setText("");
        finishAnim();
    }

    public void swipe(boolean inRight, String newText) {
        if (isBusy()) return;
        mIsBusy = true;
        right = inRight;
        int pw = parent.getWidth();
        tv1.setText(newText);
        tv1.setX(pw + 0.5f * (pw - tv1.getWidth()));
        tv2.setText(text);
        tv2.setX(0.5f * (pw - tv2.getWidth()));
        text = newText;
        t = 0;
        // 1/300 per ms makes a full swipe take 300 ms; a 10 ms frame advances t by about 0.033.
        tpms = 1.0f / 300.0f;
        lastTime = System.currentTimeMillis();
        parent.post(swiperAnimator);
    }

    private Runnable swiperAnimator = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            // Using measured elapsed time keeps the speed steady even when posted frames arrive
            // late.
            long dtime = time - lastTime;
            lastTime = time;
            float dt = tpms * dtime;
            t += dt;
            // Past the end it snaps to the final positions and posts no further frame.
            if (t >= 1.0f) {
                finishAnim();
            } else {
                // ease-in-out curve from 0 to 1
                float r = (0.5f + 0.5f * (float)Math.sin(Math.PI * (t - 0.5f)));
                // At t = 0.25, r ≈ 0.146, so motion starts slowly and speeds up toward the middle.
                update(r);
                parent.postDelayed(this, 10);
            }
        }
    };

    /**
     * With pw 400, text width 100 and r 0.5, d is 200 and the centred x is 150; moving right puts
     * tv1 at -50 and tv2 at 350.
     */
    public void update(float r) {
        int pw = parent.getWidth();
        float d = pw * r;
        if (right) {
            tv1.setX(d + 0.5f * (pw - tv1.getWidth()) - pw);
            tv2.setX(d + 0.5f * (pw - tv2.getWidth()));
        } else {
            tv1.setX(0.5f * (pw - tv1.getWidth()) + pw - d);
            tv2.setX(-d + 0.5f * (pw - tv2.getWidth()));
        }
    }

    /**
     * Centres tv1 and parks tv2 one width to the left; setting t to 1.01 makes any still-pending
     * frame finish immediately, which also lets set end a running swipe.
     */
    public void finishAnim() {
        mIsBusy = false;
        t = 1.01f;
        int pw = parent.getWidth();
        tv1.setX(0.5f * (pw - tv1.getWidth()));
        tv2.setX(-pw);
    }
}

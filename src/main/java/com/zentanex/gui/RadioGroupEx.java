/*
 * A vertical group of inflated rows, one per text, where the first row is always shown and later
 * rows sit in a nested layout that collapses. The first row's expand icon toggles that nested
 * layout. setChecked highlights one row by id and holds the group open while a row other than the
 * first is checked. The setters for layouts, texts, first id and icon font must run before create,
 * and setOnClickListener only reaches rows that create has already built.
 */
package com.zentanex.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanex.android.R;

import java.util.ArrayList;

public class RadioGroupEx extends LinearLayout {

    public static final String TAG = "RadioGroupEx";

    /**
     * Glyphs for the open and closed states of the expand icon, drawn with the typeface from
     * setIconFont.
     */
    private static final String sOpened = "s",
                                sClosed = "g"
    ;

    /**
     * ARGB text and background colours for checked (On) and unchecked (Off) rows.
     */
    private static final int cOn = 0xFFFFFFFF,
                             cOff = 0xFF000000,
                             cBgOn = 0xFF800000,
                             cBgOff = 0xFFFFFFFF
    ;

    Context context;
    /**
     * Row i gets id firstId + i; with firstId 100 and three texts the ids are 100, 101 and 102.
     */
    int firstId = 0;
    /**
     * Layout for the first row; layoutNextRI is used for later rows, and 0 there means reuse
     * layoutRI.
     */
    int layoutRI = 0;
    int layoutNextRI = 0;
    Typeface typeface;
    String[] texts;
    int size = 1;
    int mHeight = 0;
    ArrayList<RGItem> items = new ArrayList<RGItem>();
    LinearLayout itemsLL;
    TextView tvExpand;
    /**
     * True while a row other than the first is checked, which forces expanded to stay true.
     */
    boolean expandedLock = false;
    boolean expanded;

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public RadioGroupEx(Context context) {
        super(context);

        this.context = context;
    }

    public void setLayouts(int layoutRI, int layoutNextRI) {
        this.layoutRI = layoutRI;
        this.layoutNextRI = layoutNextRI;
    }

    public void setIconFont(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setFirstId(int firstId) {
        this.firstId = firstId;
    }

    /**
     * Attaches the listener to each row title rather than to this layout, so a click reports a
     * view whose id is that row's id.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for(RGItem item : items) {
            item.tvTitle.setOnClickListener(l);
        }
    }

    /**
     * An id that matches no row leaves every row unchecked and clears the lock. Checking firstId +
     * 2 locks the group, and the closing switchExpand call opens it; checking the first row
     * afterwards clears the lock but leaves the group open, because expanded is already true.
     */
    public void setChecked(int id) {
        expandedLock = false;
        for(int i = 0; i < items.size(); i++) {
            RGItem item = items.get(i);
            if (item.id == id) {
                item.view.setBackgroundColor(cBgOn);
                item.tvTitle.setTextColor(cOn);
                if (item.tvExpand != null)
                    item.tvExpand.setTextColor(cOn);
                if (i != 0)
                    expandedLock = true;
            } else {
                item.view.setBackgroundColor(cBgOff);
                item.tvTitle.setTextColor(cOff);
                if (item.tvExpand != null)
                    item.tvExpand.setTextColor(cOff);
            }
        }
        switchExpand(expanded);
    }

    /**
     * texts must be set first, since its length is read at once, and each row layout must contain
     * vLL and tvTitle.
     */
    public void create(Activity activity, LinearLayout parentView) {
        setOrientation(VERTICAL);

        LayoutInflater inflater = activity.getLayoutInflater();

        size = texts.length;
        itemsLL = null;
        // The collapsible container exists only when there are at least two rows; a single row
        // gets no expand behaviour.
        if (size > 1) {
            itemsLL = new LinearLayout(activity);
            itemsLL.setOrientation(VERTICAL);
        }

        tvExpand = null;
        for(int i = 0; i < size; i++) {
            int id = firstId + i;
            int ri = layoutRI;
            if (i > 0 && layoutNextRI != 0)
                ri = layoutNextRI;
            View view = inflater.inflate(ri, null, false);

            RGItem item = new RGItem();

            item.view = view.findViewById(R.id.vLL);
            item.id = id;
            item.tvTitle = (TextView)view.findViewById(R.id.tvTitle);
            item.tvTitle.setText(texts[i]);
            // The title takes the row id so click handlers can tell rows apart.
            item.tvTitle.setId(id);
            TextView tv = (TextView)view.findViewById(R.id.tvExpand);

            // The expand icon is optional in the layout; only the first row of a multi-row group
            // keeps it active, and the others are made INVISIBLE so they still take up space.
            if (tv != null) {
                tv.setTypeface(typeface);
                tv.setText(sClosed);
                if (i == 0 && size > 1) {
                    tvExpand = tv;
                    tvExpand.setId(id);
                    tvExpand.setOnClickListener(new RGEOnClickListener());
                    item.tvExpand = tv;
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
            }

            // The nested container is added when the second row arrives, which places it right
            // after the first row.
            if (i > 0) {
                if (i == 1) {
                    addView(itemsLL, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                itemsLL.addView(view);
            } else {
                addView(view);
            }

            items.add(item);
        }

        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentView.addView(this, llp);

        // expanded starts false, so the later rows begin hidden.
        updateVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reflects the previous layout pass, not the size just measured.
        mHeight = getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    void switchExpand() {
        switchExpand(!expanded);
    }

    /**
     * The lock overrides the requested state, so a collapse is ignored while a later row is
     * checked.
     */
    void switchExpand(boolean expand) {
        expanded = expand;
        if (expandedLock)
            expanded = expandedLock;
        if (tvExpand != null)
            tvExpand.setText(expanded ? sOpened : sClosed);
        updateVisibility();
    }

    void updateVisibility() {
        if (itemsLL != null)
            itemsLL.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    class RGItem {
        int id;
        View view;
        TextView tvTitle;
        TextView tvExpand;
    }

    /**
     * Attached only to the first row's expand icon.
     */
    class RGEOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switchExpand();
        }
    }
}

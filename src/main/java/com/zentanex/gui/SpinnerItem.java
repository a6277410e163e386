/*
 * One spinner entry: an id and text fixed at construction, plus a drawable resource id that stays
 * 0 unless set.
 */
package com.zentanex.gui;

public class SpinnerItem {
    int id;
    String text;
    int drawableResID;

    public SpinnerItem(int inId, String inText) {
        this.id = inId;
        this.text = inText;
    }

    public String getText() { return this.text; }

    public int getDrawableResID() { return this.drawableResID; }

    public void setDrawableResID(int inResID) { this.drawableResID = inResID; }
}

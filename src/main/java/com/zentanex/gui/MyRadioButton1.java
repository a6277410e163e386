/*
 * Wraps an inflated row that holds a RadioButton and a label, so a RadioGroup can contain custom
 * rows. Because the rows are not RadioButtons themselves, onClick does the exclusion by hand: it
 * unchecks the radio button in every sibling row, checks its own, then passes its row id to
 * RadioGroup.check so the group's listener fires. The group is known only after addToRadioGroup.
 */
package com.zentanex.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentanex.android.R;

public class MyRadioButton1 implements View.OnClickListener {
	private RadioButton mRadioButton;
	private TextView 	mTextView;
	private View 		view;
	private RadioGroup 	mRadioGroup;


	public MyRadioButton1(Context context) {

		// create an instance of the My Custom Listview Single Row
		view = View.inflate(context, R.layout.my_radio_button, null);

		// get the controls inside My Custom Listview Single Row
		mRadioButton = (RadioButton) view.findViewById(R.id.radioButton1);
	    mTextView = (TextView) view.findViewById(R.id.textViewTop);

		// assign the instance of this class as the On Click listener
		view.setOnClickListener(this);
		// No checked-change listener on the inner button; all selection goes through row clicks.
		mRadioButton.setOnCheckedChangeListener(null);
	}

	public void addToRadioGroup(RadioGroup rg) {
		mRadioGroup = rg;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mRadioGroup.addView(getView(), llp);
	}

	/**
	 * The id goes on the row view, not the inner RadioButton. This is the id RadioGroup.check
	 * receives.
	 */
	public void setId(int id) {
		getView().setId(id);
	}

	public View getView() {
		return view;
	}

	public void setImage(Bitmap b) {
	}
	
	public void setCustomDrawable(int ri) {
        mRadioButton.setButtonDrawable(ri);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	@Override
	public void onClick(View v) {
		boolean nextState = true;
		
		//----------------------------------------------------------------
	    // Uncheck all
		//----------------------------------------------------------------
		LinearLayout lGroup = (LinearLayout) view.getParent();
		// RadioGroup extends LinearLayout. Every sibling row is expected to contain a
		// radioButton1.
		if(lGroup != null) {
			int child = lGroup.getChildCount();
			for(int i=0; i<child; i++){
				((RadioButton)lGroup.getChildAt(i).findViewById(R.id.radioButton1)).setChecked(false);
			}
		}
		//----------------------------------------------------------------
		mRadioButton.setChecked(nextState);
		if(mRadioGroup != null) {
			// RadioGroup.check notifies its listener only when the id differs from the current
			// checked id, so tapping the same row again sends no event.
			mRadioGroup.check(getView().getId());
		}
	}
	
	public void setChecked(boolean isChecked) {
		mRadioButton.setChecked(isChecked);
	}
}

/*
 * Shows a vertical list of accumulation levels, either rain (type 11) or snow (type 12), as pairs
 * of off/on buttons, with only the selected entry showing its "on" button. The selection is the
 * index `value`. It changes through button clicks, `set`, `inc` or `dec`. The label of the
 * selected entry is mirrored into an optional Swiper. Clicks and `inc`/`dec` also write the index
 * to the app state's m_accu and ask the screen GUI to refresh. Call setParentLL before reInit,
 * because reInit clears and fills that layout.
 */
package com.zentanex.gui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanex.MainActivity;
import com.zentanex.android.R;

import java.util.ArrayList;

public class AccumGroup implements View.OnClickListener {
	final static String TAG = "AccumGroup";
	private MainActivity 		mainAct;
	private ArrayList<Button>	buttons = new ArrayList<Button>();
	private LinearLayout	topLayout;
	private int				value;
	/**
	 * Number of entries loaded by the last reInit; `inc` stops at size - 1.
	 */
	private int				size;
	private Swiper 			swiper = null;

	public AccumGroup(MainActivity inMainAct) {
		mainAct = inMainAct;
	}
	
	public void setParentLL(LinearLayout ll) {
		topLayout = ll;
	}

	public void setTargetSwiper(Swiper inSwiper) {
		swiper = inSwiper;
	}
	
	/**
	 * Rebuilds all rows from the rain or snow string arrays. Each entry gets one inflated row
	 * whose two buttons carry the same label. `value` is not reset here.
	 */
	public void reInit(int type) {
		buttons.clear();
		topLayout.removeAllViews();
		
		int ri = 0, riNum = 0;
		switch(type) {
		case 11:
			ri = R.array.a_rainAccu;
			riNum = R.array.a_rainAccuNum;
			break;
		case 12:
			ri = R.array.a_snowAccu;
			riNum = R.array.a_snowAccuNum;
			break;
		}
		String[] sa = mainAct.getResources().getStringArray(ri);
		String[] saNum = mainAct.getResources().getStringArray(riNum);
		size = sa.length;
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
			View v = mainAct.getLayoutInflater().inflate(R.layout.accu_toggle, null);
			Button b0 = (Button) v.findViewById(R.id.btnOff);
			Button b1 = (Button) v.findViewById(R.id.btnOn);
			
			String s = sa[i];
			// Puts the matching entry of the number array in place of the first literal "{{num}}".
			// The \Q...\E quoting keeps the braces from being read as regex syntax.
			s = s.replaceFirst("\\Q{{num}}\\E", saNum[i]);
			b0.setText(s);
			b1.setText(s);
			b0.setId(i);
			// Off button id is i and on button id is i + 1024. updateButtons reads the index back
			// with & 1023, so this encoding holds only for fewer than 1024 entries. Buttons are
			// added off-then-on, so list index value << 1 is always the off button of entry
			// `value`.
			b1.setId(i + 1024);

			b0.setOnClickListener(this);
			b1.setOnClickListener(this);
			
			buttons.add(b0);
			buttons.add(b1);
			
			topLayout.addView(v, llp);
		}
        
        updateButtons();
        updateSwiper();
	}

	public int get(){
		return value;
	}
	
	/**
	 * Updates the buttons and swiper only; the app state is not written here. onClick follows this
	 * with update().
	 */
	public void set(int newValue) {
		value = newValue;
		updateButtons();
		updateSwiper();
	}

	void updateSwiper() {
		if(swiper != null) {
			// Example: value 3 gives index 6, the off button of entry 3. Both buttons of an entry
			// share the same text.
			Button b = buttons.get(value << 1);
			if(b != null) {
				swiper.set(b.getText().toString());
			}
		}
	}
	
	/**
	 * Returns true only if the index moved. The new value goes to the app state, but the swiper
	 * label is not refreshed here.
	 */
	public boolean inc() {
		boolean ch = false;
		if(value < size - 1) {
			value++;
			updateButtons();
			update();
			ch = true;
		}
		return ch;
	}

	public boolean dec() {
		boolean ch = false;
		if(value > 0) {
			value--;
			updateButtons();
			update();
			ch = true;
		}
		return ch;
	}

	public String getText() {
		String text = "?";
		Button b = buttons.get(value << 1);
		if(b != null) {
			text = b.getText().toString();
		}
		return text;
	}

	public void setText(TextView tv) {
		if(tv != null) {
			Button b = buttons.get(value << 1);
			if(b != null) {
				tv.setText(b.getText());
			}
		}
	}
	
	private void updateButtons() {
		for(Button b: buttons) {
			int id = b.getId();
			int pos = id & 1023;
			// Example: id 1026 gives pos 2 and state true. It is shown if value is 2 and hidden
			// otherwise, so the selected entry shows its on button and every other entry shows its
			// off button.
			boolean state = ((id & 1024) == 1024) ? true : false;

			if(pos == value) {				// This is the selected button
				b.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
			} else {
				b.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

	public void setVisibility(boolean visible) {
		if(topLayout != null) {
			topLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only off buttons react. Tapping the already-selected entry's on button does nothing.
		if((id & 1024) == 0) {
			set(id & 1023);
			update();
		}
	}

	private void update() {
		mainAct.getAppState().m_accu = value;
		mainAct.getScreenGui().updateMeteoState();
	}
}

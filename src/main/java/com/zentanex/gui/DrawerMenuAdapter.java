/*
 * Renders each DrawerItem as a drawer row. A recycled view is reused only when its tag matches the
 * item's layout; otherwise a new one is inflated. The row then gets its view id and title,
 * followed by setup specific to its type. The adapter shares state with DrawerMenu: it stores the
 * altitude spinner in drawerMenu.spinnerAltitude and registers the menu as listener for the
 * spinner and radio groups.
 */
package com.zentanex.gui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentanex.MainActivity;
import com.zentanex.android.R;
import com.zentanex.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for drawer items
 **/
public class DrawerMenuAdapter extends ArrayAdapter<DrawerItem> {
	
	static final String TAG = "CustomDrawerAdapter";

	List<DrawerItem> listItems;
	MainActivity activity;
	DrawerMenu drawerMenu;

	/*
	 * Constructor
	 */
	public DrawerMenuAdapter(DrawerMenu inDrawerMenu, MainActivity inActivity, List<DrawerItem> inListItems) {
		// Resource 0 is passed because getView inflates each item's own layout.
		super(inActivity, 0, inListItems);
		drawerMenu = inDrawerMenu;
		activity = inActivity;
		listItems = inListItems;
	}

	/*****
	 * @return Returns the normal View to render in the ListView
	 *****/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		boolean needInit = false;
		DrawerItem dItem = (DrawerItem)listItems.get(position);
		
		MLog.LOGD(TAG, "getView : " + position + "convertView: " + convertView);

		// ListView may pass back a view inflated for a row of a different layout. The tag, set to
		// the layout id on inflation, decides reuse; Integer.valueOf boxes the id so equals
		// compares it with the tag.
		if( view == null || !Integer.valueOf(dItem.mLayoutRI).equals(view.getTag())) {
			needInit = true;
			//---- Create new view -------------------------------------
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(dItem.mLayoutRI, parent, false);
			view.setTag(dItem.mLayoutRI);
			MLog.LOGD(TAG, "getView : new view: dItem.customId = " + dItem.customId);
		}
		// This id is what DrawerMenu.onItemClick switches on.
		view.setId(dItem.customId != -1 ? dItem.customId : position);
		
		//---- Title -----------------------------
		TextView title = (TextView) view.findViewById(R.id.drawerItemTitle);
		if(title != null && dItem.getTitle() != null) {
			title.setText(dItem.getTitle());
		}

		//---- Various items ---------------------
		switch(dItem.getType()) {
			case 101:
				// Overlay selector
				if(needInit) {
					drawerMenu.overlays.create((LinearLayout)view);
					view.setBackgroundColor(0xFFE0E0E0);
				}
				break;
				
			// Rebuilt on every getView call, not only on inflation, and the selection is read back
			// from app state. Example: m_altitude 0 selects position 14.
			case 2: {
				// Spinner
				String[] sa = activity.getResources().getStringArray(dItem.getStringArrayRI());
				drawerMenu.spinnerAltitude = (Spinner) view.findViewById(R.id.drawerSpinner);
				if(drawerMenu.spinnerAltitude == null) {
					MLog.LOGE(TAG, "drawerMenu.spinnerAltitude == null");
					break;
				}
				//---------------------------------------
				List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
				for(int i=0; i<sa.length; i++) {
					SpinnerItem si = new SpinnerItem(i, sa[i]);
					si.setDrawableResID(R.drawable.base_map_0);
					spinnerItems.add(si);
				}
				//---------------------
				CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(activity, dItem.getItemLayoutRI(), spinnerItems);
				drawerMenu.spinnerAltitude.setAdapter(adapter);
				drawerMenu.spinnerAltitude.setSelection(14 - activity.getAppState().m_altitude);
				drawerMenu.spinnerAltitude.setOnItemSelectedListener(drawerMenu);
			} 
			break;

			case 3:
				// Radio group built from a string array
				if(needInit) {
					String[] sa = activity.getResources().getStringArray(dItem.getStringArrayRI());
					RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGroup1);
					if(rg != null) {
						for(int i=0; i<sa.length; i++) {
							MyRadioButton1 mrb = new MyRadioButton1(activity);
							mrb.setText(sa[i]);
							mrb.setCustomDrawable(dItem.getItemLayoutRI());
							// The id is the array index, so DrawerMenu.onCheckedChanged receives
							// that index.
							mrb.setId(i);
							mrb.addToRadioGroup(rg);
						}
					}
					rg.check(0);
					rg.setOnCheckedChangeListener(drawerMenu);
				}
				break;
				
			case 4: {
				// Icon + text item
				TextView tv = (TextView) view.findViewById(R.id.drawerItemIconText);
				if(tv != null) {
					tv.setTypeface(activity.getScreenGui().getIconfont());
					// The icon char is shown as text drawn in the icon font.
					tv.setText(String.valueOf(dItem.mIcoChar));
				}
			}
			break;


		}//switch
		
		return view;
	}
}

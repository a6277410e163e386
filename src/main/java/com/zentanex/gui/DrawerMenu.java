/*
 * Builds the navigation drawer's list of DrawerItem rows and handles what comes back from it.
 * DrawerMenuAdapter renders the rows. While doing so it assigns spinnerAltitude and registers this
 * object as the spinner and radio-group listener. List clicks are routed by the row's view id.
 * Altitude selection writes the app state and refreshes the meteo display. Overlay choices are
 * forwarded to ScreenGui. init must run before the drawer open and close methods, because it sets
 * drawerLayout.
 */
package com.zentanex.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentanex.AnApp;
import com.zentanex.AppState;
import com.zentanex.DetailActivity;
import com.zentanex.MainActivity;
import com.zentanex.android.R;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenu implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	public static final String TAG = "DrawerMenu";
	private List<DrawerItem> items;
	private DrawerMenuAdapter adapter;
	private ScreenGui screenGui;
	private DrawerLayout 	drawerLayout;
	private ListView 	drawerListView;
	private MainActivity activity;
	OverlayMenu overlays = null;
	/**
	 * Assigned by DrawerMenuAdapter when it renders the type 2 row, so it stays null until that
	 * row has been drawn. storeState checks for this.
	 */
	Spinner 	spinnerAltitude = null;

	public DrawerMenu(ScreenGui inScreenGui) {
		screenGui = inScreenGui;
		activity = screenGui.getMainActivity();
		// The overlay views themselves are created later by the adapter, when the type 101 header
		// row is first inflated.
		overlays = new OverlayMenu(screenGui);
	}
	
	public void init(DrawerLayout inDrawerLayout, ListView inDrawerListView, int drawerWidthPX) {
		drawerLayout = inDrawerLayout;
		drawerListView = inDrawerListView;
		// Don't blur background
		drawerLayout.setScrimColor(0x00000000);

		// Set Left Drawer shadow
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		// Set left Drawer width
		LinearLayout ldLayout = (LinearLayout)drawerLayout.findViewById(R.id.left_drawer);
		ViewGroup.LayoutParams params = ldLayout.getLayoutParams();
		// The params object is changed in place. The width is in pixels.
		params.width = drawerWidthPX;
		
		//-------------------
        //---- List View ----
		//-------------------
		items = new ArrayList<DrawerItem>();

		// Empty top section (Navigation Bar), item type 101
		DrawerItem di = new DrawerItem(101, R.layout.drawer_item_rg, -1);
		di.setItemLayoutRI(R.layout.menu_list_empty);
        items.add(di);

		// Altitude, item type 2 (spinner)
		di = new DrawerItem(2, R.layout.drawer_item_spinner, -1);
		// No custom id, so this row's view id is its list position (1), which onItemClick ignores.
		di.setTitle(activity, R.string.ALTITUDE);
		di.setStringArrayRI(R.array.a_altitude);
		di.setItemLayoutRI(R.layout.spinner_item_altitude);
        items.add(di);

		// Settings, item type 4 (icon + text)
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, DrawerMenu.MI_SETTINGS);
		// MI_* ids become the row view ids that onItemClick switches on.
		di.setTitle(activity, R.string.MENU_SETTINGS);
		// The adapter draws this char in the screen's icon font, so it is rendered as a glyph.
		di.setIcoChar('1');
		items.add(di);

		// Share
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, DrawerMenu.MI_SHARE);
		di.setTitle(activity, R.string.menu_share);
		di.setIcoChar(']');
		items.add(di);

		// Follow us (Facebook)
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, MI_FACEBOOK);
		di.setTitle(Other.getStringFromRI(activity, R.string.FOLLOWUS));
		di.setIcoChar('E');
		items.add(di);

		// Tweet (Twitter)
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, MI_TWITTER);
		di.setTitle(Other.getStringFromRI(activity, R.string.TWEET));
		di.setIcoChar('A');
		items.add(di);

		// About
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, MI_ABOUTWINDYTY);
		di.setTitle(activity, R.string.MENU_ABOUT);
		di.setIcoChar('K');
		items.add(di);

		// About this app (Android stuff)
		di = new DrawerItem(4, R.layout.drawer_item_ico_text, MI_ABOUTAPP);
		di.setTitle(activity, R.string.about_app);
		di.setIcoChar('L');
		items.add(di);


		//------------
		adapter = new DrawerMenuAdapter(this, activity, items);
        // The adapter keeps a reference to this menu so it can attach listeners and set
        // spinnerAltitude.
        drawerListView.setAdapter(adapter);
		drawerListView.setOnItemClickListener(this);
	}
	
	public void storeState(AppState state) {
		if(overlays != null) {
			overlays.storeState(state);
		}
		if(spinnerAltitude != null) {
			long id = spinnerAltitude.getSelectedItemId();
			// Spinner position p maps to m_altitude 14 - p; ArrayAdapter item ids equal positions.
			// Example: id 0 gives 14 and id 14 gives 0. With no selection the id is negative, and
			// 0 is stored.
			state.m_altitude = id >= 0 ? (14 - (int)id) : 0;
		}
	}
	
	//-- items --------------------------------------------------------------------------------
	static final int MI_SETTINGS = 10001;
	/**
	 * These stay well above any list position, so they cannot clash with rows whose id falls back
	 * to their position.
	 */
	static final int MI_SHARE = 10002;
	static final int MI_FACEBOOK = 10003;
	static final int MI_TWITTER = 10004;
	static final int MI_ABOUTWINDYTY = 10005;
	static final int MI_ABOUTAPP = 10006;

	//------------------------------------------------------------
	void createAboutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.dialog_about_text).setTitle(R.string.about_app);
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		// The message view is looked up after show(), once the dialog's layout has been installed.
		TextView tv = (TextView) dialog.findViewById(android.R.id.message);
		tv.setTextSize(13f);
	}


	//-- RadionGroup -----------------------------------------------------------------------------
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// For radio groups built by DrawerMenuAdapter, checkedId is the option's index in its
		// string array.
		screenGui.onOverlaySet(checkedId);
	}

	//-- ListViewItem ----------------------------------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without a custom id (header and altitude) match no case and do nothing here.
		if(view != null) {
			Intent intent;
			StringBuilder text;
			
			switch(view.getId()) {
				case MI_SETTINGS:
					activity.startSettingsActivity();
					closeDrawer();
					break;
				case MI_SHARE:
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					// The shared text is a fixed site address followed by the map position string
					// from AppState.
					intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://www.ralretix.com" + activity.getAppState().getWgsStringForMapShare());
					// Show the Chooser
					activity.startActivity(Intent.createChooser(intent, "Share with"));
					AnApp.trackEvent("Share", "Share map");
					break;
				case MI_FACEBOOK:
					activity.startUrlActivity("https://www.facebook.com/windyforecast");
					closeDrawer();
					break;
				case MI_TWITTER:
					text = new StringBuilder();
					text.append("https://twitter.com/windyforecast");
					// Check language
					text.append("?lang=");
					// The device language code is sent as the lang query parameter.
					String loc = Other.getLangCode();
					text.append(loc);
					activity.startUrlActivity(text.toString());
					closeDrawer();
					break;
				case MI_ABOUTWINDYTY:
					activity.startDetailActivity(DetailActivity.atAbout, 0.0F, 0.0F, 0);
					closeDrawer();
					AnApp.trackEvent("Other", "About Zentanex");
					break;
				case MI_ABOUTAPP:
					createAboutDialog();
					closeDrawer();
					AnApp.trackEvent("Other", "About app dialog");
					break;
			}
		}
	}

	//-- Spinner ---------------------------------------------------------------------------------
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Update the global state
		int hi = 14 - pos;
		// Inverse of the storeState mapping: position 0 gives 14 and position 14 gives 0.
		activity.getAppState().m_altitude = hi;
        
		screenGui.updateMeteoState();
		
		// Indexed by hi, so "Surface" (index 0) belongs to spinner position 14. pos must stay
		// within 0..14, or hi falls outside this 15-entry table.
		String[] aNames = {
				"Surface", 
				"300m, 1000ft",
				"600m, 2000ft", 
				"750m, 2500ft",
				"900m, 3000ft", 
				"1500m, 5000ft",
				"2400m, 8000ft",
				"3000m, FL100",
				"4800m, FL160",
				"6000m, FL200",
				"8000m, FL260",
				"9000m, FL300",
				"10km, FL340",
				"11.7km, FL390",
				"13.5km, FL450"};
		
		// Analytics
		AnApp.trackEvent("Altitude", aNames[hi]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Only logs; the stored altitude is kept.
		MLog.LOGD(TAG, "onNothingSelected");
	}

	//--------------------------------------------------------------------------------------------
    public void closeDrawer() {
    	// Closes every open drawer, left and right.
    	drawerLayout.closeDrawers();
    }

    //--------------------------------------------------------------------------------------------
    public void switchDrawer() {
		// Toggles the start-side (left) drawer.
		if(drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
    }

    public void switchDrawerR() {
		// Same toggle for the end-side (right) drawer.
		if(drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}
    }

}

package com.zentanex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen, opened from the drawer; its content is SettingsFragment.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.commit();
		}
	}
}

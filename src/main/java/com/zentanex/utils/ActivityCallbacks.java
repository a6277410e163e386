/*
 * Declares five no-argument hooks named after the Activity lifecycle events: resume, pause, start,
 * stop and destroy.
 */
package com.zentanex.utils;

public interface ActivityCallbacks {
	void onResume();

	void onPause();

	void onStart();

	void onStop();

	void onDestroy();
}

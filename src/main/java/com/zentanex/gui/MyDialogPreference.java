/*
 * A dialog preference that stores a boolean: when the dialog closes it saves true if it was closed
 * with the positive button, otherwise false.
 */
package com.zentanex.gui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class MyDialogPreference extends DialogPreference {

    public MyDialogPreference(Context context) {
        super(context);
    }
    
    public MyDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        
        // Save the dialog state
        persistBoolean(positiveResult);
    }
}

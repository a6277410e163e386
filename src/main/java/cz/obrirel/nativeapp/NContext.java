package cz.obrirel.nativeapp;

import android.content.Context;

/**
 * The application Context handed to the native application, which reaches it through this
 * object.
 */
public class NContext {
    private Context mContext;

    NContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

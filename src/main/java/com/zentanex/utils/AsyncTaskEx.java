/*
 * Lets subclasses start the task with executeAnu, which uses AsyncTask's shared thread pool from
 * API 14 onward and plain execute before that, returning the task for chaining.
 */
package com.zentanex.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    @SuppressLint("NewApi")
	public AsyncTaskEx<Params, Progress, Result> executeAnu(Params...params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            execute(params);
        }

        return this;
    }
}

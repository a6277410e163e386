/*
 * Wraps Android's HttpResponseCache. install puts the cache in an "http" folder under the app's
 * cache directory, and the other methods reach it again through getInstalled, doing nothing when
 * none is installed. close flushes the cache and logs its size and hit counts, uninstall deletes
 * its stored content, and sendAnalytics reports the hit ratio and size as bucketed events.
 */
package com.zentanex.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import com.zentanex.AnApp;

import java.io.File;
import java.io.IOException;

public class HttpCache {

	static final String TAG = "HttpCache";

	public static void install(Context context, long cache_size_mb)
	{
		try {
			File httpCacheDir = new File(context.getCacheDir(), "http");
			// cache_size_mb is a long, so this multiplies without int overflow; 50 gives 52428800
			// bytes.
			long httpCacheSize = cache_size_mb * 1024 * 1024;
			HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (IOException e) {
			Log.i(TAG, "HTTP response cache installation failed:" + e);
		}
	}

	public static void close() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if( cache != null ) {
			cache.flush();
			log(cache);
		}
	}

	public static void uninstall() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if( cache != null ) {
			try {
				cache.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void log(HttpResponseCache cache)
	{
		MLog.LOGW(TAG, "==================================================");

		MLog.LOGD(TAG, "HttpResponseCache: " + cache.size()
				+ " / " + cache.maxSize() + " bytes");
		MLog.LOGD(TAG, "getRequestCount() = "+cache.getRequestCount());
		MLog.LOGD(TAG, "getHitCount() = "+cache.getHitCount());
		MLog.LOGD(TAG, "getNetworkCount() = "+cache.getNetworkCount());

		MLog.LOGW(TAG, "==================================================");
	}

	public static void sendAnalytics()
	{
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if( cache == null )
			return;

		// Tenths of the hit ratio, truncated after adding 0.05: 370 hits of 1000 requests gives
		// 3.75, so "30%"; 396 hits gives 4.01, so "40%".
		int hits_percent =(int)(cache.getHitCount()*10.0f/((float)cache.getRequestCount())+0.05f);
		AnApp.trackEvent("Http Cache Performance [hits %]", Integer.toString(hits_percent) + "0%" ); // 0%,10%,20%..100%

		long cache_size = cache.size();
		String cache_group;
		// Tested from the largest band down, so 12 MB lands in ">10 MB".
		if( cache_size >= 40*1024*1024 ) {
			cache_group = ">40 MB";
		} else if( cache_size >= 30*1024*1024 ) {
			cache_group = ">30 MB";
		} else if( cache_size >= 25*1024*1024 ) {
			cache_group = ">25 MB";
		} else if( cache_size >= 20*1024*1024 ) {
			cache_group = ">20 MB";
		} else if( cache_size >= 15*1024*1024 ) {
			cache_group = ">15 MB";
		} else if( cache_size >= 10*1024*1024 ) {
			cache_group = ">10 MB";
		} else if( cache_size >= 5*1024*1024 ) {
			cache_group = ">5 MB";
		} else {
			cache_group = "< 5 MB";
		}
		AnApp.trackEvent("Http Cache Size", cache_group );
	}
}

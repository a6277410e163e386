/*
 * Unpacks bundled zip archives from raw resources into internal storage on a background AsyncTask,
 * one archive per task, and reports progress and completion to StartActivity. runInitTask starts a
 * task for one archive index. When that task finishes, onPostExecute either starts the next index
 * or calls afterFirstInit. After the first archive unpacks with no errors, a four-byte "check"
 * file holding the activity's version number is written, and checkUnpackDone reads it back to
 * decide whether unpacking is still needed.
 */
package com.zentanex;

import android.os.AsyncTask;

import com.zentanex.android.R;
import com.zentanex.utils.AppStorage;
import com.zentanex.utils.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FirstInit {

	/**
	 * Time budget in milliseconds, counted from construction. The first archive must finish within
	 * it for later archives to be unpacked in the same run.
	 */
	private static final long timeLimitMS = 1200;
	
	public static final String TAG = "FirstInit";
	
	private StartActivity mActivity;
	private AppStorage mAppStorage;
	private File mFilesDir;
	
	private UnpackAssetsTask mTask;
	private long startTime;
	
	/**
	 * archiveRI and filesCount are parallel arrays: filesCount[i] is the entry count used to scale
	 * progress for archiveRI[i].
	 */
	private static final int[] archiveRI = {R.raw.assets01,
											R.raw.assets02};
	private static final int[] filesCount = {92, 5376};

	
	public FirstInit(StartActivity inActivity) {
		mActivity = inActivity;
		mAppStorage = new AppStorage(mActivity, AppStorage.StorageMode.SM_Internal);
		mTask = null;
		startTime = System.currentTimeMillis();
	}
	
	public void runInitTask(int archiveIndex) {
		MLog.LOGD(TAG, "runInitTask index = " + archiveIndex);
		mTask = new UnpackAssetsTask();
		mTask.execute(new Integer[] {archiveIndex});
	}
	
	public void cancel() {
		// done keeps cancel from acting on a task that has already reported its result.
		if ((mTask != null) && !mTask.done) {
			mTask.cancel(true);
		}
	}
	
	private class UnpackAssetsTask extends AsyncTask<Integer, Integer, Long> {
	
		boolean done = false;
		protected int mProgress;
		
		@Override
		protected Long doInBackground(Integer... input) {
			int cnt = input.length;
			mProgress = 0;
			// Returns -1 when no index was passed; otherwise returns the archive index on success
			// or a negative error count.
			return (long) ((cnt > 0) ? unpackAssets(this, input[0]) : -1);
		}

		public void myProgress(int value) {
			publishProgress(new Integer[] {value});
		}
	
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Only a changed percentage is forwarded, so repeated equal values from consecutive
			// entries don't reach the activity.
			if (mProgress != progress[0]) {
				mProgress = progress[0];
				mActivity.setMyProgress(mProgress);
			}
		}
		
		@Override
		protected void onPostExecute(Long result) {
			MLog.LOGD(TAG, "onPostExecute result = " + result);
			if (result.longValue() < 0) {
				mActivity.afterFirstInit(-1);
			} else {
				boolean isOk = (result.longValue() >= 0);
				// Example: if archive 0 finishes 900 ms after construction, isOk stays true and
				// index 1 starts. If it took 1500 ms, isOk is false, and init ends with
				// afterFirstInit(0) without unpacking archive 1.
				if (isOk && (result.longValue() == 0)) {
					long dtime = System.currentTimeMillis() - startTime;
					MLog.LOGD(TAG, "onPostExecute dtime = " + dtime);
					isOk = (dtime <= timeLimitMS);
				}
				
				// With two archives, a result of 1 gives 1+1 < 2, which is false, so the chain
				// stops and completion is reported.
				if (isOk && (result.intValue() + 1 < archiveRI.length)) {
					runInitTask(result.intValue() + 1);
				} else {
					done = true;
					mActivity.afterFirstInit(0);
				}
			}
		}
		
		@Override
	    protected void onCancelled(Long result) {
			done = true;
		}
	}
	
	/**
	 * 
	 * @param uat
	 * @param archNum - package index
	 * @return archNum on success, negative error count on failure
	 */
	public int unpackAssets(UnpackAssetsTask uat, int archNum) {
		MLog.LOGD(TAG, "unpackAssets() >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		
		// archNum must be a valid index into both archiveRI and filesCount.
		InputStream is = mActivity.getResources().openRawResource(archiveRI[archNum]);
		int errCount = 0;
		
		ZipInputStream zip = new ZipInputStream(is);
		try {
			int fileI = 0;
			ZipEntry ze;
			while ( (ze = zip.getNextEntry()) != null) {
				// Each entry with a negative result lowers errCount by one, so any failure leaves
				// the count negative.
				long result = checkEntry(ze, zip);
				if (result < 0) {
					--errCount;
				}
				zip.closeEntry();

				++fileI;
				// Example: in archive 1, after 2688 entries the progress is 100*2688/5376 = 50.
				// min caps it at 100 if the archive holds more entries than filesCount says.
				int percent = Math.min(100*fileI/filesCount[archNum], 100);
				uat.myProgress(percent);
				if (uat.isCancelled()) { 					
					// A large negative value makes the return negative, so onPostExecute reports
					// failure for a cancelled run.
					errCount = -100000;
					break;
				}
			}
			zip.close();
		} catch (Exception e) {
			MLog.LOGE(TAG, "Exception: " + e);
			--errCount;
		} finally {
			try {
				zip.close();
			} catch (IOException e) {
				MLog.LOGE(TAG, "Exception: " + e);
			}
		}
		
		// all is done
		if ((errCount == 0) && (archNum == 0)) {
			// The check file is written only after archive 0 unpacks with no errors, so a failed
			// or cancelled first run leaves checkUnpackDone false.
			MLog.LOGD(TAG, "writing check file...");
			byte[] data = new byte[4];
			int srcData = mActivity.versionNumber;
			for (int i = 0; i < 4; ++i) {
				// Stores the version number little-endian: 0x01020304 becomes bytes 04, 03, 02,
				// 01, and checkUnpackDone rebuilds it with the same shifts.
				data[i] = (byte)((srcData >> (i<<3)) & 0xFF);
			}
			mAppStorage.writeFile("check", null, data);
		}
		if (errCount < 0) {
			MLog.LOGE(TAG, "!!! unpackAssets(): errCount = " + errCount);
			archNum = errCount;
		}
		return archNum;
	}

	public boolean checkUnpackDone() {
		boolean result = false;
		
		FileInputStream fis = mAppStorage.openFileInputStream("check");
		
		if (fis != null) {
			int checkValue = 0;
			try {
				for (int i = 0; i < 4; ++i) {
					int v = fis.read();
					v = v & 0xFF;
					checkValue |= v << (i<<3);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Unpacking counts as done when the stored version number is at least
			// MIN_ASSETS_VERSION; with no check file the result is false.
			result = (checkValue >= StartActivity.MIN_ASSETS_VERSION) ? true : false;
		}		
		return result;
	}
	
	/**
	 * A directory entry is created and yields 1, or -1 if createDir returns null. A file entry is
	 * streamed from the current zip position, and writeFileStream's result is returned; the caller
	 * counts any negative value as an error.
	 */
	private long checkEntry(ZipEntry ze, ZipInputStream zip) {
		long result = 1;
		
		if (ze.isDirectory()) {
			File dir = mAppStorage.createDir(ze.getName());
			if (dir == null) {
				result = -1;
			}
		} else {
			String zeName = ze.getName();
			result = mAppStorage.writeFileStream(zeName, null, zip);
		}
		return result;
	}
	
}

/*
 * Runs one HttpURLConnection request at a time and stores a long handle supplied by its caller.
 * The expected order is: set timeouts and request properties, call open to create and configure
 * the connection, call setPostData for a POST or PUT body, call readLine repeatedly to pull the
 * response body chunk by chunk, then disconnect. The response code and headers can be read once a
 * connection exists. The busy and timeout flags are synchronized so another thread can set and
 * poll them.
 */
package cz.obrirel.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class NativeHttpClient {

	private static final String LOGTAG = "NativeHttpClient";
	private static final int BUFFER_SIZE = 8192;
	private HttpURLConnection mHttpURLConnection;
	
	private long mRequestTimeout = 5000;
	private long mNativeObjectHandle;
	/**
	 * Headers collected before open and copied onto each connection open creates; they stay for
	 * later opens.
	 */
	private HashMap<String,String> mRequestProperties;
	private String mUrlString;
	private int mHttpMethod;
	private byte[] mData;

	private boolean mBusy = false;
	private boolean mTimeouted = false;
	private boolean mAborted = false;
	private boolean mReadingResponseError = false;
	private long mReadTimeout = 5000;
	private long mConnectionTimeout = 5000;
	private BufferedInputStream mBufferReader;
	private Object mAbortLock = new Object();

	private int mHttpResponseCode;
	private MyByteArrayBuffer mBaf;
	private static final int HTTP_METHOD_GET = 0;
	private static final int HTTP_METHOD_POST = 1;
	private static final int HTTP_METHOD_DELETE = 2;
	private static final int HTTP_METHOD_PUT = 3;
	
	public NativeHttpClient() {
		mRequestProperties = new HashMap<String, String>();
		// 50 is only the starting capacity; the buffer grows as readLine appends.
		mBaf = new MyByteArrayBuffer(50);
	}

	public boolean open(int httpMethod, String urlString) {
		boolean res = true;
		this.mHttpMethod = httpMethod;
		this.mUrlString = urlString;

		try {
			URL url = new URL(mUrlString);


			// openConnection does not connect yet; the request goes out on the first
			// getOutputStream, getResponseCode or getInputStream call.
			mHttpURLConnection = (HttpURLConnection) url.openConnection();
			
			// Timeouts are milliseconds read only here, so setReadTimeout and setConnectionTimeout
			// must be called before open to take effect.
			mHttpURLConnection.setConnectTimeout((int)mConnectionTimeout);
			mHttpURLConnection.setReadTimeout((int)mReadTimeout);

			mHttpURLConnection.setInstanceFollowRedirects(true);

			// Method codes outside 0..3 fall back to GET, so open(7, url) sends a GET.
			mHttpURLConnection.setRequestMethod(getHttpMethod(mHttpMethod));

			mHttpURLConnection.setDoInput(true);

			Set<String> keys = mRequestProperties.keySet();

			for(String key: keys) {				

				mHttpURLConnection.addRequestProperty(key, mRequestProperties.get(key));

			}
		}catch(MalformedURLException ex) {
			res = false;
			disconnect();
		}
		catch (IOException e) {
			res = false;
			disconnect();
		}		
		return res;
	}

	public void setNativeObjectHandle (long nativeObjectHandle) {
		mNativeObjectHandle = nativeObjectHandle;
	}

	public void clearNativeObjectHandle () {
		mNativeObjectHandle = 0;
	}

	public long getNativeObjectHandle () {
		return mNativeObjectHandle;
	}

	public void setRequestProperty (String key, String value) {
		mRequestProperties.put(key, value);
	}

	public int getResponseCode() {
		// -1 means either no connection yet or an IOException while fetching the code; the call
		// itself sends the request if that has not happened.
		int ret = -1;
		if (mHttpURLConnection != null) {
			try {
				ret = mHttpURLConnection.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String getResponseHeader(String header) {
		return (mHttpURLConnection == null) ? null : mHttpURLConnection.getHeaderField(header);
	}

	public void setReadTimeout (long timeoutMs) {
	    mReadTimeout = timeoutMs;
	}

	public void setConnectionTimeout(long timeoutMs) {
	    mConnectionTimeout = timeoutMs;
	}

	public void disconnect() {
		if (mHttpURLConnection != null) {
			mHttpURLConnection.disconnect();
		}
	}

	public boolean setPostData (byte[] data) {
		mData = data;
		boolean res = true;
		try {
			if (mHttpURLConnection != null) {
				// A body is written only for POST or PUT with non-null data; for GET, DELETE or
				// null data nothing is sent and true is returned. setDoOutput must come before
				// getOutputStream.
				if ((mHttpMethod == HTTP_METHOD_POST || mHttpMethod == HTTP_METHOD_PUT) && mData != null) {
					mHttpURLConnection.setDoOutput(true);
					OutputStream os = new BufferedOutputStream(mHttpURLConnection.getOutputStream(), BUFFER_SIZE);
					try {
						os.write(mData);
						os.flush();
					} finally {
						// Closing in finally releases the stream even when write fails; that
						// IOException still reaches the outer catch and yields false.
						os.close();
					}
				}
			}
		} catch (IOException e) {
			res = false;
		}
		
		return res;
	}

	public synchronized void setBusy(boolean busy) { 
		mBusy = busy;
	 }
	
	public synchronized boolean isBusy() { 
		return mBusy; 
	}
	
	public synchronized void setTimeouted(boolean timeouted) {
		mTimeouted = timeouted;
	}
	
	public synchronized boolean isTimeouted() {
		return mTimeouted;
	}

	/**
	 * Reads up to len bytes of the response body; error responses (>= 400) are read from the error stream.
	 */
	public byte[] readLine (long len) {
		mBaf.clear();
		
		try {
			// The first call picks the stream and caches it, so every later call keeps reading the
			// same stream.
			if (mBufferReader == null) {
				mHttpResponseCode = mHttpURLConnection.getResponseCode();
				// A status of 400 or above has its body on the error stream, so a 404 reply is
				// read from getErrorStream rather than getInputStream.
				if (mHttpResponseCode >=400) {
					mBufferReader = new BufferedInputStream(mHttpURLConnection.getErrorStream(), BUFFER_SIZE);
				}
				else {
					mBufferReader = new BufferedInputStream(mHttpURLConnection.getInputStream(), BUFFER_SIZE);
				}
			}

			// At most len bytes per call, and one read may return fewer, so callers loop until
			// they get an empty array.
			byte[] resp = new byte[(int) len];
			int resLen;

			resLen = mBufferReader.read(resp);

			// -1 means end of body; mBaf was cleared at entry, so the array returned is empty.
			if(resLen == -1) {
				return mBaf.toByteArray();
			} else {
				mBaf.append(resp, 0, resLen);
			}
		}catch(IOException ex) {
			// The whole chunk is lost here and an empty array comes back, so callers check
			// isReadingError to tell a failure from end of body.
			mReadingResponseError = true;
		}

		return mBaf.toByteArray();
	}

	public boolean isReadingError() {
		return mReadingResponseError;
	}

	private static String getHttpMethod(int httpMethod) {
		String s;
		switch (httpMethod) {
		  case HTTP_METHOD_GET:
		    s = "GET";
		    break;
		  case HTTP_METHOD_POST:
		    s = "POST";
			break;
		  case HTTP_METHOD_DELETE:
		    s = "DELETE";
			break;
		  case HTTP_METHOD_PUT:
		    s = "PUT";
			break;
		  default:
		    s = "GET";
		}
		return s;
	}
}

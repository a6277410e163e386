/*
 * Runs one HTTP request on its own thread and streams its progress to a C++ object identified by
 * mNativeObjectHandle. Callers set the handle, call open, add headers and a timeout, then call
 * sendAsync, which stores the body, marks the request busy and starts the thread. run builds an
 * HttpURLConnection, writes the body for POST or PUT, then reports the status, each chunk of body
 * data and completion through native callbacks, or onError on failure. abort sets a flag that is
 * checked under mAbortLock before each callback.
 */
package cz.obrirel.nativesharedutils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NativeHttpRequest extends Thread {
    private final static String LOGTAG = NativeHttpRequest.class.getSimpleName();

    /**
     * Size of the buffers wrapping the connection's output and input streams.
     */
    private final static int BUFFER_SIZE = 8192;

    /**
     * Method codes passed to open; chooseHttpMethod maps them to verb names and treats any other
     * value as GET.
     */
    private final static int HTTP_METHOD_GET = 0;
    private final static int HTTP_METHOD_POST = 1;
    private final static int HTTP_METHOD_DELETE = 2;
    private final static int HTTP_METHOD_PUT = 3;

    private HashMap<String, String> mRequestProperties = new HashMap<String, String>();
    private HttpURLConnection mHttpURLConnection;
    /**
     * Milliseconds, used for both the connect and the read timeout; the default is 5000.
     */
    private long mRequestTimeout = 5 * 1000;
    private boolean mBusy = false;
    private boolean mTimeouted = false;
    private long mNativeObjectHandle;
    private String mUrlString;
    private byte[] mData;
    private int mHttpMethod;

    private boolean mAborted = false;
    /**
     * Guards mAborted and each callback made after a check, so abort waits for a callback in
     * progress and no callback starts after it.
     */
    private Object mAbortLock = new Object();

    /**
     * Lets run exit without calling onError once aborted.
     */
    private static class AbortException extends Exception{

    }


    /**
     * Handle of the C++ object that receives the callbacks of this request
     *
     * @param nativeObjectHandle native object handle
     */
    public void setNativeObjectHandle(long nativeObjectHandle) {
        mNativeObjectHandle = nativeObjectHandle;
    }
    public void clearNativeObjectHandle() {
        mNativeObjectHandle = 0;
    }
    public long getNativeObjectHandle() {
        return mNativeObjectHandle;
    }

    public void open(int httpMethod, String urlString) {
        mHttpMethod = httpMethod;
        mUrlString = urlString;
    }


    public void abort() {
        synchronized (mAbortLock) {
            mAborted = true;
        }
    }

    public void setRequestHeader(String key, String value){
        mRequestProperties.put(key, value);
    }

    public String getResponseHeader(String key) {
        if (mHttpURLConnection == null) return null;
        return mHttpURLConnection.getHeaderField(key);
    }

    public void setTimeout(long timeout){
        mRequestTimeout = timeout;
    }

    /**
     * Thread.start works once per instance, so a second sendAsync on the same object throws
     * IllegalThreadStateException.
     */
    public void sendAsync(byte[] data){
        mData = data;
        setBusy(true);
        this.start();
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

    public boolean isTimeouted() {
        return mTimeouted;
    }

    public void run() {
        InputStream is = null;
        byte dataBuf[];
        String responseMessage;
        int responseStatus;
        URL url;

        // A null or empty URL goes to onError at once, before the abort check and before any
        // connection is made.
        if(mUrlString == null || mUrlString.isEmpty()){
            onError(mNativeObjectHandle);
            return;
        }

        try {
            synchronized (mAbortLock) {
                if(mAborted) throw new AbortException();
            }

            url = new URL(mUrlString);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            // An unknown code falls back to GET, e.g. open(7, url) sends a GET.
            mHttpURLConnection.setRequestMethod(chooseHttpMethod(mHttpMethod));
            mHttpURLConnection.setConnectTimeout((int) mRequestTimeout);
            mHttpURLConnection.setReadTimeout((int) mRequestTimeout);
            mHttpURLConnection.setInstanceFollowRedirects(true);
            mHttpURLConnection.setDoInput(true);

            //Add header properities
            Set keys = mRequestProperties.keySet();
            for (Iterator i = keys.iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                mHttpURLConnection.addRequestProperty(key, mRequestProperties.get(key));
            }

            // The body is written only for POST or PUT with non-null data; GET and DELETE never
            // send mData.
            if ((mHttpMethod == HTTP_METHOD_POST || mHttpMethod == HTTP_METHOD_PUT) && mData != null) {

                synchronized (mAbortLock) {
                    if(mAborted) throw new AbortException();
                }

                mHttpURLConnection.setDoOutput(true);
                OutputStream os = new BufferedOutputStream(mHttpURLConnection.getOutputStream(), BUFFER_SIZE);
                os.write(mData);
                os.flush();
            }

            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // status line arrives.
            responseStatus = mHttpURLConnection.getResponseCode();
            responseMessage = mHttpURLConnection.getResponseMessage();

            // The status is reported before any body bytes, inside the lock so an abort cannot
            // land between the check and the callback.
            synchronized (mAbortLock) {
                if(mAborted) throw new AbortException();
                onStatus(mNativeObjectHandle, responseStatus, responseMessage);
            }

            // For status 400 and above the error stream is read, so native code still receives the
            // error body.
            if (responseStatus >= 400) {
                is = new BufferedInputStream(mHttpURLConnection.getErrorStream(), BUFFER_SIZE);
            } else {
                is = new BufferedInputStream(mHttpURLConnection.getInputStream(), BUFFER_SIZE);
            }

            // A read may fill fewer than 1024 bytes; c tells native code how many bytes of dataBuf
            // are valid, e.g. a 2500-byte body could arrive as 1024, 1024 and 452.
            dataBuf = new byte[1024];
            int c = 0;
            while ((c = is.read(dataBuf)) != -1) {

                synchronized (mAbortLock) {
                    if(mAborted) throw new AbortException();
                    onDataAvailable(mNativeObjectHandle, dataBuf, c);
                }
            }

            is.close();


            // onResponseReceived fires only after the stream reaches end of data without an abort.
            synchronized (mAbortLock) {
                if(mAborted) throw new AbortException();
                onResponseReceived(mNativeObjectHandle);
            }

        } catch (SocketTimeoutException exception) {
            // The flag is set before onError, so isTimeouted already returns true inside the error
            // callback.
            setTimeouted(true);
            onError(mNativeObjectHandle);
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
            onError(mNativeObjectHandle);
        } catch (IOException exception) {
            exception.printStackTrace();
            onError(mNativeObjectHandle);
        } catch (AbortException exception) {
            // An abort ends the request silently, with no onError or other callback.
            exception.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (mHttpURLConnection != null)
                    mHttpURLConnection.disconnect();

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Reached after each caught failure or abort as well as after success.
        setBusy(false);
    }

    private static String chooseHttpMethod(int method) {
        switch (method) {
            case HTTP_METHOD_GET:
                return "GET";
            case HTTP_METHOD_POST:
                return "POST";
            case HTTP_METHOD_DELETE:
                return "DELETE";
            case HTTP_METHOD_PUT:
                return "PUT";
            default:
                return "GET";
        }
    }

    /**
     * Each callback carries the handle so the C++ side can find its receiver; all of them are
     * synchronized on this request object.
     */
    private synchronized native void onResponseReceived(long nativeObjectHandle);

    private synchronized native void onDataAvailable(long nativeObjectHandle, byte[] data, int dataLength);

    private synchronized native void onStatus(long nativeObjectHandle, int statusCode, String responseStr);

    private synchronized native void onError(long nativeObjectHandle);

}

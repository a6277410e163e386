/*
 * Thread named fonts-androidx whose run first sets its own priority to background, because
 * setThreadPriority applies to the calling thread.
 */
package unnamed;

import android.os.Process;

public final class FontsThread extends Thread {
    public final int priority;

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        super.run();
    }

    public FontsThread(Runnable r) {
        super(r, "fonts-androidx");
        this.priority = Process.THREAD_PRIORITY_BACKGROUND;
    }
}

/*
 * Only onFinished is required; the other callbacks do nothing and flags default to 0.
 */
package unnamed;

public interface ProgressListener {
	void onFinished();

	default void onResult(EntryFormatter resultFormatter) {
	}

	default void onEvent(int eventCode, long eventInfo) {
	}

	default int getFlags() {
		return 0;
	}
}

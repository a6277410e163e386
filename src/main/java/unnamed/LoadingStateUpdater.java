/*
 * Tracks load progress for a loading callback. startLoading publishes true to the observable value
 * and marks the shared state as loading. reset returns the state to idle without changing the
 * published value.
 */
package unnamed;

public final class LoadingStateUpdater extends LoadingCallback {
  public final AccessibilityDelegate state;
  public final MutableValue loadingLiveData;


  public LoadingStateUpdater(MutableValue loadingLiveData, AccessibilityDelegate state) {
    this.loadingLiveData = loadingLiveData;
    this.state = state;
  }

  @Override
  public final void reset() {
    this.state.currentState = LoadStates.IDLE;
  }

  @Override
  public final void startLoading() {
    this.loadingLiveData.setValue(Boolean.TRUE);
    LoadingState loading = new LoadingState(true);
    this.state.currentState = loading;
  }
}

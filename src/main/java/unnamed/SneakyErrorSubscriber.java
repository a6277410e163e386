package unnamed;

/**
 * Errors are never handled here. clear only drops the reference to innerSubscriber.
 */
public final class SneakyErrorSubscriber extends ResultCallback {
  public ScopeComputation innerSubscriber;

  @Override
  public final void clear() {
    this.innerSubscriber = null;
  }

  // Rethrows the error unchanged, even when it is a checked exception.
  @Override
  public final void onError(final Throwable t) {
    throw sneakyThrow(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

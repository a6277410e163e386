/*
 * Combines several child loaders into one. The buffered position is the minimum over children that
 * report one, and the whole is loading while any child is. continueLoading drives the children in
 * repeated passes. getNextLoadPositionUs gives priority to children whose track types include 1, 2
 * or 4, and keeps their last minimum in lastNextLoadPositionUs. Long.MIN_VALUE means that a child,
 * or the whole loader, has no position.
 */
package unnamed;

import java.util.List;

public final class CompositeSequenceableLoader
  implements SequenceableLoader {
  public final ImmutableArray loaders;
  public long lastNextLoadPositionUs;

  public CompositeSequenceableLoader(
    List sequenceableLoaders, List loaderTrackTypes) {
    TypeUtils builder = ImmutableItemList.builder();
    // Each loader is paired with the track-type list at the same index, so both lists must have
    // the same size.
    MiscUtils.requireTrue(sequenceableLoaders.size() == loaderTrackTypes.size());

    for (int i = 0; i < sequenceableLoaders.size(); ++i) {
      builder.add(
        new ChildLoader(
          (SequenceableLoader) sequenceableLoaders.get(i), (List) loaderTrackTypes.get(i)));
    }

    loaders = builder.build();
    // unset time marker
    lastNextLoadPositionUs = -9223372036854775807L;
  }

  @Override
  public final long getBufferedPositionUs() {
    long bufferedPositionUs = Long.MAX_VALUE;

    for (int i = 0; i < loaders.size; ++i) {
      long childPositionUs =
        ((ChildLoader) loaders.get(i)).loader.getBufferedPositionUs();
      if (childPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, childPositionUs);
      }
    }

    // Children reporting Long.MIN_VALUE are skipped; if all do, or there are none, the minimum
    // stays at Long.MAX_VALUE and is returned as Long.MIN_VALUE. Example: 5000, MIN_VALUE, 3000
    // gives 3000.
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final boolean isLoading() {
    for (int i = 0; i < loaders.size; ++i) {
      if (((ChildLoader) loaders.get(i)).loader.isLoading()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final boolean continueLoading(LoadingInfo reason) {
    boolean madeAnyProgress = false;

    boolean madeProgressThisIteration;
    // Repeat until a full pass makes no progress. Each pass loads only the loaders at the minimum
    // next load position, or those at or behind playback, so the furthest-behind ones catch up
    // first.
    do {
      madeProgressThisIteration = false;
      long bufferedPositionUs = getNextLoadPositionUs();
      if (bufferedPositionUs == Long.MIN_VALUE) {
        break;
      }

      for (int i = 0; i < loaders.size; ++i) {
        long childBufferedPositionUs =
          ((ChildLoader) loaders.get(i)).loader.getNextLoadPositionUs();
        // A child at or behind the playback position is loaded even when it is not at the overall
        // minimum, so no pass skips a child that is behind playback.
        boolean isLaggingBehind =
          childBufferedPositionUs != Long.MIN_VALUE
            && childBufferedPositionUs <= reason.playbackPositionUs;
        if (childBufferedPositionUs == bufferedPositionUs || isLaggingBehind) {
          madeProgressThisIteration |=
            ((ChildLoader) loaders.get(i)).loader.continueLoading(reason);
        }
      }

      madeAnyProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);

    return madeAnyProgress;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long mediaNextLoadPositionUs = Long.MAX_VALUE;
    long anyNextLoadPositionUs = Long.MAX_VALUE;

    for (int i = 0; i < loaders.size; ++i) {
      ChildLoader loader = (ChildLoader) loaders.get(i);
      long loaderNextLoadPositionUs = loader.loader.getNextLoadPositionUs();
      ImmutableItemList trackTypes = loader.trackTypes;
      boolean isMedia =
        trackTypes.contains(1)
          || trackTypes.contains(2)
          || trackTypes.contains(4);
      if (isMedia && loaderNextLoadPositionUs != Long.MIN_VALUE) {
        mediaNextLoadPositionUs =
          Math.min(mediaNextLoadPositionUs, loaderNextLoadPositionUs);
      }

      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        anyNextLoadPositionUs =
          Math.min(anyNextLoadPositionUs, loaderNextLoadPositionUs);
      }
    }

    // Media children (track types 1, 2 or 4) take priority. Their minimum is remembered, so once
    // they all report Long.MIN_VALUE the last media position is returned instead of other
    // children's. The code falls back to the other children's minimum only if no media position
    // was ever recorded.
    if (mediaNextLoadPositionUs != Long.MAX_VALUE) {
      this.lastNextLoadPositionUs = mediaNextLoadPositionUs;
      return mediaNextLoadPositionUs;
    } else if (anyNextLoadPositionUs != Long.MAX_VALUE) {
      return this.lastNextLoadPositionUs != -9223372036854775807L
        ? this.lastNextLoadPositionUs
        : anyNextLoadPositionUs;
    } else {
      return Long.MIN_VALUE;
    }
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    for (int i = 0; i < loaders.size; ++i) {
      ((ChildLoader) loaders.get(i)).reevaluateBuffer(positionUs);
    }
  }
}

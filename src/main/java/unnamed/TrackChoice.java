/*
 * Holds a TrackType with a varargs int array. An empty array is reported through
 * Defaults2.reportError, yet the object is still built with it.
 */
package unnamed;

public final class TrackChoice {
  public final TrackType trackGroup;
    public final int[] tracks;

  public TrackChoice(TrackType trackGroup, int... tracks) {
    if (tracks.length == 0) {
        Defaults2.reportError(
          "Empty tracks are not allowed", new IllegalArgumentException());
        }
        this.trackGroup = trackGroup;
        this.tracks = tracks;
  }
}

/*
 * Holds the state for steering playback toward a target live offset. updateTargetOffset picks the
 * offset to aim at and resets the adjustment samples whenever that offset changes. The value
 * -9223372036854775807 marks a field as unset throughout, and every comparison against it is a
 * check for "no value".
 */
package unnamed;

public final class LiveOffsetTracker {
   public final long minTargetLiveOffset;
   public final long targetLiveOffset;
   public long currentLiveOffset;
   public long minOffsetSample;
   public long maxOffsetSample;
   public long minPossibleOffset;
   public long maxPossibleOffset;
   public long smoothedOffset;
   public float minPlaybackSpeed;
   public float maxPlaybackSpeed;
   public float playbackSpeed;
   public long lastAdjustTime;
   public long adjustedTargetOffset;
   public long targetOffset;

   /**
    * Every derived offset and time starts unset. The speed bounds start at 0.97 and 1.03, and the
    * speed starts at 1.0.
    */
   public LiveOffsetTracker(long targetLiveOffset, long minTargetLiveOffset) {
      this.targetLiveOffset = targetLiveOffset;
      this.minTargetLiveOffset = minTargetLiveOffset;
      this.currentLiveOffset = -9223372036854775807L;
      this.smoothedOffset = -9223372036854775807L;
      this.minPossibleOffset = -9223372036854775807L;
      this.maxPossibleOffset = -9223372036854775807L;
      this.minPlaybackSpeed = 0.97F;
      this.maxPlaybackSpeed = 1.03F;
      this.playbackSpeed = 1.0F;
      this.lastAdjustTime = -9223372036854775807L;
      this.adjustedTargetOffset = -9223372036854775807L;
      this.targetOffset = -9223372036854775807L;
      this.minOffsetSample = -9223372036854775807L;
      this.maxOffsetSample = -9223372036854775807L;
   }

   /**
    * A smoothed offset, when set, wins over the live offset. Otherwise the live offset is clamped
    * to whichever of the possible-range bounds are set. With no live offset, the target stays
    * unset.
    */
   public final void updateTargetOffset() {
      long liveOffset = this.currentLiveOffset;
      long target = liveOffset;
      if (liveOffset != -9223372036854775807L) {
         target = this.smoothedOffset;
         // Without a smoothed offset, clamp the live offset to the possible range.
         if (target == -9223372036854775807L) {
            // Example: live 5000 with min 6000 and max 9000 gives 6000. Live 12000 gives 9000.
            // Either bound may be unset and is then ignored.
            long clamped = liveOffset;
            if (this.minPossibleOffset != -9223372036854775807L) {
               clamped = liveOffset;
               if (liveOffset < this.minPossibleOffset) {
                  clamped = this.minPossibleOffset;
               }
            }

            target = clamped;
            if (this.maxPossibleOffset != -9223372036854775807L) {
               target = clamped;
               if (clamped > this.maxPossibleOffset) {
                  target = this.maxPossibleOffset;
               }
            }
         }
      }

      // Only a real change resets the samples and the last adjust time, so adjustment restarts
      // from the new target. An unchanged target keeps the samples already gathered.
      if (this.adjustedTargetOffset != target) {
         this.adjustedTargetOffset = target;
         this.targetOffset = target;
         this.minOffsetSample = -9223372036854775807L;
         this.maxOffsetSample = -9223372036854775807L;
         this.lastAdjustTime = -9223372036854775807L;
      }

   }
}

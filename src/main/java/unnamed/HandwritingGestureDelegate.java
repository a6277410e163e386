/*
 * Forwards handwriting-gesture calls to the delegate stored in field b of the base class, and does
 * nothing when that delegate is null.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingGestureDelegate extends uy3 {
   @Override
   public final void performHandwritingGesture(HandwritingGesture gesture, Executor executor, IntConsumer consumer) {
      // b is read once into a local, so the null check and the call use the same reference.
      oo4 delegate = this.b;
      if (delegate != null) {
         delegate.performHandwritingGesture(gesture, executor, consumer);
      }
   }

   @Override
   public final boolean previewHandwritingGesture(PreviewableHandwritingGesture gesture, CancellationSignal signal) {
      oo4 delegate = this.b;
      boolean handled;
      if (delegate != null) {
         handled = delegate.previewHandwritingGesture(gesture, signal);
      } else {
         // With no delegate, the preview is reported as not handled.
         handled = false;
      }

      return handled;
   }

   public HandwritingGestureDelegate(oo4 delegate, v onClosed) {
      super(delegate, onClosed);
   }
}

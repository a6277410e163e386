/*
 * Adapts platform window-insets animation callbacks to an InsetsAnimationHandler that works with
 * wrapped states, WindowInsets2 and BoundsCompat. Each platform animation gets one
 * InsetsAnimationState, created the first time any callback sees it and cached in animationStates
 * until onEnd removes it. onProgress refreshes each state's fraction and hands the host a
 * read-only view of the running states, and onStart converts bounds both ways.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
	public final InsetsAnimationHandler host;
	public final HashMap animationStates;
	public ArrayList runningAnimations;
	public List publicAnimations;

	public InsetsAnimationCallback(InsetsAnimationHandler host) {
		// The dispatch mode comes from the host and is set once, in the constructor.
		super(host.dispatchMode);
		this.animationStates = new HashMap();
		this.host = host;
	}

	public final InsetsAnimationState getAnimationState(WindowInsetsAnimation platformAnimation) {
		final HashMap states = this.animationStates;
		InsetsAnimationState state = (InsetsAnimationState) states.get(platformAnimation);
		if (state == null) {
			state = new InsetsAnimationState(0, null, 0L);
			state.impl = new PlatformAnimationImpl(platformAnimation);
			states.put(platformAnimation, state);
		}
		return state;
	}

	public final void onEnd(WindowInsetsAnimation platformAnimation) {
		InsetsAnimationHandler callback = this.host;
		InsetsAnimationState state = this.getAnimationState(platformAnimation);
		// The host is told before the mapping is dropped; an animation never seen before still
		// gets a fresh state here.
		callback.onEnd(state);
		this.animationStates.remove(platformAnimation);
	}

	public final void onPrepare(WindowInsetsAnimation platformAnimation) {
		InsetsAnimationState state = this.getAnimationState(platformAnimation);
		this.host.onPrepare(state);
	}

	public final WindowInsets onProgress(WindowInsets platformInsets, List runningAnimations) {
		int i;
		ArrayList runningAnimations2 = this.runningAnimations;
		if (runningAnimations2 == null) {
			// The list and its unmodifiable view are created once and then reused, so the view
			// handed to the host shows each frame's contents.
			ArrayList arrayList = new ArrayList(runningAnimations.size());
			this.runningAnimations = arrayList;
			this.publicAnimations = Collections.unmodifiableList(arrayList);
		} else {
			runningAnimations2.clear();
		}
		// Walks the platform list from last to first, so the host's list holds the states in
		// reverse platform order.
		for (i = runningAnimations.size() - 1; i >= 0; i += -1) {
			WindowInsetsAnimation platformAnimation = (WindowInsetsAnimation) runningAnimations.get(i);
			InsetsAnimationState state = this.getAnimationState(platformAnimation);
			float fraction = platformAnimation.getFraction();
			// Copies the platform fraction into the cached state on every frame.
			state.impl.setFraction( fraction);
			this.runningAnimations.add(state);
		}

		WindowInsets2 compat = WindowInsets2.fromPlatform(platformInsets, null);
		List list = this.publicAnimations;
		WindowInsets2 compat2 = this.host.onProgress(compat, list);
		return compat2.toPlatform();
	}

	public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
		InsetsAnimationState state = this.getAnimationState(animation);
		BoundsCompat bis = new BoundsCompat(bounds);
		bis = this.host.onStart(state, bis);
		bis.getClass();
		ApiGuard.check();
		// Converts the host's returned lower and upper EdgeInsets back to platform insets to build
		// the result bounds.
		return BoundsFactory.create(((EdgeInsets) bis.lowerBound).toPlatform(), ((EdgeInsets) bis.upperBound).toPlatform());
	}
}

/*
 * Renders a ContentSlot as a clickable container: the slot supplies the click action and the
 * modifier, and the content is a composable lambda that wraps the same slot.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContentSlotRenderer {
	public final static ContentSlotRenderer INSTANCE = new ContentSlotRenderer();

	public final void renderSlot(final ContentSlot contentSlot,
			ComposeState composeState, final int n) {
		composeState.startRestartGroup(1565826668);
		// Adds 4 when the slot changed since the last composition and 2 otherwise. With n = 0, a
		// changed slot gives 4, so (4 & 3) != 2 and the body runs; an unchanged slot gives 2, and
		// the body is skipped unless bit 0 asks for execution.
		int n2 = (composeState.changed(contentSlot) ? 4 : 2) | n;
		if (composeState.shouldExecute(n2 & 0x1, (n2 & 0x3) != 2)) {
			ClickableContainer.render((Function0) contentSlot.action,
				(ComposeModifier) contentSlot.modifier, ComposableLambdaFactory.create(
					1163527043, new ContentLambda(contentSlot, 2), composeState),
				composeState, 0x180);
		} else {
			composeState.skipToGroupEnd();
		}
		RestartScope restartScope = composeState.endRestartGroup();
		// A callback holding the original flags n is stored only when a restart scope comes back,
		// so that this slot can be rendered again later.
		if (restartScope != null) {
			restartScope.block = new RenderCallback(n, 3, this, contentSlot);
		}
	}
}

/*
 * Layout modifier node that measures its child unchanged and, on draw, may apply a shape from the
 * graphics-layer block to the receiver. measure places the child at its own measured size through
 * a placement lambda tied to this node. draw takes shape and clip from the coordinator when its
 * layer state is valid. Otherwise it runs the block against a shared CanvasDrawScope to compute
 * them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BlockGraphicsLayerModifier extends BaseModifierNode implements MeasuringModifierNode, LayerDrawNode {
    public Function1 block;

    public BlockGraphicsLayerModifier(Function1 function1) {
        this.block = function1;
    }

    @Override
    public final MeasureOutcome measure(MeasureScopeHost scope, MeasurableChild measurable, long constraints) {
        PlacedChild placed = measurable.measure(constraints);
        return MeasureScopeHost.layout(scope, placed.width, placed.height, new PlacementLambda(7, placed, this));
    }

    @Override
    public final boolean usesIntrinsicSize() {
        return false;
    }

    @Override
    public final void draw(ShapeReceiver receiver) {
        DrawScopeImpl drawScopeImpl;
        boolean z;
        LayerMeasuringIntrinsics coordinator = LookupSupport.requireCoordinator(this, 2);
        if (coordinator.layerStateValid) {
            drawScopeImpl = coordinator.shape;
            z = coordinator.clip;
        } else {
            // One CanvasDrawScope is cached in RuntimeSupport and reset before reuse, so each call
            // overwrites the values left by the previous one; density and size come from the
            // coordinator before the block runs.
            CanvasDrawScope canvasDrawScope = RuntimeSupport.cachedLayerScope;
            if (canvasDrawScope == null) {
                RuntimeSupport.cachedLayerScope = new CanvasDrawScope();
            } else {
                canvasDrawScope.reset();
            }
            CanvasDrawScope layerScope = RuntimeSupport.cachedLayerScope;
            layerScope.density = coordinator.layoutNode.density;
            layerScope.size = SizeConversions.toSize(coordinator.measuredSize);
            StateSnapshot snapshot = SnapshotSupport.current();
            Function1 readObserver = snapshot != null ? snapshot.readObserver() : null;
            // The current snapshot's read observer is saved and the snapshot swapped before the
            // block runs, then both are restored in finally even if the block throws.
            StateSnapshot previous = SnapshotSupport.makeCurrentUnobserved(snapshot);
            try {
                block.invoke(layerScope);
            } finally {
                SnapshotSupport.restoreUnobserved(snapshot, previous, readObserver);
            }
            drawScopeImpl = layerScope.shape;
            z = layerScope.clip;
        }
        // The shape is set only when clip is true; without clip the receiver is left unchanged.
        if (z) {
            ShapeSetters.setShape(receiver, drawScopeImpl);
        }
    }

    @Override
    public final boolean isCompositingEnabled() {
        return false;
    }

    @Override
    public final String toString() {
        return "BlockGraphicsLayerModifier(block=" + this.block + ')';
    }
}

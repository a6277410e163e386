/*
 * Runs one of four variants chosen by kind, each reading operands from an OperandStack frame and
 * acting on a Machine, a Writer and WidgetDependencies. Kind 0 invokes a supplied function, stores
 * the result as the anchored node and in the writer, then descends into it. Kind 1 ascends and
 * inserts the anchored node bottom-up. Kinds 2 and 3 store a value into a slot of an anchored
 * group or of the current group. They then forget or release whatever value was replaced.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ArithmeticOp extends Operation {
    public final int kind;
    /**
     * Each constant passes how many int and object operands its kind reads: kinds 0 and 2 read one
     * int plus two objects (value and anchor), kinds 1 and 3 one int plus one object.
     */
    public static final ArithmeticOp INVOKE_AND_STORE = new ArithmeticOp(1, 2, 0);
    public static final ArithmeticOp LOAD_FIELD = new ArithmeticOp(1, 1, 1);
    public static final ArithmeticOp STORE_REF = new ArithmeticOp(1, 2, 2);
    public static final ArithmeticOp STORE_ANY = new ArithmeticOp(1, 1, 3);

    public ArithmeticOp(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, 1, (byte) 0);
        this.kind = kind;
    }

    @Override
    public Anchor anchorOf(OperandStack frame) {
        // Kinds 0 and 1 report the same frame slot that execute reads as their anchor; kinds 2 and
        // 3 defer to the base rule.
        switch (this.kind) {
            case 0:
                return (Anchor) frame.get(1);
            case 1:
                return (Anchor) frame.get(0);
            default:
                return super.anchorOf(frame);
        }
    }

    @Override
    public final void execute(OperandStack frame, Writer writer, Machine vm, WidgetDependencies deps, ExecutionContext ctx) {
        Object value;
        RememberHolder ref;
        switch (this.kind) {
            case 0:
                value = ((Function0) frame.get(0)).invoke();
                Anchor target = (Anchor) frame.get(1);
                int linkIndex = frame.getInt(0);
                // Fails with a NullPointerException when the frame holds no anchor, before the
                // machine is touched.
                target.getClass();
                vm.updateNode(vm.anchorIndex(target), value);
                writer.setAt(linkIndex, value);
                writer.down(value);
                return;
            case 1:
                Anchor target2 = (Anchor) frame.get(0);
                int linkIndex2 = frame.getInt(0);
                writer.up();
                target2.getClass();
                writer.insertBottomUp(linkIndex2, vm.node(vm.anchorIndex(target2)));
                return;
            case 2:
                value = frame.get(0);
                Anchor target3 = (Anchor) frame.get(1);
                int linkIndex3 = frame.getInt(0);
                // A RememberHolder being stored leaves the pending set and joins the pending list.
                if (value instanceof RememberHolder) {
                    ref = (RememberHolder) value;
                    ((HolderSet) deps.pendingSet).remove(ref);
                    ((HolderList) deps.pendingList).add(ref);
                }
                Object oldValue = vm.set(vm.anchorIndex(target3), linkIndex3, value);
                // The replaced value decides the cleanup: a RememberHolder is forgotten, a
                // ReleasableNode is released, anything else is just dropped.
                if (oldValue instanceof RememberHolder) {
                    deps.forget((RememberHolder) oldValue);
                    return;
                } else if (oldValue instanceof ReleasableNode) {
                    ((ReleasableNode) oldValue).release();
                    return;
                } else {
                    return;
                }
            default:
                value = frame.get(0);
                int linkIndex4 = frame.getInt(0);
                if (value instanceof RememberHolder) {
                    ref = (RememberHolder) value;
                    ((HolderSet) deps.pendingSet).remove(ref);
                    ((HolderList) deps.pendingList).add(ref);
                }
                // Same as kind 2, but the slot belongs to the machine's current group instead of
                // an anchored one.
                Object oldValue2 = vm.set(vm.currentGroup, linkIndex4, value);
                if (oldValue2 instanceof RememberHolder) {
                    deps.forget((RememberHolder) oldValue2);
                    return;
                } else if (oldValue2 instanceof ReleasableNode) {
                    ((ReleasableNode) oldValue2).release();
                    return;
                } else {
                    return;
                }
        }
    }
}

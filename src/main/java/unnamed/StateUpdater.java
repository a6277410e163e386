/*
 * Function1 whose behaviour is fixed by the constructor used. The ToggleStates form (kind 0) sets
 * both of its flags to the stored boolean and returns a StateNode for the given context. The
 * ValueState form (kind 1) writes properties into a PropertyReceiver: a marker when the flag is
 * false, the current value as text rounded to two decimals, and an action tied to the value state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdater implements Function1 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public StateUpdater(ToggleStates toggleStates, boolean z) {
        this.kind = 0;
        this.target = toggleStates;
        this.flag = z;
    }

    public StateUpdater(boolean z, ValueState valueState) {
        this.kind = 1;
        this.flag = z;
        this.target = valueState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                NodeContext context = (NodeContext) obj;
                ToggleStates toggleStates = (ToggleStates) this.target;
                boolean z = this.flag;
                // Both flags receive the same value before the node is created, so the StateNode
                // starts out with them in agreement.
                toggleStates.first.set(z);
                toggleStates.second.set(z);
                return new StateNode(context, toggleStates);
            default:
                ValueState valueState = (ValueState) this.target;
                PropertyReceiver receiver = (PropertyReceiver) obj;
                // The marker is set only when the flag is false; a true flag leaves it unset.
                if (!this.flag) {
                    PropertyRef[] properties = PropertyDelegates.PROPERTIES;
                    receiver.set(PropertyKeys.MARKER, Unit.INSTANCE);
                }
                // Scaling by 100, rounding and dividing back keeps two decimals: if round gives
                // the nearest integer, 0.456 becomes 46 and then the text "0.46".
                float f = ((float) MathUtils2.round(valueState.current.getValue() * 100.0f)) / 100.0f;
                String valueText = String.valueOf(f);
                PropertyRef[] properties2 = PropertyDelegates.PROPERTIES;
                PropertyRef property = PropertyDelegates.PROPERTIES[0];
                receiver.set(PropertyKeys.VALUE_TEXT, valueText);
                // The action wraps a ValueStateAction built on the same value state, with no
                // label.
                receiver.set(ActionKeys.ACTION, new LabeledAction(null, new ValueStateAction(valueState, 1)));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Stateless one-argument function that maps a TypeOwner to its unit type, shared through the
 * single instance field.
 */
package app.functions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import model.TypeOwner;

import types.UnitType;

public final class ReturnUnitType extends Lambda implements Function1 {
    public static final ReturnUnitType instance = new ReturnUnitType(1);

    /**
     * The arity given to Lambda; instance passes 1.
     */
    public ReturnUnitType(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        TypeOwner typeOwner = (TypeOwner) obj;
        Intrinsics.checkNotNullParameter(typeOwner, "$this$null");
        UnitType unitType = typeOwner.getUnitType();
        // A null unit type from getUnitType fails here rather than being returned.
        Intrinsics.checkNotNullExpressionValue(unitType, "unitType");
        return unitType;
    }
}

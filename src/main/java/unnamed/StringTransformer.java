/*
 * Adapts StringConversions.convert to Function1 by casting the argument to String.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StringTransformer implements Function1 {
	@Override
	public final Object invoke(Object obj) {
		return StringConversions.convert((String) obj);
	}
}

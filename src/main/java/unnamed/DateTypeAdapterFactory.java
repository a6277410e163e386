/*
 * Supplies a date adapter only when the requested raw type is exactly java.util.Date, and returns
 * null for every other type, subclasses included.
 */
package unnamed;

import java.util.Date;

public class DateTypeAdapterFactory implements TypeAdapterFactory {

	@Override
	public final TypeAdapter create(AdapterFactoryProvider gson, TypeToken typeToken) {
		if (typeToken.getRawType() == Date.class) {
			return new DateTypeAdapter(DateKind.DATE, 2, 2);
		}
		return null;
	}

	@Override
	public final String toString() {
		return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
	}
}

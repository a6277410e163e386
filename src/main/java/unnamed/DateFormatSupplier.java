/*
 * Creates a new SimpleDateFormat on each get call, with the pattern chosen by variant: 0 gives
 * weekday and day, 1 gives the weekday only, and any other value gives a year-month-day date.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class DateFormatSupplier implements Supplier {
    public final int variant;

    public DateFormatSupplier(int i) {
        this.variant = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                return new SimpleDateFormat("E dd", Locale.getDefault());
            case 1:
                return new SimpleDateFormat("E", Locale.getDefault());
            default:
                // Locale.US keeps the digits and names fixed whatever the device locale is.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    }
}

/*
 * Builds an SQLite cursor for a query after binding arguments held by a shared controller. Each
 * time a cursor is created, the factory reads the current BindArgs value from the
 * WindowController. It then binds each slot to the compiled query through a ProgramBinder, chosen
 * by the slot's type code, and wraps the bound query in an SQLiteCursor.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class BindArgsCursorFactory implements CursorFactoryFunction {
    public final WindowController bindings;

    public BindArgsCursorFactory(final WindowController bindings) {
        this.bindings = bindings;
    }

    @Override
    public final Object newCursor(final Object database, final Object cursorDriver, final Object table, final Object sqliteQuery) {
        final SQLiteDatabase db = (SQLiteDatabase) database;
        final SQLiteCursorDriver driver = (SQLiteCursorDriver) cursorDriver;
        final String editTable = (String) table;
        final SQLiteQuery query = (SQLiteQuery) sqliteQuery;
        final ProgramBinder binder = new SqliteProgramBinder((SQLiteQuery) Objects.requireNonNull(query));
        final BindArgs bindArgs = (BindArgs) this.bindings.value;
        // Starts at 1 because SQLite bind positions are 1-based, so slot 0 of each array is never
        // read; a type code outside 1 to 5 leaves that position unbound.
        for (int i = 1; i < bindArgs.types.length; i++) {
            final int[] types = bindArgs.types;
            int type = types[i];
            if (type == 1) {
                binder.bindLong(i, bindArgs.longs[i]);
            } else if (type == 2) {
                // bindDouble and bindBlob take the value before the position, unlike bindLong and
                // bindString.
                binder.bindDouble(bindArgs.doubles[i], i);
            } else if (type == 3) {
                final String string = bindArgs.strings[i];
                // Throws NullPointerException if a slot marked as a string holds null, before that
                // position is bound.
                string.getClass();
                binder.bindString(i, string);
            } else if (type == 4) {
                final byte[] blob = bindArgs.blobs[i];
                blob.getClass();
                binder.bindBlob(blob, i);
            } else if (type == 5) {
                binder.bindNull(i);
            }
        }
        // The cursor receives the same query instance whose parameters were just bound.
        return new SQLiteCursor(driver, editTable, query);
    }
}

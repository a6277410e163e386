/*
 * Adapter that forwards bind and close calls to an Android SQLiteProgram, swapping the argument
 * order where the interface puts the value first.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements ProgramBinding {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        // getClass() forces a NullPointerException at construction when the program is null;
        // bindBlob and bindString do the same for their values.
        program.getClass();
        this.program = program;
    }

    @Override
    public final void bindDouble(double d, int i) {
        // Indices are passed through unchanged, so they follow SQLiteProgram's 1-based parameter
        // numbering.
        this.program.bindDouble(i, d);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    @Override
    public final void bindLong(int i, long value) {
        this.program.bindLong(i, value);
    }

    @Override
    public final void bindBlob(byte[] bytes, int i) {
        bytes.getClass();
        this.program.bindBlob(i, bytes);
    }

    @Override
    public final void bindNull(int i) {
        this.program.bindNull(i);
    }

    @Override
    public final void bindString(int i, String value) {
        value.getClass();
        this.program.bindString(i, value);
    }
}

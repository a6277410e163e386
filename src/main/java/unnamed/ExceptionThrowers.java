/*
 * Holds static helpers that build a message from their arguments and throw, plus instance methods
 * for many small interfaces whose behaviour switches on `kind`. The helpers never return normally.
 * Two of them throw a checked `IOException` and rethrow it through `sneakyThrow`, so callers need
 * no `throws` clause. `N` reads a registration result from a task's `Bundle`, and `apply` turns
 * its argument into a wrapper, a text line or serialized bytes. The other overrides are one-line
 * adapters.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public final class ExceptionThrowers implements ld1, ErrorListener, Invoker, lc3, to0, an1, he5, hn0, c7, hl3, r46 {
    public final int kind;

    public ExceptionThrowers(int kind) {
        this.kind = kind;
    }

    /**
     * Declared `void` but always throws. For example, position 5 and limit 3 give the message
     * `position=5, limit=3`.
     */
    public static void throwPositionLimit(int position, int limit) {
        throw new IndexOutOfBoundsException("position=" + position + ", limit=" + limit);
    }

    public static void throwNullSubfield(int index, Object fields) {
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + fields);
    }

    /**
     * `place` is appended as a character, not a number. For example, message "bad ", value 3 and
     * place 59 give `bad 3;`.
     */
    public static void throwIllegalArgument(int place, Object value, String message) {
        throw new IllegalArgumentException(message + value + (char) place);
    }

    /**
     * The `IOException` is thrown and caught at once so that `sneakyThrow` can rethrow it
     * undeclared. Callers still receive the checked exception itself.
     */
    public static void throwIoExceptionWithCode(int code, String message) {
        try {
            throw new IOException(message + code);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIoExceptionOf(Object first, Object second) {
        try {
            throw new IOException("" + first + second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the two helpers above, this one declares `IOException`, so callers must handle it.
     */
    public static void throwIoException(Object value, String message) throws IOException {
        throw new IOException(message + value);
    }

    public static void throwAssertion(String message, Object first, Object second) {
        throw new AssertionError(message + first + second);
    }

    /**
     * Gives the same result as `throwFormattedErrorDirect`: a `qr0` whose text is `message`
     * followed by `value`.
     */
    public static void throwFormattedError(Object value, String message) {
        String text = message + value;
        throw new qr0(text, 0);
    }

    public static void throwFormattedErrorDirect(Object value, String message) {
        throw new qr0(message + value, 0);
    }

    @Override
    public Object N(Task task) {
        // Kinds 6 and 7 return fixed codes without reading the task. Every other kind treats the
        // task result as a `Bundle`.
        switch (this.kind) {
            case 6:
                return 403;
            case 7:
                return -1;
            default:
                Bundle bundle = (Bundle) task.h();
                if (bundle != null) {
                    // Keys are tried in order: `registration_id`, then `unregistered`, then
                    // `error`. The first non-null of the first two is returned unchanged.
                    String str = bundle.getString("registration_id");
                    if (str == null) {
                        str = bundle.getString("unregistered");
                        if (str == null) {
                            String str2 = bundle.getString("error");
                            // `RST` is reported as `INSTANCE_ID_RESET`, and any other error string
                            // goes to `rc1.j` unchanged. Both cases return null.
                            if ("RST".equals(str2)) {
                                rc1.j("INSTANCE_ID_RESET");
                                return null;
                            }
                            if (str2 != null) {
                                rc1.j(str2);
                                return null;
                            }
                            bundle.toString();
                            new Throwable();
                            // With none of the three keys present, the result is
                            // `SERVICE_NOT_AVAILABLE`, the same as for a null bundle.
                            rc1.j("SERVICE_NOT_AVAILABLE");
                            return null;
                        }
                    }
                    return str;
                }
                rc1.j("SERVICE_NOT_AVAILABLE");
                return null;
        }
    }

    @Override
    public float a(float f) {
        // Returns the input unchanged for every kind, so 0.5F gives 0.5F.
        return f;
    }

    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 3, 12, 13 and 26 have their own conversion. Every other kind serializes an `op3`
        // into a byte array.
        switch (this.kind) {
            case 3:
                return new kx0((qt5) obj);
            case 12:
                d23 entry = (d23) obj;
                // Joins the entry's `a` and `b` with a colon and a space.
                return entry.a + ": " + entry.b;
            case 13:
                return (s36) obj;
            case 26:
                return pk2.n(rn2.f0(
                        ((dm3) obj).m().b,
                        new ThrowingHelpers(27)));
            default:
                op3 msg = (op3) obj;
                ModuleReflection json = cn4.a;
                json.getClass();
                // On `IOException` the bytes written so far are returned, possibly an empty array.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    json.B(msg, out);
                } catch (IOException e) {
                }
                return out.toByteArray();
        }
    }

    @Override
    public boolean b() {
        // Returns false for every kind.
        return false;
    }

    @Override
    public void c(Object obj) {
        LoginButton.d((CallbackManager.ActivityResultParameters) obj);
    }

    @Override
    public xm1[] d() {
        // Kind 10 yields a one-element array holding a new `kr1`; any other kind yields one
        // holding a new `xt1`.
        switch (this.kind) {
            case 10:
                return new xm1[]{
                        new kr1()};
            default:
                return new xm1[]{
                        new xt1()};
        }
    }

    @Override
    public int e(Object obj) {
        String str = ((dl3) obj).a;
        // Scores 1 when the name starts with `OMX.google` or `c2.android`, otherwise 0. For
        // example, `c2.android.aac.decoder` scores 1.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : 0;
    }

    @Override
    public void f(Object obj, or1 event) {
        ((fe4) obj).m();
    }

    @Override
    public void invoke(Object obj) {
        fe4 listener = (fe4) obj;
        fl1 format = new fl1(1);
        // On each call the listener's `p` receives a new `jk1` built from a fresh `fl1(1)` and the
        // code 1003.
        listener.p(new jk1(2, format, 1003));
    }

    public ExceptionThrowers(Object owner, int kind) {
        // The `owner` argument is not stored; only `kind` is kept.
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to `T` is unchecked and erased at run time, so any `Throwable` passes through
        // unchanged. The `RuntimeException` return type only lets callers write `throw
        // sneakyThrow(...)`.
        throw (T) th;
    }
}

/*
 * Invokes a reflected constructor with the caller's arguments and returns the new instance. The
 * kind given at construction picks how the argument array is passed: kind 0 appends one extra
 * null, and any other kind passes a copy unchanged.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public final class ConstructorCaller extends CallerBase {
    /**
     * Selects the call strategy; only 0 is singled out, and every other value takes the default
     * branch.
     */
    public final int kind;

    public ConstructorCaller(Member member, Type type, Class<?> clazz, Type[] argumentTypeArray, int kind) {
        super(member, type, clazz, argumentTypeArray);
        this.kind = kind;
    }

    @Override
    public final Object call(Object[] invocationArgs) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return switch (this.kind) {
            case 0 -> {
                // A null argument array throws NullPointerException here, before the check runs;
                // for example, arguments [a, b] reach newInstance as (a, b, null).
                invocationArgs.getClass();
                ColorUtils.checkArgs(this, invocationArgs);
                Constructor constructor = (Constructor) this.member;
                // The constructor takes one extra trailing argument, passed as null
                ArgsBuilder argsBuilder = new ArgsBuilder(2);
                argsBuilder.addAll(invocationArgs);
                argsBuilder.add(null);
                ArrayList args = argsBuilder.list;
                yield constructor.newInstance(args.toArray(new Object[args.size()]));
            }
            default -> {
                invocationArgs.getClass();

                ColorUtils.checkArgs(this, invocationArgs);
                Constructor constructor = (Constructor) this.member;
                // Passes a fresh copy of the arguments to newInstance rather than the caller's own
                // array.
                Object[] copiedArgs = Arrays.copyOf(invocationArgs, invocationArgs.length);

                yield constructor.newInstance(copiedArgs);
            }
        };
    }
}

/*
 * Creates instances by invoking the reflected allocateMethod on unsafeInstance, with the requested
 * Class as its only argument. ReflectionUtils.checkInstantiable runs first. A non-null message
 * means the type cannot be allocated: it is reported through Errors.report, and null is returned
 * without invoking.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An UnsafeAllocator that creates instances by invoking a reflected method on a target object.
 */
public final class UnsafeAllocatorViaMethod extends UnsafeAllocator {
    public final Method allocateMethod;
    public final Object unsafeInstance;

    public UnsafeAllocatorViaMethod(Method method, Object obj) {
        this.allocateMethod = method;
        this.unsafeInstance = obj;
    }

    @Override
    public final Object allocateInstance(Class type) throws IllegalAccessException, InvocationTargetException {
        String checkInstantiable = ReflectionUtils.checkInstantiable(type);
        if (checkInstantiable == null) {
            // Reflection failures reach the caller as IllegalAccessException or
            // InvocationTargetException.
            return this.allocateMethod.invoke(this.unsafeInstance, new Object[]{type});
        }
        Errors.report("UnsafeAllocator is used for non-instantiable type: ".concat(checkInstantiable));
        return null;
    }
}

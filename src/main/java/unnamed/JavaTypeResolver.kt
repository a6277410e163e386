package unnamed

import java.lang.reflect.Type

/**
 * Lazily computes data of a reflected parameter: mode 0 yields its annotations,
 * any other mode its Java type.
 */
class JavaTypeResolver(
    private val parameter: ReflectParameter,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> computeAnnotations(parameter.descriptor())
            else -> resolveJavaType()
        }
    }

    /** Java type of the parameter; the receiver of an inherited declaration maps to its declaring class. */
    private fun resolveJavaType(): Type? {
        val descriptor = parameter.descriptor()
        val callable = parameter.callable
        // Only the instance receiver of a callable with member kind 2 takes this path.
        return if (descriptor is ReceiverParameter &&
            instanceReceiverParameter(callable.descriptor()) == descriptor &&
            callable.descriptor().memberKind() == 2
        ) {
            val declaration = callable.descriptor().containingDeclaration()
            toJavaClass(declaration as ClassDeclaration) ?: run {
                // When the declaring class has no Java class, the failure is reported and null is
                // returned.
                ReflectionErrors.fail(descriptor, "Cannot determine receiver Java type of inherited declaration: ")
                null
            }
        } else {
            // parameter.index must be within the caller's parameter types.
            callable.caller().parameterTypes()[parameter.index]
        }
    }
}

/*
 * Literal value holding a boxed byte; its type resolves to the module's byte primitive, and its
 * text is the int form followed by a conversion call.
 */
package unnamed;

public final class ByteLiteral extends LiteralValue {
    public ByteLiteral(byte b) {
        super(Byte.valueOf(b));
    }

    @Override
    public final AbstractCallableDescriptor resolveType(ModuleScope module) {
        TypeTable factory = module.typeTable();
        // Throws NullPointerException here if the module returns no type table.
        factory.getClass();
        return factory.primitiveType(PrimitiveTypeKind.BYTE);
    }

    @Override
    public final String toString() {
        // For example, byte -5 renders as "-5.toByte()".
        return ((Number) value).intValue() + ".toByte()";
    }
}

/*
 * Decodes metadata messages and turns their members into JVM names and descriptors. parseMetadata
 * and parseClassMetadata decode the string array to bytes, read a length-delimited string table
 * first, then parse the rest of the same stream as a message with the JVM extensions registered.
 * The signature helpers use the resulting resolver for string indices. When no explicit signature
 * was stored, they fall back to types from the message, and each returns null when a type it needs
 * has no class name.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ProtoParser {
    /**
     * Lists the JVM extensions the parsers recognise; the same registry is passed when reading the
     * string table and the message.
     */
    public static final MetadataExtensionRegistry extensionRegistry;

    static {
        MetadataExtensionRegistry registry = new MetadataExtensionRegistry();
        registry.add(JvmProtoExtensions.constructorSignature);
        registry.add(JvmProtoExtensions.methodSignature);
        registry.add(JvmProtoExtensions.lambdaClassOriginName);
        registry.add(JvmProtoExtensions.propertySignature);
        registry.add(JvmProtoExtensions.flags);
        registry.add(JvmProtoExtensions.typeAnnotation);
        registry.add(JvmProtoExtensions.isRaw);
        registry.add(JvmProtoExtensions.typeParameterAnnotation);
        registry.add(JvmProtoExtensions.classModuleName);
        registry.add(JvmProtoExtensions.classLocalVariable);
        registry.add(JvmProtoExtensions.anonymousObjectOriginName);
        registry.add(JvmProtoExtensions.jvmClassFlags);
        registry.add(JvmProtoExtensions.packageModuleName);
        registry.add(JvmProtoExtensions.packageLocalVariable);
        extensionRegistry = registry;
    }

    /**
     * The name comes from the stored signature when its bit 1 is set, else <init>; the descriptor
     * comes from bit 2, else from the parameter types with a void return. For example, bitField 2
     * yields <init> with the resolved stored descriptor, while a missing signature builds the
     * descriptor from the parameters.
     */
    public static FontKey functionSignature(ConstructorProto constructor, StringResolver resolver, TypeLookup typeLookup) {
        ProtoExtension extension = JvmProtoExtensions.constructorSignature;
        MethodSignatureProto signature = (MethodSignatureProto) WeatherLayoutUtils.getFieldIfSet(constructor, extension);
        String name = signature != null && (signature.bitField & 1) == 1 ? resolver.getString(signature.name) : "<init>";
        String desc;
        if (signature != null && (signature.bitField & 2) == 2) {
            desc = resolver.getString(signature.desc);
        } else {
            Iterable parameters = constructor.valueParameters;
            ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parameters));
            for (ValueParameterProto parameter : (Iterable<ValueParameterProto>) parameters) {
                String typeString = toTypeString(TextSizes.valueParameterType(parameter, typeLookup), resolver);
                // One parameter without a class name makes the whole descriptor unknown, so null
                // is returned rather than a partial one.
                if (typeString == null) {
                    return null;
                }
                list.add(typeString);
            }
            desc = CollectionsKt.O(list, "", "(", ")V", null, 56);
        }
        return new FontKey(name, desc);
    }

    /**
     * Returns null when no signature extension exists, or when requireField is true and the
     * signature has no field. Otherwise the name index comes from the field if its bit 1 is set,
     * else from the property's own name, and the descriptor comes from field bit 2, else from the
     * property's type.
     */
    public static PropertyFieldSignature propertySignature(PropertyProto property, StringResolver resolver, TypeLookup typeLookup, boolean requireField) {
        ProtoExtension extension = JvmProtoExtensions.propertySignature;
        PropertySignatureProto signature = (PropertySignatureProto) WeatherLayoutUtils.getFieldIfSet(property, extension);
        if (signature != null) {
            FieldSignatureProto field;
            if ((signature.bitField & 1) == 1) {
                field = signature.field;
            } else {
                field = null;
            }
            if (field != null || !requireField) {
                int nameIndex = field != null && (field.bitField0 & 1) == 1 ? field.firstValue : property.name;
                String desc;
                if (field != null && (field.bitField0 & 2) == 2) {
                    desc = resolver.getString(field.secondValue);
                } else {
                    desc = toTypeString(TextSizes.propertyType(property, typeLookup), resolver);
                    if (desc == null) {
                        return null;
                    }
                }
                return new PropertyFieldSignature(resolver.getString(nameIndex), desc);
            }
        }
        return null;
    }

    public static FontKey methodSignature(FunctionProto function, StringResolver resolver, TypeLookup typeLookup) {
        ProtoExtension extension = JvmProtoExtensions.methodSignature;
        MethodSignatureProto signature = (MethodSignatureProto) WeatherLayoutUtils.getFieldIfSet(function, extension);
        // Unlike the constructor case, the fallback name is the function's own name index, not a
        // fixed string; the stored descriptor is used only when bit 2 is set.
        int nameIndex = signature != null && (signature.bitField & 1) == 1 ? signature.name : function.name;
        String desc;
        if (signature == null || (signature.bitField & 2) != 2) {
            // Bit 0x20 of the flags selects the inline receiverType; otherwise bit 0x40 looks the
            // receiver up by receiverTypeId; with neither bit set, no receiver is listed.
            int flags = function.flags;
            // the receiver type, if any, comes before the value parameters
            List receivers = ListUtils.listOfNotNull((flags & 0x20) == 32 ? function.receiverType : (flags & 0x40) == 64 ? typeLookup.get(function.receiverTypeId) : null);
            Iterable parameters = function.valueParameters;
            ArrayList parameterTypes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parameters));
            for (ValueParameterProto parameter : (Iterable<ValueParameterProto>) parameters) {
                parameterTypes.add(TextSizes.valueParameterType(parameter, typeLookup));
            }
            ArrayList allTypes = CollectionsKt.V(receivers, parameterTypes);
            ArrayList typeStrings = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(allTypes));
            for (TypeProto type : (ArrayList<TypeProto>) allTypes) {
                String typeString = toTypeString(type, resolver);
                // Receiver and parameter types alike must resolve, or the whole signature is
                // treated as unknown.
                if (typeString == null) {
                    return null;
                }
                typeStrings.add(typeString);
            }
            // The return type must also resolve to a class name, so a function returning any other
            // type gets null.
            String returnType = toTypeString(TextSizes.returnType(function, typeLookup), resolver);
            if (returnType == null) {
                return null;
            }
            desc = CollectionsKt.O(typeStrings, "", "(", ")", null, 56).concat(returnType);
        } else {
            desc = resolver.getString(signature.desc);
        }
        return new FontKey(resolver.getString(nameIndex), desc);
    }

    /**
     * Reads the JVM flags extension, unboxes it from Number and tests the private flag against it.
     */
    public static final boolean isPrivateVisibility(PropertyProto property) {
        BooleanFlag flag = JvmFlags.privateFlag;
        Object value = property.getExtension(JvmProtoExtensions.flags);
        return flag.get(((Number) value).intValue());
    }

    /**
     * Only types with a class name map to a descriptor, via the resolver's qualified name; any
     * other type yields null, which the signature helpers pass on.
     */
    public static String toTypeString(TypeProto type, StringResolver resolver) {
        if (type.hasClassName()) {
            return DescriptorMapper.mapClass(resolver.getQualifiedClassName(type.className));
        }
        return null;
    }

    /**
     * Reads the string table and then the message from one stream. Trailing input or a missing
     * required field throws InvalidProtoException with the partly parsed message attached.
     */
    public static final Pair parseMetadata(String[] data, String[] strings) {
        try {
            byte[] bytes = MetadataDecoding.decodeBytes(data);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            // Order matters: the length-delimited string table sits at the front of the stream,
            // and the message parse continues from where it stopped.
            JvmStringResolver stringResolver = readStringResolver(stream, strings);
            MessageParser parser = MetadataProto.PARSER;
            CodedInput input = new CodedInput(stream);
            ProtoMessage message = (ProtoMessage) parser.parsePartial(input, extensionRegistry);
            try {
                if (false) {
                    throw (InvalidProtoException) null;
                }
                // A last tag of 0 means parsing ended at the end of input rather than at a stray
                // end-group tag.
                input.checkLastTagWas(0);
            } catch (InvalidProtoException e) {
                e.unfinishedMessage = message;
                throw e;
            }
            // An uninitialized message lacks a required field; it is rejected even though parsing
            // itself succeeded.
            if (!message.isInitialized()) {
                String errorMessage = new UninitializedException(8).getMessage();
                InvalidProtoException exception = new InvalidProtoException(errorMessage);
                exception.unfinishedMessage = message;
                throw exception;
            }
            MetadataProto proto = (MetadataProto) message;
            return new Pair<>(stringResolver, proto);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Parses one length-delimited string table and pairs it with the raw strings; requireNonNull
     * throws if the parser returned null.
     */
    public static JvmStringResolver readStringResolver(ByteArrayInputStream stream, String[] strings) {
        Object instance = JvmStringResolver.instance;
        MetadataExtensionRegistry registry = ProtoParser.extensionRegistry;
        StringTableTypes types = (StringTableTypes) StringTableTypes.PARSER.parseDelimited(stream, registry);
        return new JvmStringResolver(Objects.requireNonNull(types), strings);
    }

    /**
     * Same steps as parseMetadata, but the body after the string table is read as a class message.
     */
    public static final Pair parseClassMetadata(String[] data, String[] strings) {
        try {
            byte[] bytes = MetadataDecoding.decodeBytes(data);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            JvmStringResolver stringResolver = readStringResolver(stream, strings);
            MessageParser parser = ClassProto.PARSER;
            CodedInput input = new CodedInput(stream);
            ProtoMessage message = (ProtoMessage) parser.parsePartial(input, extensionRegistry);
            try {
                if (false) {
                    throw (InvalidProtoException) null;
                }
                input.checkLastTagWas(0);
            } catch (InvalidProtoException e) {
                e.unfinishedMessage = message;
                throw e;
            }
            if (!message.isInitialized()) {
                String errorMessage = new UninitializedException(8).getMessage();
                InvalidProtoException exception = new InvalidProtoException(errorMessage);
                exception.unfinishedMessage = message;
                throw exception;
            }
            ClassProto proto = (ClassProto) message;
            return new Pair<>(stringResolver, proto);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable propagates;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

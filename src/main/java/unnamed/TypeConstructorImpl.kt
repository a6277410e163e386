/*
 * Supplies a class's type parameters and supertypes from one of two sources, picked by the
 * constructor: a ClassDescriptorNode read from serialized protos (kind 0) or a Java-backed
 * ClassContext (kind 1). Every override branches on kind and casts source to the matching type, so
 * kind and source must always agree. Parameters come from a factory wrapped in LazyStorageValue
 * together with the components' storage. computeSupertypes dispatches to supertypesForNode or
 * supertypesForClass; each turns declared supertypes into TypeRefs, reports those whose classifier
 * is a NotFoundClass to the components' error reporter, and returns the list.
 */
package unnamed

import java.lang.reflect.Type
import java.util.ArrayList

class TypeConstructorImpl : TypeConstructorBase {
    /**
     * 0 for the ClassDescriptorNode constructor, 1 for the ClassContext one; every when below
     * treats any value other than 0 as the ClassContext case.
     */
    val kind: Int
    val source: ClassDescriptorBase
    /**
     * Produces the parameter list each time getParameters invokes it.
     */
    val lazyParameters: LazyStorageValue

    /**
     * Java-backed case: the super call and the parameter factory both take their storage from the
     * ModuleContext components.
     */
    constructor(classContext: ClassContext) : super((classContext.resolverContext.components as ModuleContext).storage) {
        kind = 1
        source = classContext

        val classConstructorContext = classContext.resolverContext
        val contextProvider = classConstructorContext.components as ModuleContext
        val memoizedFunctionToNotNull = contextProvider.storage
        lazyParameters = LazyStorageValue(memoizedFunctionToNotNull, ClassParametersLambda(classContext, 0))
    }

    /**
     * Deserialized case: storage comes from DeserializedComponents, and ParamsLazy builds the
     * parameters from the node.
     */
    constructor(classDescriptorNode: ClassDescriptorNode) : super((classDescriptorNode.context.components as DeserializedComponents).storage) {
        kind = 0
        source = classDescriptorNode

        val classConstructorContext = classDescriptorNode.context
        val contextProvider = classConstructorContext.components
        val memoizedFunctionToNotNull = (contextProvider as DeserializedComponents).storage
        val parametersFactory = ParamsLazy(classDescriptorNode, 0)
        lazyParameters = LazyStorageValue(memoizedFunctionToNotNull, parametersFactory)
    }

    override fun isStable(): Boolean {
        return true
    }

    /**
     * Runs whichever factory the constructor wrapped.
     */
    override fun getParameters(): List<Any?>? {
        return lazyParameters.invoke() as List<Any?>?
    }

    /**
     * Kind 0 reads supertypes from the serialized proto, any other kind from Java reflection.
     */
    override fun computeSupertypes(): Collection<Any?>? {
        return when (kind) {
            0 -> {
                supertypesForNode()
            }
            else -> {
                supertypesForClass()
            }
        }
    }

    /**
     * Node-backed types use the default checker; class-backed ones use the checker held by their
     * ModuleContext.
     */
    override fun supertypeChecker(): SupertypeChecker? {
        return when (kind) {
            0 -> {
                SupertypeChecker.DEFAULT
            }
            else -> {
                val cls = source as ClassContext
                val classConstructorContext = cls.resolverContext
                val contextProvider = classConstructorContext.components
                val moduleContext = contextProvider as ModuleContext
                moduleContext.supertypeChecker
            }
        }
    }

    /**
     * Both branches return source itself, cast to the type that kind implies; classSymbol below
     * does the same.
     */
    override fun descriptor(): Classifier? {
        return when (kind) {
            0 -> {
                val projectionNode = source as ClassDescriptorNode
                projectionNode
            }
            else -> {
                val cls = source as ClassContext
                cls
            }
        }
    }

    override fun classSymbol(): ClassSymbol? {
        return when (kind) {
            0 -> {
                val projectionNode = source as ClassDescriptorNode
                projectionNode
            }
            else -> {
                val cls = source as ClassContext
                cls
            }
        }
    }

    /**
     * Node names give their identifier, class names their string form.
     */
    override fun toString(): String {

        return when (kind) {
            0 -> {
                val projectionNode = source as ClassDescriptorNode
                val name = projectionNode.getName()
                name.identifier
            }
            else -> {
                val cls = source as ClassContext
                val name = cls.getName()
                name.asString()
            }
        }
    }

    /**
     * Reads the deserialized class's supertypes from explicit supertype protos, or else from ids
     * looked up in the type table, deserializes each to a TypeRef and appends the provider's
     * additional supertypes.
     */
    private fun supertypesForNode(): Collection<Any?>? {
        val projectionNode = source as ClassDescriptorNode
        val proto = projectionNode.classProto
        val scope = projectionNode.context
        val typeTable = scope.typeTable as TypeTable
        val declared: List<*> = proto.supertypeList
        // An empty list counts as absent, so the id-based form is tried instead; when both are
        // empty only the additional supertypes remain.
        var supertypeProtos: List<*>? = if (declared.isEmpty()) null else declared
        if (supertypeProtos == null) {
            // Supertypes are stored as indices into the type table
            val ids = proto.supertypeIdList
            val mapped = ArrayList<Any?>(CollectionSizes.sizeOrDefault(ids))
            supertypeProtos = mapped
            for (id in ids as Iterable<Int>) {
                mapped.add(typeTable.typeAt(id))
            }
        }
        val deserialized = ArrayList<TypeRef>(CollectionSizes.sizeOrDefault(supertypeProtos))
        for (typeProto in supertypeProtos as List<TypeProto>) {
            deserialized.add((scope.typeDeserializer as TypeDeserializer).deserializeType(typeProto))
        }
        val allSupertypes = deserialized + ((scope.components as DeserializedComponents).supertypeProvider.additionalSupertypes(projectionNode) as Iterable<TypeRef>)
        // Supertypes whose classifier is a NotFoundClass are still returned, but are collected
        // here for the report.
        val missing = ArrayList<NotFoundClass>()
        for (supertype in allSupertypes) {
            val classifier = supertype.getConstructor().descriptor()
            val notFound = classifier as? NotFoundClass
            if (notFound != null) {
                missing.add(notFound)
            }
        }
        if (missing.isNotEmpty()) {
            val reporter = (scope.components as DeserializedComponents).errorReporter
            val names = ArrayList<String>(CollectionSizes.sizeOrDefault(missing))
            for (missingClass in missing) {
                val classId = DescriptorNames.classIdOf(missingClass)
                // Prefer the fully qualified name from the class id; when there is none, fall back
                // to the bare name.
                names.add(if (classId != null) classId.asFqName().asString() else missingClass.getName().asString())
            }
            reporter.reportMissingSupertypes(projectionNode, names)
        }
        return allSupertypes.toList()
    }

    /**
     * Builds supertypes for a Java class from its reflected superclass and interfaces, resolved
     * and enhanced through the context, then appends an optional extra supertype and an optional
     * purely implemented type; falls back to Any when nothing is left.
     */
    private fun supertypesForClass(): Collection<Any?>? {
        val cls = source as ClassContext
        val context = cls.resolverContext
        val clazz = cls.javaSource.clazz
        val type: Type = Any::class.java
        val javaSupertypes: Collection<*>
        // Object gets no supertypes. For other classes the generic superclass comes first,
        // replaced by Object when reflection returns null, as it does for interfaces, followed by
        // the generic interfaces in declaration order.
        if (clazz == Any::class.java) {
            javaSupertypes = EmptyCollections.EMPTY
        } else {
            val builder = SpreadList(2)
            val genericSuperclass = clazz.genericSuperclass
            builder.add(genericSuperclass ?: type)
            val genericInterfaces = clazz.genericInterfaces
            builder.addAll(genericInterfaces)
            val items = builder.items
            val types = ListFactory.listOfItems(items.toArray(arrayOfNulls<Type>(items.size)))
            val wrapped = ArrayList<JavaTypeWrapper>(CollectionSizes.sizeOrDefault(types))
            for (supertype in types as Iterable<Type>) {
                wrapped.add(JavaTypeWrapper(supertype))
            }
            javaSupertypes = wrapped
        }
        val supertypes = ArrayList<Any?>(javaSupertypes.size)
        val unresolved = ArrayList<JavaTypeElement>(0)
        val annotations = cls.annotations
        val annotationName = KnownAnnotations.IMPLEMENTS_ANNOTATION
        // Only a single string-constant argument names the purely implemented type; with zero or
        // several arguments singleOrNull yields null and the annotation is ignored.
        val annotation = annotations.findAnnotation(annotationName)
        var fqName: FqNameRef? = null
        if (annotation != null) {
            val argument = annotation.arguments().values.singleOrNull()
            val constant: ConstantValue? = argument as? StringConstant
            if (constant != null) {
                val text = constant.value as String?
                if (text != null) {
                    // Accept the argument only if it is a well-formed dotted name
                    var state = 1
                    var valid = true
                    for (ch in text) {
                        // Each character is checked against the state's ordinal: under ordinal 1 a
                        // dot moves to state 3 and any other character must be an identifier part;
                        // under ordinals 0 and 2 the character must be an identifier start and the
                        // state becomes 2; any other ordinal lets the character pass unchecked.
                        val ordinal = EnumOrdinals.ordinalOf(state)
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                if (ch == '.') {
                                    state = 3
                                    continue
                                }
                                if (!Character.isJavaIdentifierPart(ch)) {
                                    valid = false
                                    break
                                }
                                continue
                            }
                            if (ordinal != 2) {
                                continue
                            }
                        }
                        if (!Character.isJavaIdentifierStart(ch)) {
                            valid = false
                            break
                        }
                        state = 2
                    }
                    // A name that ends in state 3, which a trailing dot leaves behind, is
                    // rejected.
                    if (valid && state != 3) {
                        fqName = FqNameRef(text)
                    }
                }
            }
        }
        // Root names and names outside BuiltinNames.ROOT_PACKAGE are discarded, which makes the
        // mapping fallback below apply.
        if (fqName == null || fqName.isRoot() || !fqName.startsWith(BuiltinNames.ROOT_PACKAGE)) {
            fqName = null
        }
        var purelyImplemented: TypeRef? = null
        // Without an accepted annotation name, the class's own qualified name is looked up in
        // supertypeMappings.
        val targetName: FqNameRef? = fqName ?: ClassMappings.supertypeMappings[DescriptorNames.fqNameOf(cls)] as FqNameRef?
        if (targetName != null) {
            val module = (context.components as ModuleContext).module
            targetName.isRoot()
            val memberScope = module.getPackage(targetName.parent()).memberScope
            val shortName = targetName.shortName()
            // Only a ClassSymbol is used; any other classifier, or none, leaves purelyImplemented
            // null.
            val classifier = memberScope.findClassifier(shortName, 19)
            val classSymbol = classifier as? ClassSymbol
            if (classSymbol != null) {
                val size = classSymbol.typeConstructor().getParameters().size
                val parameters = cls.typeConstructor.getParameters()
                val size1 = parameters.size
                // With equal arity each own parameter's default type becomes one argument, in
                // order: a class with K and V mapped to a two-parameter target gives Target<K, V>.
                if (size1 == size) {
                    val arguments = ArrayList<Any?>(CollectionSizes.sizeOrDefault(parameters))
                    for (parameter in parameters) {
                        arguments.add(TypeArgument(1, (parameter as TypeParameterRef).defaultType()))
                    }
                    purelyImplemented = TypeFactory.simpleType(TypeAttrs.EMPTY, classSymbol, arguments)
                } else if (size1 == 1 && size > 1 && fqName == null) {
                    // A single type parameter is repeated for every parameter of the target class
                    val projection = TypeArgument(1, (parameters.single() as TypeParameterRef).defaultType())
                    // For example, one parameter T and a target with three parameters give
                    // Target<T, T, T>; this applies only to names from the mapping, not from the
                    // annotation.
                    val range = IntRange(1, size)
                    val arguments = ArrayList<Any?>(CollectionSizes.sizeOrDefault(range))
                    for (index in range) {
                        arguments.add(projection)
                    }
                    purelyImplemented = TypeFactory.simpleType(TypeAttrs.EMPTY, classSymbol, arguments)
                }
            }
        }
        for (javaType in javaSupertypes as Collection<JavaTypeWrapper>) {
            // Each reflected supertype is resolved and then enhanced; when enhancement returns
            // null, the resolved type is used as is.
            val resolved = (context.typeResolver as JavaTypeResolverRef).resolveType(javaType, TypeUsageAttributes.create(1, false, null, 7))
            val enhancer = (context.components as ModuleContext).typeEnhancer
            var enhanced = enhancer.enhance(TypeQualifierContext(null, false, context, QualifierTarget.TYPE_USE, true), resolved, EmptyCollections.EMPTY, null, false)
            if (enhanced == null) {
                enhanced = resolved
            }
            // Missing classes are recorded before the filter below, so they are reported even if
            // the type is then dropped as an error type.
            if (enhanced.getConstructor().descriptor() is NotFoundClass) {
                unresolved.add(javaType)
            }
            // A supertype with the same constructor as purelyImplemented is skipped because that
            // type is appended later with the parameter-based arguments; error types are left out
            // of the result.
            if (enhanced.getConstructor() == purelyImplemented?.getConstructor() || TypeChecks.isErrorType(enhanced)) {
                continue
            }
            supertypes.add(enhanced)
        }
        var outerType: TypeRef? = null
        val extraClass = cls.additionalSupertypeClass
        if (extraClass != null) {
            // The extra supertype class is substituted against this class before it is added after
            // the Java supertypes.
            val substitution = CoroutineUtils.createSubstitution(extraClass, cls)
            outerType = TypeSubstitutorRef(substitution).substitute(1, extraClass.defaultType())
        }
        if (outerType != null) {
            supertypes.add(outerType)
        }
        // The result is ordered as: enhanced Java supertypes, then the substituted extra type,
        // then the purely implemented type.
        if (purelyImplemented != null) {
            supertypes.add(purelyImplemented)
        }
        if (unresolved.isNotEmpty()) {
            val reporter = (context.components as ModuleContext).errorReporter
            val names = ArrayList<String>(CollectionSizes.sizeOrDefault(unresolved))
            for (element in unresolved) {
                // Missing supertypes are named by the reflected Java type's toString.
                names.add((element as JavaTypeWrapper).reflectType.toString())
            }
            reporter.reportMissingSupertypes(cls, names)
        }
        // An empty result is replaced by a single Any type from the module's built-ins.
        return if (supertypes.isNotEmpty()) supertypes.toList() else SingletonLists.of((context.components as ModuleContext).module.builtIns().anyType())
    }
}

/*
 * Computes one of three lazily needed facts about the Java annotation held by owner, chosen by
 * kind. Kind 0 yields a map from argument name to resolved value, kind 1 the annotation class's
 * qualified name, and any other kind the annotation's type. Being a function object, it can be
 * handed to a lazy holder and run on first access, with owner supplying the annotation, argument
 * resolution and module context.
 */
package unnamed

class AnnotationValueProvider(
    val owner: LazyAnnotation,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                owner.javaAnnotation.arguments()
                    .mapNotNull { argument ->
                        val name = argument.name ?: AnnotationNames.DEFAULT_MEMBER
                        // Arguments whose value cannot be resolved are dropped from the map
                        // instead of being stored as null.
                        val value = owner.resolveArgument(argument) ?: return@mapNotNull null
                        name to value
                    }
                    .let { PairMaps.toMap(it) }
            }

            1 -> {
                ReflectClasses.classIdOf(
                    ClassMappings.javaClassOf(ClassMappings.annotationClass(owner.javaAnnotation.annotation))
                )
                    .asFqName()
            }

            else -> {
                val fqName = owner.fqName() ?: run {
                    // With no qualified name no class can be looked up, so an error type carrying
                    // the annotation's text is returned early.
                    return ErrorTypes.create(
                        ErrorKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION,
                        owner.javaAnnotation.toString()
                    )
                }
                val components = owner.context.components as ResolverComponents
                val builtIns = components.module.builtIns()
                val classId = JavaToKotlinMapping.kotlinClassIdOf(fqName)
                // Java names that have a Kotlin counterpart resolve to the built-in class before
                // any other lookup is tried.
                val mapped = if (classId != null) builtIns.classByName(classId.fqName()) else null
                // Fall back to the Java class resolver, then to a placeholder class in the module
                val descriptor = mapped
                    ?: components.javaClassResolver.resolver.resolveClass(
                        JavaClassModel(
                            ClassMappings.javaClassOf(ClassMappings.annotationClass(owner.javaAnnotation.annotation))
                        )
                    )
                    ?: ClassLookup.findOrCreateClass(
                        components.module,
                        ClassIdentifier.topLevel(fqName),
                        components.deserialization.components().notFoundClasses
                    )
                descriptor.defaultType()
            }
        }
    }
}

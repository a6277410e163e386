/*
 * Substitutes type parameters by position: matchers and resolvers are parallel arrays, and a type
 * whose declaration is a parameter gets the resolver at that parameter's index.
 */
package unnamed

class IndexedResolver(
    val matchers: Array<TypeParameterRef>,
    val resolvers: Array<TypeArgument>,
    val cacheable: Boolean
) : SubstitutionBase() {

    override fun approximatesCapturedTypes(): Boolean {
        return cacheable
    }

    override fun get(type: TypeRef): TypeArgument? {
        val declaration = type.typeConstructor().declaration()
        val parameter: TypeParameterRef? = declaration as? TypeParameterRef
        if (parameter != null) {
            val index = parameter.index
            val known = matchers
            // Index and owner must both match, so a parameter from another owner at a valid index
            // still yields null.
            if (index < known.size) {
                if (known[index].owner() == parameter.owner()) {
                    return resolvers[index]
                }
            }
        }
        return null
    }

    override fun isEmpty(): Boolean {
        return resolvers.isEmpty()
    }
}

package unnamed

/**
 * Original text with its substitution, whether the substitution is shown and the cached layout.
 */
data class TextSubstitution(
    val original: String,
    var substituted: String,
    var isShowingSubstitution: Boolean = false,
    var layoutCache: ParagraphLayoutCache? = null,
) {
    /**
     * Leaves out both texts. Equality and hashing still use every property, including mutable
     * ones.
     */
    override fun toString(): String =
        "TextSubstitution(layoutCache=" + layoutCache + ", isShowingSubstitution=" + isShowingSubstitution + ")"
}

/*
 * Gives composables an ly4 pair: the tb.b/p30.B pair returns the shared EMPTY, and any other pair
 * is remembered and rebuilt only when first or second changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ComposeCacheKeys {
    val EMPTY = ly4(tb.b, p30.B)

    @Composable
    fun rememberLocalValue(
        first: go,
        second: wx,
    ): ly4 {
        if (first == tb.b && second == p30.B) return EMPTY
        return remember(first, second) { ly4(first, second) }
    }
}

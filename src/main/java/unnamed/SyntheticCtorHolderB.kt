package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Holds no state. The marker argument is never read.
 */
class SyntheticCtorHolderB(marker: DefaultConstructorMarker?)

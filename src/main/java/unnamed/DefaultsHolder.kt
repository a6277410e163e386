/*
 * A class with no members whose constructor ignores its marker.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultsHolder(marker: DefaultConstructorMarker?)

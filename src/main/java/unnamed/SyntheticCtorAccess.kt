/*
 * Empty class whose single constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorAccess(marker: DefaultConstructorMarker?) {
}

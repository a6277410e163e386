package unnamed

import androidx.work.Constraints

/**
 * The constraints of every home-screen widget's work. None are set: a run without network still
 * takes place and shows the widget's error state.
 */
object WorkConstraints {
    @JvmStatic
    fun create(): Constraints = Constraints.Builder().build()
}

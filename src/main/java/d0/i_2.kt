/*
 * Hands result to d0_2.b, paired with a k_2 built from four c0 readings of n.
 */
package d0

import h1.f0_2
import u.d0_2
import u.k_2

class i_2(private val n: j_2) {
    suspend fun invokeSuspend(result: f0_2) {
        d0_2.b(result, k_2(c0.i_2(n), c0.j_2(n), c0.k_2(n), c0.l_2(n), null))
    }
}

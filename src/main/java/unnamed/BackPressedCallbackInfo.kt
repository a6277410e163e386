/*
 * Pairs a back-press callback with an optional lifecycle owner and gives the pair value equality,
 * so entries match only when callback and owner are both equal.
 */
package unnamed

class BackPressedCallbackInfo(
    val owner: LifecycleOwner?, 
    val callback: BackPressedCallback
) : CallbackBase() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val other = other as? BackPressedCallbackInfo ?: return false
        return this.callback == other.callback && this.owner == other.owner
    }

    public override fun hashCode(): Int {
        // A null owner adds 0 here, through Kotlin's nullable hashCode.
        return (((callback.hashCode() * 31) + owner.hashCode()))
    }

    public override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}

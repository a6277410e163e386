/*
 * UI event carrying the chosen Option; its toString uses the name OnLocationOptionSelected, not
 * the class name.
 */
package unnamed

data class LocationOptionSelected(
    val option: Option,
) : UiEvent() {
    override fun toString(): String = "OnLocationOptionSelected(option=$option)"
}

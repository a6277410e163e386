/*
 * Lists render states, each carrying a string value and a SerializedValue name.
 */
package unnamed

enum class RenderState(val value: String) {
    @SerializedValue("RENDERED") RENDERED("rendered"),
    @SerializedValue("RENDERING") RENDERING("rendering"),
    @SerializedValue("UNKNOWN") UNKNOWN("")
}

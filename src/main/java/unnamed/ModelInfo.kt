package unnamed

/** A widget's chosen weather model: its id and display name. */
open class ModelInfo(val id: String, val name: String)

/** No model chosen: the forecast takes the default model for the widget's location. */
object NoModel : ModelInfo("", "") {
    @JvmField
    val DEFAULT = this
}

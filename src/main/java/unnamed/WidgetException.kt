package unnamed

/** A widget update that cannot go on; its worker shows the widget's error state. */
class WidgetException(message: String? = null) : Exception(message)

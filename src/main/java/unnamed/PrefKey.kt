package unnamed

/** The preference key a settings field is stored under. */
@Target(AnnotationTarget.FIELD)
annotation class PrefKey(val value: String)

package unnamed

/**
 * Container for error details.
 *
 * @property module source of the error.
 * @property message detail message with information about the error.
 */
data class ErrorDetails(
    val module: String,
    val message: String
)

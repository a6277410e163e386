/*
 * An Error whose message falls back to a default text.
 */
package unnamed

class NotImplementedFailure(message: String = "An operation is not implemented.") : Error(message)

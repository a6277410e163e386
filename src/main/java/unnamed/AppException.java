/*
 * Abstract base for the app's checked exceptions; it adds no members to Exception.
 */
package unnamed;

public abstract class AppException extends Exception {}

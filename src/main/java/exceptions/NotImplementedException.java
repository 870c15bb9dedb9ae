package exceptions;

/**
 * Thrown by the API calls this library does not offer yet.
 */
public class NotImplementedException extends RuntimeException {
}

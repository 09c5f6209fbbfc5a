package core.exceptions;

/**
 * Reports a caught OutOfMemoryError to the exception logger. It carries only a message.
 */
public class OutOfMemoryException extends RuntimeException {

    public OutOfMemoryException(String message) {
        super(message);
    }
}

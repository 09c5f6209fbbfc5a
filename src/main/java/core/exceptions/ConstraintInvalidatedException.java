/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package core.exceptions;

public class ConstraintInvalidatedException extends RuntimeException {

    public ConstraintInvalidatedException(String message) {
        super(message);
    }
}

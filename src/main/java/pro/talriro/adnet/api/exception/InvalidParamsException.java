/*
 * Checked exception that carries only a message string and no cause.
 */
package pro.talriro.adnet.api.exception;

public class InvalidParamsException extends Exception {
    public InvalidParamsException(String message) {
        super(message);
    }
}

/*
 * Checked exception that carries only a message string and no cause.
 */
package pro.talriro.adnet.api.exception;

public class AuthFailedException extends Exception {
    public AuthFailedException(String message) {
        super(message);
    }
}

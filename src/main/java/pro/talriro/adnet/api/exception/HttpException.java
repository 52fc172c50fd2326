/*
 * Checked exception that carries only a message string and no cause.
 */
package pro.talriro.adnet.api.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}

/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package pro.talriro.adnet.api.exception;

public class ParsingException extends Exception {
    public ParsingException(String message) {
        super(message);
    }
}

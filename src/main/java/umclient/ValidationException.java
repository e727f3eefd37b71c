package umclient;

/** The reply is well-formed but lacks a value the model requires. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}

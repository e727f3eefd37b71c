package umclient;

/** The reply is not well-formed. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}

package com.nokia.maps;

/** A reply that could not be turned into its result. */
public class ResponseParseException extends Exception {
    public ResponseParseException(String message) {
        super(message);
    }
}

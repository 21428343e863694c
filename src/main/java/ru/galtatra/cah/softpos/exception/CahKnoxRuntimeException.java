/*
 * Unchecked exception that wraps a lower-level failure and keeps it as the cause.
 */
package ru.galtatra.cah.softpos.exception;

public class CahKnoxRuntimeException extends RuntimeException {
    public CahKnoxRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}

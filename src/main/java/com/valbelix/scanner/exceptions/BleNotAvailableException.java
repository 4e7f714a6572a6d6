/*
 * Unchecked exception carrying only a message, so throwing it needs no throws clause.
 */
package com.valbelix.scanner.exceptions;

/**
 * Exception Identify Class
 **
 */

public class BleNotAvailableException extends RuntimeException {
    public BleNotAvailableException(String message) {
        super(message);
    }
}

package com.calterex.ixteno;

/** Unchecked wrapper of a REST client failure, thrown to the caller of a model API. */
public class CloudApiException extends RuntimeException {
    public CloudApiException(String message) {
        super(message);
    }
}

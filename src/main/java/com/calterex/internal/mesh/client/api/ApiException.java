package com.calterex.internal.mesh.client.api;

/**
 * A REST request could not be made or its answer could not be read. The code is an HTTP-style
 * status (500 for a local failure).
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

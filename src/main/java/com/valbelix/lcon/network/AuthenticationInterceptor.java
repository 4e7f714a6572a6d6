package com.valbelix.lcon.network;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the registration (token) client: asks for JSON answers.
 */
@Singleton
public class AuthenticationInterceptor implements Interceptor {

    @Inject
    public AuthenticationInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .build());
    }
}

/*
 * Supplies the registration Retrofit. Each get resolves a Gson and an OkHttpClient and passes them
 * to the module's provideRegistrationRetrofit. That method copies the client with certificate
 * pinning and 30-second timeouts and builds a Retrofit on the lcon.token.url base. The factory
 * keeps nothing between calls, and a null result becomes a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRegistrationRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Supplies the Gson used for request and response conversion.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * The module method expects the CommonOkHttpClient here. The factory itself applies no qualifier
   * check.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRegistrationRetrofitFactory(
      NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before the client, and each get builds a new pinned client copy and a new
    // Retrofit.
    return provideRegistrationRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRegistrationRetrofitFactory create(
      NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRegistrationRetrofitFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRegistrationRetrofit(
      NetworkModule instance, Gson gson, OkHttpClient okHttpClient) {
    // The returned Retrofit carries a pinned copy of the client, while the client from the
    // provider keeps no pin or timeouts.
    return Preconditions.checkNotNull(
        instance.provideRegistrationRetrofit(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}

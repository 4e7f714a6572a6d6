/*
 * Supplies RegistrationApiService. Each get resolves a Retrofit and calls the module's
 * provideRegistrationApiService, which asks Retrofit to create a proxy for the interface. Nothing
 * is cached between calls, and a null proxy becomes a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.lcon.network.RegistrationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRegistrationApiServiceFactory
    implements Factory<RegistrationApiService> {
  private final NetworkModule module;

  /**
   * The module method declares this parameter as the RegistrationRetrofit instance. This factory
   * passes on whatever the provider returns without checking it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRegistrationApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationApiService get() {
    // A new Retrofit lookup and a new proxy are made on every get.
    return provideRegistrationApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideRegistrationApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRegistrationApiServiceFactory(module, retrofitProvider);
  }

  public static RegistrationApiService provideRegistrationApiService(
      NetworkModule instance, Retrofit retrofit) {
    // The proxy's requests use the base URL and pinned client of the Retrofit it was created from.
    return Preconditions.checkNotNull(
        instance.provideRegistrationApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds the APIService. Each get() first asks the Retrofit provider for an instance, then passes
 * it to the module's provideApiService. How much the services share depends on the scope of the
 * Retrofit binding.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.lcon.network.APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<APIService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public APIService get() {
    // The Retrofit provider is called on every get(), not once when the factory is constructed.
    return provideApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static APIService provideApiService(NetworkModule instance, Retrofit retrofit) {
    // A null service from the module becomes an immediate NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

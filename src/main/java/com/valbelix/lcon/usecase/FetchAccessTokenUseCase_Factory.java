/*
 * Dagger factory for FetchAccessTokenUseCase that takes a RegistrationApiService from a provider
 * and passes it to the use case's constructor.
 */
package com.valbelix.lcon.usecase;

import com.valbelix.lcon.network.RegistrationApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAccessTokenUseCase_Factory implements Factory<FetchAccessTokenUseCase> {
  private final Provider<RegistrationApiService> registrationApiServiceProvider;

  public FetchAccessTokenUseCase_Factory(Provider<RegistrationApiService> registrationApiServiceProvider) {
    this.registrationApiServiceProvider = registrationApiServiceProvider;
  }

  @Override
  public FetchAccessTokenUseCase get() {
    // Each call takes whatever the provider returns and builds a new use case; this factory caches
    // nothing.
    return newInstance(registrationApiServiceProvider.get());
  }

  public static FetchAccessTokenUseCase_Factory create(
      Provider<RegistrationApiService> registrationApiServiceProvider) {
    return new FetchAccessTokenUseCase_Factory(registrationApiServiceProvider);
  }

  /**
   * Static entry point that the component can call directly when it already holds the service.
   */
  public static FetchAccessTokenUseCase newInstance(RegistrationApiService registrationApiService) {
    return new FetchAccessTokenUseCase(registrationApiService);
  }
}

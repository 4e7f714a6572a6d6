/*
 * Dagger factory for SmartDeviceUseCase that builds the use case from the ApiRepository its
 * provider returns.
 */
package com.valbelix.lcon.usecase;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartDeviceUseCase_Factory implements Factory<SmartDeviceUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public SmartDeviceUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SmartDeviceUseCase get() {
    // A new SmartDeviceUseCase is built on every call; any sharing depends on the provider and the
    // component's scoping.
    return newInstance(apiRepositoryProvider.get());
  }

  public static SmartDeviceUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new SmartDeviceUseCase_Factory(apiRepositoryProvider);
  }

  /**
   * Lets generated code construct the use case without a factory instance.
   */
  public static SmartDeviceUseCase newInstance(ApiRepository apiRepository) {
    return new SmartDeviceUseCase(apiRepository);
  }
}

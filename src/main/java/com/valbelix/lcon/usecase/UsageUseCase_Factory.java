/*
 * Dagger factory for UsageUseCase that passes the provider's ApiRepository to the use case's
 * constructor.
 */
package com.valbelix.lcon.usecase;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageUseCase_Factory implements Factory<UsageUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public UsageUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public UsageUseCase get() {
    // Builds a new UsageUseCase on each call; this factory keeps no instance.
    return newInstance(apiRepositoryProvider.get());
  }

  public static UsageUseCase_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new UsageUseCase_Factory(apiRepositoryProvider);
  }

  /**
   * Static constructor helper that the component can call directly.
   */
  public static UsageUseCase newInstance(ApiRepository apiRepository) {
    return new UsageUseCase(apiRepository);
  }
}

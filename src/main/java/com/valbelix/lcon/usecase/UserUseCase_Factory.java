/*
 * Dagger factory for UserUseCase that builds it from the ApiRepository its provider returns.
 */
package com.valbelix.lcon.usecase;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUseCase_Factory implements Factory<UserUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public UserUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public UserUseCase get() {
    // Each call creates a new UserUseCase from the current provider value.
    return newInstance(apiRepositoryProvider.get());
  }

  public static UserUseCase_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new UserUseCase_Factory(apiRepositoryProvider);
  }

  /**
   * Static helper so the component can construct the use case directly.
   */
  public static UserUseCase newInstance(ApiRepository apiRepository) {
    return new UserUseCase(apiRepository);
  }
}

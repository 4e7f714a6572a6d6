/*
 * Builds RegisterPresenter instances on demand: get asks the stored provider for an ApiRepository
 * each time and passes it to newInstance, so every call creates a new presenter. create and the
 * constructor only store the provider.
 */
package com.valbelix.lcon.component.register;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public RegisterPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public RegisterPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static RegisterPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new RegisterPresenter_Factory(apiRepositoryProvider);
  }

  public static RegisterPresenter newInstance(ApiRepository apiRepository) {
    return new RegisterPresenter(apiRepository);
  }
}

/*
 * Creates AuthorizeElectricianPresenter through its package-private constructor, drawing an
 * ApiRepository from the provider on each get().
 */
package com.valbelix.lcon.component.authorize;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AuthorizeElectricianPresenter on every get().
 */
public final class AuthorizeElectricianPresenter_Factory implements Factory<AuthorizeElectricianPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public AuthorizeElectricianPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AuthorizeElectricianPresenter get() {
    // The repository is fetched once per presenter. Each presenter gets whatever instance the
    // repository binding yields.
    return newInstance(apiRepositoryProvider.get());
  }

  public static AuthorizeElectricianPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new AuthorizeElectricianPresenter_Factory(apiRepositoryProvider);
  }

  public static AuthorizeElectricianPresenter newInstance(ApiRepository apiRepository) {
    // Static, so a caller that already holds a repository can build a presenter without a
    // provider.
    return new AuthorizeElectricianPresenter(apiRepository);
  }
}

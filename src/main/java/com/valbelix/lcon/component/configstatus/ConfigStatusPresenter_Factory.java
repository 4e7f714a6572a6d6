/*
 * Builds ConfigStatusPresenter instances for Dagger. get pulls an ApiRepository from the provider
 * on every call and hands it to newInstance, which calls the injected constructor, so each get
 * returns a new presenter. create wraps a provider into a factory, while newInstance builds a
 * presenter straight from an existing repository.
 */
package com.valbelix.lcon.component.configstatus;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigStatusPresenter_Factory implements Factory<ConfigStatusPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public ConfigStatusPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ConfigStatusPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static ConfigStatusPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ConfigStatusPresenter_Factory(apiRepositoryProvider);
  }

  public static ConfigStatusPresenter newInstance(ApiRepository apiRepository) {
    return new ConfigStatusPresenter(apiRepository);
  }
}

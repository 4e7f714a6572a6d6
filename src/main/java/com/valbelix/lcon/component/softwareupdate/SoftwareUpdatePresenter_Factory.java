/*
 * Builds SoftwareUpdatePresenter instances for Dagger: get() takes an ApiRepository from the held
 * provider and passes it to newInstance, which calls the presenter constructor. create wraps a
 * provider in a new factory, and newInstance can be used directly when a repository is already at
 * hand. Nothing is cached here, so each get() returns a new presenter.
 */
package com.valbelix.lcon.component.softwareupdate;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoftwareUpdatePresenter_Factory implements Factory<SoftwareUpdatePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public SoftwareUpdatePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SoftwareUpdatePresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static SoftwareUpdatePresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new SoftwareUpdatePresenter_Factory(apiRepositoryProvider);
  }

  public static SoftwareUpdatePresenter newInstance(ApiRepository apiRepository) {
    return new SoftwareUpdatePresenter(apiRepository);
  }
}

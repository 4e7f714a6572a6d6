/*
 * Builds AddedToPresenter instances for the dependency graph. get() pulls an ApiRepository from
 * the provider on every call and passes it to newInstance, which constructs a new presenter each
 * time rather than returning a shared one.
 */
package com.valbelix.lcon.component.care.addedtocare;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddedToPresenter_Factory implements Factory<AddedToPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public AddedToPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AddedToPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static AddedToPresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new AddedToPresenter_Factory(apiRepositoryProvider);
  }

  public static AddedToPresenter newInstance(ApiRepository apiRepository) {
    return new AddedToPresenter(apiRepository);
  }
}

/*
 * Creates FaqPresenter objects through constructor injection, resolving one ApiRepository from its
 * provider on each get() call. newInstance performs the same construction when a repository is
 * already at hand.
 */
package com.valbelix.lcon.component.faqs;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqPresenter_Factory implements Factory<FaqPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public FaqPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public FaqPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static FaqPresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new FaqPresenter_Factory(apiRepositoryProvider);
  }

  public static FaqPresenter newInstance(ApiRepository apiRepository) {
    return new FaqPresenter(apiRepository);
  }
}

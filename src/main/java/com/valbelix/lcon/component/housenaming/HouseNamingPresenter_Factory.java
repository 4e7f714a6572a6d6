/*
 * Builds HouseNamingPresenter for the injection graph. get pulls an ApiRepository from the
 * provider and passes it to newInstance, which calls the package-visible constructor; create only
 * wraps the provider.
 */
package com.valbelix.lcon.component.housenaming;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HouseNamingPresenter_Factory implements Factory<HouseNamingPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public HouseNamingPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public HouseNamingPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static HouseNamingPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new HouseNamingPresenter_Factory(apiRepositoryProvider);
  }

  public static HouseNamingPresenter newInstance(ApiRepository apiRepository) {
    return new HouseNamingPresenter(apiRepository);
  }
}

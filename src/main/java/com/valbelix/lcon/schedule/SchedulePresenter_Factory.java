/*
 * Creates SchedulePresenter instances. get takes an ApiRepository from the provider on each call
 * and passes it to newInstance, so every get returns a new presenter. create wraps a provider, and
 * newInstance builds a presenter straight from a repository.
 */
package com.valbelix.lcon.schedule;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePresenter_Factory implements Factory<SchedulePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public SchedulePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SchedulePresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static SchedulePresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new SchedulePresenter_Factory(apiRepositoryProvider);
  }

  public static SchedulePresenter newInstance(ApiRepository apiRepository) {
    return new SchedulePresenter(apiRepository);
  }
}

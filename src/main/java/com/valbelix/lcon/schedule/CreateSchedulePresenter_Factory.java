/*
 * Supplies CreateSchedulePresenter to the dependency graph. get pulls an ApiRepository from its
 * provider and passes it to newInstance, so each get returns a new presenter. create wraps a
 * provider in a new factory, and newInstance can also be called directly with a repository.
 */
package com.valbelix.lcon.schedule;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSchedulePresenter_Factory implements Factory<CreateSchedulePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public CreateSchedulePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CreateSchedulePresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static CreateSchedulePresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new CreateSchedulePresenter_Factory(apiRepositoryProvider);
  }

  public static CreateSchedulePresenter newInstance(ApiRepository apiRepository) {
    return new CreateSchedulePresenter(apiRepository);
  }
}

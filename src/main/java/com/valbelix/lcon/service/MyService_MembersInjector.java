/*
 * Dagger members injector for MyService: injectMembers takes an ApiRepository from the provider on
 * each call and hands it to the static injectApiRepository.
 */
package com.valbelix.lcon.service;

import com.valbelix.lcon.network.ApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyService_MembersInjector implements MembersInjector<MyService> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public MyService_MembersInjector(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<MyService> create(Provider<ApiRepository> apiRepositoryProvider) {
    return new MyService_MembersInjector(apiRepositoryProvider);
  }

  @Override
  public void injectMembers(MyService instance) {
    injectApiRepository(instance, apiRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so apiRepository in MyService must stay non-private and in this
   * package.
   */
  public static void injectApiRepository(MyService instance, ApiRepository apiRepository) {
    instance.apiRepository = apiRepository;
  }
}

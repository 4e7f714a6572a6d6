/*
 * Fills ApiRepository's injected field after construction. The static injectApiService is also
 * what ApiRepository_Factory.get uses, so both paths set the field the same way.
 */
package com.valbelix.lcon.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiRepository_MembersInjector implements MembersInjector<ApiRepository> {
  private final Provider<APIService> apiServiceProvider;

  public ApiRepository_MembersInjector(Provider<APIService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ApiRepository> create(Provider<APIService> apiServiceProvider) {
    return new ApiRepository_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ApiRepository instance) {
    // Pulls a value from the provider on every call and overwrites any earlier one.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ApiRepository instance, APIService apiService) {
    instance.apiService = apiService;
  }
}

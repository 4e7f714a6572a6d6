/*
 * Builds ApiRepository instances for Dagger: get creates a fresh object and then sets its
 * apiService field from the provider, in that order.
 */
package com.valbelix.lcon.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<APIService> apiServiceProvider;

  public ApiRepository_Factory(Provider<APIService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiRepository get() {
    ApiRepository instance = newInstance();
    // Each get asks the provider again, so whether repositories share one APIService depends on
    // that provider's scope.
    ApiRepository_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static ApiRepository_Factory create(Provider<APIService> apiServiceProvider) {
    return new ApiRepository_Factory(apiServiceProvider);
  }

  public static ApiRepository newInstance() {
    return new ApiRepository();
  }
}

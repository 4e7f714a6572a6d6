/*
 * Builds HomePresenter for injection. get constructs the presenter with an ApiRepository from the
 * first provider, then sets smartDeviceUseCase from the second provider through
 * HomePresenter_MembersInjector, so each call returns a new, fully injected presenter. newInstance
 * does only the constructor step and leaves the use case unset.
 */
package com.valbelix.lcon.component.home;

import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public HomePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  @Override
  public HomePresenter get() {
    // The constructor runs first and field injection second, so the presenter cannot use
    // smartDeviceUseCase inside its constructor.
    HomePresenter instance = newInstance(apiRepositoryProvider.get());
    HomePresenter_MembersInjector.injectSmartDeviceUseCase(instance,
        smartDeviceUseCaseProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new HomePresenter_Factory(apiRepositoryProvider, smartDeviceUseCaseProvider);
  }

  public static HomePresenter newInstance(ApiRepository apiRepository) {
    return new HomePresenter(apiRepository);
  }
}

/*
 * Dagger factory that builds a CarePresenter by calling its constructor with an ApiRepository from
 * one provider. It then fills the smartDeviceUseCase field from the other provider through
 * CarePresenter_MembersInjector. Each get() pulls from both providers and returns a new instance.
 */
package com.valbelix.lcon.component.care;

import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarePresenter_Factory implements Factory<CarePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public CarePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  @Override
  public CarePresenter get() {
    // The field can only be injected after construction, because it lives on the new instance.
    CarePresenter instance = newInstance(apiRepositoryProvider.get());
    CarePresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    return instance;
  }

  public static CarePresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new CarePresenter_Factory(apiRepositoryProvider, smartDeviceUseCaseProvider);
  }

  public static CarePresenter newInstance(ApiRepository apiRepository) {
    return new CarePresenter(apiRepository);
  }
}

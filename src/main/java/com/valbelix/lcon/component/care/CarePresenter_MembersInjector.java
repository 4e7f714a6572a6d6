/*
 * Dagger members injector that sets CarePresenter's package-visible smartDeviceUseCase field from
 * a provider. It works either on an existing instance through injectMembers or statically through
 * injectSmartDeviceUseCase, which the factory calls right after construction. Each injectMembers
 * call takes a fresh value from the provider.
 */
package com.valbelix.lcon.component.care;

import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarePresenter_MembersInjector implements MembersInjector<CarePresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public CarePresenter_MembersInjector(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  public static MembersInjector<CarePresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new CarePresenter_MembersInjector(smartDeviceUseCaseProvider);
  }

  @Override
  public void injectMembers(CarePresenter instance) {
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
  }

  public static void injectSmartDeviceUseCase(CarePresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }
}

/*
 * Sets HomePresenter's package-private smartDeviceUseCase field from a provider, asking the
 * provider for a value on each injectMembers call. The static injectSmartDeviceUseCase is also
 * called directly by HomePresenter_Factory after it constructs the presenter.
 */
package com.valbelix.lcon.component.home;

import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public HomePresenter_MembersInjector(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new HomePresenter_MembersInjector(smartDeviceUseCaseProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
  }

  public static void injectSmartDeviceUseCase(HomePresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }
}

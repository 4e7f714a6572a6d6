/*
 * Fills in the injected field of an existing GatewayControlPresenter for Dagger. injectMembers
 * takes a SmartDeviceUseCase from the provider and passes it to the static
 * injectSmartDeviceUseCase, which writes the presenter's package-private field directly. The
 * factory calls the same static method after construction, so both paths set the field the same
 * way.
 */
package com.valbelix.lcon.component.control.gateway;

import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatewayControlPresenter_MembersInjector implements MembersInjector<GatewayControlPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public GatewayControlPresenter_MembersInjector(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  public static MembersInjector<GatewayControlPresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new GatewayControlPresenter_MembersInjector(smartDeviceUseCaseProvider);
  }

  @Override
  public void injectMembers(GatewayControlPresenter instance) {
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
  }

  public static void injectSmartDeviceUseCase(GatewayControlPresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }
}

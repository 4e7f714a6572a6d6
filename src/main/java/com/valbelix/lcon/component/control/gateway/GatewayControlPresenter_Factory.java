/*
 * Creates GatewayControlPresenter objects for Dagger. get calls the no-argument constructor, then
 * sets smartDeviceUseCase from the provider, because that dependency is a field rather than a
 * constructor argument. A fresh provider value is fetched on each get call. newInstance alone
 * leaves the field unset.
 */
package com.valbelix.lcon.component.control.gateway;

import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatewayControlPresenter_Factory implements Factory<GatewayControlPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  public GatewayControlPresenter_Factory(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
  }

  @Override
  public GatewayControlPresenter get() {
    GatewayControlPresenter instance = newInstance();
    GatewayControlPresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    return instance;
  }

  public static GatewayControlPresenter_Factory create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider) {
    return new GatewayControlPresenter_Factory(smartDeviceUseCaseProvider);
  }

  public static GatewayControlPresenter newInstance() {
    return new GatewayControlPresenter();
  }
}

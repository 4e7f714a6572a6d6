/*
 * Makes DeviceLoadsPresenter instances for Dagger: get() takes a UsageUseCase from the held
 * provider and passes it to newInstance, which runs the constructor. create wraps a provider in a
 * new factory. No result is cached, so each get() yields a separate presenter.
 */
package com.valbelix.lcon.component.usage.deviceLoads;

import com.valbelix.lcon.usecase.UsageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceLoadsPresenter_Factory implements Factory<DeviceLoadsPresenter> {
  private final Provider<UsageUseCase> usageUseCaseProvider;

  public DeviceLoadsPresenter_Factory(Provider<UsageUseCase> usageUseCaseProvider) {
    this.usageUseCaseProvider = usageUseCaseProvider;
  }

  @Override
  public DeviceLoadsPresenter get() {
    return newInstance(usageUseCaseProvider.get());
  }

  public static DeviceLoadsPresenter_Factory create(Provider<UsageUseCase> usageUseCaseProvider) {
    return new DeviceLoadsPresenter_Factory(usageUseCaseProvider);
  }

  /**
   * Can be called directly when the use case is already available.
   */
  public static DeviceLoadsPresenter newInstance(UsageUseCase usageUseCase) {
    return new DeviceLoadsPresenter(usageUseCase);
  }
}

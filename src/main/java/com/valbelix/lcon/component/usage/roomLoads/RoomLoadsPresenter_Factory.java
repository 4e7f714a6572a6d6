/*
 * Builds RoomLoadsPresenter instances for Dagger: get() takes a UsageUseCase from the held
 * provider and passes it to newInstance, which calls the constructor. create wraps a provider in a
 * new factory. Nothing is cached, so every get() returns a new presenter.
 */
package com.valbelix.lcon.component.usage.roomLoads;

import com.valbelix.lcon.usecase.UsageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomLoadsPresenter_Factory implements Factory<RoomLoadsPresenter> {
  private final Provider<UsageUseCase> usageUseCaseProvider;

  public RoomLoadsPresenter_Factory(Provider<UsageUseCase> usageUseCaseProvider) {
    this.usageUseCaseProvider = usageUseCaseProvider;
  }

  @Override
  public RoomLoadsPresenter get() {
    return newInstance(usageUseCaseProvider.get());
  }

  public static RoomLoadsPresenter_Factory create(Provider<UsageUseCase> usageUseCaseProvider) {
    return new RoomLoadsPresenter_Factory(usageUseCaseProvider);
  }

  /**
   * Usable on its own when a use case is already in hand.
   */
  public static RoomLoadsPresenter newInstance(UsageUseCase usageUseCase) {
    return new RoomLoadsPresenter(usageUseCase);
  }
}

/*
 * Creates UsagePresenter instances for Dagger from a held UsageUseCase provider: get() takes a use
 * case and passes it to newInstance, which calls the constructor. Nothing is cached, so every
 * get() makes a new presenter.
 */
package com.valbelix.lcon.component.usage;

import com.valbelix.lcon.usecase.UsageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsagePresenter_Factory implements Factory<UsagePresenter> {
  private final Provider<UsageUseCase> usageUseCaseProvider;

  public UsagePresenter_Factory(Provider<UsageUseCase> usageUseCaseProvider) {
    this.usageUseCaseProvider = usageUseCaseProvider;
  }

  @Override
  public UsagePresenter get() {
    return newInstance(usageUseCaseProvider.get());
  }

  public static UsagePresenter_Factory create(Provider<UsageUseCase> usageUseCaseProvider) {
    return new UsagePresenter_Factory(usageUseCaseProvider);
  }

  /**
   * Usable without a factory when a use case is already at hand.
   */
  public static UsagePresenter newInstance(UsageUseCase usageUseCase) {
    return new UsagePresenter(usageUseCase);
  }
}

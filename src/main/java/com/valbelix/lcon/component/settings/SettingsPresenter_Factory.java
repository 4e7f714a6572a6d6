/*
 * Creates SettingsPresenter for injection. get calls the constructor with one ApiRepository, then
 * sets apiRepository again from the second provider and sets userUseCase, using the members
 * injector's static setters. Whether the two ApiRepository providers give the same object depends
 * on their binding. The field keeps the second provider's value.
 */
package com.valbelix.lcon.component.settings;

import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SettingsPresenter through its constructor with ApiRepository, then sets apiRepository
 * and userUseCase.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  /**
   * Supplies the constructor's argument.
   */
  private final Provider<ApiRepository> apiRepositoryProvider;

  /**
   * Supplies the value written to the apiRepository field after construction, which replaces the
   * constructor's value.
   */
  private final Provider<ApiRepository> apiRepositoryProvider2;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider2, Provider<UserUseCase> userUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.apiRepositoryProvider2 = apiRepositoryProvider2;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The constructor runs first and the field setters after, so the setters' values are the ones
    // kept.
    SettingsPresenter instance = newInstance(apiRepositoryProvider.get());
    SettingsPresenter_MembersInjector.injectApiRepository(instance, apiRepositoryProvider2.get());
    SettingsPresenter_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the three providers. Nothing is built until get is called.
   */
  public static SettingsPresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider2, Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsPresenter_Factory(apiRepositoryProvider, apiRepositoryProvider2,
        userUseCaseProvider);
  }

  /**
   * Runs the constructor only, so userUseCase stays unset.
   */
  public static SettingsPresenter newInstance(ApiRepository apiRepository) {
    return new SettingsPresenter(apiRepository);
  }
}

/*
 * Fills SettingsPresenter's two @Inject fields on an instance that already exists. injectMembers
 * takes one value from each provider and writes it through the static setters, and
 * SettingsPresenter_Factory calls the same setters directly. The direct assignment works because
 * this class shares the presenter's package and the fields are package-private.
 */
package com.valbelix.lcon.component.settings;

import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private apiRepository and userUseCase fields after construction.
 */
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SettingsPresenter_MembersInjector(Provider<ApiRepository> apiRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<SettingsPresenter> create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new SettingsPresenter_MembersInjector(apiRepositoryProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // Each get may return a new object or a shared one, depending on the provider's scope.
    injectApiRepository(instance, apiRepositoryProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectApiRepository(SettingsPresenter instance, ApiRepository apiRepository) {
    // Overwrites whatever value the constructor stored.
    instance.apiRepository = apiRepository;
  }

  public static void injectUserUseCase(SettingsPresenter instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}

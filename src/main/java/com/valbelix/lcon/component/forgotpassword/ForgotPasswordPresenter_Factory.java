package com.valbelix.lcon.component.forgotpassword;

import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates ForgotPasswordPresenter instances for injection. get takes an ApiRepository from the
 * provider and passes it through newInstance to the package-private constructor, so every get
 * returns a new presenter.
 */
public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public ForgotPasswordPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static ForgotPasswordPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ForgotPasswordPresenter_Factory(apiRepositoryProvider);
  }

  public static ForgotPasswordPresenter newInstance(ApiRepository apiRepository) {
    return new ForgotPasswordPresenter(apiRepository);
  }
}

/*
 * Supplies LoginPresenter instances for injection. Each get builds a new presenter with the
 * no-argument constructor, then sets its three injected fields from the providers through the
 * static setters of LoginPresenter_MembersInjector.
 */
package com.valbelix.lcon.component.login;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public LoginPresenter_Factory(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Each call reads all three providers again, so whether instances are shared depends on them.
   * The fields are set before the presenter is returned.
   */
  @Override
  public LoginPresenter get() {
    LoginPresenter instance = newInstance();
    LoginPresenter_MembersInjector.injectFetchAccessTokenUseCase(instance, fetchAccessTokenUseCaseProvider.get());
    LoginPresenter_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    LoginPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * This only wraps the providers; nothing is resolved until get.
   */
  public static LoginPresenter_Factory create(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new LoginPresenter_Factory(fetchAccessTokenUseCaseProvider, userUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * Returns a presenter whose injected fields are all still null.
   */
  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }
}

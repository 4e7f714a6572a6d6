/*
 * Sets LoginPresenter's three injected fields. injectMembers takes one value from each provider
 * per call and passes it to a static setter, and LoginPresenter_Factory calls the same setters
 * directly. The setters assign the package-private fields, which is why the class shares the
 * presenter's package.
 */
package com.valbelix.lcon.component.login;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public LoginPresenter_MembersInjector(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new LoginPresenter_MembersInjector(fetchAccessTokenUseCaseProvider, userUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * The fields are set in a fixed order: token use case, user use case, then analytics. Calling
   * this again overwrites earlier values with fresh provider results.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    injectFetchAccessTokenUseCase(instance, fetchAccessTokenUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * The value is assigned with no null check, so a null from the caller is stored as is.
   */
  public static void injectFetchAccessTokenUseCase(LoginPresenter instance,
      FetchAccessTokenUseCase fetchAccessTokenUseCase) {
    instance.fetchAccessTokenUseCase = fetchAccessTokenUseCase;
  }

  /**
   * Same direct assignment as the other setters, with no check on userUseCase.
   */
  public static void injectUserUseCase(LoginPresenter instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectFirebaseAnalytics(LoginPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

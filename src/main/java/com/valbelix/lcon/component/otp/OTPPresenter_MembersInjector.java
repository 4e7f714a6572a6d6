/*
 * Sets the two @Inject fields of an existing OTPPresenter. injectMembers draws them from the
 * stored providers, and the static setters are also called by the factory on instances it builds.
 */
package com.valbelix.lcon.component.otp;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPPresenter_MembersInjector implements MembersInjector<OTPPresenter> {
  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public OTPPresenter_MembersInjector(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<OTPPresenter> create(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new OTPPresenter_MembersInjector(
        fetchAccessTokenUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(OTPPresenter instance) {
    injectFetchAccessTokenUseCase(instance, fetchAccessTokenUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can assign it without building an injector, and
   * the value is stored as given, null included.
   */
  public static void injectFetchAccessTokenUseCase(
      OTPPresenter instance, FetchAccessTokenUseCase fetchAccessTokenUseCase) {
    instance.fetchAccessTokenUseCase = fetchAccessTokenUseCase;
  }

  public static void injectFirebaseAnalytics(
      OTPPresenter instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

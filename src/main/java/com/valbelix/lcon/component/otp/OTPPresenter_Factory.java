/*
 * Builds OTPPresenter for the dependency graph. The repository and user use case go through the
 * constructor, and the two field dependencies are then set through OTPPresenter_MembersInjector's
 * static setters. create only stores the providers, and nothing is resolved until get is called.
 */
package com.valbelix.lcon.component.otp;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OTPPresenter_Factory implements Factory<OTPPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public OTPPresenter_Factory(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Each call builds a fresh presenter and asks every provider once, constructor arguments first,
   * so the injected fields are set before the instance is returned.
   */
  @Override
  public OTPPresenter get() {
    OTPPresenter instance =
        newInstance(apiRepositoryProvider.get(), userUseCaseProvider.get());
    OTPPresenter_MembersInjector.injectFetchAccessTokenUseCase(
        instance, fetchAccessTokenUseCaseProvider.get());
    OTPPresenter_MembersInjector.injectFirebaseAnalytics(
        instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static OTPPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new OTPPresenter_Factory(
        apiRepositoryProvider,
        userUseCaseProvider,
        fetchAccessTokenUseCaseProvider,
        firebaseAnalyticsProvider);
  }

  /**
   * Calls the constructor directly without field injection, so a presenter made only this way
   * keeps fetchAccessTokenUseCase and firebaseAnalytics null.
   */
  public static OTPPresenter newInstance(
      ApiRepository apiRepository, UserUseCase userUseCase) {
    return new OTPPresenter(apiRepository, userUseCase);
  }
}

/*
 * Builds AlexaPresenter for the dependency component. get() calls the constructor with
 * ApiRepository, then sets userUseCase and firebaseAnalytics through
 * AlexaPresenter_MembersInjector's static setters. Each get() creates a new presenter and pulls
 * one value from every provider.
 */
package com.valbelix.lcon.component.alexa;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaPresenter_Factory implements Factory<AlexaPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AlexaPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AlexaPresenter get() {
    // Construction comes first, so the field-injected members are still null inside the
    // constructor and set immediately afterwards.
    AlexaPresenter instance = newInstance(apiRepositoryProvider.get());
    AlexaPresenter_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    AlexaPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static AlexaPresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AlexaPresenter_Factory(apiRepositoryProvider, userUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * Lets callers build a presenter with only its constructor dependency. The two fields then stay
   * null until set.
   */
  public static AlexaPresenter newInstance(ApiRepository apiRepository) {
    return new AlexaPresenter(apiRepository);
  }
}

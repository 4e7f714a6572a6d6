/*
 * Sets AlexaPresenter's two field-injected dependencies from their providers.
 * AlexaPresenter_Factory reuses the static setters right after constructing the presenter.
 */
package com.valbelix.lcon.component.alexa;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlexaPresenter_MembersInjector implements MembersInjector<AlexaPresenter> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AlexaPresenter_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<AlexaPresenter> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AlexaPresenter_MembersInjector(userUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(AlexaPresenter instance) {
    // Each call fetches a fresh value from each provider, first the use case, then analytics.
    injectUserUseCase(instance, userUseCaseProvider.get());

    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectUserUseCase(AlexaPresenter instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectFirebaseAnalytics(AlexaPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

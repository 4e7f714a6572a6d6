/*
 * Builds a ResetPasswordPresenter in two steps. First the constructor receives an ApiRepository;
 * then FirebaseAnalytics is set on the field through the presenter's members injector. Each get
 * asks both providers again and returns a new presenter. newInstance on its own yields a presenter
 * whose analytics field is still unset.
 */
package com.valbelix.lcon.component.resetpassword;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ResetPasswordPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Construction has to come first, since the analytics field can only be set on an existing
    // instance.
    ResetPasswordPresenter instance = newInstance(apiRepositoryProvider.get());
    ResetPasswordPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static ResetPasswordPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ResetPasswordPresenter_Factory(apiRepositoryProvider, firebaseAnalyticsProvider);
  }

  public static ResetPasswordPresenter newInstance(ApiRepository apiRepository) {
    return new ResetPasswordPresenter(apiRepository);
  }
}

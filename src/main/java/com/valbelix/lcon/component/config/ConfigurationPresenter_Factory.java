/*
 * Builds ConfigurationPresenter objects for injection. get() takes an ApiRepository and a
 * FirebaseAnalytics from the two providers and passes them to newInstance, which calls the
 * presenter's constructor. create only wraps the providers, so nothing is fetched until get()
 * runs, and each get() yields a new presenter.
 */
package com.valbelix.lcon.component.config;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationPresenter_Factory implements Factory<ConfigurationPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ConfigurationPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public ConfigurationPresenter get() {
    // Arguments follow the constructor's order: repository first, analytics second.
    return newInstance(apiRepositoryProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static ConfigurationPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ConfigurationPresenter_Factory(apiRepositoryProvider, firebaseAnalyticsProvider);
  }

  public static ConfigurationPresenter newInstance(ApiRepository apiRepository,
      FirebaseAnalytics firebaseAnalytics) {
    return new ConfigurationPresenter(apiRepository, firebaseAnalytics);
  }
}

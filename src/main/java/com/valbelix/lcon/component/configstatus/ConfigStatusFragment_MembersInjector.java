/*
 * Fills ConfigStatusFragment's presenter and firebaseAnalytics fields from two providers.
 * injectMembers fetches and assigns the presenter first, then the analytics instance, each through
 * a static method that only writes the field. Both are package-visible fields that stay null until
 * injection, so it must happen before initPresenter or onResume read them.
 */
package com.valbelix.lcon.component.configstatus;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigStatusFragment_MembersInjector implements MembersInjector<ConfigStatusFragment> {
  private final Provider<ConfigStatusPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ConfigStatusFragment_MembersInjector(Provider<ConfigStatusPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ConfigStatusFragment> create(
      Provider<ConfigStatusPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ConfigStatusFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ConfigStatusFragment instance) {
    // Each call gets fresh values from the providers, and repeating it overwrites both fields.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(ConfigStatusFragment instance,
      ConfigStatusPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(ConfigStatusFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

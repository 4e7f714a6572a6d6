/*
 * Assigns AlexaFragment's presenter and analytics fields from their providers. injectMembers pulls
 * one value from each provider per call. The static setters let a component assign each field
 * directly without an injector instance.
 */
package com.valbelix.lcon.component.alexa;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlexaFragment_MembersInjector implements MembersInjector<AlexaFragment> {
  private final Provider<AlexaPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AlexaFragment_MembersInjector(Provider<AlexaPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<AlexaFragment> create(
      Provider<AlexaPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AlexaFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider
    );
  }

  @Override
  public void injectMembers(AlexaFragment instance) {
    // The presenter is set first, then the analytics instance. Both must be set before
    // initPresenter uses the presenter.
    injectPresenter(instance, presenterProvider.get());
        injectFirebaseAnalytics(instance,firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(AlexaFragment instance,
      AlexaPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(AlexaFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

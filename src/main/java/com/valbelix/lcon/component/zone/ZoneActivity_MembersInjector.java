/*
 * Dagger members injector for ZoneActivity. On injectMembers it takes a value from each of its two
 * providers and writes them into the activity's presenter and firebaseAnalytics fields. The static
 * inject methods each set one field and can also be called directly. Whether get() returns a new
 * or a shared instance depends on how each provider is bound.
 */
package com.valbelix.lcon.component.zone;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZoneActivity_MembersInjector implements MembersInjector<ZoneActivity> {
  private final Provider<ZonePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ZoneActivity_MembersInjector(Provider<ZonePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ZoneActivity> create(
      Provider<ZonePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ZoneActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ZoneActivity instance) {
    // Fields are filled in this order: presenter first, then analytics; a provider that throws
    // leaves the later field unset.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(ZoneActivity instance, ZonePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(ZoneActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

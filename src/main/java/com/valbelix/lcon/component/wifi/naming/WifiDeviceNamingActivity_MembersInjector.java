/*
 * Sets the presenter and firebaseAnalytics fields of a WifiDeviceNamingActivity from two
 * providers. injectMembers takes one value from each provider per call, and the static methods
 * assign a single value the caller already holds. Because the fields are written directly, the
 * activity must keep them non-private and in this package, and they stay null until injection
 * runs.
 */
package com.valbelix.lcon.component.wifi.naming;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceNamingActivity_MembersInjector implements MembersInjector<WifiDeviceNamingActivity> {
  private final Provider<WifiDeviceNamingPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceNamingActivity_MembersInjector(
      Provider<WifiDeviceNamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiDeviceNamingActivity> create(
      Provider<WifiDeviceNamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceNamingActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiDeviceNamingActivity instance) {
    // The presenter is set before analytics; neither assignment reads the other field.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(WifiDeviceNamingActivity instance,
      WifiDeviceNamingPresenter presenter) {
    // The activity later calls attachView and onCreate on this presenter in initPresenter, so
    // injection must happen before that.
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(WifiDeviceNamingActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

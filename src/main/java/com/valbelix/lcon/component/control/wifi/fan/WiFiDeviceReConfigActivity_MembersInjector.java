/*
 * Fills the presenter and FirebaseAnalytics fields of a WiFiDeviceReConfigActivity that already
 * exists, taking one value from each provider per injection. injectMembers runs the two static
 * setters in order, presenter first, and they can also be called on their own with values obtained
 * elsewhere.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WiFiDeviceReConfigActivity_MembersInjector implements MembersInjector<WiFiDeviceReConfigActivity> {
  private final Provider<WifiDeviceReConfigPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WiFiDeviceReConfigActivity_MembersInjector(
      Provider<WifiDeviceReConfigPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WiFiDeviceReConfigActivity> create(
      Provider<WifiDeviceReConfigPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WiFiDeviceReConfigActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WiFiDeviceReConfigActivity instance) {
    // Each call asks both providers again, so whether activities share one presenter depends on
    // how presenterProvider is bound.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(WiFiDeviceReConfigActivity instance,
      WifiDeviceReConfigPresenter presenter) {
    // Writes the field directly, so the field cannot be private, and no null check is made on the
    // value.
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(WiFiDeviceReConfigActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

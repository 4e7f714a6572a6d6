/*
 * Fills the activity's two injected fields from providers. injectMembers takes one value from each
 * provider and assigns the presenter first, then the analytics instance, straight into the fields,
 * which are visible only within the package. The static inject methods set one field each.
 */
package com.valbelix.lcon.component.wifi;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceConfigActivity_MembersInjector
    implements MembersInjector<WifiDeviceConfigActivity> {
  private final Provider<WifiDeviceConfigPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceConfigActivity_MembersInjector(
      Provider<WifiDeviceConfigPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiDeviceConfigActivity> create(
      Provider<WifiDeviceConfigPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceConfigActivity_MembersInjector(
        presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiDeviceConfigActivity instance) {
    // Each call takes a new get() from its provider. Whether that is a shared instance or a new
    // one depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(
      WifiDeviceConfigActivity instance, WifiDeviceConfigPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(
      WifiDeviceConfigActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

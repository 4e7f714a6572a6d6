/*
 * Sets the FirebaseAnalytics field on a WifiScanListFragment, using a Provider handed over once
 * when the injector is built.
 */
package com.valbelix.lcon.component.wifi.state;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiScanListFragment_MembersInjector implements MembersInjector<WifiScanListFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiScanListFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiScanListFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiScanListFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiScanListFragment instance) {
    // A fresh get on each injection, so sharing one analytics instance depends on the provider's
    // scope.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(WifiScanListFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Writes the package-private field directly, bypassing the fragment's other members.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

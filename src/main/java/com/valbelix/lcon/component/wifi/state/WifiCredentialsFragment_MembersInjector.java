/*
 * Sets the injected FirebaseAnalytics field on a WifiCredentialsFragment, taking the value from a
 * Provider that is supplied once when the injector is created.
 */
package com.valbelix.lcon.component.wifi.state;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiCredentialsFragment_MembersInjector implements MembersInjector<WifiCredentialsFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiCredentialsFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiCredentialsFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiCredentialsFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiCredentialsFragment instance) {
    // The provider is asked again on every call. Whether fragments share one analytics object
    // therefore depends on how that provider is scoped.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(WifiCredentialsFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Assigns the field directly, which works only because the field is package-private and this
    // class is in the same package.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

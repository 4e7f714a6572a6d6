/*
 * Gives a WifiInstructionFragment its FirebaseAnalytics object, taken from a Provider that is held
 * for the injector's whole life.
 */
package com.valbelix.lcon.component.wifi.state;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiInstructionFragment_MembersInjector implements MembersInjector<WifiInstructionFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiInstructionFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiInstructionFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiInstructionFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiInstructionFragment instance) {
    // Calls get on every injection. The provider's scope decides whether successive fragments
    // receive the same analytics instance.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(WifiInstructionFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    // A direct field write, which is possible because firebaseAnalytics in WifiInstructionFragment
    // is package-private.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Dagger member injector for ConnectivityManager. create wraps a FirebaseAnalytics provider, and
 * each injectMembers call takes one value from it and passes it to injectFirebaseAnalytics, which
 * sets it through the property's setter.
 */
package com.valbelix.lcon.connectivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityManager_MembersInjector implements MembersInjector<ConnectivityManager> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ConnectivityManager_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ConnectivityManager> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ConnectivityManager_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ConnectivityManager instance) {
    // The provider is asked again on each call, so whether instances share one analytics object
    // depends on the provider's scope.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Sets the Kotlin property through its setter; its backing field is private.
   */
  public static void injectFirebaseAnalytics(ConnectivityManager instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.setFirebaseAnalytics(firebaseAnalytics);
  }
}

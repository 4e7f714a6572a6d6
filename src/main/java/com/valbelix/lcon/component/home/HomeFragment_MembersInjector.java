/*
 * Injects HomeFragment's FirebaseAnalytics field. create wraps the provider, and injectMembers
 * asks the provider for a value on each call and assigns it straight to the field. That works only
 * because the field is package-private and this class is in the same package.
 */
package com.valbelix.lcon.component.home;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public HomeFragment_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new HomeFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(HomeFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

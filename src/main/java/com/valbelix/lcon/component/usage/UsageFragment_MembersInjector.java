/*
 * Sets the presenter and Firebase Analytics fields of UsageFragment from two providers held since
 * construction. injectMembers takes one value from each provider, presenter first, and writes it
 * through the matching static setter; each setter also works alone to fill a single field. The
 * writes go straight to the fields, so UsageFragment must keep them reachable from this package.
 */
package com.valbelix.lcon.component.usage;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsageFragment_MembersInjector implements MembersInjector<UsageFragment> {
  private final Provider<UsagePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public UsageFragment_MembersInjector(Provider<UsagePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<UsageFragment> create(
      Provider<UsagePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new UsageFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(UsageFragment instance) {
    // Every call asks the providers again, so injecting the same fragment twice may replace both
    // fields.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(UsageFragment instance, UsagePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(UsageFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

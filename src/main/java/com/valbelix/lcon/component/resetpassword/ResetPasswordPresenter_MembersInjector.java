/*
 * Sets the firebaseAnalytics field on an existing ResetPasswordPresenter, taking a fresh value
 * from the provider on each injectMembers call. The static helper performs the same assignment
 * that the presenter factory uses right after construction.
 */
package com.valbelix.lcon.component.resetpassword;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordPresenter_MembersInjector implements MembersInjector<ResetPasswordPresenter> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ResetPasswordPresenter_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ResetPasswordPresenter> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ResetPasswordPresenter_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(ResetPasswordPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Direct field assignment, so the field must be reachable from this package.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Fills the fragment's analytics field from a Dagger provider. The static helper writes the
 * package-private field directly, which is why that field is not private.
 */
package com.valbelix.lcon.component.login;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public LoginFragment_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new LoginFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  /**
   * Reads the provider once per call; the presenter is not set here and still comes from
   * setPresenter.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(LoginFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Fills the login activity's two injected fields, the presenter and the analytics instance, from
 * Dagger providers. injectMembers asks each provider for a value and hands it to a static helper.
 * Each helper assigns a package-private field directly, which is why those fields in LoginActivity
 * are not private.
 */
package com.valbelix.lcon.component.login;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> loginPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new LoginActivity_MembersInjector(loginPresenterProvider, firebaseAnalyticsProvider);
  }

  /**
   * Every call takes a fresh get() from both providers, presenter first; whether these are new or
   * shared objects depends on the providers' scope.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectLoginPresenter(LoginActivity instance,
      LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectFirebaseAnalytics(LoginActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Fills the two injected fields of ForgotPasswordActivity from providers. injectMembers takes one
 * value from each provider and assigns presenter, then firebaseAnalytics. The static inject
 * methods write the fields directly, which works because those fields are package-private and this
 * class is in the same package.
 */
package com.valbelix.lcon.component.forgotpassword;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ForgotPasswordActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // Each call makes a fresh get on each provider; whether that returns a new or a shared
    // instance depends on the provider.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(ForgotPasswordActivity instance, Object presenter) {
    instance.presenter = (ForgotPasswordPresenter) presenter;
  }

  public static void injectFirebaseAnalytics(
      ForgotPasswordActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Fills a ResetPasswordActivity's presenter and firebaseAnalytics fields from two providers. On
 * every call, injectMembers asks each provider for a value, presenter first and then analytics,
 * and assigns it straight to the field. The fields must therefore be accessible from this package,
 * and the call has to happen before the activity uses them. The static inject methods set a single
 * field from a value the caller already holds.
 */
package com.valbelix.lcon.component.resetpassword;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ResetPasswordActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // The presenter is fetched and assigned before analytics. Building the presenter may itself
    // call the analytics provider.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(ResetPasswordActivity instance,
      ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(ResetPasswordActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

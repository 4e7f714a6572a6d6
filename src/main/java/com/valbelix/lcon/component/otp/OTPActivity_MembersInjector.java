/*
 * Fills the presenter and FirebaseAnalytics fields of an OTPActivity that the dependency graph
 * does not construct itself. Each injectMembers call takes one value from each stored provider and
 * writes it straight into the activity's field.
 */
package com.valbelix.lcon.component.otp;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPActivity_MembersInjector implements MembersInjector<OTPActivity> {
  private final Provider<OTPPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public OTPActivity_MembersInjector(
      Provider<OTPPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<OTPActivity> create(
      Provider<OTPPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new OTPActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(OTPActivity instance) {
    // The presenter is assigned before the analytics instance. Each get() asks the provider again,
    // so whether activities share one presenter depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(OTPActivity instance, OTPPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(
      OTPActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Sets the fragment's two injected fields, presenter and then analytics, each from its own
 * provider. The static inject methods perform the same assignments with instances already in hand.
 */
package com.valbelix.lcon.component.authorize;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectricianDetailsOtpFragment_MembersInjector implements MembersInjector<ElectricianDetailsOtpFragment> {
  private final Provider<AuthorizeOtpPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ElectricianDetailsOtpFragment_MembersInjector(
      Provider<AuthorizeOtpPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ElectricianDetailsOtpFragment> create(
      Provider<AuthorizeOtpPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ElectricianDetailsOtpFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ElectricianDetailsOtpFragment instance) {
    // Presenter first, analytics second. Both providers are asked on every injection.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so passing anything other than an
   * AuthorizeOtpPresenter throws ClassCastException here.
   */
  public static void injectPresenter(ElectricianDetailsOtpFragment instance, Object presenter) {
    instance.presenter = (AuthorizeOtpPresenter) presenter;
  }

  public static void injectFirebaseAnalytics(ElectricianDetailsOtpFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    // A direct field write from the same package, which requires the fragment's field to be
    // non-private.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

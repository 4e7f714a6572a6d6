/*
 * Fills the two injected fields of SoftwareUpdateActivity, the presenter and the Firebase
 * Analytics instance, from providers given at construction. injectMembers takes one value from
 * each provider and passes it to the matching static setter, and those setters can also be called
 * alone to set a single field. The setters write the fields directly, so the fields must stay
 * reachable from this package.
 */
package com.valbelix.lcon.component.softwareupdate;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoftwareUpdateActivity_MembersInjector implements MembersInjector<SoftwareUpdateActivity> {
  private final Provider<SoftwareUpdatePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SoftwareUpdateActivity_MembersInjector(Provider<SoftwareUpdatePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SoftwareUpdateActivity> create(
      Provider<SoftwareUpdatePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SoftwareUpdateActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SoftwareUpdateActivity instance) {
    // Presenter first, then analytics; whether each provider returns a shared object or a new one
    // is up to that provider.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(SoftwareUpdateActivity instance,
      SoftwareUpdatePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(SoftwareUpdateActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

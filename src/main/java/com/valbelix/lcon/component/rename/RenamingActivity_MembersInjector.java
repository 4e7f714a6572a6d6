/*
 * Fills a RenamingActivity's two injected fields, its presenter and its FirebaseAnalytics, from
 * the providers given at construction. Each injectMembers call takes one value from each provider
 * and passes it to the static inject methods, which write directly into the activity's fields.
 * Those static methods can also be called on their own. The presenter arrives typed as Object and
 * is cast to RenamingPresenter, so a value of any other type fails with ClassCastException.
 */
package com.valbelix.lcon.component.rename;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenamingActivity_MembersInjector implements MembersInjector<RenamingActivity> {
  private final Provider<RenamingPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public RenamingActivity_MembersInjector(Provider<RenamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<RenamingActivity> create(
      Provider<RenamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new RenamingActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(RenamingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(RenamingActivity instance, Object presenter) {
    instance.presenter = (RenamingPresenter) presenter;
  }

  public static void injectFirebaseAnalytics(RenamingActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

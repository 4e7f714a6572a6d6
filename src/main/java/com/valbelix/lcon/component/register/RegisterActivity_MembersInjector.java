/*
 * Fills a RegisterActivity's two injected fields, its presenter and its FirebaseAnalytics, from
 * the providers given at construction. Each injectMembers call takes one value from each provider
 * and passes it to the static inject methods, which write directly into the activity's fields.
 * Those static methods can also be called on their own. The presenter arrives typed as Object and
 * is cast to RegisterPresenter, so a value of any other type fails with ClassCastException.
 */
package com.valbelix.lcon.component.register;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(RegisterActivity instance, Object presenter) {
    instance.presenter = (RegisterPresenter) presenter;
  }

  public static void injectFirebaseAnalytics(RegisterActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

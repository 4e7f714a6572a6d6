/*
 * Sets the firebaseAnalytics field of a WebViewActivity from a Provider. injectMembers fetches an
 * instance from the provider on each call and passes it to injectFirebaseAnalytics, which assigns
 * the package-visible field directly.
 */
package com.valbelix.lcon.component.common;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WebViewActivity_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WebViewActivity_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector; whatever value is passed,
   * including null, is assigned as given.
   */
  public static void injectFirebaseAnalytics(WebViewActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

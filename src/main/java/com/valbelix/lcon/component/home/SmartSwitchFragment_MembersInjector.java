/*
 * Assigns the fragment's two injected fields, the home presenter and Firebase Analytics, each from
 * its own provider. injectMembers calls get() on both providers every time it runs, so the
 * providers' scope decides whether the fragment gets a shared or a new instance. The static
 * setters write the package-private fields directly, so this class has to share the fragment's
 * package.
 */
package com.valbelix.lcon.component.home;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartSwitchFragment_MembersInjector implements MembersInjector<SmartSwitchFragment> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SmartSwitchFragment_MembersInjector(Provider<HomePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SmartSwitchFragment> create(
      Provider<HomePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SmartSwitchFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SmartSwitchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(SmartSwitchFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(SmartSwitchFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Fills the fragment's two @Inject fields, the presenter and FirebaseAnalytics, from Dagger
 * Provider instances. injectMembers asks each provider for a value at call time, presenter first,
 * so scoping decides whether the instance is shared or new. The static inject methods write the
 * package-private fields directly. That is why the fragment's injected fields cannot be private.
 */
package com.valbelix.lcon.component.authorize;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectricianVerifyFragment_MembersInjector implements MembersInjector<ElectricianVerifyFragment> {
  private final Provider<AuthorizeElectricianPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ElectricianVerifyFragment_MembersInjector(
      Provider<AuthorizeElectricianPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ElectricianVerifyFragment> create(
      Provider<AuthorizeElectricianPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ElectricianVerifyFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ElectricianVerifyFragment instance) {
    // Each call to get() happens here rather than in the constructor, so values are resolved once
    // per injected fragment.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(ElectricianVerifyFragment instance, Object presenter) {
    instance.presenter = (AuthorizeElectricianPresenter) presenter;
  }

  public static void injectFirebaseAnalytics(ElectricianVerifyFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

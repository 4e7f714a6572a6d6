/*
 * Fills RoomCareFragment's two injected fields. injectMembers asks presenterProvider and then
 * firebaseAnalyticsProvider for an instance, and assigns each one through a static helper. The
 * helpers write package-private fields directly, so they must share the fragment's package, and
 * each can be called alone to set a single field.
 */
package com.valbelix.lcon.component.care;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class RoomCareFragment_MembersInjector implements MembersInjector<RoomCareFragment> {
  private final Provider<CarePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public RoomCareFragment_MembersInjector(Provider<CarePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<RoomCareFragment> create(Provider<CarePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new RoomCareFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(RoomCareFragment instance) {
    // Each call asks the provider again, so whether instances are shared is up to the provider.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(RoomCareFragment instance, CarePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(RoomCareFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

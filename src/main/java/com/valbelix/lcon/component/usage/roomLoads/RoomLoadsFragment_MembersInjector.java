/*
 * Sets the presenter and Firebase Analytics fields of RoomLoadsFragment from two providers held
 * since construction. injectMembers fetches one value from each provider, presenter first, and
 * writes it through the matching static setter; either setter can also be used alone to fill one
 * field. The setters write the fields directly, so RoomLoadsFragment must keep them reachable from
 * this package.
 */
package com.valbelix.lcon.component.usage.roomLoads;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomLoadsFragment_MembersInjector implements MembersInjector<RoomLoadsFragment> {
  private final Provider<RoomLoadsPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public RoomLoadsFragment_MembersInjector(Provider<RoomLoadsPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<RoomLoadsFragment> create(
      Provider<RoomLoadsPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new RoomLoadsFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(RoomLoadsFragment instance) {
    // A second injection of the same fragment fetches fresh values and may overwrite both fields.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(RoomLoadsFragment instance, RoomLoadsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(RoomLoadsFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

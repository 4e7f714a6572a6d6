/*
 * Fills the presenter and Firebase Analytics fields of DeviceLoadsFragment from two providers
 * stored at construction. injectMembers takes one value from each provider, presenter before
 * analytics, and hands it to the matching static setter; those setters can also be called on their
 * own to set just one field. Because they assign the fields directly, the fragment's fields must
 * stay visible to this package.
 */
package com.valbelix.lcon.component.usage.deviceLoads;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceLoadsFragment_MembersInjector
    implements MembersInjector<DeviceLoadsFragment> {
  private final Provider<DeviceLoadsPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public DeviceLoadsFragment_MembersInjector(Provider<DeviceLoadsPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<DeviceLoadsFragment> create(
      Provider<DeviceLoadsPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DeviceLoadsFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(DeviceLoadsFragment instance) {
    // The providers are asked again on each call, so a repeat injection may swap in different
    // objects.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(DeviceLoadsFragment instance,
      DeviceLoadsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(DeviceLoadsFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

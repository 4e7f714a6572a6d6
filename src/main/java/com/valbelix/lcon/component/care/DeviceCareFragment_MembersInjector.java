/*
 * Fills DeviceCareFragment's two @Inject fields, the presenter and the analytics instance. Each
 * injectMembers call takes one value from each Provider and writes it straight into the fragment's
 * package-private fields. The static inject methods allow each field to be set on its own.
 */
package com.valbelix.lcon.component.care;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceCareFragment_MembersInjector implements MembersInjector<DeviceCareFragment> {
  private final Provider<CarePresenter> presenterProvider;
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public DeviceCareFragment_MembersInjector(Provider<CarePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<DeviceCareFragment> create(
      Provider<CarePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DeviceCareFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(DeviceCareFragment instance) {
    // Values are fetched again on every call, so whether instances are shared depends on how each
    // Provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(DeviceCareFragment instance, CarePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(DeviceCareFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

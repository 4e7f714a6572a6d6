/*
 * Fills the activity's two injected fields from providers. injectMembers fetches one presenter and
 * one analytics instance per call and assigns them directly, which needs fields that are not
 * private. The static inject methods each set a single field and can be called alone.
 */
package com.valbelix.lcon.component.housenaming;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HouseNamingActivity_MembersInjector implements MembersInjector<HouseNamingActivity> {
  private final Provider<HouseNamingPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public HouseNamingActivity_MembersInjector(
      Provider<HouseNamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<HouseNamingActivity> create(
      Provider<HouseNamingPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new HouseNamingActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(HouseNamingActivity instance) {
    // The provider is asked again on each call; whether that returns a new presenter depends on
    // how the binding is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.valbelix.lcon.component.housenaming.HouseNamingActivity.presenter")
  public static void injectPresenter(HouseNamingActivity instance,
      HouseNamingPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.valbelix.lcon.component.housenaming.HouseNamingActivity.firebaseAnalytics")
  public static void injectFirebaseAnalytics(HouseNamingActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

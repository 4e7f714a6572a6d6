/*
 * Fills the smartDeviceUseCase and firebaseAnalytics fields of an existing ZonePresenter.
 * injectMembers pulls both values from the stored providers. The static setters take the values
 * directly, and ZonePresenter_Factory also calls them right after construction. Both fields are
 * assigned directly, so the presenter must expose them to this package.
 */
package com.valbelix.lcon.component.zone;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZonePresenter_MembersInjector implements MembersInjector<ZonePresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ZonePresenter_MembersInjector(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<ZonePresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ZonePresenter_MembersInjector(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(ZonePresenter instance) {
    // The providers are asked again on every call, so injecting the same presenter twice can
    // assign different objects, depending on how the providers are bound.
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectSmartDeviceUseCase(ZonePresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    // This is a plain assignment with no null check, so a null argument leaves the field null.
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }

  public static void injectFirebaseAnalytics(ZonePresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

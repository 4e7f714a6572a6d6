/*
 * Sets the smartDeviceUseCase and firebaseAnalytics fields of an already built
 * WifiDeviceConfigPresenter. injectMembers pulls one value from each provider per call. The static
 * inject methods assign a value the caller already holds, which is how
 * WifiDeviceConfigPresenter_Factory uses them. The fields are written directly, so the presenter
 * must keep them non-private and in this package.
 */
package com.valbelix.lcon.component.wifi;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceConfigPresenter_MembersInjector implements MembersInjector<WifiDeviceConfigPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceConfigPresenter_MembersInjector(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiDeviceConfigPresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceConfigPresenter_MembersInjector(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiDeviceConfigPresenter instance) {
    // Use case is injected before analytics; neither assignment reads the other field.
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectSmartDeviceUseCase(WifiDeviceConfigPresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    // Plain field assignment: a later call replaces the earlier value.
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }

  public static void injectFirebaseAnalytics(WifiDeviceConfigPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

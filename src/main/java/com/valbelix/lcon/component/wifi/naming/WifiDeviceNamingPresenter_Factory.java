/*
 * Builds a WifiDeviceNamingPresenter through its no-argument constructor and then fills its two
 * injected fields from the providers it holds. Construction and field injection are separate
 * steps: newInstance makes a bare object, and get adds the dependencies through the members
 * injector's static setters.
 */
package com.valbelix.lcon.component.wifi.naming;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiDeviceNamingPresenter_Factory implements Factory<WifiDeviceNamingPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceNamingPresenter_Factory(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public WifiDeviceNamingPresenter get() {
    // Each get() returns a new presenter and calls both providers again. Whether the use case and
    // analytics objects are shared depends on how those providers are scoped.
    WifiDeviceNamingPresenter instance = newInstance();
    WifiDeviceNamingPresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    WifiDeviceNamingPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static WifiDeviceNamingPresenter_Factory create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceNamingPresenter_Factory(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * The presenter returned here has both injected fields still null until a caller injects them.
   */
  public static WifiDeviceNamingPresenter newInstance() {
    return new WifiDeviceNamingPresenter();
  }
}

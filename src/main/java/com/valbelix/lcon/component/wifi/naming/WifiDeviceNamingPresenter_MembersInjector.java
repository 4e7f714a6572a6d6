/*
 * Sets the two @Inject fields of a WifiDeviceNamingPresenter from providers. injectMembers does
 * both at once, and the static per-field setters let callers such as the presenter factory inject
 * an instance they built themselves.
 */
package com.valbelix.lcon.component.wifi.naming;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceNamingPresenter_MembersInjector implements MembersInjector<WifiDeviceNamingPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceNamingPresenter_MembersInjector(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiDeviceNamingPresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceNamingPresenter_MembersInjector(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiDeviceNamingPresenter instance) {
    // Each call reads the providers afresh, so injecting the same presenter twice can replace its
    // dependencies.
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields must stay non-private. A null
   * argument is stored as given.
   */
  public static void injectSmartDeviceUseCase(WifiDeviceNamingPresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }

  public static void injectFirebaseAnalytics(WifiDeviceNamingPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

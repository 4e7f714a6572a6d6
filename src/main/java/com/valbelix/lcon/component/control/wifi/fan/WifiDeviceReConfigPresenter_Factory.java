/*
 * Builds a WifiDeviceReConfigPresenter in three steps: construct it with a SmartDeviceUseCase, set
 * its FirebaseAnalytics field, then hand it an ApiRepository through its
 * WifiDeviceReConfigPresenter method. The last two steps reuse the static setters of
 * WifiDeviceReConfigPresenter_MembersInjector, so a presenter built here gets the same field and
 * method injection as one injected after construction.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiDeviceReConfigPresenter_Factory implements Factory<WifiDeviceReConfigPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public WifiDeviceReConfigPresenter_Factory(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public WifiDeviceReConfigPresenter get() {
    // Every get() creates a new presenter and pulls one value from each of the three providers.
    // The order puts construction ahead of field injection and field injection ahead of method
    // injection, so the presenter's method runs with firebaseAnalytics already set.
    WifiDeviceReConfigPresenter instance = newInstance(smartDeviceUseCaseProvider.get());
    WifiDeviceReConfigPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    WifiDeviceReConfigPresenter_MembersInjector.injectWifiDeviceReConfigPresenter(instance, apiRepositoryProvider.get());
    return instance;
  }

  public static WifiDeviceReConfigPresenter_Factory create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new WifiDeviceReConfigPresenter_Factory(smartDeviceUseCaseProvider, firebaseAnalyticsProvider, apiRepositoryProvider);
  }

  public static WifiDeviceReConfigPresenter newInstance(SmartDeviceUseCase smartDeviceUseCase) {
    return new WifiDeviceReConfigPresenter(smartDeviceUseCase);
  }
}

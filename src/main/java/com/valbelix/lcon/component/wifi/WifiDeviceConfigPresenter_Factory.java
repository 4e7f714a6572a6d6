/*
 * Builds WifiDeviceConfigPresenter instances for Dagger. get first calls the presenter's
 * constructor with an ApiRepository, then sets its SmartDeviceUseCase and FirebaseAnalytics fields
 * through WifiDeviceConfigPresenter_MembersInjector. Each get call asks every provider for a
 * value, so whether these dependencies are shared depends on how those providers are scoped.
 */
package com.valbelix.lcon.component.wifi;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiDeviceConfigPresenter_Factory implements Factory<WifiDeviceConfigPresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiDeviceConfigPresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public WifiDeviceConfigPresenter get() {
    // The constructor runs before field injection, so the presenter's constructor cannot use
    // smartDeviceUseCase or firebaseAnalytics; they are still null at that point.
    WifiDeviceConfigPresenter instance = newInstance(apiRepositoryProvider.get());
    WifiDeviceConfigPresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    WifiDeviceConfigPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * Returns a fresh factory wrapping the three providers; it holds no instance of its own.
   */
  public static WifiDeviceConfigPresenter_Factory create(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiDeviceConfigPresenter_Factory(apiRepositoryProvider, smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * Static, so the constructor call can be made without a factory instance or providers.
   */
  public static WifiDeviceConfigPresenter newInstance(ApiRepository apiRepository) {
    return new WifiDeviceConfigPresenter(apiRepository);
  }
}

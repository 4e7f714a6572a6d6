/*
 * Builds WifiFanControlPresenter instances by calling its no-argument constructor and then filling
 * its two fields through the members injector's static setters. Each get() call asks both
 * providers for a value, so whether presenters share one use case or one analytics object depends
 * on how those providers are scoped.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiFanControlPresenter_Factory implements Factory<WifiFanControlPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiFanControlPresenter_Factory(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public WifiFanControlPresenter get() {
    // Field injection happens after construction, so the presenter's constructor cannot use
    // smartDeviceUseCase or firebaseAnalytics. Both stay null until the next two lines assign
    // them.
    WifiFanControlPresenter instance = newInstance();
    WifiFanControlPresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    WifiFanControlPresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static WifiFanControlPresenter_Factory create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiFanControlPresenter_Factory(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  public static WifiFanControlPresenter newInstance() {
    return new WifiFanControlPresenter();
  }
}

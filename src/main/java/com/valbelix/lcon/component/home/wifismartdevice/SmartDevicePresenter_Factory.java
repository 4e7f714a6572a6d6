/*
 * Builds SmartDevicePresenter instances for Dagger. get() calls the no-argument constructor, then
 * sets the use case and analytics fields through SmartDevicePresenter_MembersInjector, reading
 * both providers on every call. Because the presenter uses field injection, code that calls
 * newInstance directly gets a presenter whose two fields are unset until it injects them itself.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartDevicePresenter_Factory implements Factory<SmartDevicePresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SmartDevicePresenter_Factory(Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public SmartDevicePresenter get() {
    // The constructor is empty, so every dependency arrives through the two inject calls that
    // follow.
    SmartDevicePresenter instance = newInstance();
    SmartDevicePresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    SmartDevicePresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static SmartDevicePresenter_Factory create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SmartDevicePresenter_Factory(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  public static SmartDevicePresenter newInstance() {
    return new SmartDevicePresenter();
  }
}

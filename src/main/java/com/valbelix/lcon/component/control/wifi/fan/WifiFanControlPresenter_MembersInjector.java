/*
 * Fills the two injected fields of an existing WifiFanControlPresenter. injectMembers resolves
 * both providers and passes the values to the static setters. The factory also calls those setters
 * directly when it builds a new presenter. The setters assign the fields directly, so the fields
 * cannot be private. A presenter made outside these two paths keeps both fields null.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiFanControlPresenter_MembersInjector implements MembersInjector<WifiFanControlPresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public WifiFanControlPresenter_MembersInjector(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<WifiFanControlPresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new WifiFanControlPresenter_MembersInjector(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(WifiFanControlPresenter instance) {
    // The use case is set before the analytics object. Each provider's get() runs once per call,
    // so injecting the same presenter again can replace both fields.
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectSmartDeviceUseCase(WifiFanControlPresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }

  public static void injectFirebaseAnalytics(WifiFanControlPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

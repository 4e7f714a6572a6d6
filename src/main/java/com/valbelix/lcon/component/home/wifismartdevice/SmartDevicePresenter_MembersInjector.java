/*
 * Sets SmartDevicePresenter's two injected fields, the use case and FirebaseAnalytics, from Dagger
 * providers. injectMembers reads each provider once per call and writes the values through the
 * static inject methods. SmartDevicePresenter_Factory also calls those methods right after
 * constructing a presenter.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartDevicePresenter_MembersInjector implements MembersInjector<SmartDevicePresenter> {
  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SmartDevicePresenter_MembersInjector(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SmartDevicePresenter> create(
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SmartDevicePresenter_MembersInjector(smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SmartDevicePresenter instance) {
    // Both fields are simply overwritten, so injecting the same instance twice replaces the
    // earlier objects.
    injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectSmartDeviceUseCase(SmartDevicePresenter instance,
      SmartDeviceUseCase smartDeviceUseCase) {
    instance.smartDeviceUseCase = smartDeviceUseCase;
  }

  public static void injectFirebaseAnalytics(SmartDevicePresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    // A null written here is tolerated, because the presenter fetches FirebaseAnalytics from the
    // view's context before logging an event.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

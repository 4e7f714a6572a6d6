/*
 * Builds ZonePresenter objects for dependency injection. The constructor stores three providers.
 * get() pulls an ApiRepository for the presenter's constructor, then fills the use case and
 * analytics fields through the static setters of ZonePresenter_MembersInjector. Each get() call
 * builds a new presenter.
 */
package com.valbelix.lcon.component.zone;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZonePresenter_Factory implements Factory<ZonePresenter> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ZonePresenter_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.smartDeviceUseCaseProvider = smartDeviceUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public ZonePresenter get() {
    // Field injection can only run once the instance exists, so the presenter's constructor cannot
    // rely on smartDeviceUseCase or firebaseAnalytics being set yet.
    ZonePresenter instance = newInstance(apiRepositoryProvider.get());
    ZonePresenter_MembersInjector.injectSmartDeviceUseCase(instance, smartDeviceUseCaseProvider.get());
    ZonePresenter_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  public static ZonePresenter_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<SmartDeviceUseCase> smartDeviceUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ZonePresenter_Factory(apiRepositoryProvider, smartDeviceUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * Passes only the constructor argument, so a caller using this directly must set the two
   * injected fields itself.
   */
  public static ZonePresenter newInstance(ApiRepository apiRepository) {
    return new ZonePresenter(apiRepository);
  }
}

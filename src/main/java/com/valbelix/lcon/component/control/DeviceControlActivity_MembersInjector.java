/*
 * Fills the three injected fields of DeviceControlActivity: it holds one Provider per field and,
 * in injectMembers, asks each for a value and writes it straight into the matching field. The
 * static inject methods set one field each and can be called on their own.
 */
package com.valbelix.lcon.component.control;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.component.control.gateway.GatewayControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceControlActivity_MembersInjector implements MembersInjector<DeviceControlActivity> {
  private final Provider<DeviceControlPresenter> presenterProvider;

  private final Provider<GatewayControlPresenter> gatewayControlPresenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public DeviceControlActivity_MembersInjector(Provider<DeviceControlPresenter> presenterProvider,
      Provider<GatewayControlPresenter> gatewayControlPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.gatewayControlPresenterProvider = gatewayControlPresenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<DeviceControlActivity> create(Provider<DeviceControlPresenter> presenterProvider,
      Provider<GatewayControlPresenter> gatewayControlPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DeviceControlActivity_MembersInjector(presenterProvider, gatewayControlPresenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(DeviceControlActivity instance) {
    // get() is called on every injection, so the provider's binding decides whether instances are
    // shared.
    injectPresenter(instance, presenterProvider.get());
    injectGatewayControlPresenter(instance, gatewayControlPresenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(DeviceControlActivity instance, DeviceControlPresenter presenter) {
    // Direct field writes need the field to be non-private and this class in the activity's
    // package.
    instance.presenter = presenter;
  }

  public static void injectGatewayControlPresenter(DeviceControlActivity instance,
      GatewayControlPresenter gatewayControlPresenter) {
    instance.gatewayControlPresenter = gatewayControlPresenter;
  }

  public static void injectFirebaseAnalytics(DeviceControlActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

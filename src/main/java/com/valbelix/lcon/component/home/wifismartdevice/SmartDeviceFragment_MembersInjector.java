/*
 * Fills the three injected fields of a SmartDeviceFragment from Dagger providers: its presenter, a
 * wifi fan control presenter and a FirebaseAnalytics instance. The providers are held from
 * construction. Each injectMembers call asks each provider for a value and writes it straight onto
 * the fragment through the static inject methods, which other injection code can also call one at
 * a time.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.component.control.wifi.fan.WifiFanControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartDeviceFragment_MembersInjector implements MembersInjector<SmartDeviceFragment> {
  private final Provider<SmartDevicePresenter> presenterProvider;

  private final Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SmartDeviceFragment_MembersInjector(Provider<SmartDevicePresenter> presenterProvider,
      Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.wifiFanControlPresenterProvider = wifiFanControlPresenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SmartDeviceFragment> create(
      Provider<SmartDevicePresenter> presenterProvider,
      Provider<WifiFanControlPresenter> wifiFanControlPresenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SmartDeviceFragment_MembersInjector(presenterProvider, wifiFanControlPresenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SmartDeviceFragment instance) {
    // Fields are set in the order presenter, fan control presenter, analytics. Whether each
    // fragment gets a new or a shared object depends on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectWifiFanControlPresenter(instance, wifiFanControlPresenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(SmartDeviceFragment instance, SmartDevicePresenter presenter) {
    // Writes the fragment's field directly, so that field must stay visible to this package for
    // the assignment to compile.
    instance.presenter = presenter;
  }

  public static void injectWifiFanControlPresenter(SmartDeviceFragment instance,
      WifiFanControlPresenter wifiFanControlPresenter) {
    instance.wifiFanControlPresenter = wifiFanControlPresenter;
  }

  public static void injectFirebaseAnalytics(SmartDeviceFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

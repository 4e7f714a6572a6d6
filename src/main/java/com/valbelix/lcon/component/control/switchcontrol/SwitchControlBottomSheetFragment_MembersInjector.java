/*
 * Writes the sheet's presenter and firebaseAnalytics fields from providers, for sheets that
 * already exist. The static setters are also called by the Factory after construction. They assign
 * the package-private fields directly, which works because this class shares the sheet's package.
 */
package com.valbelix.lcon.component.control.switchcontrol;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.component.control.DeviceControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchControlBottomSheetFragment_MembersInjector
    implements MembersInjector<SwitchControlBottomSheetFragment> {
  private final Provider<DeviceControlPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SwitchControlBottomSheetFragment_MembersInjector(
      Provider<DeviceControlPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SwitchControlBottomSheetFragment> create(
      Provider<DeviceControlPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SwitchControlBottomSheetFragment_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SwitchControlBottomSheetFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(SwitchControlBottomSheetFragment instance,
      DeviceControlPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(SwitchControlBottomSheetFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

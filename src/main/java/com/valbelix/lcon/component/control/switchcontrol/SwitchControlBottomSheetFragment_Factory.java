/*
 * Builds the switch sheet for Dagger from four providers. The device and activity go to the
 * constructor, then presenter and analytics are written into fields through the MembersInjector's
 * static setters. Every get() pulls a value from each provider and returns a new sheet.
 */
package com.valbelix.lcon.component.control.switchcontrol;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.component.control.DeviceControlPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchControlBottomSheetFragment_Factory
    implements Factory<SwitchControlBottomSheetFragment> {
  private final Provider<Device> deviceProvider;

  private final Provider<FragmentActivity> deviceControlActivityProvider;

  private final Provider<DeviceControlPresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SwitchControlBottomSheetFragment_Factory(Provider<Device> deviceProvider,
      Provider<FragmentActivity> deviceControlActivityProvider,
      Provider<DeviceControlPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.deviceProvider = deviceProvider;
    this.deviceControlActivityProvider = deviceControlActivityProvider;
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public SwitchControlBottomSheetFragment get() {
    SwitchControlBottomSheetFragment instance =
        newInstance(deviceProvider.get(), deviceControlActivityProvider.get());
    SwitchControlBottomSheetFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    SwitchControlBottomSheetFragment_MembersInjector.injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is fetched until get() is called.
   */
  public static SwitchControlBottomSheetFragment_Factory create(
      Provider<Device> deviceProvider,
      Provider<FragmentActivity> deviceControlActivityProvider,
      Provider<DeviceControlPresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SwitchControlBottomSheetFragment_Factory(deviceProvider, deviceControlActivityProvider, presenterProvider, firebaseAnalyticsProvider);
  }

  /**
   * Builds a sheet with no field injection, leaving presenter as the constructor's own and
   * firebaseAnalytics null.
   */
  public static SwitchControlBottomSheetFragment newInstance(Device device,
      FragmentActivity deviceControlActivity) {
    return new SwitchControlBottomSheetFragment(device, deviceControlActivity);
  }
}

/*
 * Sets a FirebaseAnalytics field on a presenter that has already been constructed, then calls the
 * presenter's WifiDeviceReConfigPresenter method with an ApiRepository. The factory in this
 * package calls the same static methods after newInstance, so both paths follow the same order.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.network.ApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceReConfigPresenter_MembersInjector implements MembersInjector<WifiDeviceReConfigPresenter> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public WifiDeviceReConfigPresenter_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<WifiDeviceReConfigPresenter> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new WifiDeviceReConfigPresenter_MembersInjector(firebaseAnalyticsProvider, apiRepositoryProvider);
  }

  @Override
  public void injectMembers(WifiDeviceReConfigPresenter instance) {
    // The field is set before the method is called, so code inside that method can rely on
    // firebaseAnalytics being set.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectWifiDeviceReConfigPresenter(instance, apiRepositoryProvider.get());
  }

  public static void injectFirebaseAnalytics(WifiDeviceReConfigPresenter instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectWifiDeviceReConfigPresenter(WifiDeviceReConfigPresenter instance,
      ApiRepository apiRepository) {
    // This is an ordinary instance method named like the class, not a constructor, so the
    // repository is passed in as an argument rather than assigned to a field here.
    instance.WifiDeviceReConfigPresenter(apiRepository);
  }
}

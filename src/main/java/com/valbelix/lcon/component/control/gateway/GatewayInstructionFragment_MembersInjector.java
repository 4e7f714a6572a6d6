/*
 * Fills the firebaseAnalytics field of GatewayInstructionFragment from a provider. The field is
 * package-visible so it can be assigned directly here. injectMembers reads the provider once per
 * call, and injectFirebaseAnalytics can also be called on its own with a ready instance.
 */
package com.valbelix.lcon.component.control.gateway;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatewayInstructionFragment_MembersInjector implements MembersInjector<GatewayInstructionFragment> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public GatewayInstructionFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<GatewayInstructionFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new GatewayInstructionFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(GatewayInstructionFragment instance) {
    // provider.get runs on every injection. Whether fragments share one FirebaseAnalytics instance
    // depends on how the provider is scoped.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(GatewayInstructionFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

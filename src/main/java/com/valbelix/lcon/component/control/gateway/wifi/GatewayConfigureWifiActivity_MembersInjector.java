/*
 * Fills the gatewayConfigurePresenter field of GatewayConfigureWifiActivity from a provider. The
 * factory creates a new presenter on every get, so each injected activity receives its own
 * presenter instance unless the provider is scoped differently.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatewayConfigureWifiActivity_MembersInjector implements MembersInjector<GatewayConfigureWifiActivity> {
  private final Provider<GatewayConfigurePresenter> gatewayConfigurePresenterProvider;

  public GatewayConfigureWifiActivity_MembersInjector(
      Provider<GatewayConfigurePresenter> gatewayConfigurePresenterProvider) {
    this.gatewayConfigurePresenterProvider = gatewayConfigurePresenterProvider;
  }

  public static MembersInjector<GatewayConfigureWifiActivity> create(
      Provider<GatewayConfigurePresenter> gatewayConfigurePresenterProvider) {
    return new GatewayConfigureWifiActivity_MembersInjector(gatewayConfigurePresenterProvider);
  }

  @Override
  public void injectMembers(GatewayConfigureWifiActivity instance) {
    // The field must be filled before the activity calls attachView or checkIsConfigExist;
    // otherwise those calls would hit a null presenter.
    injectGatewayConfigurePresenter(instance, gatewayConfigurePresenterProvider.get());
  }

  public static void injectGatewayConfigurePresenter(GatewayConfigureWifiActivity instance,
      GatewayConfigurePresenter gatewayConfigurePresenter) {
    // The field is assigned directly, which is why it is package-visible instead of private in the
    // activity.
    instance.gatewayConfigurePresenter = gatewayConfigurePresenter;
  }
}

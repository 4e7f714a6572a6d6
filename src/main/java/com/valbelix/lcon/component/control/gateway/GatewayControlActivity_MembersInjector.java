/*
 * Sets the presenter field of a GatewayControlActivity from a Dagger Provider. The constructor and
 * create keep the provider. injectMembers asks it for an instance on each call and hands that to
 * injectPresenter, which assigns the package-visible field directly.
 */
package com.valbelix.lcon.component.control.gateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatewayControlActivity_MembersInjector implements MembersInjector<GatewayControlActivity> {
  private final Provider<GatewayControlPresenter> presenterProvider;

  public GatewayControlActivity_MembersInjector(
      Provider<GatewayControlPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GatewayControlActivity> create(
      Provider<GatewayControlPresenter> presenterProvider) {
    return new GatewayControlActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GatewayControlActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GatewayControlActivity instance,
      GatewayControlPresenter presenter) {
    instance.presenter = presenter;
  }
}

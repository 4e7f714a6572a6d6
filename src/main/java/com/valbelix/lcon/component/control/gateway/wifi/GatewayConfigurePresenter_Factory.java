/*
 * Builds GatewayConfigurePresenter with its no-argument constructor. create returns one shared
 * factory, while get and newInstance each return a new presenter on every call.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import dagger.internal.Factory;

public final class GatewayConfigurePresenter_Factory implements Factory<GatewayConfigurePresenter> {
  @Override
  public GatewayConfigurePresenter get() {
    return newInstance();
  }

  public static GatewayConfigurePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GatewayConfigurePresenter newInstance() {
    return new GatewayConfigurePresenter();
  }

  /**
   * Holder class: the JVM creates INSTANCE once, the first time create touches InstanceHolder.
   */
  private static final class InstanceHolder {
    private static final GatewayConfigurePresenter_Factory INSTANCE = new GatewayConfigurePresenter_Factory();
  }
}

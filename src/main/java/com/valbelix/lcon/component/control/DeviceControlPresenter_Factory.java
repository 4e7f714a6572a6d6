/*
 * Supplies DeviceControlPresenter instances for Dagger: create returns one shared factory held in
 * a nested holder class, and each get builds a new presenter through newInstance.
 */
package com.valbelix.lcon.component.control;

import dagger.internal.Factory;

public final class DeviceControlPresenter_Factory implements Factory<DeviceControlPresenter> {
  @Override
  public DeviceControlPresenter get() {
    return newInstance();
  }

  public static DeviceControlPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceControlPresenter newInstance() {
    return new DeviceControlPresenter();
  }

  private static final class InstanceHolder {
    private static final DeviceControlPresenter_Factory INSTANCE = new DeviceControlPresenter_Factory();
  }
}

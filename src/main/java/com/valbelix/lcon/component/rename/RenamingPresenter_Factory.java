/*
 * Supplies RenamingPresenter instances. create returns one shared factory from a lazily loaded
 * holder class, while get and newInstance build a new presenter on every call.
 */
package com.valbelix.lcon.component.rename;

import dagger.internal.Factory;

public final class RenamingPresenter_Factory implements Factory<RenamingPresenter> {
  @Override
  public RenamingPresenter get() {
    return newInstance();
  }

  public static RenamingPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RenamingPresenter newInstance() {
    return new RenamingPresenter();
  }

  private static final class InstanceHolder {
    private static final RenamingPresenter_Factory INSTANCE = new RenamingPresenter_Factory();
  }
}

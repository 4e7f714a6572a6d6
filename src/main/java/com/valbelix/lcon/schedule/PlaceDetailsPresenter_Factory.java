/*
 * Supplies PlaceDetailsPresenter, which has no dependencies. create returns one shared factory
 * from a holder class that loads on first use, while get and newInstance each build a new
 * presenter.
 */
package com.valbelix.lcon.schedule;

import dagger.internal.Factory;

public final class PlaceDetailsPresenter_Factory implements Factory<PlaceDetailsPresenter> {
  @Override
  public PlaceDetailsPresenter get() {
    return newInstance();
  }

  public static PlaceDetailsPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceDetailsPresenter newInstance() {
    return new PlaceDetailsPresenter();
  }

  private static final class InstanceHolder {
    private static final PlaceDetailsPresenter_Factory INSTANCE =
        new PlaceDetailsPresenter_Factory();
  }
}

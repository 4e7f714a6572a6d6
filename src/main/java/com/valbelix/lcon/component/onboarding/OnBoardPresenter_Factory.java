/*
 * Supplies OnBoardPresenter instances to Dagger: create returns one shared factory, built on first
 * use through InstanceHolder, while each get or newInstance call builds a new presenter.
 */
package com.valbelix.lcon.component.onboarding;

import dagger.internal.Factory;

public final class OnBoardPresenter_Factory implements Factory<OnBoardPresenter> {
  @Override
  public OnBoardPresenter get() {
    return newInstance();
  }

  public static OnBoardPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardPresenter newInstance() {
    return new OnBoardPresenter();
  }

  private static final class InstanceHolder {
    private static final OnBoardPresenter_Factory INSTANCE = new OnBoardPresenter_Factory();
  }
}

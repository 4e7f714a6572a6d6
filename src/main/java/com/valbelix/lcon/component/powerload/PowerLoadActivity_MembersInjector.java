/*
 * Puts a PowerLoadPresenter into an activity's presenter field. create wraps a presenter provider,
 * and each injectMembers call asks that provider for a presenter and assigns it through the static
 * injectPresenter, which writes straight to the package-visible field.
 */
package com.valbelix.lcon.component.powerload;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PowerLoadActivity_MembersInjector implements MembersInjector<PowerLoadActivity> {
  private final Provider<PowerLoadPresenter> presenterProvider;

  public PowerLoadActivity_MembersInjector(Provider<PowerLoadPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PowerLoadActivity> create(
      Provider<PowerLoadPresenter> presenterProvider) {
    return new PowerLoadActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PowerLoadActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PowerLoadActivity instance, PowerLoadPresenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Sets the fragment's presenter field from a provider, taking one get per injectMembers call;
 * injectPresenter writes the package-private field directly, so that field cannot be private.
 */
package com.valbelix.lcon.component.zone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZoneFragment_MembersInjector implements MembersInjector<ZoneFragment> {
  private final Provider<ZonePresenter> presenterProvider;

  public ZoneFragment_MembersInjector(Provider<ZonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ZoneFragment> create(Provider<ZonePresenter> presenterProvider) {
    return new ZoneFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ZoneFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ZoneFragment instance, ZonePresenter presenter) {
    instance.presenter = presenter;
  }
}

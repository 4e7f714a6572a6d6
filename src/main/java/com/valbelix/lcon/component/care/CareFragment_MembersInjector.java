/*
 * Fills CareFragment's presenter field from a provider. injectMembers asks the provider for a
 * value on each call and assigns it through the static injectPresenter, which writes the
 * package-visible field directly.
 */
package com.valbelix.lcon.component.care;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CareFragment_MembersInjector implements MembersInjector<CareFragment> {
  private final Provider<CarePresenter> presenterProvider;

  public CareFragment_MembersInjector(Provider<CarePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CareFragment> create(
      Provider<CarePresenter> presenterProvider) {
    return new CareFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CareFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CareFragment instance, CarePresenter presenter) {
    instance.presenter = presenter;
  }
}

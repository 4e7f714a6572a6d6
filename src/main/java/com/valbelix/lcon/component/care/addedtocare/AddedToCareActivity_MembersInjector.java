/*
 * Sets the presenter field of an AddedToCareActivity from a Provider. injectMembers asks the
 * provider for an instance on each call and hands it to injectPresenter, which writes the
 * package-visible field directly.
 */
package com.valbelix.lcon.component.care.addedtocare;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddedToCareActivity_MembersInjector implements MembersInjector<AddedToCareActivity> {
  private final Provider<AddedToPresenter> presenterProvider;

  public AddedToCareActivity_MembersInjector(Provider<AddedToPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddedToCareActivity> create(
      Provider<AddedToPresenter> presenterProvider) {
    return new AddedToCareActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddedToCareActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the value is assigned as given,
   * with no null check.
   */
  public static void injectPresenter(AddedToCareActivity instance, AddedToPresenter presenter) {
    instance.presenter = presenter;
  }
}

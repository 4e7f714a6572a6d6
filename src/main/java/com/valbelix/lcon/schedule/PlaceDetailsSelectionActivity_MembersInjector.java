/*
 * Fills the presenter field of a PlaceDetailsSelectionActivity. injectMembers asks the provider
 * for an instance on each call and passes it to the static injectPresenter, which casts it and
 * assigns it. The static create and injectPresenter let callers build the injector, or run one
 * injection, without keeping an instance around.
 */
package com.valbelix.lcon.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceDetailsSelectionActivity_MembersInjector
    implements MembersInjector<PlaceDetailsSelectionActivity> {
  private final Provider<PlaceDetailsPresenter> presenterProvider;

  public PlaceDetailsSelectionActivity_MembersInjector(
      Provider<PlaceDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaceDetailsSelectionActivity> create(
      Provider<PlaceDetailsPresenter> presenterProvider) {
    return new PlaceDetailsSelectionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaceDetailsSelectionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object, so a value that is not a PlaceDetailsPresenter fails here with
   * ClassCastException.
   */
  public static void injectPresenter(PlaceDetailsSelectionActivity instance, Object presenter) {
    instance.presenter = (PlaceDetailsPresenter) presenter;
  }
}

/*
 * Fills the presenter field of a SchedulesActivity. injectMembers takes a fresh instance from the
 * provider on each call and hands it to the static injectPresenter, which casts it and assigns it.
 * create builds the injector from a provider.
 */
package com.valbelix.lcon.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedulesActivity_MembersInjector
    implements MembersInjector<SchedulesActivity> {
  private final Provider<SchedulePresenter> presenterProvider;

  public SchedulesActivity_MembersInjector(Provider<SchedulePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SchedulesActivity> create(
      Provider<SchedulePresenter> presenterProvider) {
    return new SchedulesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SchedulesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Because the parameter is typed Object, a value that is not a SchedulePresenter throws
   * ClassCastException on the cast.
   */
  public static void injectPresenter(SchedulesActivity instance, Object presenter) {
    instance.presenter = (SchedulePresenter) presenter;
  }
}

/*
 * Places a CreateSchedulePresenter into the activity's package-private presenter field.
 * injectMembers takes a value from the provider on each call and hands it to injectPresenter,
 * which casts and assigns it.
 */
package com.valbelix.lcon.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateScheduleActivity_MembersInjector implements MembersInjector<CreateScheduleActivity> {
    private final Provider<CreateSchedulePresenter> presenterProvider;

    public CreateScheduleActivity_MembersInjector(Provider<CreateSchedulePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CreateScheduleActivity> create(Provider<CreateSchedulePresenter> presenterProvider) {
        return new CreateScheduleActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CreateScheduleActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The parameter is typed Object and cast, so a value of another type fails here with
     * ClassCastException.
     */
    public static void injectPresenter(CreateScheduleActivity instance, Object presenter) {
        instance.presenter = (CreateSchedulePresenter) presenter;
    }
}

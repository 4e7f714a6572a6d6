/*
 * Dagger members injector for AddSmartDeviceActivity. injectMembers takes one presenter from the
 * Provider and writes it into the activity's package-visible presenter field through
 * injectPresenter.
 */
package com.valbelix.scanner.detection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddSmartDeviceActivity_MembersInjector implements MembersInjector<AddSmartDeviceActivity> {
    private final Provider<AddSmartDevicePresenter> presenterProvider;

    public AddSmartDeviceActivity_MembersInjector(
            Provider<AddSmartDevicePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddSmartDeviceActivity> create(
            Provider<AddSmartDevicePresenter> presenterProvider) {
        return new AddSmartDeviceActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddSmartDeviceActivity instance) {
        // Each call asks the Provider again, so whether this yields a new presenter depends on how
        // the Provider is bound.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly; onCreate also assigns presenter, so whichever write happens last
     * is the one the activity keeps.
     */
    @InjectedFieldSignature("com.valbelix.scanner.detection.AddSmartDeviceActivity.presenter")
    public static void injectPresenter(AddSmartDeviceActivity instance,
                                       AddSmartDevicePresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Dagger factory for the presenter: create() hands out one shared factory, and every get() builds
 * a new presenter with no dependencies.
 */
package com.valbelix.scanner.detection;

import dagger.internal.Factory;

public final class AddSmartDevicePresenter_Factory implements Factory<AddSmartDevicePresenter>
{
    @Override
    public AddSmartDevicePresenter get(  )
    {
        return newInstance(  );
    }


    public static AddSmartDevicePresenter_Factory create(  )
    {
        return InstanceHolder.INSTANCE;
    }


    private static final class InstanceHolder
    {
        /**
         * Holder class creates the shared factory on first use.
         */
        private static final AddSmartDevicePresenter_Factory INSTANCE =
            new AddSmartDevicePresenter_Factory(  );
    }


    public static AddSmartDevicePresenter newInstance(  )
    {
        return new AddSmartDevicePresenter(  );
    }
}

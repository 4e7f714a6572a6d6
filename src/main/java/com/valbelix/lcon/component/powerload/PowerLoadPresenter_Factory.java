/*
 * Supplies PowerLoadPresenter instances. create always returns the same factory, built lazily by
 * the holder class on first use, but get builds a new presenter on every call.
 */
package com.valbelix.lcon.component.powerload;

import dagger.internal.Factory;

public final class PowerLoadPresenter_Factory implements Factory<PowerLoadPresenter> {
    @Override
    public PowerLoadPresenter get() {
        return newInstance();
    }

    public static PowerLoadPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PowerLoadPresenter newInstance() {
        return new PowerLoadPresenter();
    }

    private static final class InstanceHolder {
        private static final PowerLoadPresenter_Factory INSTANCE = new PowerLoadPresenter_Factory();
    }
}

/*
 * Device subclass whose getType always reports TYPE_UNKNOWN.
 */
package com.valbelix.datamodellib.model;

public class UnknownDevice extends SmartDevice {
    /**
     * @return TYPE_UNKNOWN */
    @Override
    public int getType() {
        return TYPE_UNKNOWN;
    }
}

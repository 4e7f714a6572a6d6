/*
 * A SensorValue's type is fixed at construction, and its byte array is sized by that type. Values
 * are cloned on the way in and out, so a caller's array never shares storage with the object. The
 * parcel carries the type's ordinal and the bytes.
 */
package com.calterex.ixteno;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sensor reading or setting: its type and the value in the type's fixed-size encoding.
 */
public class SensorValue implements Parcelable {

    /** Sensor types; the ordinal is the type's number on the wire, size its encoded bytes. */
    public enum SensorType {
        /**
         * UNKNOWN has size 0, so its value is always an empty array unless it comes from a parcel.
         */
        UNKNOWN(0),
        INTERNAL_AIR_TEMPERATURE(2),
        EXTERNAL_AIR_TEMPERATURE(2),
        DESIRED_AIR_TEMPERATURE(2),
        INTERNAL_HUMIDITY(2),
        EXTERNAL_HUMIDITY(2),
        LIGHT_LEVEL(2),
        OCCUPANCY(2),
        DOOR_STATE(2),
        POWER_CONSUMPTION(4);

        private final int size;

        SensorType(int size) {
            this.size = size;
        }
    }

    private final SensorType type;
    private byte[] encodedValue;

    public SensorValue(SensorType type) {
        this.type = type;
        // A new value starts as zeros of the type's size, e.g. four zero bytes for
        // POWER_CONSUMPTION.
        this.encodedValue = new byte[type.size];
    }

    public SensorType getType() {
        return type;
    }

    public int getEncodedType() {
        // Because the ordinal is the wire number, reordering the constants would change every
        // encoded type.
        return type.ordinal();
    }

    public int getEncodedValueSize() {
        return type.size;
    }

    public byte[] getEncodedValue() {
        return encodedValue.clone();
    }

    public void setEncodedValue(byte[] value) {
        // The length must match exactly, so two bytes for POWER_CONSUMPTION are rejected.
        if (value == null || value.length != type.size) {
            throw new IllegalArgumentException("Encoded value of " + type + " must be " + type.size + " bytes.");
        }
        encodedValue = value.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeByteArray(encodedValue);
    }

    public static final Creator<SensorValue> CREATOR = new Creator<SensorValue>() {
        @Override
        public SensorValue createFromParcel(Parcel in) {
            // The ordinal is mapped back to its constant. The bytes written by writeToParcel are
            // then assigned directly, without going through setEncodedValue.
            SensorValue value = new SensorValue(SensorType.values()[in.readInt()]);
            value.encodedValue = in.createByteArray();
            return value;
        }

        @Override
        public SensorValue[] newArray(int size) {
            return new SensorValue[size];
        }
    };
}

package com.calterex.ixteno;

import com.calterex.internal.mesh_le.ByteCodec;

/**
 * Wrapper for the value of a MeshAction parameter.
 * <p>
 * This class has no public constructor.
 *
 */

public class ActionParameter {

    /**
     * The array passed to a constructor is stored without copying, so later changes the caller
     * makes to it show up here.
     */
    private byte[] value;
    private int itemCount;
    private int itemSize;
    /**
     * When this flag is true, only getSensorValue succeeds. When false, getSensorValue throws and
     * the numeric getters are allowed.
     */
    private boolean isSensor;

    /**
     * Creates a new {@link ActionParameter} using a value as a {@code byte[]}. Optionally indicating whether the {@link ActionParameter}
     * is a sensor value.
     * <p>
     * If {@code isSensorValue} is {@code true}, {@link #getSensorValue()} will return the value.
     *
     * @param paramValue
     *            the byte array value
     * @param isSensorValue
     *            indicates whether the {@link ActionParameter} holds a valid sensor value
     */
    ActionParameter(final byte[] paramValue, final boolean isSensorValue) {
        value = paramValue;
        isSensor = isSensorValue;
        // A single-item parameter takes its whole length as the item size. getIntArray and
        // getLongArray then return one element, and a null array throws here.
        itemSize = paramValue.length;
        itemCount = 1;
    }

    /**
     * Creates a new {@link ActionParameter} using a value as a {@code byte[]}. The parameter is an array made of items whose size is
     * specified by {@code itemSize}, and the count is specified by {@code itemCount}.
     * <p>
     * For example if itemSize = 2 and itemCount = 3, the {@code byte[]} will contain a byte array representing 3 integers each 2 bytes.<br>
     *
     * @param paramValue
     *            the byte array value
     * @param itemSize
     *            the size of each item
     * @param itemCount
     *            the number of items
     */
    ActionParameter(final byte[] paramValue, final int itemSize, final int itemCount) {
        value = paramValue;
        isSensor = false;
        this.itemSize = itemSize;
        this.itemCount = itemCount;
    }

    /**
     * @return the value as a {@code byte[]}
     */
    public byte[] getByteArrayValue() {
        // A copy is returned, so callers cannot change the stored bytes through it.
        return value.clone();
    }

    /**
     * Returns an integer value. The parameter can contain up to 4 bytes.
     * <p>
     * In case the {@link ActionParameter} holds a sensor value, this method will throw an {@link java.lang.IllegalArgumentException}, therefore
     * {@link #getSensorValue()} should be called.
     *
     * @return the value as an {@code int}
     * @throws IllegalArgumentException
     *             if the parameter is bigger than 4 bytes
     */
    public int getIntValue() {
        if (isSensor) {
            throw new IllegalArgumentException("Sensor parameter value object should be retrieved with getSensorValue()");
        } else if (value.length > 4) {
            throw new IllegalArgumentException("Value is too large for int.");
        }

        return ByteCodec.readInt(value, 0, value.length, true);

    }

    /**
     * Returns a long integer value parameter. The parameter can be up to 8 bytes.
     * <p>
     * In case the {@link ActionParameter} holds a sensor value, this method will throw an {@link java.lang.IllegalArgumentException}, therefore
     * {@link #getSensorValue()} should be called.
     *
     * @throws IllegalArgumentException
     *             if the parameter is bigger than 8 bytes
     * @return the value as a {@code long}
     */
    public long getLongValue() {
        if (isSensor) {
            throw new IllegalArgumentException("Sensor parameter value object should be retrieved with getSensorValue()");
        } else if (value.length > 8) {
            throw new IllegalArgumentException("Value is too large for long.");
        }

        return ByteCodec.toLong(value, 0, value.length, true);

    }

    /**
     * Deserialises the parameter as an integer array, which in byte form is a byte array where one integer is represented by {@link
     * #itemSize} bytes, and the amount of integers in the array is defined by {@link #itemCount}
     * <p>
     * For example If {@link #itemSize} = 2 and {@link #itemCount} = 3, the {@code byte[]} will contain a byte array representing 3 integers
     * each 2 bytes
     * <p>
     * In case the parameter only has one item (that is, the parameter is NOT an array), the array will contain just one value and the
     * returned array's length will be 1
     * <p>
     * In case the {@link ActionParameter} holds a sensor value, this method will throw an {@link java.lang.IllegalArgumentException}, therefore
     * {@link #getSensorValue()} should be called.
     *
     * @return the parameter as an integer array. A byte array representing {@link #itemCount} {@code int} numbers, each of them
     *         represented by {@link #itemSize} bytes.
     *         <p>
     * @throws IllegalArgumentException
     *             if each item is bigger than 4 bytes
     */
    public int[] getIntArray() {
        if (isSensor) {
            throw new IllegalArgumentException("Sensor parameter value object should be retrieved with getSensorValue()");
        } else if (itemSize > 4) {
            throw new IllegalArgumentException("Values are too large for int.");
        }

        final int[] values = new int[itemCount];
        int index = 0;

        for (int i = 0; i < itemCount; ++i) {
            // Items are read back to back from offset 0. With itemSize 2 and itemCount 3 the
            // offsets are 0, 2 and 4, so the array must hold at least 6 bytes.
            values[i] = ByteCodec.readInt(value, index, itemSize, true);
            index += itemSize;
        }

        return values;
    }

    /**
     * Deserialises the parameter as a long integer array, which in byte form is a byte array where one integer is represented by {@link
     * #itemSize} bytes, and the amount of integers in the array is defined by {@link #itemCount}
     * <p>
     * For example If {@link #itemSize} = 2 and {@link #itemCount} = 3, the {@code byte[]} will contain a byte array representing 3 integers
     * each 2 bytes
     * <p>
     * In case the parameter only has one item (that is, the parameter is NOT an array), the array will contain just one value and the
     * returned array's length will be 1.
     * <p>
     * In case the {@link ActionParameter} holds a sensor value, this method will throw an {@link java.lang.IllegalArgumentException}, therefore
     * {@link #getSensorValue()} should be called.
     *
     * @return the parameter as a long integer array. A byte array representing {@link #itemCount} {@code long} numbers, each of them
     *         represented by {@link #itemSize} bytes.
     *         <p>
     * @throws IllegalArgumentException
     *             if each item is bigger than 8 bytes
     */
    public long[] getLongArray() {
        if (isSensor) {
            throw new IllegalArgumentException("Sensor parameter value object should be retrieved with getSensorValue()");
        } else if (itemSize > 8) {
            throw new IllegalArgumentException("Values are too large for long.");
        }

        final long[] values = new long[itemCount];
        int i = 0;
        int j = 0;

        for (i = 0; i < itemCount; ++i) {
            // This reads the same layout as getIntArray, with j as the byte offset of item i.
            values[i] = ByteCodec.toLong(value, j, itemSize, true);
            j += itemSize;
        }

        return values;
    }

    /**
     * Returns a sensor value.
     * <p>
     * Note that if the {@link ActionParameter} doesn't represent a sensor value, an {@link java.lang.IllegalArgumentException} is thrown.
     *
     * @throws IllegalArgumentException
     *             if the {@link ActionParameter} doesn't represent a sensor value or if the parameter is invalid
     * @return the Sensor value as a {@link SensorValue} object
     */
    public SensorValue getSensorValue() {
        if (!isSensor) {
            throw new IllegalArgumentException("Not a sensor value.");
        } else if (3 > (value.length - 1)) {
            throw new IllegalArgumentException("Sensor parameter value data has illegal length.");
        } else {
            // The first two bytes hold the sensor type.
            final SensorValue sensorRetVal = new SensorValue(
                    SensorValue.SensorType.values()[(int) ByteCodec.readInt(value, 0, 2, true)]);
            // The value follows the type bytes and spans the size implied by that type.
            sensorRetVal.setEncodedValue(ByteCodec.readValue(value, 2, sensorRetVal.getEncodedValueSize(), false));
            return sensorRetVal;
        }
    }

}

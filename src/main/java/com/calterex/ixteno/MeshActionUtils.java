package com.calterex.ixteno;

import java.nio.charset.StandardCharsets;

/**
 * Given to the engine to put MeshActions into packets and read them back: the device id in
 * 2 bytes (low first), the class name, a 0 byte, then the JSON body.
 */
public class MeshActionUtils {

    public byte[] encode(MeshAction action) {
        byte[] name = action.getMessageClass().getBytes(StandardCharsets.UTF_8);
        byte[] json = action.getMessageJson().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[2 + name.length + 1 + json.length];
        out[0] = (byte) action.getDeviceId();
        out[1] = (byte) (action.getDeviceId() >> 8);
        System.arraycopy(name, 0, out, 2, name.length);
        System.arraycopy(json, 0, out, 3 + name.length, json.length);
        return out;
    }

    public MeshAction decode(byte[] data) {
        int end = 2;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        if (end >= data.length) {
            throw new IllegalArgumentException("Action data has illegal format.");
        }
        int deviceId = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        return new MeshAction(deviceId, new String(data, 2, end - 2, StandardCharsets.UTF_8),
                new String(data, end + 1, data.length - end - 1, StandardCharsets.UTF_8));
    }
}

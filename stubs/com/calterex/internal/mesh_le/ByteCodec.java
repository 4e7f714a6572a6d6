// Stand-in for the mesh engine's byte helpers (outside code): integers in a given byte order.
package com.calterex.internal.mesh_le;

import java.util.ArrayList;
import java.util.List;

public class ByteCodec {

    /** Reads len bytes at off as an unsigned integer, lowest byte first when littleEndian. */
    public static long toLong(byte[] data, int off, int len, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < len; i++) {
            int b = data[littleEndian ? off + len - 1 - i : off + i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static int readInt(byte[] data, int off, int len, boolean littleEndian) {
        return (int) toLong(data, off, len, littleEndian);
    }

    /** Copies len bytes at off, reversed when reverse is set. */
    public static byte[] readValue(byte[] data, int off, int len, boolean reverse) {
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = data[reverse ? off + len - 1 - i : off + i];
        }
        return out;
    }

    public static void writeLong(long value, byte[] out, int off, int len, boolean littleEndian) {
        for (int i = 0; i < len; i++) {
            out[littleEndian ? off + i : off + len - 1 - i] = (byte) (value >>> (8 * i));
        }
    }

    public static void encodeInt(int value, byte[] out, int off, int len, boolean littleEndian) {
        writeLong(value & 0xFFFFFFFFL, out, off, len, littleEndian);
    }

    public static byte[] encode(List<Integer> values) {
        byte[] out = new byte[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i).byteValue();
        }
        return out;
    }

    public static List<Integer> decode(byte[] data) {
        List<Integer> values = new ArrayList<>();
        for (byte b : data) {
            values.add(b & 0xFF);
        }
        return values;
    }
}

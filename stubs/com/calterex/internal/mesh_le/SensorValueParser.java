// Stand-in interface of the mesh engine (outside code): decodes (type, value) pairs of a packet.
package com.calterex.internal.mesh_le;

import com.calterex.ixteno.SensorValue;

import java.util.List;

public interface SensorValueParser {
    List<SensorValue> parseSensorValues(byte[] data, int offset);
}

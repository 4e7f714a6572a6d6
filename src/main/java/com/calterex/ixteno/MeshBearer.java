package com.calterex.ixteno;

/**
 * Carries the engine's mesh packets to the network, e.g. by writing them to a connected bridge.
 * Packets coming back are handed to {@link MeshService#processMeshNotification(byte[])}.
 */
public interface MeshBearer {
    /** @return false if the packet could not be sent (no bridge connected). */
    boolean sendData(byte[] packet);
}

/*
 * fromModelMessage rejects a null message with IllegalArgumentException, then leaves the encoding
 * to MeshAction's constructor.
 */
package com.calterex.ixteno;

import com.calterex.internal.mesh.client.api.model.CSRModelMessage;

/** Builds MeshActions from model messages. */
public class MeshActionFactory {

    public static MeshAction fromModelMessage(int deviceId, CSRModelMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("Model message can't be null.");
        }
        return new MeshAction(deviceId, message);
    }
}

package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Argument checks shared by the model APIs, and the error reply they post on the service's
 * Handler under the code of the reply they were waiting for.
 */
class DeviceRequestHelper {

    static void checkDeviceId(int deviceId) {
        if (deviceId < 0 || deviceId > 0xFFFF) {
            throw new IllegalArgumentException("Device id must be between 0 and 65535.");
        }
    }

    static void validateDeviceId(int deviceId) {
        checkDeviceId(deviceId);
    }

    /** Device hashes have 31 bits: the top bit must be clear. */
    static void validateDeviceHash(int deviceHash) {
        if (deviceHash < 0) {
            throw new IllegalArgumentException("Device hash must be 31 bits (top bit clear).");
        }
    }

    static void checkPayloadId(int payloadId) {
        if (payloadId < 0 || payloadId > 0xFF) {
            throw new IllegalArgumentException("Payload id must be between 0 and 255.");
        }
    }

    /** Posts what with DeviceIdSrc, MESHREQUESTID and ErrorCode on the service's Handler. */
    static void sendError(int deviceId, int what, int meshRequestId, int statusCode) {
        Handler handler = MeshService.getInstance().getMessageHandler();
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt("DeviceIdSrc", deviceId);
        data.putInt("MESHREQUESTID", meshRequestId);
        data.putInt("ErrorCode", statusCode);
        msg.setData(data);
        msg.sendToTarget();
    }

    static void notifyError(int deviceId, int what, int meshRequestId, int statusCode) {
        sendError(deviceId, what, meshRequestId, statusCode);
    }

    static void notifyRequestFailed(int deviceId, int what, int meshRequestId, int statusCode) {
        sendError(deviceId, what, meshRequestId, statusCode);
    }

    static void reportRequestError(int deviceId, int what, int meshRequestId, int statusCode) {
        sendError(deviceId, what, meshRequestId, statusCode);
    }
}

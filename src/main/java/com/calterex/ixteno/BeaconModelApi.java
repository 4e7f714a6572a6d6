package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.BeaconBeaconStatus;
import com.calterex.internal.mesh.client.api.model.BeaconBeaconStatusResponse;
import com.calterex.internal.mesh.client.api.model.BeaconBeaconStatusResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconGetBeaconStatusRequest;
import com.calterex.internal.mesh.client.api.model.BeaconGetPayloadRequest;
import com.calterex.internal.mesh.client.api.model.BeaconPayloadAck;
import com.calterex.internal.mesh.client.api.model.BeaconPayloadAckResponse;
import com.calterex.internal.mesh.client.api.model.BeaconPayloadAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconSetPayload;
import com.calterex.internal.mesh.client.api.model.BeaconSetPayloadRequest;
import com.calterex.internal.mesh.client.api.model.BeaconSetPayloadResponse;
import com.calterex.internal.mesh.client.api.model.BeaconSetPayloadResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconSetStatusRequest;
import com.calterex.internal.mesh.client.api.model.BeaconTypes;
import com.calterex.internal.mesh.client.api.model.BeaconTypesResponse;
import com.calterex.internal.mesh.client.api.model.BeaconTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BeaconModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for accessing Beacon model functionality
 */
public class BeaconModelApi {
    /**
     * One static cloud client serves every call in this class.
     */
    private static final com.calterex.internal.mesh.client.api.BeaconModelApi cloudApi = new com.calterex.internal.mesh.client.api.BeaconModelApi();

    /**
     * The model number of the beacon model.
     */
    public static final int MODEL_NUMBER = 0x20;
    
    /**
     * Get status for the given beacon. This method returns immediately; when
     * the cloud bearer is active the result is delivered as a message to the
     * Mesh Service handler.
     *
     * @param deviceId   is the Mesh DeviceID of the intended recipient.
     * @param beaconType is the type of beacon that the status relates to.
     * @return the MeshRequestId of the request.
     * @throws IllegalArgumentException if device ID is invalid or beaconType is null
     * @throws IllegalStateException    if bearer is not set.
     */
    public static int getStatus(final int deviceId, final BeaconType beaconType) {
        DeviceRequestHelper.checkDeviceId(deviceId);
        if (beaconType == null) {
            throw new IllegalArgumentException("beaconType cannot be null.");
        }

        // Both cases either return or throw, so control never falls from CLOUD into BLUETOOTH. Any
        // other bearer value leaves the switch and hits the exception below.
        switch(MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                // This is called before the request object is built, so missing REST parameters
                // stop the call before anything is sent.
                MeshService.getInstance().assertRestParamsSet();
                BeaconGetBeaconStatusRequest beaconStatusRequest = new BeaconGetBeaconStatusRequest();
                // This picks the cloud enum constant by position, so BeaconType.getValue() must
                // equal that constant's ordinal. A value past the end of the enum throws
                // ArrayIndexOutOfBoundsException before anything is sent.
                beaconStatusRequest.setBeaconType(BeaconGetBeaconStatusRequest.BeaconTypeEnum.values()[beaconType.getValue()]);
                try {
                    // This returns the MeshRequestId at once. The callbacks run later, and they
                    // use that same id so the handler can match the result to this call.
                    return cloudApi.getBeaconStatus(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, 1, beaconStatusRequest,
                            new RequestSentCallback() {
                                // Only a failed send is reported here. A successful send stays
                                // silent, and the result comes through onAckReceived.
                                @Override
                                public void onRequestSent(int i, int meshRequestId, ErrorResponse errorResponse) {
                                    // The error goes out under code 239, the same code as a normal
                                    // status reply. The handler tells the two apart through
                                    // DeviceRequestHelper.notifyError's message contents.
                                    if (errorResponse != null) {
                                        // Sending failed, so notify the error.
                                        DeviceRequestHelper.notifyError(deviceId, 239, meshRequestId, errorResponse.getStatusCode());
                                    }
                                }
                            },
                            new BeaconBeaconStatusResponseCallback() {
                                @Override
                                public void onAckReceived(BeaconBeaconStatusResponse beaconBeaconStatusResponse, int i, int meshRequestId, ErrorResponse errorResponse) {
                                    // If both the error and the response are null, or the status
                                    // list is empty, no message is posted.
                                    if (errorResponse != null) {
                                        // Error, so sending failed - notify
                                        DeviceRequestHelper.notifyError(deviceId, 239, meshRequestId, errorResponse.getStatusCode());
                                    } else if (beaconBeaconStatusResponse != null && beaconBeaconStatusResponse.getBeaconStatus() != null && !beaconBeaconStatusResponse.getBeaconStatus().isEmpty()) {
                                        // Response received, construct appropriate message and send
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(239);
                                        Bundle b = new Bundle();
                                        b.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first status entry is reported, and any further
                                        // entries are ignored.
                                        BeaconBeaconStatus beaconStatus = beaconBeaconStatusResponse.getBeaconStatus().get(0);
                                        // The key holds the ordinal of the response enum, so its
                                        // order must match the BeaconType codes that the handler
                                        // decodes.
                                        b.putByte("BeaconType", (byte)beaconStatus.getBeaconType().ordinal());
                                        // The interval is 0..100 and fits a signed byte unchanged.
                                        // A value above 127 would come out negative.
                                        b.putByte("BeaconInterval", beaconStatus.getBeaconInterval().byteValue());
                                        b.putInt("BeaconMeshInterval", beaconStatus.getMeshInterval());
                                        b.putByte("BeaconMeshTime", beaconStatus.getMeshTime().byteValue());
                                        // A TX power of -127..127 fits a signed byte exactly, so
                                        // the sign is kept.
                                        b.putByte("BeaconTxPower", beaconStatus.getTXPower().byteValue());
                                        // Integer.byteValue() keeps the low 8 bits as a signed
                                        // byte, so a battery level of 200 is stored as -56.
                                        // Readers must mask with 0xFF to get 200 back.
                                        b.putByte("BeaconBatteryLevel", beaconStatus.getBatteryLevel().byteValue());
                                        b.putInt("BeaconPayloadId", beaconStatus.getPayloadId());
                                        b.putInt("DeviceIdSrc", beaconStatus.getDeviceId());
                                        message.setData(b);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    // The checked ApiException is rethrown as CloudApiException and keeps only its
                    // message text.
                    throw new CloudApiException(e.getMessage());
                }

            case BLUETOOTH:
                int beaconTypeCode = beaconType.getValue();
                // This indexes BeaconModel.Type by position, so the BeaconType code must also
                // equal the Bluetooth enum's ordinal.
                return BeaconModel.getStatus(deviceId, BeaconModel.Type.values()[beaconTypeCode]);
        }

        // This is reached only when the active bearer matches neither case.
        throw new IllegalStateException("No bearer selected.");
    }

    /**
     * Sets status for the given beacon.
     *
     * @param deviceId       is the Mesh DeviceID of the intended recipient.
     * @param beaconType     is the type of beacon to set the status of.
     * @param beaconInterval is the time between beacon advertising packets. This is measured in
     *                       centiseconds (1/100s) (0-100).
     * @param meshInterval   is the mesh interval of the beacon.
     * @param meshTime       is the mesh time of the beacon.
     * @param txPower        is the power setting that is used to transmit the beacon packet. The scale is signed
     *                       and in dbM (-127 and +127).
     * @return the MeshRequestId of the request.
     * @throws IllegalArgumentException if device id is invalid, or beacon interval is outside the range of 0x00 and 0x64, or TX power
     *                                  is outside the range of -127 and 127.
     * @throws IllegalStateException if no bearer set.
     */
    public static int setStatus(final int deviceId, BeaconType beaconType, int beaconInterval, int meshInterval, int meshTime, int txPower) {
        DeviceRequestHelper.checkDeviceId(deviceId);

        // 0x64 is 100 centiseconds, so the interval ranges from 0 to one second.
        if (beaconInterval < 0x0 || beaconInterval > 0x64) {
            // Beacon interval outside range of 0x00 and 0x64
            throw new IllegalArgumentException(String.format("Beacon interval must be in range of 0x%4x and 0x%4x centiseconds.", 0x0, 0x64));
        }
        // The range is checked for both bearers. The Bluetooth path passes txPower on as an int.
        if (txPower < -127 || txPower > 127) {
            // Beacon TX Power outside range of -127 and 127
            throw new IllegalArgumentException(String.format("Beacon TX Power must be in range of 0x%4x and 0x%4x dbM.", -127, 127));
        }

        switch(MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                BeaconSetStatusRequest beaconStatusRequest = new BeaconSetStatusRequest();
                // As in getStatus, the cloud enum is chosen by position, so getValue() must match
                // its ordinal.
                beaconStatusRequest.setBeaconType(BeaconSetStatusRequest.BeaconTypeEnum.values()[beaconType.getValue()]);
                beaconStatusRequest.setBeaconInterval(beaconInterval);
                beaconStatusRequest.setMeshInterval(meshInterval);
                beaconStatusRequest.setMeshTime(meshTime);
                beaconStatusRequest.setTXPower(txPower);

                try {
                    // A set status is acknowledged with a status response and sent under the same
                    // code 239 as getStatus. The handler can tell the two apart only by
                    // MESHREQUESTID.
                    return cloudApi.setStatus(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, 1, beaconStatusRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int i, int meshRequestId, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Sending failed, so notify the error.
                                        DeviceRequestHelper.notifyError(deviceId, 239, meshRequestId, errorResponse.getStatusCode());
                                    }
                                }
                            },
                            new BeaconBeaconStatusResponseCallback() {
                                @Override
                                public void onAckReceived(BeaconBeaconStatusResponse beaconBeaconStatusResponse, int i, int meshRequestId, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Error, so sending failed - notify
                                        DeviceRequestHelper.notifyError(deviceId, 239, meshRequestId, errorResponse.getStatusCode());
                                    } else if (beaconBeaconStatusResponse != null && beaconBeaconStatusResponse.getBeaconStatus() != null && !beaconBeaconStatusResponse.getBeaconStatus().isEmpty()) {
                                        // Response received, construct appropriate message and send
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(239);
                                        Bundle b = new Bundle();
                                        b.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first status entry is reported, and any further
                                        // entries are ignored.
                                        BeaconBeaconStatus beaconStatus = beaconBeaconStatusResponse.getBeaconStatus().get(0);
                                        b.putByte("BeaconType", (byte)beaconStatus.getBeaconType().ordinal());
                                        b.putByte("BeaconInterval", beaconStatus.getBeaconInterval().byteValue());
                                        b.putInt("BeaconMeshInterval", beaconStatus.getMeshInterval());
                                        b.putByte("BeaconMeshTime", beaconStatus.getMeshTime().byteValue());
                                        b.putByte("BeaconTxPower", beaconStatus.getTXPower().byteValue());
                                        b.putByte("BeaconBatteryLevel", beaconStatus.getBatteryLevel().byteValue());
                                        b.putInt("BeaconPayloadId", beaconStatus.getPayloadId());
                                        b.putInt("DeviceIdSrc", beaconStatus.getDeviceId());
                                        message.setData(b);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    // The checked ApiException is rethrown as CloudApiException and keeps only its
                    // message text.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Both casts keep only the low 8 bits. An interval of 0..100 passes unchanged, but
                // a meshTime of 300 arrives as 44.
                return BeaconModel.setStatus(deviceId, BeaconModel.Type.fromValue(beaconType.getValue()), (byte)beaconInterval, meshInterval, (byte)meshTime, txPower);
        }

        throw new IllegalStateException("No bearer selected.");
    }

    /**
     * Set a beacon payload page.
     *
     * @param deviceId is the Mesh DeviceID of the intended recipient.
     * @param payloadId is the page identifier of the payload.
     * @param beaconType is the type of payload.
     * @param payloadOffset is the offset in bytes of the datagram relative to the start of
     *                      the datagram.
     * @param datagram is the opaque datagram to add to the beacon payload.
     * @return the MeshRequestId of the request, or -1 if the payload offset is not in the
     *         range [0,255].
     * @throws IllegalArgumentException if device ID or payload Id is invalid, or beaconType is null.
     * @throws IllegalStateException if bearer is not set.
     */
    public static int setPayload(final int deviceId, int payloadId, BeaconType beaconType, int payloadOffset, byte [] datagram)
    {
        DeviceRequestHelper.checkDeviceId(deviceId);
        // The payload id is validated before the offset, so an invalid id throws even when the
        // offset is also out of range.
        DeviceRequestHelper.checkPayloadId(payloadId);
        // A bad offset returns -1 and does not throw. The check runs before the beaconType null
        // check, so a bad offset with a null type also returns -1.
        if (payloadOffset < 0 || payloadOffset > 0xff)
            return -1;

        if (beaconType == null) {
            throw new IllegalArgumentException("type cannot be null.");
        }

        // The offset and type checks above apply to both bearers.
        switch(MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                BeaconSetPayloadRequest beaconStatusRequest = new BeaconSetPayloadRequest();
                beaconStatusRequest.setPayloadId(payloadId);
                beaconStatusRequest.setPayloadOffset(payloadOffset);
                // The cloud enum is chosen by position, so getValue() must match its ordinal.
                beaconStatusRequest.setBeaconType(BeaconSetPayloadRequest.BeaconTypeEnum.values()[beaconType.getValue()]);
                List<Integer> data = new ArrayList<Integer>();
                for (int i = 0; i < datagram.length; i++) {
                    // Masking with 0xFF turns each signed byte into its unsigned value, so
                    // (byte)0xF0, which is -16, is sent as 240. An empty datagram gives an empty
                    // payload list.
                    data.add(datagram[i] & 0xFF);
                }
                beaconStatusRequest.setPayload(data);

                try {
                    return cloudApi.setPayload(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, 1, beaconStatusRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int i, int meshRequestId, ErrorResponse errorResponse) {
                                    // Payload errors use code 240, the same code as the payload
                                    // ack below.
                                    if (errorResponse != null) {
                                        // Sending failed, so notify the error.
                                        DeviceRequestHelper.notifyError(deviceId, 240, meshRequestId, errorResponse.getStatusCode());
                                    }
                                }
                            },
                            new BeaconPayloadAckResponseCallback() {
                                @Override
                                public void onAckReceived(BeaconPayloadAckResponse beaconPayloadAckResponse, int i, int meshRequestId, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Error, so sending failed - notify
                                        DeviceRequestHelper.notifyError(deviceId, 240, meshRequestId, errorResponse.getStatusCode());
                                    } else if (beaconPayloadAckResponse != null && beaconPayloadAckResponse.getPayloadAck() != null && !beaconPayloadAckResponse.getPayloadAck().isEmpty()) {
                                        // Response received, construct appropriate message and send
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(240);
                                        Bundle b = new Bundle();
                                        b.putInt("MESHREQUESTID", meshRequestId);
                                        // The ordinal is never negative, and masking keeps its low
                                        // 8 bits for the byte key. The ack fields below are also
                                        // read from the first entry only.
                                        b.putByte("BeaconPayloadType",  (byte)((int)beaconPayloadAckResponse.getPayloadAck().get(0).getPayloadType().ordinal() & 0xFF));
                                        b.putInt("BeaconPayloadAck", beaconPayloadAckResponse.getPayloadAck().get(0).getAckOrNack());
                                        b.putInt("BeaconPayloadID", beaconPayloadAckResponse.getPayloadAck().get(0).getPayloadId());
                                        b.putInt("DeviceIdSrc", beaconPayloadAckResponse.getPayloadAck().get(0).getDeviceId());
                                        message.setData(b);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    // The checked ApiException is rethrown as CloudApiException and keeps only its
                    // message text.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                int beaconTypeCode = beaconType.getValue();
                // This indexes BeaconModel.Type by position, so the BeaconType code must equal its
                // ordinal.
                return BeaconModel.setPayload(deviceId, payloadId, BeaconModel.Type.values()[beaconTypeCode], payloadOffset, datagram);
        }
        throw new IllegalStateException("No bearer selected.");
    }

    /**
     * Get device's supported beacon types.
     *
     * @param deviceId is the Mesh DeviceID of the intended recipient.
     * @return the request Id of the request.
     * @throws IllegalArgumentException if deviceId is invalid.
     * @throws IllegalStateException if bearer is not set.
     */
    public static int getBeaconTypes(final int deviceId) {
        DeviceRequestHelper.checkDeviceId(deviceId);
        // There is no check beyond deviceId, and the request carries no body.
        switch(MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    return cloudApi.getTypes(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, 1,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int i, int meshRequestId, ErrorResponse errorResponse) {
                                    // Type query errors use code 242, the same code as the types
                                    // reply.
                                    if (errorResponse != null) {
                                        // Sending failed, so notify the error.
                                        DeviceRequestHelper.notifyError(deviceId, 242, meshRequestId, errorResponse.getStatusCode());
                                    }
                                }
                            },
                            new BeaconTypesResponseCallback() {
                                @Override
                                public void onAckReceived(BeaconTypesResponse beaconTypesResponse, int i, int meshRequestId, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Error, so sending failed - notify
                                        DeviceRequestHelper.notifyError(deviceId, 242, meshRequestId, errorResponse.getStatusCode());
                                    } else if (beaconTypesResponse != null) {
                                        // Response received, construct appropriate message and send
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(242);
                                        Bundle b = new Bundle();
                                        b.putInt("MESHREQUESTID", meshRequestId);

                                        int beaconType = 0; // A bitmask of beacon types
                                        if (beaconTypesResponse.getTypes() != null) {
                                            for (BeaconTypes types : beaconTypesResponse.getTypes()) {
                                                // Each reported type sets the bit at its own number,
                                                // so types 0 and 2 give 0b101 = 5, and a type listed
                                                // twice sets the same bit once. Java uses only the
                                                // low five bits of an int shift count, so type 32
                                                // would set bit 0 again.
                                                beaconType |= (1 << types.getBeaconType());
                                            }
                                        }

                                        b.putInt("BeaconType", beaconType);
                                        // Battery level, time and source id come only from the
                                        // first entry, while the type bitmask covers every entry.
                                        if (beaconTypesResponse.getTypes() != null && !beaconTypesResponse.getTypes().isEmpty()) {
                                            b.putByte("BeaconBatteryLevel", beaconTypesResponse.getTypes().get(0).getBatteryLevel().byteValue());
                                            b.putInt("BeaconTypeTime", beaconTypesResponse.getTypes().get(0).getTimeSinceLastMessage());
                                            b.putInt("DeviceIdSrc", beaconTypesResponse.getTypes().get(0).getDeviceId());
                                        }
                                        message.setData(b);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );
                } catch (ApiException e) {
                    // The checked ApiException is rethrown as CloudApiException and keeps only its
                    // message text.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                return BeaconModel.getTypes(deviceId);
        }
        throw new IllegalStateException("No bearer selected.");
    }

    /**
     * Get beacon payload for a given beacon type.
     *
     * @param deviceId is the Mesh DeviceID of the intended recipient.
     * @param payloadType is the type of beacon payload to get.
     * @return the request Id of the request.
     * @throws IllegalArgumentException if device ID is invalid, or payloadType is null.
     * @throws IllegalStateException if bearer is not set.
     */
    public static int getBeaconPayload(final int deviceId, BeaconType payloadType) {
        // The null check comes before the bearer switch, so a null type is rejected on both
        // bearers.
        DeviceRequestHelper.checkDeviceId(deviceId);
        if (payloadType == null) {
            throw new IllegalArgumentException("payloadType cannot be null.");
        }

        switch(MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                BeaconGetPayloadRequest beaconStatusRequest = new BeaconGetPayloadRequest();
                // The payload type is mapped to the cloud enum by position, so getValue() must
                // match its ordinal.
                beaconStatusRequest.setPayloadType(BeaconGetPayloadRequest.PayloadTypeEnum.values()[payloadType.getValue()]);
                try {
                    return cloudApi.getPayload(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, 1, beaconStatusRequest,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int i, int meshRequestId, ErrorResponse errorResponse) {
                                    // Payload query errors use code 243, the same code as the
                                    // payload reply.
                                    if (errorResponse != null) {
                                        // Sending failed, so notify the error.
                                        DeviceRequestHelper.notifyError(deviceId, 243, meshRequestId, errorResponse.getStatusCode());
                                    }
                                }
                            },
                            new BeaconSetPayloadResponseCallback() {
                                // The fetched payload arrives as a set-payload response, so the
                                // reply carries the stored page's type, id and octets.
                                @Override
                                public void onAckReceived(BeaconSetPayloadResponse beaconSetPayloadResponse, int status, int meshRequestId, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Error, so sending failed - notify
                                        DeviceRequestHelper.notifyError(deviceId, 243, meshRequestId, errorResponse.getStatusCode());
                                    } else if (beaconSetPayloadResponse != null && beaconSetPayloadResponse.getSetPayload() != null && !beaconSetPayloadResponse.getSetPayload().isEmpty()) {
                                        // Response received, construct appropriate message and send
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(243);
                                        Bundle b = new Bundle();
                                        b.putInt("MESHREQUESTID", meshRequestId);
                                        // The ordinal is never negative, and masking keeps its low
                                        // 8 bits for the byte key.
                                        b.putByte("BeaconPayloadType",  (byte)((int)beaconSetPayloadResponse.getSetPayload().get(0).getBeaconType().ordinal() & 0xFF));
                                        // The array has the same length as the payload list, so an
                                        // empty payload gives a zero-length DatagramOctets.
                                        byte [] datagram = new byte[beaconSetPayloadResponse.getSetPayload().get(0).getPayload().size()];
                                        for (int i = 0; i < beaconSetPayloadResponse.getSetPayload().get(0).getPayload().size(); i++) {
                                            // This is the reverse of the masking in setPayload:
                                            // each Integer goes back to one byte, so 240 becomes
                                            // (byte)-16 and the octets match what was sent.
                                            datagram[i] = (byte)((int)beaconSetPayloadResponse.getSetPayload().get(0).getPayload().get(i) & 0xFF);
                                        }
                                        b.putByteArray("DatagramOctets", datagram);
                                        b.putInt("BeaconPayloadID", beaconSetPayloadResponse.getSetPayload().get(0).getPayloadId());
                                        b.putInt("DeviceIdSrc", beaconSetPayloadResponse.getSetPayload().get(0).getDeviceId());
                                        message.setData(b);
                                        message.sendToTarget();
                                    }
                                }
                            });
                } catch (ApiException e) {
                    // The checked ApiException is rethrown as CloudApiException and keeps only its
                    // message text.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // The Bluetooth type is looked up by code through fromValue, not by position.
                return BeaconModel.getPayload(deviceId, BeaconModel.Type.fromValue(payloadType.getValue()));
        }
        throw new IllegalStateException("No bearer selected.");
    }
}

/*
 * Sends tuning statistics and tuning configuration requests over the active bearer. Each method
 * validates its input, switches on MeshService's active bearer, and calls TuningLeApi for
 * Bluetooth or a shared REST client for cloud. Cloud replies come back on callbacks that report
 * failures through DeviceRequestHelper.notifyError. Otherwise the callbacks copy the first stats
 * or config entry of the response into a Bundle, sent as a Message to the service handler with
 * code 233 for stats and 238 for config. setConfig returns the sequence id from whichever bearer
 * handled it; getStats returns nothing.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.TuningAckConfig;
import com.calterex.internal.mesh.client.api.model.TuningAckConfigResponse;
import com.calterex.internal.mesh.client.api.model.TuningAckConfigResponseCallback;
import com.calterex.internal.mesh.client.api.model.TuningGetStatsRequest;
import com.calterex.internal.mesh.client.api.model.TuningSetConfigRequest;
import com.calterex.internal.mesh.client.api.model.TuningStatsResponse;
import com.calterex.internal.mesh.client.api.model.TuningStatsResponseCallback;
import com.calterex.internal.mesh_le.ByteCodec;
import com.calterex.internal.mesh_le.TuningLeApi;

/**
 * A class to provide the higher level interface to the Tuning API messages.
 */
public class TuningModelApi {

    /**
     * Taken from TuningLeApi so this class and the LE layer expose the same value.
     */
    public static final int MODEL_NUMBER = TuningLeApi.MODEL_NUMBER;

    /**
     * One REST client shared by both methods; fully qualified because its simple name matches this
     * class.
     */
    private static final com.calterex.internal.mesh.client.api.TuningModelApi cloudApi = new com.calterex.internal.mesh.client.api.TuningModelApi();

    /**
     * Send a Tuning Get Stats message.
     * 
     * @param deviceId
     *            The device id to send to
     * @param part
     *            The part of the message to return.
     */
    public static void getStats(final int deviceId, int part) {
        // The device id is checked before the part argument and before any bearer is used.
        DeviceRequestHelper.checkDeviceId(deviceId);
        // Part 0 is accepted; only negative values are rejected, and no upper bound is checked
        // here.
        if (part < 0) {
            throw new IllegalArgumentException("part cannot be negative.");
        }
        // The bearer is read once, so the whole call uses the bearer that was active at its start.
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                TuningLeApi.getStats(deviceId, part);
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    TuningGetStatsRequest requestData = new TuningGetStatsRequest();
                    // part is written into a 4-byte buffer with ByteCodec.encodeInt, and the
                    // buffer is then turned by ByteCodec.decode into the form setMissingReplyParts
                    // takes.
                    byte[] reserved = new byte[4];
                    ByteCodec.encodeInt(part, reserved, 0, 4, true);
                    requestData.setMissingReplyParts(ByteCodec.decode(reserved));
                    cloudApi.getStats(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            1, requestData, new RequestSentCallback() {
                                // Send failures are reported under code 233, the same code the
                                // stats Message below carries.
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 233, handleToJob,
                                                errorResponse.getStatusCode());
                                    }
                                }
                            }, new TuningStatsResponseCallback() {
                                // An error wins over a response; with no error, a Message is sent
                                // only if the response and its first stats entry are both
                                // non-null.
                                public void onAckReceived(final TuningStatsResponse response, int result, int handleToJob,
                                        ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 233, handleToJob,
                                                errorResponse.getStatusCode());
                                    } else if (response != null &&  response.getStats().get(0) != null ) {
                                        Message msg = MeshService.getInstance().getMessageHandler()
                                                .obtainMessage(233);
                                        Bundle data = new Bundle();
                                        // Only entry 0 is reported; the Bundle holds its part
                                        // number plus id, RSSI and rate for two neighbours, all as
                                        // ints, and unlike the config reply it gets no
                                        // MESHREQUESTID.
                                        com.calterex.internal.mesh.client.api.model.TuningStats stats = response.getStats().get(0);
                                        data.putInt("PART", stats.getPartNumber());
                                        data.putInt("NEIGHBOUR1_ID", stats.getNeighbourId1());
                                        data.putInt("NEIGHBOUR1_RSSI", stats.getNeighbourRssi1());
                                        data.putInt("NEIGHBOUR1_RATE", stats.getNeighbourRate1());
                                        data.putInt("NEIGHBOUR2_ID", stats.getNeighbourId2());
                                        data.putInt("NEIGHBOUR2_RSSI", stats.getNeighbourRssi2());
                                        data.putInt("NEIGHBOUR2_RATE", stats.getNeighbourRate2());
                                        msg.setData(data);
                                        msg.sendToTarget();

                                    }
                                }
                            });
                } catch (ApiException e) {
        			// Only the ApiException's message text is carried into the CloudApiException.
        			throw new CloudApiException(e.getMessage());

                }
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }

    }

    /**
     * Send a Tuning Set Config message.
     * 
     * @param deviceId
     *            The device id to send to
     * @param numeratorHighTrafficNeighRatio
     *            Numerator of the traffic neighbour ratio for high traffic.
     * @param numeratorNormalTrafficNeighRatio
     *            Numerator of the traffic neighbour ratio for normal traffic.
     * @param denominatorTrafficNeighRatio
     *            Denominator of the traffic neighbour ratio.
     * @param normalGoalValue
     *            Normal goal value.
     * @param highGoalValue
     *            High goal value.
     * @param currentScanDutyCycle
     *            Current scan duty cycle.
     * @param ackRequest
     *            Boolean ackRequest.
     * @return the value returned by the bearer for the request.
     */
    public static int setConfig(final int deviceId, int numeratorHighTrafficNeighRatio, int numeratorNormalTrafficNeighRatio,
            int denominatorTrafficNeighRatio, int normalGoalValue, int highGoalValue, int currentScanDutyCycle, boolean ackRequest) {
        // Only the device id is checked; the ratio, goal and duty-cycle values are passed to
        // either bearer without range checks.
        DeviceRequestHelper.checkDeviceId(deviceId);

        // Stays 0 only if a bearer returns 0, since both bearer cases assign it and the default
        // case throws.
        int seqId = 0;
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                seqId = TuningLeApi.setConfig(deviceId, numeratorHighTrafficNeighRatio, numeratorNormalTrafficNeighRatio,
                        denominatorTrafficNeighRatio, normalGoalValue, highGoalValue, currentScanDutyCycle, ackRequest);
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    TuningSetConfigRequest requestData = new TuningSetConfigRequest();
                    requestData.setNumeratorHighTrafficNeighRatio(numeratorHighTrafficNeighRatio);
                    requestData.setNumeratorNormalTrafficNeighRatio(numeratorNormalTrafficNeighRatio);
                    requestData.setDenominatorTrafficNeighRatio(denominatorTrafficNeighRatio);
                    requestData.setNormalGoalValue(normalGoalValue);
                    requestData.setHighGoalValue(highGoalValue);
                    requestData.setCurrentScanDutyCycle(currentScanDutyCycle);
                    // The flag maps to the enum by declaration order: true picks the second
                    // constant from values() and false the first, so reordering AckRequestEnum's
                    // constants would invert the flag.
                    requestData.setAckRequest(ackRequest ? TuningSetConfigRequest.AckRequestEnum.values()[1]
                            : TuningSetConfigRequest.AckRequestEnum.values()[0]);
                    // On the cloud bearer the sequence id is whatever cloudApi.setConfig returns.
                    seqId = cloudApi.setConfig(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            1, requestData, new RequestSentCallback() {
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Config send failures are reported under code 238,
                                        // matching the acknowledgement Message below.
                                        DeviceRequestHelper.notifyError(deviceId, 238,
                                                handleToJob, errorResponse.getStatusCode());

                                    }
                                }
                            }, new TuningAckConfigResponseCallback() {
                                public void onAckReceived(final TuningAckConfigResponse response, int result, int handleToJob,
                                        ErrorResponse errorResponse) {
                                    // An error takes priority; a null response with no error sends
                                    // nothing.
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 238,
                                                handleToJob, errorResponse.getStatusCode());
                                    } else if (response != null) {
                                        Message msg = MeshService.getInstance().getMessageHandler()
                                                .obtainMessage(238);
                                        Bundle data = new Bundle();
                                        // Only the first acknowledged config is read; its scan
                                        // duty cycle is stored under the key
                                        // DutyCycleCurrentlyAssociated, not under a key named
                                        // after the getter.
                                        TuningAckConfig ret = response.getAckConfig().get(0);
                                        data.putInt("NumeratorHighTrafficNeighRatio",
                                                ret.getNumeratorHighTrafficNeighRatio());
                                        data.putInt("NumeratorNormalTrafficNeighRatio",
                                                ret.getNumeratorNormalTrafficNeighRatio());
                                        data.putInt("DenominatorTrafficNeighRatio",
                                                ret.getDenominatorTrafficNeighRatio());
                                        data.putInt("NormalGoalValue", ret.getNormalGoalValue());
                                        data.putInt("HighGoalValue", ret.getHighGoalValue());
                                        data.putInt("DutyCycleCurrentlyAssociated",
                                                ret.getCurrentScanDutyCycle());
                                        msg.setData(data);
                                        // No MESHREQUESTID is added here, so listeners get only
                                        // the acknowledged config values.
                                        msg.sendToTarget();
                                    }
                                }
                            });
                } catch (ApiException e) {
        			throw new CloudApiException(e.getMessage());

                }
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }

        // This is TuningLeApi's result on Bluetooth and the cloud client's result on cloud.
        return seqId;
    }

}

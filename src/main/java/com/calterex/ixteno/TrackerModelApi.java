/*
 * Routes three tracker commands (find, clear cache and proximity configuration) to whichever
 * bearer MeshService reports as active. The Bluetooth path hands the arguments to TrackerLeApi.
 * The cloud path builds request objects for one shared REST client and passes it the tenant, site,
 * mesh and application identifiers read from MeshService. Cloud results arrive later through
 * anonymous callbacks. These either pass failures to DeviceRequestHelper.notifyError or pack the
 * reply into a Bundle on a Message obtained from the service's message handler. Any other bearer
 * value throws IllegalStateException, and an ApiException from the REST client is rethrown as
 * CloudApiException.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.TrackerFindRequest;
import com.calterex.internal.mesh.client.api.model.TrackerFoundResponse;
import com.calterex.internal.mesh.client.api.model.TrackerFoundResponseCallback;
import com.calterex.internal.mesh.client.api.model.TrackerSetProximityConfigRequest;
import com.calterex.internal.mesh_le.TrackerLeApi;

/**
 * A class to provide the higher level interface to the Tracker API messages.
 */
public class TrackerModelApi {

    /**
     * One REST client, created when the class loads and shared by every method here; the fully
     * qualified name is required because it has the same simple name as this class.
     */
    private static final com.calterex.internal.mesh.client.api.TrackerModelApi cloudApi = new com.calterex.internal.mesh.client.api.TrackerModelApi();

    public static final int MODEL_NUMBER = 7;

    /**
     * Send find message
     * 
     * @param deviceId
     *            The device id to send to
     * @param deviceIdToFind
     *            The id of the device to find
     * @return the request id returned by the bearer
     */
    public static int find(final int deviceId, int deviceIdToFind) {
        // DeviceRequestHelper.checkDeviceId is called before anything is sent on either bearer.
        DeviceRequestHelper.checkDeviceId(deviceId);

        // Both bearer cases assign this and the default case throws, so a returned 0 can only come
        // from a bearer itself.
        int ret = 0;
        // The active bearer is read once per call, so switching bearers affects only later calls,
        // not one already in progress.
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                ret = TrackerLeApi.find(deviceId, deviceIdToFind);
                break;
            case CLOUD:
                // assertRestParamsSet is called before any of the REST parameters are read from
                // MeshService below.
                MeshService.getInstance().assertRestParamsSet();
                TrackerFindRequest requestData = new TrackerFindRequest();
                requestData.setAssetDeviceId(deviceIdToFind);
                try {
                    // Tenant, site and mesh ids are turned into strings with String.valueOf and
                    // the device id with String.format("%d"), so device 32770 is sent as "32770";
                    // the client's return value becomes this method's result.
                    ret = cloudApi.find(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            1, requestData, new RequestSentCallback() {
                                // Runs once the request has been handed off; only failures are
                                // acted on, reported with code 250 (the same code the success
                                // Message below uses), the job handle and the error's status code.
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 250, handleToJob,
                                                errorResponse.getStatusCode());
                                    }
                                }
                            }, new TrackerFoundResponseCallback() {
                                // Receives the tracker's answer; an error takes priority over a
                                // response, and a null response with no error sends nothing.
                                public void onAckReceived(final TrackerFoundResponse response, int result, int handleToJob,
                                        ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 250,
                                                handleToJob, errorResponse.getStatusCode());
                                    } else if (response != null) {
                                        // obtainMessage(250) sets the Message's what field to 250
                                        // so the handler can tell this reply apart from other
                                        // model replies.
                                        Message msg = MeshService.getInstance().getMessageHandler()
                                                .obtainMessage(250);
                                        Bundle data = new Bundle();
                                        // Only the first entry of the found list is read;
                                        // byteValue keeps the low 8 bits, so an RSSI or zone
                                        // outside -128..127 wraps, for example 200 becomes -56.
                                        data.putByte("TrackerRssi", response.getFound().get(0).getrssi().byteValue());
                                        data.putByte("TrackerZone", response.getFound().get(0).getZone().byteValue());
                                        data.putInt("TrackerAge", response.getFound().get(0).getAgeSeconds());
                                        data.putInt("TrackerSideEffects", response.getFound().get(0).getSideEffects());
                                        // MESHREQUESTID carries the callback's job handle so a
                                        // listener can match this reply to its request.
                                        data.putInt("MESHREQUESTID", handleToJob);
                                        data.putInt("DeviceIdSrc", response.getFound().get(0).getDeviceId());
                                        msg.setData(data);
                                        // sendToTarget queues the message on the handler it was
                                        // obtained from, so the Bundle is read on that handler's
                                        // thread.
                                        msg.sendToTarget();
                                    }
                                }
                            });
                } catch (ApiException e) {
    				// Only the ApiException's message text is carried over into the
    				// CloudApiException.
    				throw new CloudApiException(e.getMessage());

                }
                break;
            default:
                throw new IllegalStateException("No bearer selected.");
        }

        // On Bluetooth this is TrackerLeApi.find's result; on cloud it is what cloudApi.find
        // returned.
        return ret;
    }

    /**
     * Send clearCache message
     * 
     * @param deviceId
     *            The device id to send to
     */
    public static void clearCache(final int deviceId) {
        // The id is checked before the bearer switch, exactly as in find.
        DeviceRequestHelper.checkDeviceId(deviceId);

        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                // Neither bearer path returns anything, so clearCache gives the caller no request
                // id.
                TrackerLeApi.clearCache(deviceId);
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    cloudApi.clearCache(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            new RequestSentCallback() {
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Code 253 tags clearCache failures; there is no
                                        // acknowledgement callback, so an error is the only cloud
                                        // feedback.
                                        DeviceRequestHelper.notifyError(deviceId, 253,
                                                handleToJob, errorResponse.getStatusCode());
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
    }

    /**
     * Send setProximityConfig message
     * 
     * @param deviceId
     *            The device id to send to
     * @param zone0Threshold
     *            RSSI threshold of zone 0
     * @param zone1Threshold
     *            RSSI threshold of zone 1
     * @param zone2Threshold
     *            RSSI threshold of zone 2
     * @param cacheDelInterval
     *            Cache delete interval
     * @param delayOffset
     *            Delay offset
     * @param delayFactor
     *            Delay factor
     * @param reportDest
     *            Report destination
     */
    public static void setProximityConfig(final int deviceId, int zone0Threshold, int zone1Threshold, int zone2Threshold,
            int cacheDelInterval, int delayOffset, int delayFactor, int reportDest) {
        // RSSI thresholds must fit a signed byte, -128 to 127 inclusive: -60 passes, while 128 or
        // -129 throws.
        DeviceRequestHelper.checkDeviceId(deviceId);
        int minRssi = -128;
        int maxRssi = 127;
        if (zone0Threshold < minRssi || zone0Threshold > maxRssi) {
            throw new IllegalArgumentException(String.format(
                    "Zone 0 Threshold out of range. Must be between 0x%4x and 0x%4x.", minRssi, maxRssi));
        }
        if (zone1Threshold < minRssi || zone1Threshold > maxRssi) {
            throw new IllegalArgumentException(String.format(
                    "Zone 1 Threshold out of range. Must be between 0x%4x and 0x%4x.", minRssi, maxRssi));
        }
        if (zone2Threshold < minRssi || zone2Threshold > maxRssi) {
            throw new IllegalArgumentException(String.format(
                    "Zone 2 Threshold out of range. Must be between 0x%4x and 0x%4x.", minRssi, maxRssi));
        }
        // The Integer.valueOf operands are unboxed for the comparison, so this is a plain 0 to
        // 65535 check; 70000 or -1 throws.
        if (cacheDelInterval < Integer.valueOf((int) 0) || cacheDelInterval > Integer.valueOf((int) 0xFFFF)) {
            throw new IllegalArgumentException(String.format(
                    "Cache Delete Interval out of range. Must be between 0x%4x and 0x%4x.", Integer.valueOf((int) 0),
                    Integer.valueOf((int) 0xFFFF)));
        }
        // Delay offset and delay factor must each fit one unsigned byte, 0 to 255; 256 throws.
        if (delayOffset < 0 || delayOffset > 255) {
            throw new IllegalArgumentException(String.format(
                    "Delay Offset out of range. Must be between 0x%4x and 0x%4x.", Integer.valueOf((int) 0),
                    Integer.valueOf((int) 0xFF)));
        }
        if (delayFactor < 0 || delayFactor > 255) {
            throw new IllegalArgumentException(String.format(
                    "Delay Factor out of range. Must be between 0x%4x and 0x%4x.", Integer.valueOf((int) 0),
                    Integer.valueOf((int) 0xFF)));
        }
        // The report destination gets the same 0 to 65535 range as the cache delete interval.
        if (reportDest < Integer.valueOf((int) 0) || reportDest > Integer.valueOf((int) 0xFFFF)) {
            throw new IllegalArgumentException(String.format(
                    "Report Destination out of range. Must be between 0x%4x and 0x%4x.", Integer.valueOf((int) 0),
                    Integer.valueOf((int) 0xFFFF)));
        }

        // All validation finishes before the bearer is chosen, so an out-of-range argument throws
        // without sending anything on either bearer.
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                TrackerLeApi.setProximityConfig(deviceId, zone0Threshold, zone1Threshold, zone2Threshold, cacheDelInterval, delayOffset, delayFactor,
                        reportDest);
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    // Every validated argument is copied into the request unchanged; no scaling or
                    // conversion happens on the cloud path.
                    TrackerSetProximityConfigRequest requestData = new TrackerSetProximityConfigRequest();
                    requestData.setZone0RssiThreshold(zone0Threshold);
                    requestData.setZone1RssiThreshold(zone1Threshold);
                    requestData.setZone2RssiThreshold(zone2Threshold);
                    requestData.setCacheDeleteInterval(cacheDelInterval);
                    requestData.setDelayOffset(delayOffset);
                    requestData.setDelayFactor(delayFactor);
                    requestData.setReportDest(reportDest);
                    cloudApi.setProximityConfig(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            requestData, new RequestSentCallback() {
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Code 252 marks setProximityConfig failures; as with
                                        // clearCache, there is no acknowledgement callback to
                                        // report a result.
                                        DeviceRequestHelper.notifyError(deviceId, 252,
                                                handleToJob, errorResponse.getStatusCode());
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

    }

}

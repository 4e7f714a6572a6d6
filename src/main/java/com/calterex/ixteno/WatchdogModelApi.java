/*
 * Sends watchdog message and watchdog interval commands. Both methods finish by sending the LE
 * message through WatchdogLeApi and returning its result. On the cloud bearer they first also post
 * a REST request through a shared client. That client's callbacks report errors to
 * DeviceRequestHelper.notifyError or forward the reply as a Message carrying a list copied from
 * the response, code 262 for messages and 261 for intervals. The Bluetooth case adds nothing
 * before the LE send, and an unrecognised bearer throws before anything is sent.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.WatchdogInterval;
import com.calterex.internal.mesh.client.api.model.WatchdogIntervalResponse;
import com.calterex.internal.mesh.client.api.model.WatchdogIntervalResponseCallback;
import com.calterex.internal.mesh.client.api.model.WatchdogMessage;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageRequest;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageResponse;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageResponseCallback;
import com.calterex.internal.mesh.client.api.model.WatchdogSetIntervalRequest;
import com.calterex.internal.mesh_le.ByteCodec;
import com.calterex.internal.mesh_le.WatchdogLeApi;

import java.util.ArrayList;

/**
 * Watchdog model api.
 */
public class WatchdogModelApi {

    public static final int MODEL_NUMBER = 0;

    /** Maximum length of the random data */
    public static final int MAX_RANDOM_DATA_LENGTH = 9;

    /**
     * One REST client shared by both methods; fully qualified because its simple name matches this
     * class.
     */
    private static final com.calterex.internal.mesh.client.api.WatchdogModelApi cloudApi = new com.calterex.internal.mesh.client.api.WatchdogModelApi();

    /**
     * Send a Watchdog Message message.
     * 
     * @param deviceId
     *            The device id to send to
     * @param rspSize
     *            The size of the messages returned in response.
     * @param randomData
     *            The random data.
     * @return the value returned by the LE api for the message.
     */
    public static int setMessage(final int deviceId, int rspSize, byte[] randomData) {
        // The device id is checked before the bearer switch and before randomData is looked at.
        DeviceRequestHelper.checkDeviceId(deviceId);

        // Bluetooth falls through to the LE send after the switch, while cloud makes its REST call
        // first and then also reaches that send.
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                WatchdogMessageRequest requestData = new WatchdogMessageRequest();
                // randomData is converted with ByteCodec.decode here, before the null and length
                // check that follows the switch.
                requestData.setRandomData(ByteCodec.decode(randomData));
                requestData.setRspSize(rspSize);
                try {
                    cloudApi.message(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            1, requestData, new RequestSentCallback() {
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Send failures are reported under code 262, the same code
                                        // the reply Message carries.
                                        DeviceRequestHelper.notifyError(deviceId, 262, handleToJob,
                                                errorResponse.getStatusCode());
                                    }
                                }
                            }, new WatchdogMessageResponseCallback() {
                                public void onAckReceived(final WatchdogMessageResponse response, int result, int handleToJob,
                                        ErrorResponse errorResponse) {
                                    // An error takes priority over the response; a null response
                                    // with no error sends nothing.
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 262, handleToJob,
                                                errorResponse.getStatusCode());
                                    } else if (response != null) {
                                        Message msg = MeshService.getInstance().getMessageHandler()
                                                .obtainMessage(262);
                                        Bundle data = new Bundle();
                                        // WatchDogStatus holds the callback's result argument, and
                                        // WatchDogStatusUrl holds the status URL from the
                                        // response.
                                        data.putInt("WatchDogStatus", result);
                                        data.putString("WatchDogStatusUrl", response.getStatusUrl());
                                        // Each returned message is copied field by field into a
                                        // new WatchdogMessage, so an empty response list yields an
                                        // empty ArrayList; ArrayList suits putSerializable because
                                        // it implements Serializable.
                                        ArrayList<WatchdogMessage> watchDogMsgList = new ArrayList<WatchdogMessage>();
                                        for (int count = 0; count < response.getMessage().size(); count++) {
                                            WatchdogMessage tmpWdogMsg = new WatchdogMessage();
                                            tmpWdogMsg.setDeviceId(response.getMessage().get(count).getDeviceId());
                                            tmpWdogMsg.setRspSize(response.getMessage().get(count).getRspSize());
                                            tmpWdogMsg.setRandomData(response.getMessage().get(count).getRandomData());
                                            watchDogMsgList.add(tmpWdogMsg);
                                        }
                                        data.putSerializable("WatchDogMsgList", watchDogMsgList);
                                        // MESHREQUESTID lets a listener match this reply to the
                                        // cloud job handle.
                                        data.putInt("MESHREQUESTID", handleToJob);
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

        // The LE message is sent for both bearers.
        if (randomData == null || randomData.length > MAX_RANDOM_DATA_LENGTH) {
            // Thrown for null randomData or more than MAX_RANDOM_DATA_LENGTH (9) bytes, so 10
            // bytes fails; on the cloud bearer this runs after the REST call above.
            throw new IllegalArgumentException("randomData data field.");
        }
        return WatchdogLeApi.setMessage(deviceId, rspSize, randomData);
    }

    /**
     * Set the watchdog timer interval.
     * 
     * @param deviceId
     *            Device address
     * @param interval
     *            timer interval
     * @param activeAfterTime
     *            active time after interval
     * @return the value returned by the LE api for the message.
     */
    public static int setInterval(final int deviceId, int interval, int activeAfterTime) {

        // Only the device id is checked; interval and activeAfterTime go to both bearers without
        // range checks.
        DeviceRequestHelper.checkDeviceId(deviceId);

        // As in setMessage, Bluetooth does nothing here and relies on the LE send after the
        // switch.
        switch (MeshService.getInstance().getActiveBearer()) {
            case BLUETOOTH:
                break;
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                WatchdogSetIntervalRequest requestData = new WatchdogSetIntervalRequest();
                requestData.setInterval(interval);
                requestData.setActiveAfterTime(activeAfterTime);
                try {
                    cloudApi.setInterval(String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()), String.format("%d", deviceId),
                            MeshService.getInstance().getApplicationCode(), "csrmesh", 1,
                            1, requestData, new RequestSentCallback() {
                                public void onRequestSent(int result, int handleToJob, ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        // Interval failures are reported under code 261, matching
                                        // the interval reply Message.
                                        DeviceRequestHelper.notifyError(deviceId, 261,
                                                handleToJob, errorResponse.getStatusCode());
                                    }
                                }
                            }, new WatchdogIntervalResponseCallback() {
                                public void onAckReceived(final WatchdogIntervalResponse response, int result, int handleToJob,
                                        ErrorResponse errorResponse) {
                                    if (errorResponse != null) {
                                        DeviceRequestHelper.notifyError(deviceId, 261,
                                                handleToJob, errorResponse.getStatusCode());
                                    } else if (response != null) {
                                        Message msg = MeshService.getInstance().getMessageHandler()
                                                .obtainMessage(261);
                                        Bundle data = new Bundle();
                                        // WatchdogIntervalStatus holds the callback's result and
                                        // WatchdogIntervalStatusUrl the response's status URL.
                                        data.putInt("WatchdogIntervalStatus", result);
                                        data.putString("WatchdogIntervalStatusUrl", response.getStatusUrl());

                                        // Each returned interval entry is copied into a new
                                        // WatchdogInterval with its device id, interval and
                                        // active-after time; an empty list gives an empty
                                        // ArrayList.
                                        ArrayList<WatchdogInterval> watchDogIntervaList = new ArrayList<WatchdogInterval>();
                                        for (int count = 0; count < response.getInterval().size(); count++) {
                                            WatchdogInterval tmpWdogIntr = new WatchdogInterval();
                                            tmpWdogIntr.setDeviceId(response.getInterval().get(count).getDeviceId());
                                            tmpWdogIntr.setInterval(response.getInterval().get(count).getInterval());
                                            tmpWdogIntr.setActiveAfterTime(response.getInterval().get(count).getActiveAfterTime());
                                            watchDogIntervaList.add(tmpWdogIntr);
                                        }
                                        data.putSerializable("WatchdogIntervalList", watchDogIntervaList);
                                        // MESHREQUESTID carries the job handle so listeners can
                                        // pair this reply with its request.
                                        data.putInt("MESHREQUESTID", handleToJob);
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
                // An unknown bearer throws here, so neither the REST call nor the LE send happens
                // for it.
                throw new IllegalStateException("No bearer selected.");
        }

        // The LE message is sent for both bearers.
        return WatchdogLeApi.setInterval(deviceId, interval, activeAfterTime);
    }
}

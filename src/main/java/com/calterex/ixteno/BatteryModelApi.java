/*
 * Reads the battery state of one mesh device over the active bearer and returns the request's
 * message id. Bluetooth calls go to BleBatteryModel; the cloud path calls a shared REST client
 * with MeshService's ids and posts the first state entry's device id, battery level and battery
 * state as bytes to the MeshService handler under message code 222, which is also used for send
 * and acknowledgement failures.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.BatteryState;
import com.calterex.internal.mesh.client.api.model.BatteryStateResponse;
import com.calterex.internal.mesh.client.api.model.BatteryStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleBatteryModel;

/**
 * Battery Model Client API.
 */

public class BatteryModelApi  
{     
    /**
     * Taken from BleBatteryModel so both bearers share one model number.
     */
    public static final int MODEL_NUMBER = BleBatteryModel.MODEL_NUMBER;
    /**
     * One REST client created when the class loads and shared by all calls.
     */
    private static final com.calterex.internal.mesh.client.api.BatteryModelApi cloudApi = new com.calterex.internal.mesh.client.api.BatteryModelApi(); 
      

    /**
     * Send a message to a remote device to get battery state from the remote
     * device's model.
     * 
     * @param deviceId
     *            Valid device id.
     * @return Requested message id.
     */    
    public static int getState(final int deviceId)
    {
        // Only the device id is checked; there are no other arguments.
        DeviceRequestHelper.checkDeviceId(deviceId);        
        
        // Copy captured by the callbacks for failure reports.
        final int deviceIdFinal = deviceId;
        
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // The REST settings must be in place before the request is sent.
            MeshService.getInstance().assertRestParamsSet();
                      
            try
            {

                // No request body is built for a read; the REST client's message id is returned.
                return cloudApi
                        .getState(String.valueOf(MeshService.getInstance().getTenantId()),
                                String.valueOf(MeshService.getInstance().getSiteId()),
                                String.valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d",deviceId), 
                                MeshService.getInstance().getApplicationCode(),"csrmesh",1,1,
                                new RequestSentCallback()
                                {

                                    @Override
                                    public void onRequestSent(int statusCode,
                                            int messageId, ErrorResponse error)
                                    {
                                        // Only a send error is reported; success leaves the result
                                        // to the acknowledgement callback.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                            		deviceIdFinal,
                                                    222,
                                                    messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new BatteryStateResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            BatteryStateResponse responseData,
                                            int statusCode, int messageId,
                                            ErrorResponse error)
                                    {
                                        // An error is reported with its own status code; otherwise
                                        // a non-null response is posted; with neither, nothing is
                                        // posted.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                                    deviceIdFinal,
                                                    222,
                                                    messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null)
                                        {
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            222);
                                            Bundle bundle = new Bundle();
                                            // Only the first state entry is read, even when the
                                            // response holds more.
                                            bundle.putInt(
                                                    "DeviceIdSrc",
                                                    responseData.getState()
                                                            .get(0)
                                                            .getDeviceId());
                                              bundle.putInt(
                                                      "MESHREQUESTID", messageId);
                                              // byteValue keeps the low eight bits, so a level of
                                              // 100 stays 100 while 200 reads back as -56 through
                                              // getByte; the battery state is narrowed the same
                                              // way.
                                              bundle.putByte(
                                            		  "BatteryLevel",
                                                      responseData.getState()
                                                              .get(0)
                                                              .getBatteryLevel()
                                                              .byteValue());
                                            bundle.putByte(
                                            		  "BatteryState",
                                                    responseData.getState()
                                                            .get(0)
                                                            .getBatteryState()
                                                            .byteValue());
                                                                                          

                                            msg.setData(bundle);
                                            msg.sendToTarget();
                                        }

                                    }
                                });
                
            }
            catch (ApiException e)
            {
                // Both try and catch leave the method, so control cannot fall through into the
                // BLUETOOTH case.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
             // Bluetooth returns its own message id for the read.
             return BleBatteryModel.getState(deviceId);
        default:
            // Any other bearer value ends the call with an exception.
            throw new IllegalStateException("No bearer selected.");
        }
    }
}

/*
 * Turns the attention state of one mesh device on or off for a given duration over the active
 * bearer and returns the request's message id. Bluetooth passes the arguments to
 * BleAttentionModel; the cloud path builds an AttentionSetStateRequest, sends it with
 * MeshService's ids through a shared REST client, and reports send errors and the acknowledgement
 * to the MeshService handler under message code 211.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.AttentionSetStateRequest;
import com.calterex.internal.mesh.client.api.model.AttentionState;
import com.calterex.internal.mesh.client.api.model.AttentionStateResponse;
import com.calterex.internal.mesh.client.api.model.AttentionStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleAttentionModel;

/**
 * Attention Model Client API.
 */

public class AttentionModelApi  
{
	/**
	 * Infinite timeout for attention state that can be used with
	 * setState(int, boolean, int).
	 */
	public static final int DURATION_INFINITE = 65535;

	/**
	 * Written as a literal rather than taken from BleAttentionModel.
	 */
	public static final int MODEL_NUMBER = 14;
	/**
	 * One REST client created when the class loads and shared by all calls.
	 */
	private static final com.calterex.internal.mesh.client.api.AttentionModelApi cloudApi = 
			new com.calterex.internal.mesh.client.api.AttentionModelApi();

	/**
	 * Send a message to a remote device to set its attention state.
	 * 
	 * @param deviceId
	 *            Valid device id.
	 * @param value
	 *            True to enable attention state, false to disable.
	 * @param duration
	 *            Duration argument to specify how long the attention
	 *            state should be enabled. Specify DURATION_INFINITE
	 *            for infinite duration.
	 * @return Requested message id.
	 */
	public static int setState(final int deviceId, final boolean value, final int duration)
	{
		// The device id is checked before the duration, and both before the bearer is read.
		DeviceRequestHelper.checkDeviceId(deviceId);
		
		// Only the upper bound is checked: 65535 passes and 65536 throws IllegalArgumentException,
		// whichever bearer is active.
		if (duration > DURATION_INFINITE)
		{
			throw new IllegalArgumentException("Duration cannot be larger than " +  DURATION_INFINITE);
		}
		
		// Copy captured by the callbacks for failure reports.
		final int deviceIdFinal = deviceId;
		
		switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            MeshService.getInstance().assertRestParamsSet();
              
            final AttentionSetStateRequest attentionSetStateData = new AttentionSetStateRequest();
            
            // The boolean becomes the True or False constant of the request enum.
            attentionSetStateData.setAttractAttention(
            		(value == true) ? AttentionSetStateRequest.AttractAttentionEnum.True : AttentionSetStateRequest.AttractAttentionEnum.False );
            // The duration goes through unchanged, so DURATION_INFINITE is sent as 65535.
            attentionSetStateData.setDuration(duration);
            
            try
            {

                // Returns the REST client's message id; the fixed csrmesh string and constants 1
                // and 1 follow the ids as in the other models.
                return cloudApi
                        .setState(String.valueOf(MeshService.getInstance().getTenantId()),
                                String.valueOf(MeshService.getInstance().getSiteId()),
                                String.valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d",deviceId), 
                                MeshService.getInstance().getApplicationCode(),"csrmesh",1,1,
                                attentionSetStateData, new RequestSentCallback()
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
                                                    211,
                                                    messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new AttentionStateResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            AttentionStateResponse responseData,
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
                                                    211,
                                                    messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null)
                                        {
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            211);
                                            Bundle bundle = new Bundle();
                                            // Only the first state entry is read; its attract flag
                                            // becomes a boolean that is true only for
                                            // AttractAttentionEnum.True.
                                            bundle.putInt(
                                                    "DeviceIdSrc",
                                                    responseData.getState()
                                                            .get(0)
                                                            .getDeviceId());
                                              bundle.putInt(
                                                      "MESHREQUESTID", messageId);
                                             
                                              bundle.putBoolean(
                                            		  "AttractAttention",
                                                      responseData
                                                      .getState().get(0)
                                                      .getAttractAttention() == AttentionState.AttractAttentionEnum.True);
                                           

                                            msg.setData(bundle);
                                            msg.sendToTarget();
                                        }

                                    }
                                });
                
            }
            catch (ApiException e)
            {
                // Both try and catch leave the method, so the BLUETOOTH case is not reached from
                // here.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
             // Bluetooth takes the boolean and duration directly and returns its own message id.
             return BleAttentionModel.setState(deviceId, value, duration);
        default:
            throw new IllegalStateException("No bearer selected.");
        }
	}
}

package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.TimeSetStateRequest;
import com.calterex.internal.mesh.client.api.model.TimeState;
import com.calterex.internal.mesh.client.api.model.TimeStateResponse;
import com.calterex.internal.mesh.client.api.model.TimeStateResponseCallback;
import com.calterex.internal.mesh_le.TimeLeApi;

/**
 * A set of Time Model APIs required for communicating with mesh devices.
 */
public class TimeModelApi 
{

    /**
     * The model number of the Time Model.
     * This constant can be useful if you want to directly compose and send a Time Model command
     * using a different API from the one provided here.
     */    
    public static final int MODEL_NUMBER = TimeLeApi.MODEL_NUMBER;

    /**
     * A single REST client instance is shared by every static call in this class.
     */
    private final static com.calterex.internal.mesh.client.api.TimeModelApi api = new com.calterex.internal.mesh.client.api.TimeModelApi();

    /**
     * Requests that a directed retrieve message be sent, sequenced in the order issued.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int getState(final int deviceId)
    {
        // The device id is checked before the bearer is consulted, so an invalid id fails on both
        // bearers.
        DeviceRequestHelper.checkDeviceId(deviceId);
        switch(MeshService.getInstance().getActiveBearer())
        {
            // This branch returns the handle or throws, so it never falls into the BLUETOOTH case.
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                try 
                {
                    // This call takes no request object. The device path alone selects the target.
                    return api.getState(
                            String.valueOf(MeshService.getInstance().getTenantId()), 
                            String.valueOf(MeshService.getInstance().getSiteId()), 
                            String.valueOf(MeshService.getInstance().getMeshId()), 
                            String.format("%d", (int) deviceId), 
                            MeshService.getInstance().getApplicationCode(), 
                            "csrmesh",
                            1,
                            1,
                                                    
                            new RequestSentCallback()
                            {
                                // Implement onRequestSent callback method
                                @Override
                                public void onRequestSent(int httpResponseCode,
                                                            int requestHandle,
                                                            com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    if(error != null)
                                    {
                                        // Code 232 carries errors and results for both getState
                                        // and setState.
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               232, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                        
                                }
                            }, new TimeStateResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(TimeStateResponse result,
                                                            int httpResponseCode,
                                                            int requestHandle,
                                                            com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // An error takes precedence over the result. A null result
                                    // with no error posts nothing.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               232, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if(result != null)
                                    {
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(232);
                                        Bundle bundle = new Bundle();
                                        // MESHREQUESTID is the handle this method returned, which
                                        // lets the handler match replies to calls.
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        // Only the first state entry in the response is used.
                                        TimeState state = result.getState().get(0);
                                        bundle.putInt("DeviceIdSrc", state.getDeviceId());
                                        // The interval is posted under "TimeInterval", the same
                                        // key setState's reply uses.
                                        bundle.putInt("TimeInterval", state.getInterval());
                                        msg.setData(bundle);
                                        msg.sendToTarget();
                                    }
                                }
                            });
                } 
                catch(ApiException e) 
                {
                    throw new CloudApiException(e.getMessage());
                }

            case BLUETOOTH:
                return TimeLeApi.getState(deviceId);

            default:
                throw new IllegalStateException("No bearer selected.");
        }        
    }

   /**
     * Requests that a directed set message be sent, sequenced in the order issued.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param timeInterval The interval between successive time broadcast.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int setState(final int deviceId, final int timeInterval)
    {
        DeviceRequestHelper.checkDeviceId(deviceId);
        // Both bounds are inclusive, so 0 and 65535 pass while -1 and 65536 fail. The range is
        // exactly what fits in 16 unsigned bits.
        if(timeInterval < 0 || timeInterval > 65535)
        {
            throw new IllegalArgumentException("timeInterval should be between 0 and 65535");
        }

        
        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:

                // The REST parameters are checked before the request is built and sent.
                MeshService.getInstance().assertRestParamsSet();
                TimeSetStateRequest request = new TimeSetStateRequest();
                // After the range check the mask changes nothing (65535 & 0xFFFF = 65535). It only
                // restates the 16-bit limit.
                request.setInterval(timeInterval & 0xFFFF);
                try
                {
                    return api.setState(
                            String.valueOf(MeshService.getInstance().getTenantId()), 
                            String.valueOf(MeshService.getInstance().getSiteId()), 
                            String.valueOf(MeshService.getInstance().getMeshId()), 
                            String.format("%d", (int) deviceId), 
                            MeshService.getInstance().getApplicationCode(), 
                            "csrmesh",
                            1,
                            1,

                            request,
                            new RequestSentCallback()
                            {
                                // Implement onRequestSent callback method
                                @Override
                                public void onRequestSent(int httpResponseCode,
                                                            int requestHandle,
                                                            com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               232, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                            
                                }
                            }, new TimeStateResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(TimeStateResponse result,
                                                            int httpResponseCode,
                                                            int requestHandle,
                                                            com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    if(error != null)
                                    {
                                        // Errors and results share code 232 with getState.
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               232, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if(result != null)
                                    {
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(232);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        // As in getState, only the first state entry is read.
                                        TimeState state = result.getState().get(0);
                                        bundle.putInt("DeviceIdSrc", state.getDeviceId());
                                        bundle.putInt("TimeInterval", state.getInterval());
                                        msg.setData(bundle);
                                        msg.sendToTarget();
                                    }
                                }
                            });
                }
                catch(ApiException e)
                {
                    throw new CloudApiException(e.getMessage());
                }

            case BLUETOOTH:
                // The Bluetooth path receives the same masked 16-bit interval as the cloud
                // request.
                return TimeLeApi.setState(deviceId, timeInterval & 0xFFFF);
                
            default:
                throw new IllegalStateException("No bearer selected.");
        }        
    }

    /**
     * Broadcasts time to all devices in the network.
     * See also {@link #setState}.
     * @param baseTime The time in UTC to broadcast.
     * @param offset The time zone's offset in quarter-hour increments.
     * @param broadcastMaster If {@code true}, tells mesh devices if they should broadcast the
     * time to the mesh at the time interval stored in their state.
     */
    public static void broadcastTime(final long baseTime, final byte offset, final boolean broadcastMaster)
    {
        // No device id is checked because this is a broadcast to the whole network, not a directed
        // message.
        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:

                // The cloud bearer throws before the offset is validated, so an out-of-range
                // offset still yields this IllegalStateException.
                throw new IllegalStateException("Not supported in CLOUD.");
                

            case BLUETOOTH:
                // The offset counts quarter hours, so -48 is 12 hours behind UTC (-48 × 15 min)
                // and 56 is 14 hours ahead (56 × 15 min). Both bounds are inclusive.
                if((offset > 56) || (offset < -48))
                {
                    throw new IllegalArgumentException("Timezone value must be between -48 and 56" + offset);
                }
                // baseTime and broadcastMaster are forwarded unchanged.
                TimeLeApi.broadcastTime(baseTime, offset, broadcastMaster);
                // This break is needed because the method returns nothing. Without it, control
                // would fall into default and throw.
                break;

            default:
                throw new IllegalStateException("No bearer selected.");
        }        
    }
}

/*
 * Reads and writes the asset state of one mesh device over the active bearer and returns the
 * request's message id. Bluetooth calls go straight to BleAssetModel. Cloud calls go through one
 * shared REST client using MeshService's tenant, site, mesh and application values, with two
 * callbacks: the send callback reports only errors, while the acknowledgement callback copies
 * every returned state entry into a new list and posts it, together with the callback's status
 * code and the response's status URL, to the MeshService handler. Both methods use message code
 * 248 for failures and replies, so their results share one handler.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.AssetSetStateRequest;
import com.calterex.internal.mesh.client.api.model.AssetState;
import com.calterex.internal.mesh.client.api.model.AssetStateResponse;
import com.calterex.internal.mesh.client.api.model.AssetStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleAssetModel;

import java.util.ArrayList;

/**
 * Asset Model Client API.
 */
public class AssetModelApi  
{  
    /**
     * Written as a literal, unlike the actuator and battery classes, which take their model
     * numbers from the Bluetooth model classes; a change in BleAssetModel does not update it.
     */
    public static final int MODEL_NUMBER = 6;
    /**
     * One REST client shared by both static methods and created when the class loads.
     */
    private static final com.calterex.internal.mesh.client.api.AssetModelApi cloudApi = new com.calterex.internal.mesh.client.api.AssetModelApi();    
      

    /**
     * Send a message to a remote device to get the asset state associated with the remote
     * device.
     * 
     * @param deviceId
     *            Valid device id.       
     * @return Requested message id.
     */   
	
    public static int getState(final int deviceId)
    {
        // Only the device id is checked; getState has no other arguments.
        DeviceRequestHelper.checkDeviceId(deviceId);
        
        // Copy captured by the anonymous callbacks, which may run after this method returns.
        final int deviceIdFinal = deviceId;
        
        // The bearer is read once per call; every path returns a message id or throws.
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // The REST settings must be in place before the request is sent.
            MeshService.getInstance().assertRestParamsSet();
              
            try
            {

                // No request body is built for a read; the call takes the ids as decimal strings,
                // the fixed csrmesh string, the constants 1 and 1, and the two callbacks, and
                // returns the REST client's message id.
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
                                        // Only a send error is reported; a successful send leaves
                                        // the result to the acknowledgement callback.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                            		deviceIdFinal,
                                                    248,
                                                    messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new AssetStateResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            AssetStateResponse responseData,
                                            int statusCode, int messageId,
                                            ErrorResponse error)
                                    {
                                        // An error takes priority over any response data; when
                                        // both error and responseData are null, nothing is posted.
                                        if (error != null)
                                        {
                                            // Acknowledgement failures also use 248.
                                            DeviceRequestHelper.notifyRequestFailed(
                                                    deviceIdFinal,
                                                    248,
                                                    messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null)
                                        {
                                            // The state reply goes out under 248 as well.
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            248);
                                            
                                            // Unlike the other models' replies, no DeviceIdSrc key
                                            // is set; each entry of the posted list carries its
                                            // own device id.
                                            Bundle bundle = new Bundle();                                           
                                        
                                                                                       
                                            // statusCode is the status handed to the callback, not
                                            // a field of the state entries; the status URL comes
                                            // from the response body.
                                            bundle.putInt("AssetStateStatus", statusCode);
                                            bundle.putString("AssetStateStatusUrl", responseData.getStatusUrl());
                                            
                                           
                                            // Each returned entry is copied into a fresh
                                            // AssetState, field by field, so the posted list holds
                                            // objects separate from the response; an empty state
                                            // list posts an empty list.
                                            ArrayList<AssetState> assetList = new ArrayList<com.calterex.internal.mesh.client.api.model.AssetState>();
                                            for (int i = 0; i < responseData
                                           		 .getState().size(); i++)
                                           	 {                                           		 
                                           		 // Seven fields are copied: device id, transmit
                                           		 // power, interval, side effects, announce interval,
                                           		 // number of announces and destination id.
                                           		 AssetState temp = new AssetState();
                                           		 temp.setDeviceId(responseData
                                                               .getState().get(i).getDeviceId() );
                                           		temp.setTxPower(responseData
                                                        .getState().get(i).getTxPower());
                                           		temp.setInterval(responseData
                                                        .getState().get(i).getInterval());
                                           		temp.setSideEffects(responseData
                                                        .getState().get(i).getSideEffects());
                                           		temp.setAnnounceInterval(responseData
                                                        .getState().get(i).getAnnounceInterval());                                           		
                                           		temp.setNumAnnounces(responseData
                                                        .getState().get(i).getNumAnnounces());
                                           		temp.setToDestinationId(responseData
                                                        .getState().get(i).getToDestinationId());
                                           		assetList.add(temp);
                                           	 }
                                          // putSerializable stores the ArrayList as is; the
                                          // handler reads AssetStateList back with getSerializable
                                          // and a cast.
                                          bundle.putSerializable("AssetStateList", assetList);
                                     
                                            // MESHREQUESTID lets the handler tell replies to
                                            // different requests apart.
                                            bundle.putInt(
                                                    "MESHREQUESTID", messageId);
                                            msg.setData(bundle);
                                            msg.sendToTarget();
                                        }

                                    }
                                });
                
            }
            catch (ApiException e)
            {
                // The ApiException is rethrown as a CloudApiException with its message; since try
                // and catch both leave the method, the BLUETOOTH case is not reached.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
             // Bluetooth returns its own message id for the read.
             return BleAssetModel.getState(deviceId);
        default:
            // Any other bearer value ends the call with an exception.
            throw new IllegalStateException("No bearer selected.");
        }
    }
    
    /**
     * Send a message to a remote device to set its asset state.
     * 
     * @param deviceId
     *            Valid device id.
     * @param interval
     *            The interval between reports.
     * @param sideEffects
     *            The sideEffects that are to be set 
     * @param destinationId
     *            Id of the device where state reports will be sent.
     * @param txPower
     *            Transmit power.
     * @param numAnnounces
     *            Number of announcements.
     * @param announceInterval
     *            The interval between announcements.
     * @return Requested message id.
     */
    public static int setState(final int deviceId, final int interval,final int sideEffects, final int destinationId, final int txPower,final int numAnnounces, final int announceInterval)
    {
        // Only the device id is checked; interval, side effects, destination, transmit power and
        // announce values go through unvalidated on both bearers.
        DeviceRequestHelper.checkDeviceId(deviceId);
        
        
        // Copy captured by the callbacks for failure reports.
        final int deviceIdFinal = deviceId;
        
        // Same bearer dispatch as getState.
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // The REST settings must be in place before the body is built.
            MeshService.getInstance().assertRestParamsSet();
              
            // Every argument is copied into the request body; the Bluetooth call below receives
            // the same values in the method's own parameter order.
            final AssetSetStateRequest setStateData = new AssetSetStateRequest();
            
            setStateData.setInterval(interval);
            setStateData.setNumAnnounces(numAnnounces);
            setStateData.setToDestinationId(destinationId);
            setStateData.setTxPower(txPower);
            setStateData.setSideEffects(sideEffects);
            setStateData.setAnnounceInterval(announceInterval);
            try
            {

                // The body is passed after the path values and before the two callbacks; the REST
                // client's message id is returned.
                return cloudApi
                        .setState(String.valueOf(MeshService.getInstance().getTenantId()),
                                String.valueOf(MeshService.getInstance().getSiteId()),
                                String.valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d",deviceId), 
                                MeshService.getInstance().getApplicationCode(),"csrmesh",1,1,
                                setStateData, new RequestSentCallback()
                                {

                                    @Override
                                    public void onRequestSent(int statusCode,
                                            int messageId, ErrorResponse error)
                                    {
                                        // Send errors only, under 248.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                            		deviceIdFinal,
                                                    248,
                                                    messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new AssetStateResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            AssetStateResponse responseData,
                                            int statusCode, int messageId,
                                            ErrorResponse error)
                                    {
                                        // Same rules as the getState acknowledgement: error first,
                                        // then response data; with neither, nothing is posted.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                                    deviceIdFinal,
                                                    248,
                                                    messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null)
                                        {
                                            // setState replies are posted under the same 248 as
                                            // getState, so one handler reads both.
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            248);
                                            
                                            // Built exactly as in getState, so a handler cannot
                                            // tell from the keys alone whether a 248 reply
                                            // answered a read or a write.
                                            Bundle bundle = new Bundle();                                            
                                        
                                                                                       
                                            bundle.putInt("AssetStateStatus", statusCode);
                                            bundle.putString("AssetStateStatusUrl", responseData.getStatusUrl());
                                            
                                           
                                            // Each entry is copied into a new AssetState with the
                                            // same seven fields as in getState; an empty state
                                            // list posts an empty list.
                                            ArrayList<AssetState> assetList = new ArrayList<com.calterex.internal.mesh.client.api.model.AssetState>();
                                            for (int i = 0; i < responseData
                                           		 .getState().size(); i++)
                                           	 {                                           		 
                                           		 AssetState temp = new AssetState();
                                           		 temp.setDeviceId(responseData
                                                               .getState().get(i).getDeviceId() );
                                           		temp.setTxPower(responseData
                                                        .getState().get(i).getTxPower());
                                           		temp.setInterval(responseData
                                                        .getState().get(i).getInterval());
                                           		temp.setSideEffects(responseData
                                                        .getState().get(i).getSideEffects());
                                           		temp.setAnnounceInterval(responseData
                                                        .getState().get(i).getAnnounceInterval());                                           		
                                           		temp.setNumAnnounces(responseData
                                                        .getState().get(i).getNumAnnounces());
                                           		temp.setToDestinationId(responseData
                                                        .getState().get(i).getToDestinationId());
                                           		assetList.add(temp);
                                           	 }
                                          // Stored as a Serializable ArrayList under
                                          // AssetStateList.
                                          bundle.putSerializable("AssetStateList", assetList);
                                     
                                            // The handler matches replies by this message id.
                                            bundle.putInt(
                                                    "MESHREQUESTID", messageId);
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
             // Arguments are forwarded in the same order as the method's parameters.
             return BleAssetModel.setState(deviceId,interval,sideEffects,destinationId,txPower,numAnnounces,announceInterval);
        default:
            // Any other bearer value ends the call with an exception.
            throw new IllegalStateException("No bearer selected.");
        }
    }    
}

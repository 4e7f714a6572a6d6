/*
 * Sends actuator model requests to one mesh device over whichever bearer MeshService reports as
 * active, and returns the request's message id. On Bluetooth each method passes its arguments to
 * BleActuatorModel. On the cloud bearer it builds a REST request body and calls one shared client
 * with MeshService's tenant, site, mesh and application values, plus two callbacks. The first
 * callback reports only send errors; the second turns the acknowledgement into an android Message
 * with a Bundle and posts it to the MeshService handler. A method uses the same message code for
 * its failures and its replies.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ActuatorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorGetValueAckRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorSetValueRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorTypes;
import com.calterex.internal.mesh.client.api.model.ActuatorTypesResponse;
import com.calterex.internal.mesh.client.api.model.ActuatorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActuatorValueAck;
import com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponse;
import com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleActuatorModel;
import com.calterex.internal.mesh_le.ByteCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Actuator Model Client API.
 */
public class ActuatorModelApi  
{    
    /**
     * Taken from BleActuatorModel rather than written out, so the model number exposed here always
     * equals the one the Bluetooth layer uses.
     */
    public static final int MODEL_NUMBER = BleActuatorModel.MODEL_NUMBER;
    /**
     * One REST client shared by every static method of the class; it is created when the class
     * loads and never reassigned.
     */
    private static final com.calterex.internal.mesh.client.api.ActuatorModelApi cloudApi = new com.calterex.internal.mesh.client.api.ActuatorModelApi();
      

    /**
     * Send a message to a remote device to set actuator value request message.
     * 
     * @param deviceId
     *            Valid device id.
     * @param value
     *            Value of the sensor to set.
     * @param requestAck
     *            True to request that the remote device sends back a sensor
     *            value acknowledge message.
     * @return Requested message id.
     */
    public static int setValue(final int deviceId, final SensorValue value, final boolean requestAck)
    {
        // Arguments are checked before the bearer is read, so a bad id or value fails the same way
        // whichever bearer is active.
        DeviceRequestHelper.checkDeviceId(deviceId);
        
        if (value == null)
        {
            throw new IllegalArgumentException("Sensor cannot be null.");
        }
        
        // UNKNOWN is rejected before anything is encoded; any other type goes on to be mapped by
        // ordinal on the cloud path or sent as encoded bytes on Bluetooth.
        if (value.getType() == SensorValue.SensorType.UNKNOWN)
        {
            throw new IllegalArgumentException("Invalid sensor type.");
        }
        
        // Copy captured by the anonymous callbacks below, which may run after this method has
        // returned and report failures against this device id.
        final int deviceIdFinal = deviceId;
        
        
        // The bearer is read once per call; every path through this switch either returns a
        // message id or throws, so a request is never silently dropped.
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // Checked before the request object is built; the tenant, site, mesh and application
            // values read below come from the same MeshService singleton.
            MeshService.getInstance().assertRestParamsSet();
              
            final ActuatorSetValueRequest actuatorSetValueData = new ActuatorSetValueRequest();
            
            // The request takes a List<Integer>, so each encoded byte is widened to an unsigned
            // int: masking with 0xFF turns byte -1 into 255 and byte 0x80 into 128 rather than
            // negative numbers.
            byte[] values = value.getEncodedValue();
            List<Integer> valuesInteger = new ArrayList<Integer>();
            
            for (byte by : values)
            {
                valuesInteger.add(by & 0xFF);
            }
            
            // The sensor type is mapped to the cloud enum by position, so TypeEnum must list its
            // constants in the same order as SensorType; an ordinal past the end of TypeEnum
            // throws ArrayIndexOutOfBoundsException.
            actuatorSetValueData.setType(ActuatorSetValueRequest.TypeEnum.values()[value.getType().ordinal()]); 
            actuatorSetValueData.setValue(valuesInteger);
            
            try
            {
                // Returns the message id produced by the REST client. The ids are passed as
                // decimal strings, followed by the fixed string csrmesh, the constants 1 and 1,
                // the caller's requestAck flag, the body and the two callbacks.
                return cloudApi.setValue(String
                        .valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()),
                        String.valueOf(MeshService.getInstance().getMeshId()),
                        String.format("%d", deviceId),
                        MeshService.getInstance().getApplicationCode(),
                        "csrmesh",
                        1, 1, requestAck,
                        actuatorSetValueData, new RequestSentCallback()
                        {

                            @Override
                            public void onRequestSent(int statusCode,
                                    int messageId, ErrorResponse error)
                            {
                                // Only a send error is acted on; a successful send posts nothing
                                // here and leaves the reply to the acknowledgement callback.
                                if (error != null)
                                {
                                    // Failures use code 221, the same code the success path below
                                    // posts, so one handler receives both outcomes of this
                                    // request.
                                    DeviceRequestHelper.notifyRequestFailed(
                                           deviceIdFinal,
                                            221,
                                            messageId,
                                            error.getStatusCode());
                                }

                            }
                        }, new ActuatorValueAckResponseCallback()
                        {

                            @Override
                            public void onAckReceived(
                                    ActuatorValueAckResponse responseData,
                                    int statusCode, int messageId,
                                    ErrorResponse error)
                            {
                                // Three outcomes: an error is reported with the error's own status
                                // code; a response with a null or empty acknowledgement list is
                                // reported as a failure with the callback's status code; otherwise
                                // the first acknowledgement is posted. When both error and
                                // responseData are null, nothing is posted.
                                if (error != null)
                                {
                                    DeviceRequestHelper.notifyRequestFailed(
                                            deviceIdFinal,
                                            221,
                                            messageId,
                                            error.getStatusCode());
                                }
                                else if (responseData != null && (responseData.getValueAck() == null
                                        || responseData.getValueAck().isEmpty()))
                                {
                                    DeviceRequestHelper.notifyRequestFailed(deviceIdFinal,
                                            221, messageId, statusCode);
                                }
                                else if (responseData != null)
                                {
                                    // Only the first acknowledgement is read, even when several
                                    // come back; obtainMessage binds the Message to the
                                    // MeshService handler, so sendToTarget delivers it there.
                                    Message msg = MeshService
                                            .getInstance()
                                            .getMessageHandler()
                                            .obtainMessage(221);
                                    Bundle bundle = new Bundle();
                                    // DeviceIdSrc is the id reported inside the acknowledgement,
                                    // not the deviceId argument.
                                    bundle.putInt("DeviceIdSrc",
                                            responseData.getValueAck().get(0)
                                                    .getDeviceId());
                                    bundle.putInt("MESHREQUESTID",
                                            messageId);

                                    // Type is stored as the ordinal of the cloud enum, not as a
                                    // SensorType object.
                                    bundle.putInt("Type", responseData
                                            .getValueAck().get(0).getType()
                                            .ordinal());
                                    // The Message is sent only when the first acknowledgement
                                    // carries a value; otherwise nothing is posted for this
                                    // message id.
                                    if (responseData
                                            .getValueAck().get(0).getValue() != null)
                                    {
                                        // Rebuilds a SensorValue by mapping the cloud type back to
                                        // SensorType by ordinal, then fills its encoded bytes from
                                        // the acknowledged integer list through ByteCodec.encode;
                                        // it travels as a Parcelable under the key Value.
                                        SensorValue val = new SensorValue(
                                                SensorValue.SensorType.values()[responseData
                                                        .getValueAck().get(0)
                                                        .getType().ordinal()]);
                                        val.setEncodedValue(ByteCodec.encode((responseData
                                                .getValueAck().get(0).getValue())));
                                        bundle.putParcelable("Value", val);
                                        msg.setData(bundle);
                                        msg.sendToTarget();
                                    }

                                }

                            }
                        });
                
            }
            catch (ApiException e)
            {
                // The ApiException is rethrown as a CloudApiException carrying its message.
                // Because both the try and the catch leave the method, control never falls through
                // into the BLUETOOTH case; code that let the try finish normally would change
                // that.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
            // The Bluetooth path sends the encoded type and value bytes directly, and its own
            // message id is returned instead of a REST one.
            return BleActuatorModel.setValue(deviceId, value.getEncodedType(), value.getEncodedValue(), requestAck);
            
        default:
            // Any bearer value other than CLOUD or BLUETOOTH ends the call with an exception
            // rather than a message id.
            throw new IllegalStateException("No bearer selected.");
        }
    }
    /**
     * Send a message to a remote device to get the supported actuator types
     * associated with the remote device.
     * 
     * @param deviceId
     *            Valid device id.
     * @param firstType
     *            Indicates the smallest type that is supported by the device.
     * @return Requested message id.
     */   
    public static int getTypes(final int deviceId, final SensorValue.SensorType firstType)
    {
        // Checked before firstType, and both before the bearer is read.
        DeviceRequestHelper.checkDeviceId(deviceId);
        
        if (firstType == null)
        {
            throw new IllegalArgumentException("firstType cannot be null.");
        }
        if (firstType.ordinal() > SensorValue.SensorType.values().length - 1)
        {
            throw new IllegalArgumentException("firstType cannot be bigger than " + (SensorValue.SensorType.values().length - 1));
        }
        
        // Copy captured by the callbacks for reporting failures against this device.
        final int deviceIdFinal = deviceId;
        
        // Same bearer dispatch as setValue: the cloud case returns or throws, Bluetooth returns,
        // anything else throws.
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // The REST settings must be in place before the body is built and sent.
            MeshService.getInstance().assertRestParamsSet();
              
            final ActuatorGetTypesRequest actuatorGetTypesData = new ActuatorGetTypesRequest();
            // Positional mapping again: FirstTypeEnum must hold the SensorType constants in the
            // same order, and a SensorType ordinal beyond its length throws
            // ArrayIndexOutOfBoundsException.
            actuatorGetTypesData.setFirstType(ActuatorGetTypesRequest.FirstTypeEnum.values()[firstType.ordinal()]);           
            
            try
            {

                // No requestAck flag is passed here, unlike setValue; the reply arrives through
                // the ActuatorTypesResponseCallback.
                return cloudApi
                        .getTypes(String.valueOf(MeshService.getInstance().getTenantId()),
                                String.valueOf(MeshService.getInstance().getSiteId()),
                                String.valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d",deviceId), 
                                MeshService.getInstance().getApplicationCode(),"csrmesh",1,1,
                                actuatorGetTypesData, new RequestSentCallback()
                                {

                                    @Override
                                    public void onRequestSent(int statusCode,
                                            int messageId, ErrorResponse error)
                                    {
                                        // Send errors only, reported under code 220, which is also
                                        // the code of the types reply.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                            		deviceIdFinal,
                                                    220,
                                                    messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new ActuatorTypesResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            ActuatorTypesResponse responseData,
                                            int statusCode, int messageId,
                                            ErrorResponse error)
                                    {
                                        // Same three-way split as the value acknowledgements: an
                                        // error, a null or empty types list, or a result built
                                        // from the first entry.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(
                                                    deviceIdFinal,
                                                    220,
                                                    messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null && (responseData.getTypes() == null
                                                || responseData.getTypes().isEmpty()))
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(deviceIdFinal,
                                                    220, messageId, statusCode);
                                        }
                                        else if (responseData != null)
                                        {
                                            // The reply is posted to the MeshService handler under
                                            // 220, with DeviceIdSrc taken from the first entry.
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            220);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(
                                                    "DeviceIdSrc",
                                                    responseData.getTypes()
                                                            .get(0)
                                                            .getDeviceId());
                                              bundle.putInt(
                                                      "MESHREQUESTID", messageId);
                                              // The first entry's types are flattened into a list
                                              // of enum ordinals; for example a reply listing the
                                              // first and third TypesEnum constants gives Types =
                                              // [0, 2].
                                              ArrayList<Integer> ordinal = new ArrayList<Integer>();
                                              for (ActuatorTypes.TypesEnum val : responseData
                                                        .getTypes().get(0)
                                                        .getTypes())
                                            	  {
                                                        ordinal.add(val.ordinal());
                                            	  }
                                              // putIntegerArrayList needs an ArrayList, which is
                                              // why ordinal is declared as ArrayList rather than
                                              // List.
                                              bundle.putIntegerArrayList(
                                                       "Types", ordinal);

                                            msg.setData(bundle);
                                            msg.sendToTarget();
                                        }

                                    }
                                });
                
            }
            catch (ApiException e)
            {
                // Same wrapping as setValue; both try and catch leave the method, so there is no
                // fall-through into BLUETOOTH.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
             // Bluetooth takes the SensorType itself rather than an ordinal.
             return BleActuatorModel.getTypes(deviceId, firstType);
        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }
    
    
    /**
     * Send a message to a remote device to get actuator value from the remote
     * device's model.
     * 
     * @param deviceId
     *            Valid device id.
     * @param type
     *            Type of the sensor to get.
     * @return Requested message id.
     */   
    public static int getValue(final int deviceId, final SensorValue.SensorType type)
    {
        // The device id is checked first, then the type, and only then is the bearer read.
        DeviceRequestHelper.checkDeviceId(deviceId);        
        
        if (type == null)
        {
            throw new IllegalArgumentException("type can't be null");
        }
        
        // Rejects the first SensorType constant, whose ordinal is 0; every later type passes and
        // is mapped by ordinal on the cloud path.
        if (type.ordinal() <= 0)
        {
            throw new IllegalArgumentException(
                    "type can't be 0 or less");
        }
        
        // Copy captured by the callbacks for failure reports.
        final int deviceIdFinal = deviceId;
        
        switch (MeshService.getInstance().getActiveBearer())
        {
        case CLOUD:
            // The REST settings must be in place before the body is built.
            MeshService.getInstance().assertRestParamsSet();
              
            final ActuatorGetValueAckRequest actuatorGetValueAckRequestData = new ActuatorGetValueAckRequest();
            
            // TypeEnum must keep the SensorType order; an ordinal beyond its length throws
            // ArrayIndexOutOfBoundsException.
            actuatorGetValueAckRequestData.setType(
                    ActuatorGetValueAckRequest.TypeEnum.values()[type.ordinal()]);    
            
            try
            {
                // Unlike setValue, no acknowledgement flag is passed; the reply still comes back
                // through the ValueAck callback.
                return cloudApi
                        .getValueAck(String.valueOf(MeshService.getInstance()
                                .getTenantId()), String.valueOf(MeshService
                                .getInstance().getSiteId()), String
                                .valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d", deviceId),
                                MeshService.getInstance().getApplicationCode(),
                                "csrmesh", 1,
                                1,
                                actuatorGetValueAckRequestData,
                                new RequestSentCallback()
                                {

                                    @Override
                                    public void onRequestSent(int statusCode,
                                            int messageId, ErrorResponse error)
                                    {
                                        // Send failures use 221, the same code as setValue, so
                                        // handlers of that code receive results of both
                                        // operations.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(deviceIdFinal,
                                                    221, messageId,
                                                    error.getStatusCode());
                                        }

                                    }
                                }, new ActuatorValueAckResponseCallback()
                                {

                                    @Override
                                    public void onAckReceived(
                                            ActuatorValueAckResponse responseData,
                                            int statusCode, int messageId,
                                            ErrorResponse error)
                                    {
                                        // Error first, then a null or empty acknowledgement list,
                                        // then the first acknowledgement; with neither error nor
                                        // data nothing is posted.
                                        if (error != null)
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(deviceIdFinal,
                                                    221, messageId,
                                                    error.getStatusCode());
                                        }
                                        else if (responseData != null && (responseData.getValueAck() == null
                                                || responseData.getValueAck().isEmpty()))
                                        {
                                            DeviceRequestHelper.notifyRequestFailed(deviceIdFinal,
                                                    221, messageId, statusCode);
                                        }
                                        else if (responseData != null)
                                        {
                                            // Posted to the MeshService handler under 221 with the
                                            // first acknowledgement's device id, the message id
                                            // and the type ordinal.
                                            Message msg = MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage(
                                                            221);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(
                                                    "DeviceIdSrc",
                                                    responseData.getValueAck()
                                                            .get(0)
                                                            .getDeviceId());
                                            bundle.putInt("MESHREQUESTID",
                                                    messageId);

                                            bundle.putInt("Type", responseData
                                                    .getValueAck().get(0)
                                                    .getType().ordinal());
                                            // Fallback used when the first acknowledgement has no
                                            // value list: a zero-filled array with one byte per
                                            // acknowledgement, so two acknowledgements give {0,
                                            // 0}.
                                            byte[] result = new byte[responseData.getValueAck().size()];

                                             // When the first acknowledgement has a value list,
                                             // the fallback is replaced by an array of the list's
                                             // length.
                                             if ( responseData
                                                     .getValueAck() != null  && responseData
                                                     		.getValueAck().size()>0  && (responseData
                                                             .getValueAck().get(0).getValue() != null))
                                             {
                                                 // One byte per value entry of the first acknowledgement
                                                 result = new byte[responseData.getValueAck().get(0).getValue().size()];
                                                 // byteValue keeps only the low eight bits of each
                                                 // entry, so 200 becomes -56 and 300 becomes 44; a
                                                 // receiver wanting 0 to 255 has to mask with 0xFF.
                                                 for (int i = 0; i < responseData.getValueAck().get(0).getValue().size(); i++)
                                                 {
                                                     result[i] = responseData.getValueAck().get(0).getValue()
                                                             .get(i).byteValue();
                                                 }
                                             }

                                               // Here Value is a byte array, while setValue puts a
                                               // SensorValue under the same key and code 221, so
                                               // the handler must check which kind it received.
                                               bundle.putByteArray("Value",result);
                                                 msg.setData(bundle);
                                                 msg.sendToTarget();
                                             

                                        }
                                    }
                                });
                
            }
            catch (ApiException e)
            {
                // Both try and catch leave the method, so control cannot reach the BLUETOOTH case
                // from here.
                throw new CloudApiException(e.getMessage());
            }
        case BLUETOOTH:
             // Bluetooth takes the SensorType directly and returns its own message id.
             return BleActuatorModel.getValue(deviceId, type);
        default:
            // Any other bearer value ends the call with an exception.
            throw new IllegalStateException("No bearer selected.");
        }
    }
}

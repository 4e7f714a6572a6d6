/*
 * Sends Sensor Model requests to one mesh device over whichever bearer MeshService reports as
 * active. Each public method validates its arguments, then either builds a REST request model and
 * calls the cloud client, or hands the same arguments to SensorLeApi for Bluetooth. On the cloud
 * path the returned int is the client's request handle, and results arrive later through two
 * anonymous callbacks. The send callback only reports errors. The ack callback either reports an
 * error or repacks the first entry of the response into a Bundle and posts it to MeshService's
 * message handler under the same message code. Enum values cross between SensorType and the
 * client's generated enums by ordinal position, so the constant order of those enums must match.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.ixteno.SensorValue.SensorType;
import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.SensorGetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.SensorReadValueRequest;
import com.calterex.internal.mesh.client.api.model.SensorSetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorStateResponse;
import com.calterex.internal.mesh.client.api.model.SensorStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorTypes;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponse;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorValueResponse;
import com.calterex.internal.mesh.client.api.model.SensorValueResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorWriteValueRequest;
import com.calterex.internal.mesh_le.ByteCodec;
import com.calterex.internal.mesh_le.SensorLeApi;

import java.util.ArrayList;

/**
 * A set of Sensor Model APIs required for communicating with mesh devices.
 */
public class SensorModelApi
{
    /**
     * The model number of the Sensor Model.
     * This constant can be useful if you want to directly compose and send a Sensor Model command
     * using a different API from the one provided here.
     */
    public static final int MODEL_NUMBER = SensorLeApi.MODEL_NUMBER;

    //Sensor Model API
    private final static com.calterex.internal.mesh.client.api.SensorModelApi api = new com.calterex.internal.mesh.client.api.SensorModelApi();

    /**
     * Requests that a directed retrieve message be sent, sequenced in the order issued.
     * Two sensor types can be passed in together.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param type1 The first type of the sensor value to read.
     * @param type2 The second type of the sensor value to read.
     * May be null if you want only to read the first sensor type value.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int getValue(final int deviceId, final SensorType type1, final SensorType type2)
    {
        // The shared device-id check runs before any other work, so an id it rejects throws here
        // and never reaches either bearer.
        DeviceRequestHelper.checkDeviceId(deviceId);
        // Only the first type is required; a null second type means only one value is read.
        if(type1 == null)
        {
            throw new IllegalArgumentException("type1 cannot be null.");
        }

        // Because && binds tighter than ||, this reads as type1 is UNKNOWN, or type2 is non-null
        // and UNKNOWN. For example, (TEMPERATURE-like type, null) passes, while (any type,
        // UNKNOWN) is rejected. The null check on type2 is needed because null is a valid "no
        // second type" value.
        if((type1 == SensorType.UNKNOWN) ||
            (type2 != null) && (type2 == SensorType.UNKNOWN))
        {
            throw new IllegalArgumentException("Invalid sensor type.");
        }

        // Each case either returns a request handle or throws, so control never falls from CLOUD
        // into BLUETOOTH even though there is no break.
        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:
                // This must run before the tenant, site, mesh and application values are read
                // below, so that a cloud call is never built from unset REST parameters.
                MeshService.getInstance().assertRestParamsSet();
                
                try
                {
                    // The request model carries the type or types to read; the device address
                    // travels separately as a path argument.
                    SensorReadValueRequest request = new SensorReadValueRequest();
                    // The mapping is by position. A SensorType at index 3 becomes
                    // TypeEnum.values()[3], so reordering either enum silently changes the
                    // requested type. An ordinal past the end of TypeEnum throws
                    // ArrayIndexOutOfBoundsException.
                    request.setType(SensorReadValueRequest.TypeEnum.values()[type1.ordinal()]);
                    // When type2 is null the request's second type stays null, so only one value
                    // is requested.
                    request.setType2(type2 != null ? SensorReadValueRequest.Type2Enum.values()[type2.ordinal()] : null);

                    // The call returns a handle straight away, and the callbacks below run later
                    // with that same handle. Tenant, site and mesh ids are sent as decimal
                    // strings. The device id is formatted with %d, so an address of 32770 becomes
                    // "32770". The literal arguments are passed to the client as they stand.
                    return api.readValue(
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
                                    // Only failures are acted on at send time. The error is
                                    // forwarded with the device id, the handle and the server
                                    // status code, under the same message code that success
                                    // messages use below.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               217, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                        
                                }
                            }, new SensorValueResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(SensorValueResponse result,
                                                            int httpResponseCode,
                                                            int requestHandle,
                                                            com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // An error takes priority over any result. Success posts a
                                    // message only if the value list is present and non-empty, so
                                    // an empty reply produces no message at all.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               217, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if (result != null && result.getValue() != null && !result.getValue().isEmpty())
                                    {
                                        // The message is obtained from MeshService's handler so
                                        // that sendToTarget delivers it there. Its what-code
                                        // matches the one passed to reportRequestError above.
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(217);
                                        Bundle bundle = new Bundle();                                        
                                        
                                        //Add extra data
                                        bundle.putInt("DeviceIdSrc", result.getValue().get(0).getDeviceId());
                                        // The request id lets the receiver match this reply to the
                                        // handle that getValue returned.
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        // Only the first entry of the response list is read; any
                                        // further entries are ignored.
                                        SensorValue sensor1, sensor2;

                                        // The first and second values are decoded independently. A
                                        // missing value becomes a null parcelable rather than
                                        // skipping the key.
                                        if(result.getValue().get(0).getValue() != null)
                                        {
                                            // This is the reverse of the ordinal mapping used when
                                            // sending. The response enum's index selects the
                                            // SensorType, so both enums must keep the same
                                            // constant order.
                                            sensor1 = new SensorValue(SensorType.values()[result.getValue().get(0).getType().ordinal()]);
                                            // ByteCodec.encode turns the model's value into the
                                            // encoded form SensorValue stores. setValue uses
                                            // ByteCodec.decode for the opposite direction.
                                            sensor1.setEncodedValue(ByteCodec.encode(result.getValue().get(0).getValue()));
                                        }
                                        else
                                        {
                                            // A null here still ends up in the Bundle under
                                            // "Value", so the handler must expect null.
                                            sensor1 = null;
                                        }
                                        
                                        if(result.getValue().get(0).getValue2() != null)
                                        {
                                            // The second value's type is taken from getType2, not
                                            // getType, so each value keeps its own type.
                                            sensor2 = new SensorValue(SensorType.values()[result.getValue().get(0).getType2().ordinal()]);
                                            sensor2.setEncodedValue(ByteCodec.encode(result.getValue().get(0).getValue2()));
                                        }
                                        else
                                        {
                                            sensor2 = null;
                                        }

                                        // A Bundle accepts null parcelables, so both keys are
                                        // always present in a posted message even when a value is
                                        // absent.
                                        bundle.putParcelable("Value", sensor1);
                                        bundle.putParcelable("Value2", sensor2);
                                        msg.setData(bundle);
                                        // Posting to the target handler means the reply is
                                        // processed on that handler's thread, not on the client
                                        // callback thread.
                                        msg.sendToTarget();
                                    }
                                }
                            });
                }
                catch(ApiException e)
                {
                    // The client's checked exception is rethrown to the caller synchronously,
                    // carrying only its message. No handle is returned and no callback follows.
                    throw new CloudApiException(e.getMessage());
                }

            case BLUETOOTH:
                // On Bluetooth the SensorType values are passed through unchanged, and the handle
                // comes from SensorLeApi. Replies on this path are not handled in this class.
                return SensorLeApi.getValue(deviceId, type1, type2);

            default:
                // Reached when the active bearer is neither CLOUD nor BLUETOOTH.
                throw new IllegalStateException("No bearer selected.");
        }        
    }

    /**
     * Requests that a directed write message be sent, sequenced in the order issued.
     * See also {@link TimeModelApi#broadcastTime}.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param sensor1 The first sensor value to set.
     * @param sensor2 The second sensor value to write, or null if you only want to write the first sensor value.
     * @param acknowledged If {@code true}, request an ack; otherwise do not request an ack.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int setValue(final int deviceId, final SensorValue sensor1, final SensorValue sensor2, final boolean acknowledged)
    {
        // Same device-id check as getValue, run before any bearer work.
        DeviceRequestHelper.checkDeviceId(deviceId);
        if(sensor1 == null)
        {
            throw new IllegalArgumentException("sensor1 cannot be null.");
        }

        // Only sensor1's type is checked here; sensor2 is not validated.
        if(sensor1.getType() == SensorType.UNKNOWN)
        {
            throw new IllegalArgumentException("Invalid sensor1 type.");
        }

        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                // The request is filled in before the try block. Only the client call itself is
                // wrapped for ApiException.
                SensorWriteValueRequest request = new SensorWriteValueRequest();
                // The same by-position enum mapping as in getValue applies here, from SensorType
                // to the write request's TypeEnum.
                request.setType(SensorWriteValueRequest.TypeEnum.values()[sensor1.getType().ordinal()]);
                // decode converts SensorValue's encoded bytes into the model's value form, the
                // inverse of the encode used in the callbacks.
                request.setValue(ByteCodec.decode(sensor1.getEncodedValue()));

                // When sensor2 is null, type2 and value2 are left unset on the request.
                if(sensor2 != null)
                {
                    request.setType2(SensorWriteValueRequest.Type2Enum.values()[sensor2.getType().ordinal()]);
                    request.setValue2(ByteCodec.decode(sensor2.getEncodedValue()));
                }

                try
                {
                    // The acknowledged flag is forwarded as its own argument before the request
                    // body. All other arguments match readValue.
                    return api.writeValue(
                            String.valueOf(MeshService.getInstance().getTenantId()), 
                            String.valueOf(MeshService.getInstance().getSiteId()), 
                            String.valueOf(MeshService.getInstance().getMeshId()), 
                            String.format("%d", (int) deviceId), 
                            MeshService.getInstance().getApplicationCode(), 
                            "csrmesh",
                            1,
                            1,
                            acknowledged,
                            request, 
                            new RequestSentCallback()
                            {
                                // Implement onRequestSent callback method
                                @Override
                                public void onRequestSent(int httpResponseCode,
                                                          int requestHandle,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // Send errors are reported under the same code used by
                                    // getValue's messages, so the handler receives write and read
                                    // errors alike.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               217, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                        
                                }
                            }, new SensorValueResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(SensorValueResponse result,
                                                          int httpResponseCode,
                                                          int requestHandle,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // An error is reported and nothing else happens. Otherwise any
                                    // non-null result is posted.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               217, 
                                                                               requestHandle,
                                                                               error.getStatusCode());                            }
                                    else if (result != null)
                                    {
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(217);
                                        Bundle bundle = new Bundle();                                        
                                        //Add extra data
                                        if((result.getValue() != null) && (result.getValue().size() > 0))
                                        {
                                            // DeviceIdSrc is added only when a first entry exists,
                                            // so the receiver must handle its absence.
                                            bundle.putInt("DeviceIdSrc", result.getValue().get(0).getDeviceId());
                                        }
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        SensorValue sensor1, sensor2;

                                        // The list guard is repeated here because this branch does
                                        // not require a non-empty list before entering.
                                        if((result.getValue() != null) && (result.getValue().size() > 0) && 
                                           (result.getValue().get(0).getValue() != null))
                                        {
                                            sensor1 = new SensorValue(SensorType.values()[result.getValue().get(0).getType().ordinal()]);
                                            sensor1.setEncodedValue(ByteCodec.encode(result.getValue().get(0).getValue()));
                                        }
                                        else
                                        {
                                            sensor1 = null;
                                        }
                                        
                                        // The same guard applies to the second value. Each of the
                                        // two values can independently end up null.
                                        if((result.getValue() != null) && (result.getValue().size() > 0) && 
                                           (result.getValue().get(0).getValue2() != null))
                                        {
                                            sensor2 = new SensorValue(SensorType.values()[result.getValue().get(0).getType2().ordinal()]);
                                            sensor2.setEncodedValue(ByteCodec.encode(result.getValue().get(0).getValue2()));
                                        }
                                        else
                                        {
                                            sensor2 = null;
                                        }

                                        // The keys match those posted by getValue, so one handler
                                        // path can read both kinds of reply.
                                        bundle.putParcelable("Value", sensor1);
                                        bundle.putParcelable("Value2", sensor2);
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
                // Bluetooth receives the encoded type and value from each SensorValue rather than
                // the enum. When sensor2 is null, both of its arguments are null, and acknowledged
                // is passed through unchanged.
                return SensorLeApi.setValue(deviceId, sensor1.getEncodedType(), sensor1.getEncodedValue(),
                        sensor2 == null ? null : sensor2.getEncodedType(), sensor2 != null ? sensor2.getEncodedValue() : null,
                        acknowledged);

            default:
                // Reached when the active bearer is neither CLOUD nor BLUETOOTH.
                throw new IllegalStateException("No bearer selected.");
        }        
    }

    /**
     * Requests that a directed retrieve message be sent, sequenced in the order issued.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param firstType The first type of sensor to read.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int getTypes(final int deviceId, final SensorType firstType)
    {
        // Same device-id check as the other methods.
        DeviceRequestHelper.checkDeviceId(deviceId);
        // Only null is rejected; an UNKNOWN firstType is passed on unchecked.
        if(firstType == null)
        {
            throw new IllegalArgumentException("firstType cannot be null.");
        }

        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:

                MeshService.getInstance().assertRestParamsSet();
                SensorGetTypesRequest request = new SensorGetTypesRequest();
                // The same by-position mapping applies, here into FirstTypeEnum, so its constant
                // order must match SensorType.
                request.setFirstType(SensorGetTypesRequest.FirstTypeEnum.values()[firstType.ordinal()]);

                try
                {
                    // Returns the cloud client's handle at once; the types list arrives later
                    // through the ack callback.
                    return api.getTypes(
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
                                    // Errors for this request use a different message code from
                                    // the value requests above.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               218, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                        
                                }
                            }, new SensorTypesResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(SensorTypesResponse result,
                                                          int httpResponseCode,
                                                          int requestHandle,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // A reply is posted only when the types list is non-empty;
                                    // otherwise nothing is sent.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               218, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if (result != null && result.getTypes() != null && !result.getTypes().isEmpty())
                                    {
                                        // The what-code is the same one used for this request's
                                        // errors.
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(218);
                                        Bundle bundle = new Bundle();                                        
                                        //Add extra data
                                        bundle.putInt("DeviceIdSrc", result.getTypes().get(0).getDeviceId());
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        
                                        // The types of the first entry only are flattened to their
                                        // ordinals. For example, response constants at indices 2
                                        // and 5 become [2, 5]. A receiver mapping these back to
                                        // SensorType relies on the same enum order.
                                        ArrayList<Integer> types = new ArrayList<Integer>();
                                        for (SensorTypes.TypesEnum type : result.getTypes().get(0).getTypes())
                                            types.add(type.ordinal());
                                        // The list is stored under "Types" as an Integer
                                        // ArrayList, so the receiver reads it with
                                        // getIntegerArrayList.
                                        bundle.putIntegerArrayList("Types", types);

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
                // On Bluetooth the SensorType is forwarded unchanged, and the handle comes from
                // SensorLeApi.
                return SensorLeApi.getTypes(deviceId, firstType);

            default:
                // Reached when the active bearer is neither CLOUD nor BLUETOOTH.
                throw new IllegalStateException("No bearer selected.");
        }        
    }

    /**
     * Requests that a directed set message be sent, sequenced in the order issued.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param sensorType The type of sensor state to write.
     * @param repeatInterval The repeat interval of a sensor.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int setState(final int deviceId, final SensorType sensorType, final int repeatInterval)
    {
        // Same device-id check as the other methods; an id it rejects stops here.
        DeviceRequestHelper.checkDeviceId(deviceId);

        // Only null is rejected; neither an UNKNOWN type nor the repeat interval's range is
        // checked here.
        if(sensorType == null)
        {
            throw new IllegalArgumentException("sensorType can't be null");
        }

        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:

                MeshService.getInstance().assertRestParamsSet();
                SensorSetStateRequest request = new SensorSetStateRequest();
                // The same by-position mapping applies, into the set-state request's TypeEnum.
                request.setType(SensorSetStateRequest.TypeEnum.values()[sensorType.ordinal()]);
                // The interval is copied as given. Unlike the type, it needs no conversion.
                request.setRepeatInterval(repeatInterval);

                try
                {
                    // Returns the client handle; the echoed state comes back in the ack callback.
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
                                    // This code is shared with getState, so set and get state
                                    // replies look alike to the handler. Only MESHREQUESTID tells
                                    // them apart.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               219, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                            
                                }
                            }, new SensorStateResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(SensorStateResponse result,
                                                          int httpResponseCode,
                                                          int requestHandle,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // Error first; success only when the state list is non-empty.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               219, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if (result != null && result.getState() != null && !result.getState().isEmpty())
                                    {
                                        // The message carries the same code as this request's
                                        // errors, so the handler sees errors and replies under one
                                        // code.
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(219);
                                        Bundle bundle = new Bundle();                                        
                                        //Add extra data
                                        bundle.putInt("DeviceIdSrc", result.getState().get(0).getDeviceId());
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        // The type is posted as an ordinal int, not an enum. The
                                        // receiver maps it back by position.
                                        bundle.putInt("Type", result.getState().get(0).getType().ordinal());
                                        // The repeat interval is read from the first state entry,
                                        // not from the argument sent, so it reflects what the
                                        // response reports.
                                        bundle.putInt("RepeatInterval", result.getState().get(0).getRepeatInterval());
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
                // On Bluetooth both arguments are forwarded unchanged to SensorLeApi.
                return SensorLeApi.setState(deviceId, sensorType, repeatInterval);

            default:
                // Reached when the active bearer is neither CLOUD nor BLUETOOTH.
                throw new IllegalStateException("No bearer selected.");
        }        
    }

    /**
     * Requests that a directed retrieve message be sent, sequenced in the order issued.
     * <p> The responses to this message are delivered asynchronously to the
     * {@link MeshService.MeshMessageHandler MeshMessageHandler}.
     * @param deviceId The 16-bit address of the device.
     * @param sensorType The type of sensor state to read.
     * @return A request handle that can be used to monitor the progress of the API.
     */
    public static int getState(final int deviceId, final SensorType sensorType)
    {
        // Same device-id check as the other methods.
        DeviceRequestHelper.checkDeviceId(deviceId);
        // Only null is rejected; an UNKNOWN type is passed on unchecked.
        if(sensorType == null)
        {
            throw new IllegalArgumentException("sensorType can't be null");
        }

        switch(MeshService.getInstance().getActiveBearer())
        {
            case CLOUD:

                MeshService.getInstance().assertRestParamsSet();
                SensorGetStateRequest request = new SensorGetStateRequest();
                // The same by-position mapping applies, into the get-state request's TypeEnum.
                request.setType(SensorGetStateRequest.TypeEnum.values()[sensorType.ordinal()]);

                try
                {
                    // Apart from the request model, the arguments match setState, and both use the
                    // same response callback type.
                    return api.getState(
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
                                    // Reported under the same code as setState errors.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               219, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }                        
                                }
                            }, new SensorStateResponseCallback()
                            {
                                // Implement onAckReceived callback method
                                @Override
                                public void onAckReceived(SensorStateResponse result,
                                                          int httpResponseCode,
                                                          int requestHandle,
                                                          com.calterex.internal.mesh.client.api.model.ErrorResponse error)
                                {
                                    // Error first; success only when the state list is non-empty.
                                    if(error != null)
                                    {
                                        DeviceRequestHelper.reportRequestError(deviceId, 
                                                                               219, 
                                                                               requestHandle,
                                                                               error.getStatusCode());
                                    }
                                    else if (result != null && result.getState() != null && !result.getState().isEmpty())
                                    {
                                        // The Bundle layout is identical to setState's:
                                        // DeviceIdSrc, MESHREQUESTID, Type and RepeatInterval from
                                        // the first state entry.
                                        Message msg = MeshService.getInstance().getMessageHandler().obtainMessage(219);
                                        Bundle bundle = new Bundle();                                        
                                        //Add extra data
                                        bundle.putInt("DeviceIdSrc", result.getState().get(0).getDeviceId());
                                        bundle.putInt("MESHREQUESTID", requestHandle);
                                        // The type is posted as an ordinal int, so it maps back to
                                        // SensorType only while both enums keep the same order.
                                        bundle.putInt("Type", result.getState().get(0).getType().ordinal());
                                        bundle.putInt("RepeatInterval", result.getState().get(0).getRepeatInterval());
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
                // On Bluetooth the SensorType is forwarded unchanged, and the handle comes from
                // SensorLeApi.
                return SensorLeApi.getState(deviceId, sensorType);

            default:
                // Reached when the active bearer is neither CLOUD nor BLUETOOTH.
                throw new IllegalStateException("No bearer selected.");
        }        
    }

}

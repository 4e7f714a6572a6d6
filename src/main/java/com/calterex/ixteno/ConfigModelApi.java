/*
 * Exposes static calls that read and change the configuration of mesh devices, sending each one
 * over whichever bearer MeshService reports as active. For the cloud bearer a method builds a
 * request body where needed and calls a shared REST client with the tenant, site and mesh ids and
 * the target id as strings. Replies come back on two callbacks, one for the send and one for the
 * acknowledgement. Failures in either go to DeviceRequestHelper.sendError, while a successful
 * acknowledgement is unpacked into a Bundle and posted to the service's message handler under a
 * per-operation message code. For the Bluetooth bearer the call goes straight to BleConfigModel,
 * whose return value becomes the method's status. With no bearer selected each bearer-switching
 * method throws IllegalStateException, and a REST-client ApiException is rethrown as
 * CloudApiException.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ConfigDeviceIdentifier;
import com.calterex.internal.mesh.client.api.model.ConfigDeviceIdentifierResponse;
import com.calterex.internal.mesh.client.api.model.ConfigDeviceIdentifierResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigGetInfoRequest;
import com.calterex.internal.mesh.client.api.model.ConfigInfo;
import com.calterex.internal.mesh.client.api.model.ConfigInfoResponse;
import com.calterex.internal.mesh.client.api.model.ConfigInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigMessageParams;
import com.calterex.internal.mesh.client.api.model.ConfigMessageParamsResponse;
import com.calterex.internal.mesh.client.api.model.ConfigMessageParamsResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigParameters;
import com.calterex.internal.mesh.client.api.model.ConfigParametersResponse;
import com.calterex.internal.mesh.client.api.model.ConfigParametersResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigResetDeviceRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetDeviceIdentifierRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetMessageParamsRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetParametersRequest;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BleConfigModel;
import com.calterex.internal.mesh_le.ByteCodec;
import com.calterex.internal.mesh_le.SignatureHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * ConfigModelApi provides a set of methods which allows the control of mesh
 * devices by setting or retrieving model specific parameters using Config
 * model.
 */
public class ConfigModelApi {

    public static final int MODEL_NUMBER = 1;

    /**
     * One REST client instance, created at class load and shared by every cloud path below. It is
     * fully qualified because its simple name is the same as this class's name.
     */
    private final static com.calterex.internal.mesh.client.api.ConfigModelApi cloudApi =
        new com.calterex.internal.mesh.client.api.ConfigModelApi();

    /**
     * This method is used to check if the new unprovisioned device is in range.
     * <p>
     * The result is delivered as a message through the mesh service's message handler.
     * @param deviceId The id of the device to discover.
     */
    public static void discoverDevice( final int deviceId ) {
        // The id is checked before the bearer is consulted, so the check applies whichever bearer
        // is active.
        DeviceRequestHelper.checkDeviceId( deviceId );

        // Both the cloud and Bluetooth cases leave the switch normally and reach the Bluetooth
        // discovery call after it. Only the no-bearer case leaves by throwing, so nothing is sent
        // at all then.
        switch ( MeshService.getInstance().getActiveBearer() ) {
            case CLOUD:
                // Runs before the REST call is built, so this assertion comes before any read of
                // the tenant, site and mesh ids below.
                MeshService.getInstance().assertRestParamsSet();

                try {
                    // The REST call's return value is not kept here; discovery results only arrive
                    // through the acknowledgement callback as message code 202. The target id is
                    // sent as a decimal string, so 32769 becomes "32769".
                    cloudApi.discoverDevice( String.valueOf( MeshService.getInstance()
                            .getTenantId() ), String.valueOf( MeshService.getInstance()
                            .getSiteId() ), String.valueOf( MeshService.getInstance().getMeshId() ),
                            String.format( "%d", deviceId ),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1, 1,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent( final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    // A successful send posts nothing. Only a failed send reaches
                                    // the handler, through sendError with the same code 202 that
                                    // the acknowledgement uses, so listeners see both outcomes
                                    // under one code.
                                    if ( errorResponse != null ) {
                                        DeviceRequestHelper.sendError( deviceId,
                                            202, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    }
                                }
                            }, new ConfigDeviceIdentifierResponseCallback() {
                                @Override
                                public void onAckReceived(
                                    final ConfigDeviceIdentifierResponse response, final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    // An error takes priority over a response: when errorResponse
                                    // is set, any response is ignored. When both are null, nothing
                                    // is posted at all.
                                    if ( errorResponse != null ) {
                                        DeviceRequestHelper.sendError( deviceId,
                                            202, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    } else if ( response != null ) {
                                        // obtainMessage takes a Message from the Android pool
                                        // already targeted at the service's handler, so
                                        // sendToTarget below delivers it there.
                                        Message m =
                                            MeshService.getInstance().getMessageHandler()
                                                .obtainMessage( 202 );

                                        Bundle data = new Bundle();
                                        // Only the first entry of the identifier list is read; an
                                        // empty list makes get(0) throw IndexOutOfBoundsException
                                        // inside the callback.
                                        data.putInt( "DeviceIdSrc", response
                                            .getDeviceIdentifier().get( 0 ).getDeviceId() );
                                        // The hash arrives as a list of integers. toByteArray
                                        // narrows it to bytes, and ByteCodec then packs the first
                                        // 8 of those bytes into one long.
                                        data.putLong( "UUIDHASH64", ByteCodec.toLong(
                                            toByteArray( response.getDeviceIdentifier().get( 0 )
                                                .getDeviceHash() ), 0, 8, true ) );
                                        // sendError is given the same meshRequestId, so a receiver
                                        // can match a result or an error to the cloud request that
                                        // produced it.
                                        data.putInt( "MESHREQUESTID", meshRequestId );
                                        m.setData( data );
                                        m.sendToTarget();
                                    }
                                }
                            } );

                } catch ( ApiException e ) {
                    // The rethrown CloudApiException carries only the message text of the
                    // ApiException; the original exception is not passed on as a cause.
                    throw new CloudApiException( e.getMessage() );
                }

                break;
            case BLUETOOTH:
                // Nothing extra is needed for Bluetooth here, because the shared call after the
                // switch does the work.
                break;
            default:
                throw new IllegalStateException( "No bearer selected." );
        }

        // The Bluetooth request is sent for the cloud bearer as well
        BleConfigModel.discoverDevice( deviceId );
    }

    /**
     * This method is used to request the current value of an information field
     * on the network and its attached devices.
     * @param destinationId The unicast or group address of the target device. A
     *            unicast address must be allocated to the device before it can
     *            be communicated with: for devices which have not been
     *            allocated a unicast address use baseId.
     * @param infoCode The address of the information field, see {@link DeviceInfo}
     * @return The value returned by the active bearer for this request.
     */
    public static int getInfo( final int destinationId, final DeviceInfo infoCode ) {
        DeviceRequestHelper.checkDeviceId( destinationId );
        // A null info code is rejected because its ordinal is used below to index both the REST
        // enum array and the Bluetooth enum array.
        if ( infoCode == null ) {
            throw new IllegalArgumentException( "infoType cannot be null." );
        }

        // Assigned on both branches that do not throw, so it is definitely set before the return.
        int statusCode;

        switch ( MeshService.getInstance().getActiveBearer() ) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                ConfigGetInfoRequest body = new ConfigGetInfoRequest();

                // Maps DeviceInfo to the REST enum by ordinal position, so the two enums must list
                // their constants in the same order. For example, the third DeviceInfo constant
                // selects the third InfoEnum constant, and an ordinal past the end of InfoEnum
                // throws ArrayIndexOutOfBoundsException.
                body.setInfo( ConfigGetInfoRequest.InfoEnum.values()[infoCode.ordinal()] );

                try {
                    // For the cloud bearer the status is the REST call's immediate return value.
                    // The requested information arrives later, through the acknowledgement
                    // callback, as message code 209.
                    statusCode =
                        cloudApi.getInfo( String.valueOf( MeshService.getInstance().getTenantId() ),
                            String.valueOf( MeshService.getInstance().getSiteId() ),
                            String.valueOf( MeshService.getInstance().getMeshId() ),
                            String.format( "%d", destinationId ), MeshService.getInstance()
                                .getApplicationCode(), "csrmesh",
                            1, 1, body,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent( final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    // As in the other cloud calls, only a failed send is reported;
                                    // a successful send waits silently for the acknowledgement.
                                    if ( errorResponse != null ) {
                                        DeviceRequestHelper.sendError( destinationId,
                                            209, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    }
                                }
                            }, new ConfigInfoResponseCallback() {
                                @Override
                                public void onAckReceived( ConfigInfoResponse response, int status,
                                    int meshRequestId, ErrorResponse error ) {
                                    // An error response suppresses the result message entirely,
                                    // even when a response object is also present.
                                    if ( error != null ) {
                                        DeviceRequestHelper.sendError( destinationId,
                                            209, meshRequestId,
                                            error.getStatusCode() );
                                    } else if ( response != null ) {
                                        Message msg =
                                            MeshService.getInstance().getMessageHandler()
                                                .obtainMessage( 209 );
                                        Bundle data = new Bundle();
                                        // The source id is taken from the first info entry only;
                                        // an empty info list throws inside the callback before any
                                        // message is posted.
                                        data.putInt( "DeviceIdSrc", response.getInfo()
                                            .get( 0 ).getDeviceId() );

                                        data.putInt( "MESHREQUESTID", meshRequestId );

                                        // Will store the info code in the bundle
                                        ConfigInfo info = response.getInfo().get( 0 );
                                        // The stored Info value is the REST enum ordinal. It lines
                                        // up with DeviceInfo ordinals under the same ordering rule
                                        // used when the request was built.
                                        data.putInt( "Info", info.getInfo().ordinal() );

                                        // Store the actual information
                                        byte[] infoArray = toByteArray( info.getInformation() );

                                        // Converts the REST enum back to DeviceInfo by ordinal to
                                        // choose how many bytes to decode and which Bundle key to
                                        // use. A DeviceInfo constant not listed below adds no
                                        // information key, so the message then carries only the
                                        // source id, request id and Info code.
                                        switch ( DeviceInfo.values()[info.getInfo().ordinal()] ) {
                                            case UUID_LOW:
                                            case UUID_HIGH:
                                                // Both UUID halves are read as one 8-byte long from
                                                // the start of the payload, under the shared
                                                // Information key.
                                                data.putLong( "Information", ByteCodec.toLong(
                                                    infoArray, 0, 8, true ) );
                                                break;
                                            // The model halves use the same 8-byte decode and the
                                            // same Information key; receivers tell the cases apart
                                            // only by the Info code.
                                            case MODEL_LOW:
                                            case MODEL_HIGH:
                                                data.putLong( "Information", ByteCodec.toLong(
                                                    infoArray, 0, 8, true ) );
                                                break;
                                            case VID_PID_VERSION:
                                                // The VID is read from bytes 0-1 and the PID from
                                                // bytes 2-3 and the version from bytes 4-7.
                                                int vid =
                                                    ByteCodec.readInt( infoArray, 0, 2, true );
                                                int pid =
                                                    ByteCodec.readInt( infoArray, 2, 2, true );
                                                final byte[] version = new byte[4];
                                                // The 4 version bytes are copied raw rather than
                                                // decoded, so the payload must hold at least 8 bytes
                                                // or arraycopy throws IndexOutOfBoundsException.
                                                System.arraycopy( infoArray, 4, version, 0, 4 );
                                                // This case uses three separate keys instead of
                                                // Information, so a receiver must check the Info
                                                // code before deciding which keys to look up.
                                                data.putInt( "VidInformation", vid );
                                                data.putInt( "PidInformation", pid );
                                                data.putByteArray( "VersionInformation",
                                                    version );
                                                break;
                                            case APPEARANCE:
                                                // Appearance is only 3 bytes wide, so only payload
                                                // bytes 0 to 2 are read into the long.
                                                data.putLong( "Information", ByteCodec.toLong(
                                                    infoArray, 0, 3, true ) );
                                                break;
                                            // The last-ETag value uses the general Information key
                                            // with an 8-byte decode, like the UUID and model
                                            // cases.
                                            case LAST_ETAG:
                                                data.putLong( "Information", ByteCodec.toLong(
                                                    infoArray, 0, 8, true ) );
                                                break;
                                            case CONFORMANCE:
                                                // Conformance and stack version each get their own
                                                // key rather than Information, and both are decoded
                                                // from 8 bytes.
                                                data.putLong( "Conformance", ByteCodec.toLong(
                                                    infoArray, 0, 8, true ) );
                                                break;
                                            case STACK_VERSION:
                                                data.putLong( "StackVersion", ByteCodec.toLong(
                                                    infoArray, 0, 8, true ) );
                                                break;
                                        }

                                        // Posted only after the switch, so every decoded case
                                        // shares the source id, request id and Info code set
                                        // above.
                                        msg.setData( data );
                                        msg.sendToTarget();

                                    }

                                }
                            } );
                } catch ( ApiException e ) {
                    throw new CloudApiException( e.getMessage() );
                }

                break;
            case BLUETOOTH:
                // Bluetooth maps DeviceInfo to its own InfoType by the same ordinal rule, and its
                // return value is the status handed back to the caller.
                statusCode = BleConfigModel.getInfo( destinationId, BleConfigModel.InfoType.values()[infoCode.ordinal()] );
                break;
            default:
                throw new IllegalStateException( "No bearer selected." );
        }

        // For the cloud bearer this returns before any callback has necessarily run, so the status
        // says nothing about the device's reply.
        return statusCode;
    }

    /**
     * This method computes the signature that will be used to reset the device.
     * @param deviceHash The hash of the device to reset.
     * @param resetKey A key shared between the application and the devices used to authenticate reset operations.
     * @return The generated signature.
     * @see #resetDevice(int, long, byte[])
     */
    public static byte[] computeResetDeviceSignatureWithDeviceHash( long deviceHash, byte[] resetKey ) {
        byte[] signature, data;
        // Only the 8-byte serialised hash is signed; nothing else goes into the signature input.
        data = new byte[ 8 ];
        // All 8 bytes of the buffer are filled from deviceHash, with the same flag the decoders in
        // this class pass to ByteCodec.
        ByteCodec.writeLong( deviceHash, data, 0, 8, true );
        try {
            // The signature is requested with a length of 8. resetKey is passed through with no
            // null or length check in this method; resetDevice checks for null before calling.
            signature = SignatureHelper.createSignature( data, resetKey, 8 );
            return signature;
        } catch ( Exception e ) {
            // Any exception from the signature helper, whatever its cause, is reported as an
            // invalid key, and the original exception is not attached.
            throw new IllegalArgumentException( "Invalid resetKey." );
        }
    }

    /**
     * This method resets the target provisioned device.
     * <p>
     * @param deviceId The unicast address of the provisioned device to reset. (A unicast address must be allocated to
     * the device before it is reset.)
     * @param deviceHash The hash of the device to reset.
     * @param resetKey The key used to compute the reset signature with
     * {@link #computeResetDeviceSignatureWithDeviceHash(long, byte[])}.
     * @see #computeResetDeviceSignatureWithDeviceHash(long, byte[])
     */
    public static void resetDevice( final int deviceId, final long deviceHash, final byte[] resetKey ) {
        DeviceRequestHelper.checkDeviceId( deviceId );
        // Checking for null here means the signing step below is never handed a null key from this
        // path.
        if ( resetKey == null ) {
            throw new IllegalArgumentException( "resetKey cannot be null." );
        }

        // The signature is computed before the bearer switch. A bad key therefore throws even when
        // no bearer is selected, and both bearers send the same digest.
        byte[] digest = computeResetDeviceSignatureWithDeviceHash( deviceHash, resetKey );

        switch ( MeshService.getInstance().getActiveBearer() ) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    // The REST body takes boxed integers, so each signed byte is widened by a cast
                    // that keeps its sign: a byte of 0xF0 becomes -16, not 240.
                    Integer[] signatureBytes = new Integer[digest.length];

                    for ( int i = 0; i < digest.length; i++ ) {
                        signatureBytes[i] = (int) digest[i];
                    }

                    ConfigResetDeviceRequest body = new ConfigResetDeviceRequest();
                    // Arrays.asList wraps the array as a fixed-size list view rather than a
                    // growable list.
                    body.setSignature( Arrays.asList( signatureBytes ) );
                    // Reset has no acknowledgement callback and the call's return value is not
                    // kept. On the cloud path, only a failed send produces a message, with code
                    // 101.
                    cloudApi.resetDevice( String.valueOf( MeshService.getInstance().getTenantId() ),
                            String.valueOf( MeshService.getInstance().getSiteId() ),
                            String.valueOf( MeshService.getInstance().getMeshId() ),
                            String.format( "%d", deviceId ),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh", 1, body,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent( final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    if ( errorResponse != null ) {
                                        DeviceRequestHelper.sendError( deviceId,
                                            101, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    }
                                }
                            } );
                } catch ( ApiException e ) {
                    throw new CloudApiException( e.getMessage() );
                }

                break;
            case BLUETOOTH:
                // Bluetooth receives the raw digest bytes directly, with no conversion to
                // integers.
                BleConfigModel.resetDevice( deviceId, digest );
                break;
            default:
                throw new IllegalStateException( "No bearer selected." );
        }

    }

    /**
     * This message is to assign an identifier to the provisioned device.
     * <p>
     * @param unusedDeviceId The unicast address of the target device. An unicast address must be allocated to the
     * device before the identifier can be set.
     * @param uuidHash The 64-bit hash of the device UUID.
     * @param mappedDeviceId The new device id to assign. Must be in range 1-65535.
     * @return The value returned by the active bearer for this request.
     */
    public static int setDeviceId( final int unusedDeviceId, final long uuidHash,
        final int mappedDeviceId ) {
        // The first argument is validated as a device id because it is the address the request is
        // sent to; the mapped id is what gets assigned.
        DeviceRequestHelper.checkDeviceId( unusedDeviceId );
        // mappedDeviceId must be between 1 and 65535 inclusive, so 0 and 65536 are both rejected.
        // The message uses %4x, so its bounds print as "0x   1" and "0xffff".
        if ( ( mappedDeviceId < 1 ) ||
            ( mappedDeviceId > 65535 ) ) {
            throw new IllegalArgumentException( String.format(
                "Device id out of range. Must be between 0x%4x and 0x%4x.", 1,
                65535 ) );
        }

        int statusCode;

        switch ( MeshService.getInstance().getActiveBearer() ) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    ConfigSetDeviceIdentifierRequest body =
                        new ConfigSetDeviceIdentifierRequest();
                    body.setDeviceId( mappedDeviceId );

                    // The hash is split into 8 list entries, least significant byte first. For
                    // example, 0x0102030405060708 gives [8, 7, 6, 5, 4, 3, 2, 1].
                    List<Integer> uuidHashBytes = new ArrayList<Integer>();

                    long current = 0;
                    for ( int i = 0; i < 8; i++ ) {
                        // Each step masks one byte, shifts it down and masks again. The final &
                        // 0xFF removes the sign extension that the arithmetic shift adds when the
                        // top byte is 0x80 or more, so every entry stays in 0-255 (0xFF in the top
                        // byte yields 255, not -1).
                        uuidHashBytes.add( (int) ( ( ( uuidHash & ( 0xFFL << current ) ) >> current ) & 0xFF ) );
                        current += 8;
                    }
                    body.setDeviceHash( uuidHashBytes );

                    // The status is the REST call's return value. The assigned id is confirmed
                    // later through the acknowledgement under code 202, with the same code and
                    // Bundle layout that discoverDevice uses.
                    statusCode =
                        cloudApi.setDeviceIdentifier( String.valueOf( MeshService
                            .getInstance().getTenantId() ), String.valueOf( MeshService
                            .getInstance().getSiteId() ), String.valueOf( MeshService
                            .getInstance().getMeshId() ), String.format( "%d", unusedDeviceId ),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1, 1, body,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent( final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    if ( errorResponse != null ) {
                                        // Errors are reported against the first argument, the
                                        // address the request was sent to, not against the newly
                                        // mapped id.
                                        DeviceRequestHelper.sendError( unusedDeviceId,
                                            202, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    }
                                }
                            }, new ConfigDeviceIdentifierResponseCallback() {
                                @Override
                                public void onAckReceived(
                                    final ConfigDeviceIdentifierResponse response, final int status,
                                    final int meshRequestId, final ErrorResponse errorResponse ) {
                                    if ( errorResponse != null ) {
                                        DeviceRequestHelper.sendError( unusedDeviceId,
                                            202, meshRequestId,
                                            errorResponse.getStatusCode() );
                                    } else if ( response != null ) {
                                        Message m =
                                            MeshService.getInstance().getMessageHandler()
                                                .obtainMessage( 202 );

                                        Bundle data = new Bundle();
                                        // The first entry of the returned identifier list supplies
                                        // both the device id and the hash, which is read back as a
                                        // long.
                                        data.putInt( "DeviceIdSrc", response
                                            .getDeviceIdentifier().get( 0 ).getDeviceId() );
                                        data.putLong( "UUIDHASH64", ByteCodec.toLong(
                                            toByteArray( response.getDeviceIdentifier().get( 0 )
                                                .getDeviceHash() ), 0, 8, true ) );
                                        data.putInt( "MESHREQUESTID", meshRequestId );
                                        m.setData( data );
                                        m.sendToTarget();
                                    }
                                }
                            } );
                } catch ( ApiException e ) {
                    throw new CloudApiException( e.getMessage() );
                }

                break;
            case BLUETOOTH:
                // Bluetooth receives all three values unchanged and returns its own status.
                statusCode = BleConfigModel.setDeviceId( unusedDeviceId, uuidHash, mappedDeviceId );
                break;
            default:
                throw new IllegalStateException( "No bearer selected." );
        }

        return statusCode;
    }

    /**
     * This message is to request a specific attached mesh device to send its current parameters.
     * <p>
     * @param destinationId The unicast or group address of the target device. A unicast address must be allocated to
     * the device before the target device can respond.
     * @return The value returned by the active bearer for this request.
     */
    public static int getParameters(final int destinationId) {
        // The id is the only input, so it is the only check before dispatch.
        DeviceRequestHelper.checkDeviceId(destinationId);
        int statusCode;

        switch (MeshService.getInstance().getActiveBearer()) {
        case CLOUD:
            MeshService.getInstance().assertRestParamsSet();
            try {
                // The status is the REST call's return value. The parameters arrive later as
                // message code 227, the same code setParameters uses.
                statusCode = cloudApi.getParameters(String.valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService
                                .getInstance().getMeshId()), String.format("%d", destinationId), MeshService
                                .getInstance().getApplicationCode(), "csrmesh",
                                1, 1, new RequestSentCallback() {
                                    @Override
                                    public void onRequestSent(final int status, final int meshRequestId,
                                            final ErrorResponse errorResponse) {
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId, 227,
                                                    meshRequestId, errorResponse.getStatusCode());
                                        }
                                    }
                                }, new ConfigParametersResponseCallback() {
                                    @Override
                                    public void onAckReceived(final ConfigParametersResponse response, final int status,
                                            final int meshRequestId, final ErrorResponse errorResponse) {
                                        // Unlike the other acknowledgement handlers, this error
                                        // branch does not end the handler. The response check
                                        // below is separate, so if both are present, an error and
                                        // a result message are both posted.
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId, 227,
                                                    meshRequestId, errorResponse.getStatusCode());
                                        }
                                        if (response != null) {
                                            Message m = MeshService.getInstance().getMessageHandler()
                                                    .obtainMessage(227);

                                            Bundle data = new Bundle();
                                            // Only the first parameters entry is read; an empty
                                            // list throws IndexOutOfBoundsException inside the
                                            // callback.
                                            ConfigParameters params = response.getParameters().get(0);
                                            data.putInt("DeviceIdSrc",
                                                    response.getParameters().get(0).getDeviceId());
                                            // These keys match the ones setParameters posts, so
                                            // one receiver for code 227 can handle both replies.
                                            data.putInt("TxInterval", params.getTxInterval());
                                            data.putInt("TxDuration", params.getTxDuration());
                                            data.putInt("RxDutyCycle", params.getRxDutyCycle());
                                            data.putInt("TxPower", params.getTxPower());
                                            data.putInt("TTL", params.getttl());
                                            data.putInt("MESHREQUESTID", meshRequestId);
                                            m.setData(data);
                                            m.sendToTarget();
                                        }
                                    }
                                });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

            break;
        case BLUETOOTH:
            statusCode = BleConfigModel.getParameters(destinationId);
            break;
        default:
            throw new IllegalStateException("No bearer selected.");
        }

        return statusCode;
    }

    /**
     * This message sets various internal parameters used to control operation of a mesh device.
     * <p>
     * @param destinationId The unicast or group address of the target device. A unicast address must be allocated to
     * the device before the parameters can be set.
     * @param txInterval The repeat period for the device node. Valid values 0-0xFFFF.
     * @param txDuration The time to transmit the message. Valid values 0-0xFFFF.
     * @param rxDutyCycle The duty cycle of the device. Valid values 0-255.
     * @param txPower The Tx power from the device. Valid values 0-255.
     * @param timeToLive The time to live (TTL) field for a node. Valid values 0-255.
     * @return The value returned by the active bearer for this request.
     */
    public static int setParameters(final int destinationId, final int txInterval, final int txDuration,
            final int rxDutyCycle, final int txPower, final int timeToLive) {
        DeviceRequestHelper.checkDeviceId(destinationId);
        // Each range is checked in turn, and the first failure decides the message. The two timing
        // values allow 0 to 65535, so 65536 fails; the last three values allow 0 to 255.
        if ((txInterval < 0) || (txInterval > 65535)) {
            throw new IllegalArgumentException("txInterval parameter is out of range.");
        }
        if ((txDuration < 0) || (txDuration > 65535)) {
            throw new IllegalArgumentException("txDuration parameter is out of range.");
        }
        if ((rxDutyCycle < 0) || (rxDutyCycle > 255)) {
            throw new IllegalArgumentException("rxDutyCycle parameter is out of range.");
        }
        if ((txPower < 0) || (txPower > 255)) {
            throw new IllegalArgumentException("txPower parameter is out of range.");
        }
        if ((timeToLive < 0) || (timeToLive > 255)) {
            throw new IllegalArgumentException("timeToLive parameter is out of range.");
        }

        int statusCode;

        switch (MeshService.getInstance().getActiveBearer()) {
        case CLOUD:
            MeshService.getInstance().assertRestParamsSet();
            try {
                // The body mirrors the validated arguments one to one, so only in-range values
                // reach the REST call.
                ConfigSetParametersRequest body = new ConfigSetParametersRequest();
                body.setTxInterval(txInterval);
                body.setTxDuration(txDuration);
                body.setRxDutyCycle(rxDutyCycle);
                body.setTxPower(txPower);
                body.setTimeToLive(timeToLive);
                // The status is the REST call's return value. The device's resulting parameters
                // come back under code 227, with the same keys getParameters posts.
                statusCode = cloudApi.setParameters(String.valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService
                                .getInstance().getMeshId()), String.format("%d", destinationId), MeshService
                                .getInstance().getApplicationCode(), "csrmesh",
                                1, 1, body,
                                new RequestSentCallback() {
                                    @Override
                                    public void onRequestSent(final int status, final int meshRequestId,
                                            final ErrorResponse errorResponse) {
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId, 227,
                                                    meshRequestId, errorResponse.getStatusCode());
                                        }
                                    }
                                }, new ConfigParametersResponseCallback() {
                                    @Override
                                    public void onAckReceived(final ConfigParametersResponse response, final int status,
                                            final int meshRequestId, final ErrorResponse errorResponse) {
                                        // Here an error excludes the result message, unlike in
                                        // getParameters.
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId, 227,
                                                    meshRequestId, errorResponse.getStatusCode());
                                        } else if (response != null) {

                                            Message m = MeshService.getInstance().getMessageHandler()
                                                    .obtainMessage(227);

                                            Bundle data = new Bundle();
                                            ConfigParameters params = response.getParameters().get(0);
                                            data.putInt("DeviceIdSrc", params.getDeviceId());
                                            data.putInt("TxInterval", params.getTxInterval());
                                            data.putInt("TxDuration", params.getTxDuration());
                                            data.putInt("RxDutyCycle", params.getRxDutyCycle());
                                            data.putInt("TxPower", params.getTxPower());
                                            data.putInt("TTL", params.getttl());
                                            data.putInt("MESHREQUESTID", meshRequestId);
                                            m.setData(data);
                                            m.sendToTarget();
                                        }
                                    }
                                });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

            break;
        case BLUETOOTH:
            // Bluetooth receives the same five validated values in the same order and returns its
            // own status.
            statusCode = BleConfigModel.setParameters(destinationId, txInterval, txDuration, rxDutyCycle, txPower, timeToLive);
            break;
        default:
            throw new IllegalStateException("No bearer selected.");
        }

        return statusCode;
    }

    /**
     * This message sets the device's message parameters.
     * <p>
     * @param destinationId The unicast or group address of the target device. A unicast address must be allocated to
     * the device before the message parameters can be set.
     * @param transmitQueueSize The maximum number of messages in outbound queue.
     * @param relayRepeatCount The number of times mesh messages from other nodes are relayed by this node.
     * @param deviceRepeatCount They number of times mesh messages from this node are repeated. Transmissions for this
     * count only include this node's originated messages.
     * @return The value returned by the active bearer for this request.
     */
    public static int setMessageParameters( final int destinationId, final int transmitQueueSize,
        final int relayRepeatCount, final int deviceRepeatCount ) {
        DeviceRequestHelper.checkDeviceId( destinationId );

        // One combined check covers all three counts, each limited to 0 to 255. For example,
        // relayRepeatCount 256 fails with the same message as transmitQueueSize -1.
        if ( ( ( transmitQueueSize < 0 ) || ( relayRepeatCount < 0 ) ||
                    ( deviceRepeatCount < 0 ) ) || ( ( transmitQueueSize > 255 ) ||
                    ( relayRepeatCount > 255 ) || ( deviceRepeatCount > 255 ) ) ) {
            throw new IllegalArgumentException( "All parameters must be in range 0-255" );
        }

        int statusCode;

        switch ( MeshService.getInstance().getActiveBearer() ) {
            case CLOUD:
                // Only the REST call needs to be inside the try block below; the body is filled in
                // directly from the validated arguments.
                ConfigSetMessageParamsRequest body = new ConfigSetMessageParamsRequest();
                body.setTxQueueSize( transmitQueueSize );
                body.setRelayRepeatCount( relayRepeatCount );
                body.setDeviceRepeatCount( deviceRepeatCount );

                try {
                    // The status is the REST call's return value. The device's echoed message
                    // parameters arrive later as code 255.
                    statusCode =
                        cloudApi.setMessageParams( String.valueOf( MeshService.getInstance()
                                .getTenantId() ), String.valueOf( MeshService.getInstance()
                                .getSiteId() ), String.valueOf( MeshService.getInstance()
                                .getMeshId() ), String.format( "%d", destinationId ),
                                MeshService.getInstance().getApplicationCode(),
                                "csrmesh",
                                1, 1, body,
                                new RequestSentCallback() {
                                    @Override
                                    public void onRequestSent( final int status,
                                        final int meshRequestId, final ErrorResponse errorResponse ) {
                                        if ( errorResponse != null ) {
                                            DeviceRequestHelper.sendError( destinationId,
                                                255,
                                                meshRequestId, errorResponse.getStatusCode() );
                                        }
                                    }

                                }, new ConfigMessageParamsResponseCallback() {
                                    @Override
                                    public void onAckReceived(
                                        final ConfigMessageParamsResponse response, final int status,
                                        final int meshRequestId, final ErrorResponse errorResponse ) {
                                        // An error takes priority here; the result message is
                                        // posted only when there is no error.
                                        if ( errorResponse != null ) {
                                            DeviceRequestHelper.sendError( destinationId,
                                                255,
                                                meshRequestId, errorResponse.getStatusCode() );
                                        } else if ( response != null ) {

                                            Message m =
                                                MeshService
                                                    .getInstance()
                                                    .getMessageHandler()
                                                    .obtainMessage( 255 );

                                            Bundle data = new Bundle();
                                            ConfigMessageParams params =
                                                response.getMessageParams().get( 0 );
                                            // The Bundle keys for the repeat counts carry a Tx
                                            // prefix that the REST getter names lack;
                                            // getMessageParameters posts the same keys.
                                            data.putInt( "DeviceIdSrc",
                                                params.getDeviceId() );
                                            data.putInt( "TxQueueSize",
                                                params.getTxQueueSize() );
                                            data.putInt( "TxRelayRepeatCount",
                                                params.getRelayRepeatCount() );
                                            data.putInt( "TxDeviceRepeatCount",
                                                params.getDeviceRepeatCount() );
                                            data.putInt( "MESHREQUESTID", meshRequestId );
                                            m.setData( data );
                                            m.sendToTarget();
                                        }
                                    }
                                } );
                } catch ( ApiException e ) {
                    throw new CloudApiException( e.getMessage() );
                }

                break;
            case BLUETOOTH:
                // Bluetooth receives the three validated counts unchanged and returns its own
                // status.
                statusCode = BleConfigModel.setMessageParameters( destinationId, transmitQueueSize, relayRepeatCount, deviceRepeatCount );
                break;
            default:
                throw new IllegalStateException( "No bearer selected." );
        }

        return statusCode;
    }

    /**
     * This message requests the specified device's message parameters.
     * <p>
     * @param destinationId The unicast or group address of the target device. A unicast address must be allocated to
     * the device before the target device can respond.
     * @return The value returned by the active bearer for this request.
     */
    public static int getMessageParameters(final int destinationId) {
        DeviceRequestHelper.checkDeviceId(destinationId);

        int statusCode;

        switch (MeshService.getInstance().getActiveBearer()) {
        case CLOUD:
            try {
                // The status is the REST call's return value. Results arrive under code 255 with
                // the same keys setMessageParameters posts, so one receiver can handle both.
                statusCode = cloudApi
                        .getMessageParams(String.valueOf(MeshService.getInstance().getTenantId()),
                                String.valueOf(MeshService.getInstance().getSiteId()),
                                String.valueOf(MeshService.getInstance().getMeshId()),
                                String.format("%d", destinationId), MeshService.getInstance()
                                .getApplicationCode(), "csrmesh",
                                1, 1, new RequestSentCallback() {
                                    @Override
                                    public void onRequestSent(final int status, final int meshRequestId,
                                            final ErrorResponse errorResponse) {
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId,
                                                    255, meshRequestId,
                                                    errorResponse.getStatusCode());
                                        }
                                    }
                                }, new ConfigMessageParamsResponseCallback() {
                                    @Override
                                    public void onAckReceived(final ConfigMessageParamsResponse response, final int status,
                                            final int meshRequestId, final ErrorResponse errorResponse) {
                                        if (errorResponse != null) {
                                            DeviceRequestHelper.sendError(destinationId,
                                                    255, meshRequestId,
                                                    errorResponse.getStatusCode());
                                        } else if (response != null) {

                                            Message m = MeshService.getInstance().getMessageHandler()
                                                    .obtainMessage(255);

                                            Bundle data = new Bundle();
                                            // Only the first message-parameters entry is read; an
                                            // empty list throws IndexOutOfBoundsException inside
                                            // the callback.
                                            ConfigMessageParams params = response.getMessageParams().get(0);
                                            data.putInt("DeviceIdSrc", params.getDeviceId());
                                            data.putInt("TxQueueSize", params.getTxQueueSize());
                                            data.putInt("TxRelayRepeatCount", params.getRelayRepeatCount());
                                            data.putInt("TxDeviceRepeatCount", params.getDeviceRepeatCount());
                                            data.putInt("MESHREQUESTID", meshRequestId);
                                            m.setData(data);
                                            m.sendToTarget();
                                        }
                                    }
                                });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

            break;
        case BLUETOOTH:
            // The Bluetooth status becomes the return value directly.
            statusCode = BleConfigModel.getMessageParameters(destinationId);
            break;
        default:
            throw new IllegalStateException("No bearer selected.");
        }
        return statusCode;
    }

    /**
     * Narrows each Integer to a byte with byteValue, keeping only its low 8 bits: 240 and -16 both
     * become byte 0xF0, and 300 becomes 44. An empty list gives an empty array. A null list, or a
     * null element, throws NullPointerException.
     */
    private static byte[] toByteArray( final List<Integer> list ) {
        byte [] result = new byte[ list.size() ];
        Iterator<Integer> iterator = list.iterator();
        int i = 0;

        while ( iterator.hasNext() ) {
            // The index advances in step with the iterator, so the byte order matches the list
            // order.
            result[ i ] = iterator.next().byteValue();
            i++;
        }

        return result;
    }
}

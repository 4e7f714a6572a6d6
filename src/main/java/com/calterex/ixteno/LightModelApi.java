/*
 * Sends light commands (RGB colour with level, intensity, power with level timing, colour
 * temperature, white level) and state queries to one mesh device, using whichever bearer
 * MeshService reports as active. Each public method range-checks its arguments, then takes one of
 * two paths. On the cloud path it builds a request object and sends it through one shared REST
 * client, using the tenant, site and mesh ids and the application code held by MeshService. On the
 * Bluetooth path it passes the same values to BluetoothLightModel. Both paths return a mesh
 * request id. On the cloud path, results arrive later through callbacks that post a Message with
 * what code 207 (light state) or 231 (white level) to MeshService's message handler, or report
 * errors under the same code through DeviceRequestHelper.sendError.
 */
package com.calterex.ixteno;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.LightSetColorTempRequest;
import com.calterex.internal.mesh.client.api.model.LightSetLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetPowerLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetRgbRequest;
import com.calterex.internal.mesh.client.api.model.LightSetWhiteRequest;
import com.calterex.internal.mesh.client.api.model.LightState;
import com.calterex.internal.mesh.client.api.model.LightStateResponse;
import com.calterex.internal.mesh.client.api.model.LightStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.LightWhite;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponse;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponseCallback;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh_le.BluetoothLightModel;

/**
 * Functions to control the light model of a device: colour, level, power,
 * colour temperature and white level.
 *
 */

public class LightModelApi {
    /**
     * These are inclusive upper bounds: 255 is the largest unsigned 8-bit value and 65535 the
     * largest unsigned 16-bit value. Only setColorTemperature compares against these constants.
     * The other methods repeat the same numbers as literals, so editing a constant here does not
     * change their checks.
     */
    public static final int MAX_RED=255;
    public static final int MAX_GREEN=255;
    public static final int MAX_BLUE=255;
    public static final int MAX_LEVEL=255;
    public static final int MAX_COLOR_TEMPERATURE=65535;
    public static final int MAX_WHITE_LEVEL=255;
    public static final int MAX_DURATION=65535;
    public static final int MAX_SUSTAIN=65535;
    public static final int MAX_DECAY=65535;

    public static final int MODEL_NUMBER = 0x0014;

    /**
     * One REST client, created when the class loads and shared by every cloud call in this class.
     * The fully qualified name is required because its simple name, LightModelApi, is the same as
     * this class's.
     */
    private final static com.calterex.internal.mesh.client.api.LightModelApi cloudApi =
            new com.calterex.internal.mesh.client.api.LightModelApi();

    /**
     * Set the LED array colour for the specified node with a level field.
     * The alpha channel of the colour is sent as the level.
     * Max colorDuration is 65535.
     *
     * @param deviceId Destination addressed device
     * @param colorARGB    LED array colour
     * @param colorDuration Duration of the lightning transition
     * @param acknowledged     if true, send acknowledge request
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int setRgb(final int deviceId, final int colorARGB, final int colorDuration,
                             final boolean acknowledged) {
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId) ;

        // Check the value is within range.
        if(colorDuration < 0 || colorDuration > 65535) {
            // The bounds are inclusive: 0 and 65535 pass, while 65536 or any negative value
            // throws. The check runs before the bearer or any REST setting is read, so a bad
            // duration fails the same way under every bearer.
            throw new IllegalArgumentException("duration field range is 0 to 65535");
        }

        // The bearer is read once per call. CLOUD sends over REST, BLUETOOTH delegates to
        // BluetoothLightModel, and any other value throws. The CLOUD case cannot fall through into
        // BLUETOOTH because its try block always returns and its catch always throws.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                // This call sits outside the try, so anything it throws passes straight out of
                // setRgb instead of being wrapped in CloudApiException. It runs before any
                // MeshService value is read for the request.
                MeshService.getInstance().assertRestParamsSet();

                final LightSetRgbRequest request = new LightSetRgbRequest();
                // Color unpacks the packed ARGB int into four 0 to 255 channels, so the level and
                // the colours need no range check of their own. For example, 0x80FF4020 gives
                // level 0x80 = 128, red 255, green 0x40 = 64 and blue 0x20 = 32. The alpha byte is
                // used as the level, not as transparency.
                request.setLevel(Color.alpha(colorARGB));
                request.setRed(Color.red(colorARGB));
                request.setGreen(Color.green(colorARGB));
                request.setBlue(Color.blue(colorARGB));
                request.setColorDuration(colorDuration);

                try {
                    // Arguments in order: tenant, site and mesh ids turned into decimal strings,
                    // the device id formatted with %d, the application code, the fixed values
                    // "csrmesh", 1 and 1 that every call in this class passes, the acknowledge
                    // flag, the request, and two callbacks. The int this returns is handed
                    // straight back to the caller as the id for matching later messages.
                    return cloudApi.setRgb(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            acknowledged,
                            request,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    // A successful send does nothing here. Only a non-null error
                                    // is reported, under what code 207, tagged with this request's
                                    // mesh id and the error's status code. Send failures therefore
                                    // reach the app on the same code as state replies.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightStateResponseCallback() {
                                @Override
                                public void onAckReceived(LightStateResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    // An error takes priority over any response. If both error and
                                    // response are null, nothing is posted and the caller hears
                                    // nothing for this request id.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        // Handler.obtainMessage takes a Message from the shared
                                        // pool with this handler already set as its target, so
                                        // sendToTarget below delivers it to MeshService's handler.
                                        // The what value 207 marks it as a light-state reply.
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first LightState in the response list is read,
                                        // so the reply must hold at least one entry.
                                        LightState state = response.getState().get(0);
                                        // The source id comes from the state in the reply, not
                                        // from the deviceId argument that the error branches use.
                                        data.putInt("DeviceIdSrc", state.getDeviceId());
                                        // Power is sent as the enum's ordinal, so the receiver
                                        // must map it back using the same constant order.
                                        // Reordering that enum would change the numbers delivered.
                                        data.putInt("Power",state.getPower().ordinal());
                                        data.putInt("Level",state.getLevel());
                                        data.putInt("Red",state.getRed());
                                        data.putInt("Green",state.getGreen());
                                        data.putInt("Blue",state.getBlue());
                                        data.putInt("ColorTemperature",state.getColorTemperature());
                                        data.putInt("Supports",state.getSupports());
                                        message.setData(data);
                                        // sendToTarget enqueues the message on the handler's
                                        // looper; it does not run the handler on this callback's
                                        // thread.
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // Only the message text of the ApiException is carried into the
                    // CloudApiException, so callers see CloudApiException rather than the client's
                    // exception type.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Bluetooth receives the same four channels, with alpha passed after blue as the
                // level, and the duration and acknowledge flag unchanged.
                return BluetoothLightModel.setRgb(deviceId,Color.red(colorARGB),Color.green(colorARGB),Color.blue(colorARGB),Color.alpha(colorARGB),colorDuration,acknowledged);
            default:
                throw new IllegalStateException("No bearer selected.");
        }

    }

    /**
     * Get the light state of the addressed node
     *
     * @param deviceId Destination addressed device
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int getState(final int deviceId){
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId);

        // Apart from the device id, nothing is validated, because a query has no values to
        // range-check. The cloud call passes no request body and no acknowledged flag.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();
                try {
                    return cloudApi.getState(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    // Send failures for a query use the same code 207 as the reply
                                    // itself, so one handler case covers both the answer and the
                                    // failure for getState.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightStateResponseCallback() {
                                @Override
                                public void onAckReceived(LightStateResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // The reply is unpacked with the same key names and int
                                        // types as in setRgb, so every what 207 message has one
                                        // Bundle layout. A key changed in one method must be
                                        // changed in all four light-state methods.
                                        LightState state = response.getState().get(0);
                                        data.putInt("DeviceIdSrc", state.getDeviceId());
                                        data.putInt("Power",state.getPower().ordinal());
                                        data.putInt("Level",state.getLevel());
                                        data.putInt("Red",state.getRed());
                                        data.putInt("Green",state.getGreen());
                                        data.putInt("Blue",state.getBlue());
                                        data.putInt("ColorTemperature",state.getColorTemperature());
                                        data.putInt("Supports",state.getSupports());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // Wrapped as in setRgb, keeping only the message text.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Over Bluetooth the query goes directly to BluetoothLightModel, and no
                // MeshService REST value is read.
                return BluetoothLightModel.getState(deviceId);
            default:
                throw new IllegalStateException("No bearer selected.");
        }

    }

    /**
     * Set the colour temperature of the LEDs of the addressed node
     *
     *
     * @param deviceId Destination addressed device
     * @param colorTemperature      Colour temperature value range is 0 to 65535
     * @param duration   Duration of transition to this temperature; maximum 65535
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int setColorTemperature(final int deviceId, final int colorTemperature, final int duration) {

        // Check duration is valid
        if(duration < 0 ||
                duration > MAX_DURATION) {
            // The duration is checked before the temperature. With duration 70000 and temperature
            // -1, only the duration message is thrown.
            throw new IllegalArgumentException("duration field range is 0 to "+ MAX_DURATION);
        }

        // Check temperature is valid
        if(colorTemperature < 0 ||
                colorTemperature > MAX_COLOR_TEMPERATURE) {
            // Both bounds are inclusive, so 0 and MAX_COLOR_TEMPERATURE itself are accepted. The
            // value is forwarded as given, with no unit conversion in this method.
            throw new IllegalArgumentException("colorTemperature field range is 0 to "+ MAX_COLOR_TEMPERATURE);
        }

        // Validation finishes before the bearer is read in every method here, so an out-of-range
        // argument throws IllegalArgumentException even when no bearer is selected.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                // The duration is stored in the request's tempDuration field. Unlike setRgb and
                // setLevel, the cloud call for colour temperature takes no acknowledged argument.
                final LightSetColorTempRequest request = new LightSetColorTempRequest();
                request.setColorTemperature(colorTemperature);
                request.setTempDuration(duration);

                try {
                    return cloudApi.setColorTemp(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            request,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    // Send errors are reported under code 207 because the reply to
                                    // a temperature change is a full light state rather than a
                                    // separate message type.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightStateResponseCallback() {
                                @Override
                                public void onAckReceived(LightStateResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    // The acknowledgement carries the whole light state, so a
                                    // temperature change comes back with power, level and RGB
                                    // alongside the new ColorTemperature value.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState state = response.getState().get(0);
                                        data.putInt("DeviceIdSrc", state.getDeviceId());
                                        data.putInt("Power",state.getPower().ordinal());
                                        data.putInt("Level",state.getLevel());
                                        data.putInt("Red",state.getRed());
                                        data.putInt("Green",state.getGreen());
                                        data.putInt("Blue",state.getBlue());
                                        data.putInt("ColorTemperature",state.getColorTemperature());
                                        data.putInt("Supports",state.getSupports());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // As in the other methods, the client exception is replaced by a
                    // CloudApiException that carries its message.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Bluetooth receives temperature and duration exactly as validated.
                return BluetoothLightModel.setColorTemperature(deviceId,colorTemperature,duration);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Set the LED array intensity for the specified node
     *
     * @param deviceId Destination addressed device
     * @param level   LED intensity value range is 0 to 255
     *
     * @param acknowledged     if true, send acknowledge request
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int setLevel(final int deviceId, final int level, final boolean acknowledged) {
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId);

        // validate parameters
        if(level < 0 || level > 255) {
            // The inclusive range means 255 passes and 256 throws. The message states the range
            // only, not which value was sent.
            throw new IllegalArgumentException("Level must be between 0 and 255");
        }

        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                final LightSetLevelRequest request = new LightSetLevelRequest();
                // The request carries only the level. There is no duration or colour, unlike
                // setRgb or setPowerLevel.
                request.setLevel(level);

                try {
                    // The acknowledge flag is passed through as given. Whether an acknowledgement
                    // ever arrives for a false flag depends on the client, so a caller may see no
                    // 207 message for an unacknowledged request.
                    return cloudApi.setLevel(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            acknowledged,
                            request,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightStateResponseCallback() {
                                @Override
                                public void onAckReceived(LightStateResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    // Errors and replies follow the same 207 rules as setRgb: an
                                    // error wins, and a null response with no error posts nothing.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState state = response.getState().get(0);
                                        data.putInt("DeviceIdSrc", state.getDeviceId());
                                        data.putInt("Power",state.getPower().ordinal());
                                        data.putInt("Level",state.getLevel());
                                        data.putInt("Red",state.getRed());
                                        data.putInt("Green",state.getGreen());
                                        data.putInt("Blue",state.getBlue());
                                        data.putInt("ColorTemperature",state.getColorTemperature());
                                        data.putInt("Supports",state.getSupports());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // The exception is wrapped the same way as in the other cloud calls.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Bluetooth receives the validated level and the acknowledge flag unchanged.
                return BluetoothLightModel.setLevel(deviceId,level,acknowledged);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Set the LED array intensity with time along with sustain and decay times for the specified node
     *
     * @param deviceId Destination addressed device
     * @param powerState Power state to set
     * @param level   LED intensity value range is 0 to 255
     * @param levelDuration    Duration of transition to the level specified. Max levelDuration is 65535.
     * @param sustain Amount of time to sustain the specified level. Max sustain is 65535.
     * @param decay   Amount of time to decay from the level. Max decay is 65535.
     * @param acknowledged     if true, send acknowledge request
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int setPowerLevel(final int deviceId, final PowerState powerState, final int level,
                                    final int levelDuration, final int sustain, final int decay,
                                    final boolean acknowledged) {
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId);

        // validate parameters
        if (powerState == null) {
            // Null is rejected up front because the cloud path calls powerState.ordinal() and the
            // Bluetooth path passes powerState on. Without this check the cloud path would fail
            // with a NullPointerException after the REST parameters were checked.
            throw new IllegalArgumentException("powerState can't be null.");
        }
        if(level < 0 || level > 255) {
            throw new IllegalArgumentException("level field range is 0 to 255");
        }
        if(levelDuration < 0 || levelDuration > 65535) {
            throw new IllegalArgumentException("duration field range is 0 to 65535");
        }
        if(sustain < 0 || sustain > 65535) {
            throw new IllegalArgumentException("sustain field range is 0 to 65535");
        }
        // Checks run in the order level, duration, sustain, decay, and the first failure ends the
        // call. For example, level 300 with decay 70000 reports only the level message.
        if(decay < 0 || decay > 65535) {
            throw new IllegalArgumentException("decay field range is 0 to 65535");
        }

        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                final LightSetPowerLevelRequest request = new LightSetPowerLevelRequest();
                // Maps PowerState to the request's PowerEnum by position: the constant at ordinal
                // n becomes PowerEnum.values()[n]. Both enums must list their states in the same
                // order, and PowerEnum needs at least as many constants as PowerState, or this
                // line throws ArrayIndexOutOfBoundsException.
                request.setPower(LightSetPowerLevelRequest.PowerEnum.values()[powerState.ordinal()]);
                request.setLevel(level);
                request.setLevelDuration(levelDuration);
                request.setSustain(sustain);
                // levelDuration, sustain and decay are copied as validated, each in the 0 to 65535
                // range, with no unit conversion here.
                request.setDecay(decay);

                try {
                    // The same fixed arguments are passed as in setRgb, plus the acknowledge flag
                    // and the power-level request.
                    return cloudApi.setPowerLevel(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            acknowledged,
                            request,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    // A send failure is reported on 207, the same code as the
                                    // state reply that a successful acknowledged call produces.
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightStateResponseCallback() {
                                @Override
                                public void onAckReceived(LightStateResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                207, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                207);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        LightState state = response.getState().get(0);
                                        data.putInt("DeviceIdSrc", state.getDeviceId());
                                        // The reply's Power field is the ordinal of the response's
                                        // own power enum, not PowerEnum or PowerState, so all
                                        // three enums must share one order for a value sent to
                                        // read back as the same value.
                                        data.putInt("Power",state.getPower().ordinal());
                                        data.putInt("Level",state.getLevel());
                                        data.putInt("Red",state.getRed());
                                        data.putInt("Green",state.getGreen());
                                        data.putInt("Blue",state.getBlue());
                                        data.putInt("ColorTemperature",state.getColorTemperature());
                                        data.putInt("Supports",state.getSupports());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // The exception is wrapped as in the other cloud calls.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Bluetooth receives the PowerState enum itself rather than its ordinal, together
                // with all timing values unchanged.
                return BluetoothLightModel.setPowerLevel(deviceId,powerState,level,levelDuration,sustain,decay,acknowledged);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }



    /**
     *  Control the white LEDs in the specified node.
     *
     * @param deviceId Destination addressed device
     * @param level   LED intensity value range is 0 to 255.
     * @param duration Time taken for intensity change. Range is 0 to 65535.
     * @param acknowledged     if true, send acknowledge request
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int setWhite(final int deviceId, final int level, final int duration, final boolean acknowledged) {
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId);

        // validate parameters
        if(level < 0 || level > 255) {
            // The level must be 0 to 255 inclusive. It is checked before the duration, so with
            // both out of range only this message appears.
            throw new IllegalArgumentException("level field range is 0 to 255");
        }

        if(duration < 0 || duration > 65535) {
            // The duration must be 0 to 65535 inclusive, matching the other transition durations
            // in this class.
            throw new IllegalArgumentException("duration field range is 0 to 65535");
        }

        // White-level calls use what code 231 instead of 207, for both errors and replies, so
        // handlers can tell white messages apart from light-state messages.
        switch (MeshService.getInstance().getActiveBearer()) {

            case CLOUD:

                MeshService.getInstance().assertRestParamsSet();

                final LightSetWhiteRequest request = new LightSetWhiteRequest();

                request.setLevel(level);
                // The request holds only the white level and its duration. It uses setDuration,
                // not a model-specific field name like setTempDuration.
                request.setDuration(duration);

                try {
                    // As with setRgb, the acknowledge flag and request follow the fixed arguments,
                    // and the response callback type is LightWhiteResponseCallback rather than
                    // LightStateResponseCallback.
                    return cloudApi.setWhite(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            acknowledged,
                            request,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    if (error != null) {
                                        // Send failures are reported under 231 so they reach the
                                        // same handler case as white replies.
                                        DeviceRequestHelper.sendError(deviceId,
                                                231, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightWhiteResponseCallback() {
                                @Override
                                public void onAckReceived(LightWhiteResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                231, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        // The white reply Bundle is smaller than the light-state
                                        // one: it holds only MESHREQUESTID, DeviceIdSrc and White.
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                231);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // Only the first LightWhite entry is read, so the reply
                                        // list must not be empty.
                                        LightWhite whiteState = response.getWhite().get(0);
                                        data.putInt("DeviceIdSrc", whiteState.getDeviceId());
                                        // The level is stored under White, not Level, so a 231
                                        // handler reads a different key from a 207 handler.
                                        data.putInt("White",whiteState.getLevel());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // The exception is wrapped as in the other cloud calls.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Bluetooth receives the validated level, the duration and the acknowledge flag.
                return BluetoothLightModel.setWhite(deviceId,level,duration, acknowledged);
            default:
                throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * Get the white level state of the addressed node.
     *
     * @param deviceId Destination addressed device
     * @return meshRequestId, which is used as an unique identifier to match up with the response message.
     */
    public static int getWhite(final int deviceId) {
        // Assert that the device id is valid
        DeviceRequestHelper.validateDeviceId(deviceId);
        // Same shape as getState but for the white level. There is no range check, no request body
        // and no acknowledged flag, and results come back under 231.
        switch (MeshService.getInstance().getActiveBearer()) {
            case CLOUD:
                MeshService.getInstance().assertRestParamsSet();

                try {
                    return cloudApi.getWhite(
                            String.valueOf(MeshService.getInstance().getTenantId()),
                            String.valueOf(MeshService.getInstance().getSiteId()),
                            String.valueOf(MeshService.getInstance().getMeshId()),
                            String.format("%d",deviceId),
                            MeshService.getInstance().getApplicationCode(),
                            "csrmesh",
                            1,
                            1,
                            new RequestSentCallback() {
                                @Override
                                public void onRequestSent(int requestId, int meshRequestId, ErrorResponse error) {
                                    if (error != null) {
                                        // Query send failures use 231, matching the white reply
                                        // code.
                                        DeviceRequestHelper.sendError(deviceId,
                                                231, meshRequestId,
                                                error.getStatusCode());
                                    }
                                }
                            },
                            new LightWhiteResponseCallback() {
                                @Override
                                public void onAckReceived(LightWhiteResponse response, int requestId, int meshRequestId,
                                                          ErrorResponse error) {
                                    if (error != null) {
                                        DeviceRequestHelper.sendError(deviceId,
                                                231, meshRequestId,
                                                error.getStatusCode());
                                    } else if (response != null) {
                                        Message message = MeshService.getInstance().getMessageHandler().obtainMessage(
                                                231);
                                        Bundle data = new Bundle();
                                        data.putInt("MESHREQUESTID", meshRequestId);
                                        // The white reply is unpacked exactly as in setWhite, so
                                        // both produce the same 231 Bundle layout.
                                        LightWhite whiteState = response.getWhite().get(0);
                                        data.putInt("DeviceIdSrc", whiteState.getDeviceId());
                                        data.putInt("White",whiteState.getLevel());
                                        message.setData(data);
                                        message.sendToTarget();
                                    }
                                }
                            }
                    );

                } catch (ApiException e) {
                    // The exception is wrapped as in the other cloud calls.
                    throw new CloudApiException(e.getMessage());
                }
            case BLUETOOTH:
                // Over Bluetooth the white query goes straight to BluetoothLightModel.getWhite,
                // and no REST setting is consulted.
                return BluetoothLightModel.getWhite(deviceId);
            default:
                // This is reached only when the active bearer is neither CLOUD nor BLUETOOTH,
                // after the device id has already been validated.
                throw new IllegalStateException("No bearer selected.");
        }
    }

    
}

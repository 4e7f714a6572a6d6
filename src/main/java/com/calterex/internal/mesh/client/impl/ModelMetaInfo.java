/*
 * Translates between the simple name of a request class and the pair of a model name and a message
 * name, in both directions. A static initializer fills two HashMaps keyed by the same class-name
 * strings, one giving the message name and one the model name, and getModelName and getMessageName
 * read them. getClassName goes the other way without the maps: it uses a chain of case-insensitive
 * comparisons. The static block and that chain list the same 100 classes with the same pairs in
 * the same order, so feeding a known class name through both getters and then into getClassName
 * gives back that class name. All state is static and is filled when the class is initialised, and
 * the shown methods only read it.
 */
package com.calterex.internal.mesh.client.impl;

import java.util.HashMap;

/**
 * All members are static, so the lookups are used through the class name and need no instance.
 */
public class ModelMetaInfo
{
    /**
     * Maps a request class's simple name, such as "ConfigGetInfoRequest", to its snake_case
     * message name within its model, such as "get_info". Message names repeat across models:
     * "state" appears under sensor, bearer, battery, attention, power, light, time and diagnostic.
     * A value here therefore only identifies a class together with the matching entry in
     * modelNames. Keys carry no package prefix, so a fully qualified name finds nothing.
     */
    static HashMap<String,String> messageNames = new HashMap<String,String>();
    /**
     * Maps the same keys as messageNames to the lower-case model name, for example
     * "ConfigGetInfoRequest" to "config". The static block writes one put into each map per class,
     * so the two maps hold the same key set.
     */
    static HashMap<String,String> modelNames   = new HashMap<String,String>();
    
    /**
     * Runs once during class initialisation, before any static method can run, so the getters see
     * fully filled maps. Each class gets two puts, message name first, then model name. A new
     * request type needs both puts here and a matching branch in getClassName, or the round trip
     * from class name to pair and back stops working for that type.
     */
    static     
    {
        // Each message literal is the class name with the model prefix and the final Request
        // removed, written in snake_case. For example, WatchdogSetIntervalRequest loses Watchdog
        // and Request, leaving SetInterval, which is stored as "set_interval".
        messageNames.put("WatchdogMessageRequest","message");
        // replaceAll puts an underscore between any character and a following upper-case letter,
        // and toLowerCase then folds the result, so an input like "LargeObjectTransfer" would
        // become "large_object_transfer". Every model literal in this block is already all lower
        // case, as "watchdog" is here. The regex therefore matches nothing, and the stored value
        // equals the literal unchanged.
        modelNames.put("WatchdogMessageRequest","watchdog".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("WatchdogSetIntervalRequest","set_interval");
        modelNames.put("WatchdogSetIntervalRequest","watchdog".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("WatchdogIntervalRequest","interval");
        modelNames.put("WatchdogIntervalRequest","watchdog".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // The config model contributes ten classes, the most of any model in this block, from
        // last_sequence_number down to info. All of them are stored with model "config".
        messageNames.put("ConfigLastSequenceNumberRequest","last_sequence_number");
        modelNames.put("ConfigLastSequenceNumberRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigResetDeviceRequest","reset_device");
        modelNames.put("ConfigResetDeviceRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigSetDeviceIdentifierRequest","set_device_identifier");
        modelNames.put("ConfigSetDeviceIdentifierRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigSetParametersRequest","set_parameters");
        modelNames.put("ConfigSetParametersRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigGetParametersRequest","get_parameters");
        modelNames.put("ConfigGetParametersRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigParametersRequest","parameters");
        modelNames.put("ConfigParametersRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigDiscoverDeviceRequest","discover_device");
        modelNames.put("ConfigDiscoverDeviceRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigDeviceIdentifierRequest","device_identifier");
        modelNames.put("ConfigDeviceIdentifierRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigGetInfoRequest","get_info");
        modelNames.put("ConfigGetInfoRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ConfigInfoRequest","info");
        modelNames.put("ConfigInfoRequest","config".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // "groupids" and "groupid" stay single lower-case words because the class names spell
        // Groupid as one capitalised word. That is why no underscore appears inside them in the
        // message names.
        messageNames.put("GroupGetNumberOfModelGroupidsRequest","get_number_of_model_groupids");
        modelNames.put("GroupGetNumberOfModelGroupidsRequest","group".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("GroupNumberOfModelGroupidsRequest","number_of_model_groupids");
        modelNames.put("GroupNumberOfModelGroupidsRequest","group".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("GroupSetModelGroupidRequest","set_model_groupid");
        modelNames.put("GroupSetModelGroupidRequest","group".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("GroupGetModelGroupidRequest","get_model_groupid");
        modelNames.put("GroupGetModelGroupidRequest","group".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("GroupModelGroupidRequest","model_groupid");
        modelNames.put("GroupModelGroupidRequest","group".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // get_types is also the message for ActuatorGetTypesRequest and BeaconGetTypesRequest.
        // Only the model value tells these three apart, which is why getClassName tests model and
        // message together.
        messageNames.put("SensorGetTypesRequest","get_types");
        modelNames.put("SensorGetTypesRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorTypesRequest","types");
        modelNames.put("SensorTypesRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorSetStateRequest","set_state");
        modelNames.put("SensorSetStateRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorGetStateRequest","get_state");
        modelNames.put("SensorGetStateRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorStateRequest","state");
        modelNames.put("SensorStateRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorWriteValueRequest","write_value");
        modelNames.put("SensorWriteValueRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorReadValueRequest","read_value");
        modelNames.put("SensorReadValueRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorValueRequest","value");
        modelNames.put("SensorValueRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("SensorMissingRequest","missing");
        modelNames.put("SensorMissingRequest","sensor".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActuatorGetTypesRequest","get_types");
        modelNames.put("ActuatorGetTypesRequest","actuator".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActuatorTypesRequest","types");
        modelNames.put("ActuatorTypesRequest","actuator".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActuatorSetValueRequest","set_value");
        modelNames.put("ActuatorSetValueRequest","actuator".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActuatorValueAckRequest","value_ack");
        modelNames.put("ActuatorValueAckRequest","actuator".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActuatorGetValueAckRequest","get_value_ack");
        modelNames.put("ActuatorGetValueAckRequest","actuator".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // The data message names keep the stream_ or block_ prefix, so DataStreamFlushRequest maps
        // to model "data" with message "stream_flush", not to a model named "data_stream".
        messageNames.put("DataStreamFlushRequest","stream_flush");
        modelNames.put("DataStreamFlushRequest","data".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("DataStreamSendRequest","stream_send");
        modelNames.put("DataStreamSendRequest","data".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("DataStreamReceivedRequest","stream_received");
        modelNames.put("DataStreamReceivedRequest","data".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("DataBlockSendRequest","block_send");
        modelNames.put("DataBlockSendRequest","data".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // The bearer entries reuse the set_state, get_state and state messages also used by
        // sensor, power, light and time. The three bearer keys differ from those only in their
        // model value.
        messageNames.put("BearerSetStateRequest","set_state");
        modelNames.put("BearerSetStateRequest","bearer".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BearerGetStateRequest","get_state");
        modelNames.put("BearerGetStateRequest","bearer".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BearerStateRequest","state");
        modelNames.put("BearerStateRequest","bearer".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // PingRequestRequest ends in Request twice, and only the final one is dropped, leaving
        // message "request" under model "ping". ExtensionRequestRequest further down has the same
        // shape.
        messageNames.put("PingRequestRequest","request");
        modelNames.put("PingRequestRequest","ping".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("PingResponseRequest","response");
        modelNames.put("PingResponseRequest","ping".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BatteryGetStateRequest","get_state");
        modelNames.put("BatteryGetStateRequest","battery".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BatteryStateRequest","state");
        modelNames.put("BatteryStateRequest","battery".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("AttentionSetStateRequest","set_state");
        modelNames.put("AttentionSetStateRequest","attention".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("AttentionStateRequest","state");
        modelNames.put("AttentionStateRequest","attention".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("PowerSetStateRequest","set_state");
        modelNames.put("PowerSetStateRequest","power".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("PowerToggleStateRequest","toggle_state");
        modelNames.put("PowerToggleStateRequest","power".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("PowerGetStateRequest","get_state");
        modelNames.put("PowerGetStateRequest","power".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("PowerStateRequest","state");
        modelNames.put("PowerStateRequest","power".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // Light has nine entries, as many as sensor. Each of its five set_ messages (set_level,
        // set_rgb, set_power_level, set_color_temp, set_white) gets its own key, all with model
        // "light".
        messageNames.put("LightSetLevelRequest","set_level");
        modelNames.put("LightSetLevelRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightSetRgbRequest","set_rgb");
        modelNames.put("LightSetRgbRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightSetPowerLevelRequest","set_power_level");
        modelNames.put("LightSetPowerLevelRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightSetColorTempRequest","set_color_temp");
        modelNames.put("LightSetColorTempRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightGetStateRequest","get_state");
        modelNames.put("LightGetStateRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightStateRequest","state");
        modelNames.put("LightStateRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightSetWhiteRequest","set_white");
        modelNames.put("LightSetWhiteRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightGetWhiteRequest","get_white");
        modelNames.put("LightGetWhiteRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LightWhiteRequest","white");
        modelNames.put("LightWhiteRequest","light".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TimeSetStateRequest","set_state");
        modelNames.put("TimeSetStateRequest","time".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TimeGetStateRequest","get_state");
        modelNames.put("TimeGetStateRequest","time".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TimeStateRequest","state");
        modelNames.put("TimeStateRequest","time".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TimeBroadcastRequest","broadcast");
        modelNames.put("TimeBroadcastRequest","time".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // get_stats and stats occur under both tuning and diagnostic, another pair of messages
        // that needs its model to resolve to one class.
        messageNames.put("TuningProbeRequest","probe");
        modelNames.put("TuningProbeRequest","tuning".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TuningGetStatsRequest","get_stats");
        modelNames.put("TuningGetStatsRequest","tuning".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TuningStatsRequest","stats");
        modelNames.put("TuningStatsRequest","tuning".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TuningAckConfigRequest","ack_config");
        modelNames.put("TuningAckConfigRequest","tuning".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("TuningSetConfigRequest","set_config");
        modelNames.put("TuningSetConfigRequest","tuning".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ExtensionRequestRequest","request");
        modelNames.put("ExtensionRequestRequest","extension".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ExtensionConflictRequest","conflict");
        modelNames.put("ExtensionConflictRequest","extension".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // The model literal "largeobjecttransfer" is a single lower-case word, so the stored model
        // name has no underscores even though the class name is camel case. getClassName expects
        // this same underscore-free spelling.
        messageNames.put("LargeObjectTransferAnnounceRequest","announce");
        modelNames.put("LargeObjectTransferAnnounceRequest","largeobjecttransfer".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("LargeObjectTransferInterestRequest","interest");
        modelNames.put("LargeObjectTransferInterestRequest","largeobjecttransfer".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("FirmwareGetVersionRequest","get_version");
        modelNames.put("FirmwareGetVersionRequest","firmware".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("FirmwareVersionRequest","version");
        modelNames.put("FirmwareVersionRequest","firmware".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("FirmwareUpdateRequiredRequest","update_required");
        modelNames.put("FirmwareUpdateRequiredRequest","firmware".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("FirmwareUpdateAcknowledgedRequest","update_acknowledged");
        modelNames.put("FirmwareUpdateAcknowledgedRequest","firmware".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // The diagnostic model holds three entries here (state, get_stats and stats), and none of
        // them is a set_ message.
        messageNames.put("DiagnosticStateRequest","state");
        modelNames.put("DiagnosticStateRequest","diagnostic".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("DiagnosticGetStatsRequest","get_stats");
        modelNames.put("DiagnosticGetStatsRequest","diagnostic".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("DiagnosticStatsRequest","stats");
        modelNames.put("DiagnosticStatsRequest","diagnostic".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // ActionSetActionRequest and ActionActionStatusRequest repeat the model word inside the
        // message name. They give messages "set_action" and "action_status" under model "action".
        messageNames.put("ActionSetActionRequest","set_action");
        modelNames.put("ActionSetActionRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionSetActionAckRequest","set_action_ack");
        modelNames.put("ActionSetActionAckRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionGetActionStatusRequest","get_action_status");
        modelNames.put("ActionGetActionStatusRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionActionStatusRequest","action_status");
        modelNames.put("ActionActionStatusRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionDeleteRequest","delete");
        modelNames.put("ActionDeleteRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionDeleteAckRequest","delete_ack");
        modelNames.put("ActionDeleteAckRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("ActionGetRequest","get");
        modelNames.put("ActionGetRequest","action".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // Beacon has eight entries. get_types and types repeat names used by sensor and actuator,
        // while set_status and beacon_status are found only under beacon.
        messageNames.put("BeaconSetStatusRequest","set_status");
        modelNames.put("BeaconSetStatusRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconGetBeaconStatusRequest","get_beacon_status");
        modelNames.put("BeaconGetBeaconStatusRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconBeaconStatusRequest","beacon_status");
        modelNames.put("BeaconBeaconStatusRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconGetTypesRequest","get_types");
        modelNames.put("BeaconGetTypesRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconTypesRequest","types");
        modelNames.put("BeaconTypesRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconSetPayloadRequest","set_payload");
        modelNames.put("BeaconSetPayloadRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconPayloadAckRequest","payload_ack");
        modelNames.put("BeaconPayloadAckRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconGetPayloadRequest","get_payload");
        modelNames.put("BeaconGetPayloadRequest","beacon".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        // BeaconProxy classes belong to model "beaconproxy", not "beacon".
        // BeaconProxyGetStatusRequest, for example, is stored as ("beaconproxy", "get_status") and
        // cannot be confused with a beacon entry.
        messageNames.put("BeaconProxyAddRequest","add");
        modelNames.put("BeaconProxyAddRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyRemoveRequest","remove");
        modelNames.put("BeaconProxyRemoveRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyCommandStatusDevicesRequest","command_status_devices");
        modelNames.put("BeaconProxyCommandStatusDevicesRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyGetStatusRequest","get_status");
        modelNames.put("BeaconProxyGetStatusRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyProxyStatusRequest","proxy_status");
        modelNames.put("BeaconProxyProxyStatusRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyGetDevicesRequest","get_devices");
        modelNames.put("BeaconProxyGetDevicesRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
        messageNames.put("BeaconProxyDevicesRequest","devices");
        modelNames.put("BeaconProxyDevicesRequest","beaconproxy".replaceAll("(.)(\\p{Upper})", "$1_$2").toLowerCase());
    }
    
    /**
     * Returns the model name for a request class's simple name by a direct HashMap lookup, after
     * passing the class name to CSRLog.d under the tag "MODEL:". The lookup is case-sensitive, so
     * "configgetinforequest" misses, though getClassName ignores case for its own inputs. An
     * unknown key, null included, returns null rather than the empty string that getClassName uses
     * for a miss.
     */
    public static String getModelName(String request_class)
    {
        // The string concatenation turns a null argument into "class: null", so building this text
        // does not fail on null input.
        CSRLog.d("MODEL:", "class: "+request_class);
        // Example: "TuningStatsRequest" returns "tuning". "Tuning", or a name with a package
        // prefix, returns null, so callers must check for null before using the result.
        return modelNames.get(request_class);        
    }

    /**
     * Works like getModelName but reads messageNames and uses the tag "MESSAGE:". Because message
     * names repeat across models, the result alone cannot identify a class: "PowerStateRequest"
     * and "LightStateRequest" both return "state".
     */
    public static String getMessageName(String request_class)
    {
        // The argument is concatenated exactly as in getModelName, so a null class name reaches
        // the lookup as null.
        CSRLog.d("MESSAGE:", "class: "+request_class);
        // Returns null for any class name that the static block did not put.
        return messageNames.get(request_class);
    }
    
    /**
     * Given a model name and a message name, returns the simple class name whose entries hold
     * exactly that pair, the reverse of the two getters. It walks a fixed chain of 100
     * if-statements, one per class, in the same order as the static block, and returns at the
     * first branch where both parts match ignoring case. No two branches share a pair, so the
     * order changes only the number of comparisons. A missing pair costs 100 model comparisons,
     * plus message comparisons only in branches whose model matched.
     */
    static public String getClassName(String model, String message)
    {
        // model is dereferenced in every branch, so a null model throws NullPointerException at
        // this first test. message is dereferenced only after some branch's model matches. With a
        // null message and a model that matches no branch, such as "xyz", the method reaches the
        // empty-string return without throwing.
        if(model.equalsIgnoreCase("watchdog") && message.equalsIgnoreCase("message"))
        {
            return "WatchdogMessageRequest";
        }
        if(model.equalsIgnoreCase("watchdog") && message.equalsIgnoreCase("set_interval"))
        {
            return "WatchdogSetIntervalRequest";
        }
        if(model.equalsIgnoreCase("watchdog") && message.equalsIgnoreCase("interval"))
        {
            return "WatchdogIntervalRequest";
        }
        // Case is ignored for both parts, so ("CONFIG", "Last_Sequence_Number") returns
        // "ConfigLastSequenceNumberRequest". Nothing is trimmed, so " config" with a leading space
        // matches no branch.
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("last_sequence_number"))
        {
            return "ConfigLastSequenceNumberRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("reset_device"))
        {
            return "ConfigResetDeviceRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("set_device_identifier"))
        {
            return "ConfigSetDeviceIdentifierRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("set_parameters"))
        {
            return "ConfigSetParametersRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("get_parameters"))
        {
            return "ConfigGetParametersRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("parameters"))
        {
            return "ConfigParametersRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("discover_device"))
        {
            return "ConfigDiscoverDeviceRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("device_identifier"))
        {
            return "ConfigDeviceIdentifierRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("get_info"))
        {
            return "ConfigGetInfoRequest";
        }
        if(model.equalsIgnoreCase("config") && message.equalsIgnoreCase("info"))
        {
            return "ConfigInfoRequest";
        }
        // The model test alone does not select a class: the five group branches that start here
        // share the model and differ only in message.
        if(model.equalsIgnoreCase("group") && message.equalsIgnoreCase("get_number_of_model_groupids"))
        {
            return "GroupGetNumberOfModelGroupidsRequest";
        }
        if(model.equalsIgnoreCase("group") && message.equalsIgnoreCase("number_of_model_groupids"))
        {
            return "GroupNumberOfModelGroupidsRequest";
        }
        if(model.equalsIgnoreCase("group") && message.equalsIgnoreCase("set_model_groupid"))
        {
            return "GroupSetModelGroupidRequest";
        }
        if(model.equalsIgnoreCase("group") && message.equalsIgnoreCase("get_model_groupid"))
        {
            return "GroupGetModelGroupidRequest";
        }
        if(model.equalsIgnoreCase("group") && message.equalsIgnoreCase("model_groupid"))
        {
            return "GroupModelGroupidRequest";
        }        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("get_types"))
        {
            // The if for this branch shares a source line with the closing brace of the previous
            // one. It is still a separate statement, and it is tested only after every group
            // branch has failed.
            return "SensorGetTypesRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("types"))
        {
            return "SensorTypesRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("set_state"))
        {
            return "SensorSetStateRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("get_state"))
        {
            return "SensorGetStateRequest";
        }
        // ("sensor", "state") returns here. ("light", "state") fails this branch on the model test
        // and goes on to the light branch further down.
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("state"))
        {
            return "SensorStateRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("write_value"))
        {
            return "SensorWriteValueRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("read_value"))
        {
            return "SensorReadValueRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("value"))
        {
            return "SensorValueRequest";
        }
        if(model.equalsIgnoreCase("sensor") && message.equalsIgnoreCase("missing"))
        {
            return "SensorMissingRequest";
        }
        if(model.equalsIgnoreCase("actuator") && message.equalsIgnoreCase("get_types"))
        {
            return "ActuatorGetTypesRequest";
        }
        if(model.equalsIgnoreCase("actuator") && message.equalsIgnoreCase("types"))
        {
            return "ActuatorTypesRequest";
        }
        if(model.equalsIgnoreCase("actuator") && message.equalsIgnoreCase("set_value"))
        {
            return "ActuatorSetValueRequest";
        }
        if(model.equalsIgnoreCase("actuator") && message.equalsIgnoreCase("value_ack"))
        {
            return "ActuatorValueAckRequest";
        }
        if(model.equalsIgnoreCase("actuator") && message.equalsIgnoreCase("get_value_ack"))
        {
            return "ActuatorGetValueAckRequest";
        }
        // The data branches compare the whole two-part message. ("data", "flush") and
        // ("data_stream", "flush") both miss, and only ("data", "stream_flush") reaches
        // DataStreamFlushRequest.
        if(model.equalsIgnoreCase("data") && message.equalsIgnoreCase("stream_flush"))
        {
            return "DataStreamFlushRequest";
        }
        if(model.equalsIgnoreCase("data") && message.equalsIgnoreCase("stream_send"))
        {
            return "DataStreamSendRequest";
        }
        if(model.equalsIgnoreCase("data") && message.equalsIgnoreCase("stream_received"))
        {
            return "DataStreamReceivedRequest";
        }
        if(model.equalsIgnoreCase("data") && message.equalsIgnoreCase("block_send"))
        {
            return "DataBlockSendRequest";
        }
        if(model.equalsIgnoreCase("bearer") && message.equalsIgnoreCase("set_state"))
        {
            return "BearerSetStateRequest";
        }
        if(model.equalsIgnoreCase("bearer") && message.equalsIgnoreCase("get_state"))
        {
            return "BearerGetStateRequest";
        }
        if(model.equalsIgnoreCase("bearer") && message.equalsIgnoreCase("state"))
        {
            return "BearerStateRequest";
        }
        // Message "request" appears under both ping and extension. ("ping", "request") returns
        // "PingRequestRequest" here, while ("extension", "request") moves on to its own branch.
        if(model.equalsIgnoreCase("ping") && message.equalsIgnoreCase("request"))
        {
            return "PingRequestRequest";
        }
        if(model.equalsIgnoreCase("ping") && message.equalsIgnoreCase("response"))
        {
            return "PingResponseRequest";
        }
        if(model.equalsIgnoreCase("battery") && message.equalsIgnoreCase("get_state"))
        {
            return "BatteryGetStateRequest";
        }
        if(model.equalsIgnoreCase("battery") && message.equalsIgnoreCase("state"))
        {
            return "BatteryStateRequest";
        }
        if(model.equalsIgnoreCase("attention") && message.equalsIgnoreCase("set_state"))
        {
            return "AttentionSetStateRequest";
        }
        if(model.equalsIgnoreCase("attention") && message.equalsIgnoreCase("state"))
        {
            return "AttentionStateRequest";
        }
        if(model.equalsIgnoreCase("power") && message.equalsIgnoreCase("set_state"))
        {
            return "PowerSetStateRequest";
        }
        if(model.equalsIgnoreCase("power") && message.equalsIgnoreCase("toggle_state"))
        {
            return "PowerToggleStateRequest";
        }
        if(model.equalsIgnoreCase("power") && message.equalsIgnoreCase("get_state"))
        {
            return "PowerGetStateRequest";
        }
        if(model.equalsIgnoreCase("power") && message.equalsIgnoreCase("state"))
        {
            return "PowerStateRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("set_level"))
        {
            return "LightSetLevelRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("set_rgb"))
        {
            return "LightSetRgbRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("set_power_level"))
        {
            return "LightSetPowerLevelRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("set_color_temp"))
        {
            return "LightSetColorTempRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("get_state"))
        {
            return "LightGetStateRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("state"))
        {
            return "LightStateRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("set_white"))
        {
            return "LightSetWhiteRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("get_white"))
        {
            return "LightGetWhiteRequest";
        }
        if(model.equalsIgnoreCase("light") && message.equalsIgnoreCase("white"))
        {
            return "LightWhiteRequest";
        }
        if(model.equalsIgnoreCase("time") && message.equalsIgnoreCase("set_state"))
        {
            return "TimeSetStateRequest";
        }
        if(model.equalsIgnoreCase("time") && message.equalsIgnoreCase("get_state"))
        {
            return "TimeGetStateRequest";
        }
        if(model.equalsIgnoreCase("time") && message.equalsIgnoreCase("state"))
        {
            return "TimeStateRequest";
        }
        if(model.equalsIgnoreCase("time") && message.equalsIgnoreCase("broadcast"))
        {
            return "TimeBroadcastRequest";
        }
        if(model.equalsIgnoreCase("tuning") && message.equalsIgnoreCase("probe"))
        {
            return "TuningProbeRequest";
        }
        if(model.equalsIgnoreCase("tuning") && message.equalsIgnoreCase("get_stats"))
        {
            return "TuningGetStatsRequest";
        }
        if(model.equalsIgnoreCase("tuning") && message.equalsIgnoreCase("stats"))
        {
            return "TuningStatsRequest";
        }
        if(model.equalsIgnoreCase("tuning") && message.equalsIgnoreCase("ack_config"))
        {
            return "TuningAckConfigRequest";
        }
        if(model.equalsIgnoreCase("tuning") && message.equalsIgnoreCase("set_config"))
        {
            return "TuningSetConfigRequest";
        }
        if(model.equalsIgnoreCase("extension") && message.equalsIgnoreCase("request"))
        {
            return "ExtensionRequestRequest";
        }
        if(model.equalsIgnoreCase("extension") && message.equalsIgnoreCase("conflict"))
        {
            return "ExtensionConflictRequest";
        }
        // The model must be passed as the single word "largeobjecttransfer". The snake_case form
        // "large_object_transfer" matches no branch and yields the empty string.
        if(model.equalsIgnoreCase("largeobjecttransfer") && message.equalsIgnoreCase("announce"))
        {
            return "LargeObjectTransferAnnounceRequest";
        }
        if(model.equalsIgnoreCase("largeobjecttransfer") && message.equalsIgnoreCase("interest"))
        {
            return "LargeObjectTransferInterestRequest";
        }
        if(model.equalsIgnoreCase("firmware") && message.equalsIgnoreCase("get_version"))
        {
            return "FirmwareGetVersionRequest";
        }
        if(model.equalsIgnoreCase("firmware") && message.equalsIgnoreCase("version"))
        {
            return "FirmwareVersionRequest";
        }
        if(model.equalsIgnoreCase("firmware") && message.equalsIgnoreCase("update_required"))
        {
            return "FirmwareUpdateRequiredRequest";
        }
        if(model.equalsIgnoreCase("firmware") && message.equalsIgnoreCase("update_acknowledged"))
        {
            return "FirmwareUpdateAcknowledgedRequest";
        }
        if(model.equalsIgnoreCase("diagnostic") && message.equalsIgnoreCase("state"))
        {
            return "DiagnosticStateRequest";
        }
        if(model.equalsIgnoreCase("diagnostic") && message.equalsIgnoreCase("get_stats"))
        {
            return "DiagnosticGetStatsRequest";
        }
        if(model.equalsIgnoreCase("diagnostic") && message.equalsIgnoreCase("stats"))
        {
            return "DiagnosticStatsRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("set_action"))
        {
            return "ActionSetActionRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("set_action_ack"))
        {
            return "ActionSetActionAckRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("get_action_status"))
        {
            return "ActionGetActionStatusRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("action_status"))
        {
            return "ActionActionStatusRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("delete"))
        {
            return "ActionDeleteRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("delete_ack"))
        {
            return "ActionDeleteAckRequest";
        }
        if(model.equalsIgnoreCase("action") && message.equalsIgnoreCase("get"))
        {
            return "ActionGetRequest";
        }
        // ("beacon", "get_types") lands here only after the sensor and actuator get_types branches
        // earlier in the chain have been skipped on their model test.
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("set_status"))
        {
            return "BeaconSetStatusRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("get_beacon_status"))
        {
            return "BeaconGetBeaconStatusRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("beacon_status"))
        {
            return "BeaconBeaconStatusRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("get_types"))
        {
            return "BeaconGetTypesRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("types"))
        {
            return "BeaconTypesRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("set_payload"))
        {
            return "BeaconSetPayloadRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("payload_ack"))
        {
            return "BeaconPayloadAckRequest";
        }
        if(model.equalsIgnoreCase("beacon") && message.equalsIgnoreCase("get_payload"))
        {
            return "BeaconGetPayloadRequest";
        }
        // ("beacon", "add") does not match this branch. add and the other proxy messages are
        // recognised only under model "beaconproxy".
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("add"))
        {
            return "BeaconProxyAddRequest";
        }
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("remove"))
        {
            return "BeaconProxyRemoveRequest";
        }
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("command_status_devices"))
        {
            return "BeaconProxyCommandStatusDevicesRequest";
        }
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("get_status"))
        {
            return "BeaconProxyGetStatusRequest";
        }
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("proxy_status"))
        {
            return "BeaconProxyProxyStatusRequest";
        }
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("get_devices"))
        {
            return "BeaconProxyGetDevicesRequest";
        }
        // This is the last branch of the chain; a pair not matched by this point can only end at
        // the empty-string return below.
        if(model.equalsIgnoreCase("beaconproxy") && message.equalsIgnoreCase("devices"))
        {
            return "BeaconProxyDevicesRequest";
        }
        // Reached when no branch matched, including a known message under the wrong model, such as
        // ("power", "white"). The result is an empty string, not null, so callers detect a miss
        // with isEmpty() rather than a null check. Code that also uses getModelName or
        // getMessageName has to handle both conventions.
        return "";
    }


}

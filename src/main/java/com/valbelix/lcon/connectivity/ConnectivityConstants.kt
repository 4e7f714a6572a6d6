/*
 * Shared constants for the connectivity layer: a timeout, MQTT string fragments for gateway and
 * Wi-Fi-only traffic, and user-facing status messages. Because each one is a const val, it is
 * inlined at compile time into the code that uses it.
 */
package com.valbelix.lcon.connectivity

object ConnectivityConstants {
    /**
     * In milliseconds; BLEManager converts it to Int for its 30-second countdown.
     */
    const val TIME_OUT = 30000L
    /**
     * Fragments that begin with an underscore, for gateway status, live state and command traffic;
     * how they are joined into full topics is left to the code that uses them.
     */
    const val MQTT_GW_STATUS_UPDATE = "_STATUS"
    const val MQTT_GW_LIVE_STATUS = "_GW_STATES"
    const val MQTT_PUBLISH_COMMAND = "_COMMAND"

    /**
     * Wi-Fi-only counterparts of the gateway fragments, plus entries for config and config
     * acknowledgement.
     */
    const val MQTT_WIFI_STATUS_UPDATE = "_ONLY_WIFI_STATUS"
    const val MQTT_WIFI_LIVE_STATUS_TOPIC = "_ONLY_WIFI_STATES"
    const val MQTT_WIFI_PUBLISH_COMMAND = "_ONLY_WIFI_COMMAND"
    const val MQTT_WIFI_PUBLISH_CONFIG_COMMAND = "_ONLY_WIFI_CONFIG_COMMAND"
    const val MQTT_WIFI_DEVICE_CONFIG = "_ONLY_WIFI_CONFIG"
    const val MQTT_WIFI_DEVICE_CONFIG_ACK = "_ONLY_WIFI_CONFIG_ACK"


    /**
     * Message texts are plain literals rather than string resources, so they are shown
     * untranslated.
     */
    const val enableInternet = "Internet disabled please enable to proceed"
    const val enableBle = "Bluetooth disabled please enable to proceed"
    const val noBleAndInternet = "Internet and Bluetooth are disabled enable to proceed"
    const val connectingViaBle = "Connecting to bridge via Bluetooth"
    const val connectingBridge = "Connecting..."
    const val makeSureInternetOn = "Please make sure your Internet is ON"
    const val noConfig = "Configure any device to proceed"
    const val bleDisconnectInternetDisabled = "Bluetooth bridge disconnected, Please enable Internet to proceed"
    const val bleDisconnected = "Bluetooth bridge disconnected"
    const val bleConnected = "Bluetooth bridge connected successfully"
    const val bleFailed = "Not able to connect via Bluetooth"
    const val bleFailedInternetDisabled = "Not able to connect via Bluetooth. Please enable Internet to proceed"
    const val gatewayDisconnectedTryBle = "Gateway disconnected, Trying with Bluetooth"

    /**
     * Further texts cover gateway and MQTT outcomes and fallbacks between Internet and Bluetooth.
     */
    const val makeSureDeviceConfigured = "Make sure device is configured and connected"
    const val notConnected = "Device is not connected to bridge"
    const val bleDisconnectTryInternet = "Bluetooth bridge disconnected, Trying with Internet"
    const val bleFailedTryInternet = "Not able to connect via Bluetooth. Trying with Internet"
    const val gwConnected = "Gateway connected successfully"
    const val gwDisConnected = "Gateway disconnected"
    const val gwTimeout = "Gateway connectivity timeout"
    const val internetFailedTryBle = "Not able to connect via Internet. Trying with Bluetooth"
    const val internetFailedBleDisabled = "Not able to connect via Internet. Please enable Bluetooth to proceed"
    const val internetDisconnectedBleDisabled = "Gateway disconnected, Please enable Bluetooth to proceed"
    const val mqttFailed = "Not able to connect via Internet"
}

/*
 * Shared constants: a preferences file name, device type tags, link-mode tags for Wi-Fi, BLE and
 * gateway setups, and Bluetooth channel, bridge and mesh status keys.
 */
package com.valbelix.datamodellib.utils;

import org.jetbrains.annotations.NotNull;

public interface Constants {

    /**
     * Interface fields are implicitly public static final, so these modifiers add nothing.
     */
    public static final String SHARED_PREF_NAME = "luminous_consumer_pref";

    String TYPE_FAN = "FAN";
    String TYPE_BATTEN = "BATTEN";
    String TYPE_WIFIFAN = "WIFIFAN";
    String SMART_LOADS = "Smart Loads";
    Integer ACTIVE = 1;

    String WIFI = "WIFI";
    String BLE = "BLE";
    String BLE_WIFI = "BLE_WIFI";
    String BLE_GW = "BLE_GW";
    String BLE_WIFI_GW = "BLE_WIFI_GW";


    @NotNull String BT_CHANNEL_READY = "BT_CHANNEL_READY";
    String BT_CHANNEL_NOT_READY = "BT_CHANNEL_NOT_READY";
    String BT_BRIDGE_CONNECTED = "BT_BRIDGE_CONNECTED";
    String BT_BRIDGE_DISCONNECTED = "BT_BRIDGE_DISCONNECTED";
    String MESH_INITIALIZED = "MESH_INITIALIZED";


}

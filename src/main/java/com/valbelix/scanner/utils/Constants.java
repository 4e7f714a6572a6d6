/*
 * Gathers shared keys, request codes, status values and label strings for the scanner. As
 * interface fields, every one is implicitly public, static and final, and classes such as
 * SmartDeviceType read them directly.
 */
package com.valbelix.scanner.utils;

import org.jetbrains.annotations.Nullable;

public interface Constants {
    int FLOW_1 = 1;
    int FLOW_2 = 2;
    String FLOW = "FLOW";
    String COMMAND = "_COMMAND";
    String SCHEDULE = "_SCHEDULE";
    String STATUS = "_STATUS";
    String PASSWORD = "PASSWORD";
    String CONSUMER_COMMUNICATION = "_CONSUMER_COMMUNICATION";
    String GATEWAY_COMMUNICATION = "_GATEWAY_COMMUNICATION";
    String GATE_WAY_STATE = "_GATEWAY_STATE";

    /**
     * Resolved once when the interface initialises: the lcon.mqtt.url system property wins,
     * otherwise the built-in tcp address on port 1773 is used.
     */
    String MQTT_SERVER_URL = System.getProperty("lcon.mqtt.url", "tcp://broker.example:1773");

    String ELECTRICIAN = "electrician";
    String USER = "user";
    String CONSUMER = "consumer";
    String SIGN_UP = "signUP";
    String FORGOT_PASSWORD = "forgot_password";
    String DEVICE = "device";
    String PLACE = "place";
    String ROOM = "room";

    String PLACE_UID = "place_uid";
    String ROOM_UID = "room_uid";
    String DEVICE_UID = "device_uid";
    String SWITCHBOARD_UID = "switchboard_uid";
    String ENTITY_UID = "ENTITY_UID";


    String SCREEN_CARE = "CARE";
    String SCREEN_CARE_APPLIANCE = "CARE APPLIANCE";
    String SCREEN_CARE_ROOM = "CARE ROOM";
    String SCREEN_FAQ = "FAQ";
    String SCREEN_ROOM = "ROOM SCREEN";
    String SCREEN_BIG_LOADS = "BIG LOADS";
    String SCREEN_CONFIGURATION_STATUS = "CONFIGURATION STATUS";
    String SCREEN_SETTINGS = "SETTINGS";
    String SCREEN_ELEC_VERIFY = "ELECTRICIAN VERIFICATION";
    String SCREEN_ELEC_OTP = "ELECTRICIAN OTP DETAILS";
    String SCREEN_ZONE = "ZONE";

    String SELECTED_DATA = "selected_data";
    int SELECTED_DATA_REQ = 560;

    int SCAN_REQ = 10;
    String REQ_MASTER_CONTROL = "SENT_MASTER_CONTROL";
    String REQ_SINGE_CLICK = "SENT_SINGE_CLICK";
    String REQ_AUTO_QUERY = "SENT_AUTO_QUERY";
    String RECVD_DATA = "RECVD_DATA";
    String ORIGIN_ROOM_RECVD = "ORIGIN_ROOM_RECVD";
    String ORIGIN_ROOM_SENT = "ORIGIN_ROOM_SENT";
    String ORIGIN_CARE_ROOM_RECVD = "ORIGIN_CARE_ROOM_RECVD";
    String ORIGIN_CARE_ROOM_SENT = "ORIGIN_CARE_ROOM_SENT";

    String ORIGIN_CARE_APPLIANCE_SENT = "ORIGIN_CARE_APPLIANCE_SENT";
    String ORIGIN_CARE_APPLIANCE_RECVD = "ORIGIN_CARE_APPLIANCE_RECVD";

    String ORIGIN_ZONE_SENT = "ORIGIN_ZONE_SENT";
    String ORIGIN_ZONE_RECVD = "ORIGIN_ZONE_RECVD";


    String FROM_SCREEN = "FROM_SCREEN";
    String ANIM = "Anim";
    boolean ANIM_TRUE = true;
    boolean ANIM_FALSE = false;


    /**
     * These four are boxed Integer objects, unlike the int codes around them; BT_AND_GW aliases
     * GATEWAY_OP_TYPE_DEVICE, so both hold 1.
     */
    Integer BT_ONLY = 0;
    Integer GATEWAY_OP_TYPE_DEVICE = 1;
    Integer BT_AND_GW = Constants.GATEWAY_OP_TYPE_DEVICE;
    Integer GATEWAY_OP_TYPE_ROOM = 2;

    int GATEWAY_OP_TYPE_PLACE = 4;

    /**
     * 32768 is 0x8000, the same number as DeviceConstants.MIN_DEVICE_ID.
     */
    int GATEWAY_DEVICE_ID = 32768;
    String UPDATE_TYPE = "update_type";

    String NOT_APPLICABLE = "NA";
    String SERVER_ISSUE = "Server not reachable";


    String TENANT_uid = "smarthome";

    @Nullable
    String DEVICE_ID = "Device_id";
    String Device_name = "device_name";

    /*Setup statuses */
    int CONFIG_CLOSED_OR_PLACE_DELETED = -1;
    /**
     * Setup stages are numbered 1 to 3, with -1 below that range for a closed setup or a deleted
     * place.
     */
    int CONFIG_PLACE_NAME_ENTERED = 1;
    int CONFIG_ELEC_MOBILE_NUM_ENTERED = 2;
    int CONFIG_SYNCED = 3;

    String UUID = "UUID";

    String PHONE_NUMBER = "phone_number";

    /**
     * ACTIVE and INACTIVE are plain ints 1 and 0, while COMPLETED below is a boxed Integer 4.
     */
    int ACTIVE = 1;
    int INACTIVE = 0;

    Integer COMPLETED = 4;

    String ROOM_NAME = "roomname";

    String YES = "YES";
    String NO = "NO";
    String ON = "ON";
    String OFF = "OFF";

    /**
     * The type values are upper case because SmartDeviceType compares them against an upper-cased
     * name; both "LIGHT" and "BATTEN" map to TYPE_BATTEN.
     */
    String TYPE_BATTEN_LIGHT = "LIGHT";

    String TYPE_BATTEN = "BATTEN";
    String TYPE_FAN = "FAN";
    String TYPE_UNKNOWN = "UNKNOWN";


    String IS_SMART_DEVICE = "isSmartDeviceScreen";
    /**
     * Mixed-case labels, distinct from the upper-case type codes SmartDeviceType returns, so "Fan"
     * does not equal "FAN" under equals.
     */
    String FAN = "Fan";
    String SWITCH = "Switch";
    String GATEWAY = "Gateway";

    int MAX_NAME_LENGTH = 18;

    int HIDE_PROGRESS = 0;
    int SHOW_PROGRESS = 1;
    /**
     * Held in lower case, unlike TYPE_BATTEN_LIGHT and TYPE_BATTEN.
     */
    String[] smartDevices = {"light", "batten"};
}

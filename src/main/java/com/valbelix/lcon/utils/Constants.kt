/*
 * Gathers the app's fixed values in one place: web links, mail client labels and application ids,
 * delays and timeouts, analytics event names, keys for passing and storing data, command and
 * operation codes, configuration and connection state numbers, date patterns and screen names.
 * They all live in the companion object of an interface, so callers read them as Constants.NAME
 * without creating anything. Every entry except MQTT_SERVER_URL is a const val, which the compiler
 * copies into each place that uses it. MQTT_SERVER_URL is an ordinary val, computed once when the
 * companion object is first initialized.
 */
package com.valbelix.lcon.utils

/**
 * The interface declares no abstract members and serves only as the holder of the companion
 * object, so nothing has to implement it.
 */
interface Constants {
    companion object {

        /**
         * The four link constants hold web addresses as plain strings. SMART_SWITCH_INSTRUCTIONS
         * and SMART_FAN_INSTRUCTIONS hold equal text but are separate constants, so editing one
         * leaves the other unchanged.
         */
        const val PRIVACY_POLICY =
            "https://portal.company.example/terms-and-conditions.php"
        const val TERMS_AND_CONDITIONS =
            "https://www.company.example/terms-conditions"
        const val SMART_SWITCH_INSTRUCTIONS =
            "https://portal.company.example/index.php"
        const val SMART_FAN_INSTRUCTIONS =
            "https://portal.company.example/index.php"
        /**
         * EMAIL is a key string. The four entries after it are display labels for mail clients,
         * and each label pairs by its name prefix with an application id below.
         */
        const val EMAIL = "EMAIL"
        const val ZOHO_MAIL = "Zoho"
        const val OUTLOOK_MAIL = "Outlook"
        const val YAHOO_MAIL = "Yahoo"
        const val GMAIL = "Gmail"
        /**
         * These are Android application ids. An intent or package lookup aimed at one of them only
         * resolves when that app is installed on the device.
         */
        const val ZOHO_PACKAGE_NAME = "com.zoho.mail"
        const val OUTLOOK_PACKAGE_NAME = "com.microsoft.office.outlook"
        const val YAHOO_PACKAGE_NAME = "com.yahoo.mobile.client.android.mail"
        const val GMAIL_PACKAGE_NAME = "com.google.android.gm"
        /**
         * These delays carry an L suffix, so they are Long and can be passed straight to Long
         * parameters such as Handler.postDelayed or coroutine delay. For those calls they count
         * milliseconds; for example, TIMEOUT_STATUS_DELAY of 20000L waits 20 seconds.
         */
        const val TIMEOUT_STATUS_DELAY = 20000L
        const val CONFIG_STATUS_DELAY = 5000L
        const val SAVE_DEVICE_DELAY = 15000L
        const val DELETE_DEVICE_TIME_OUT = 8000L
        const val FAILED_TRY_AGAIN = "Failed,try again"
        /**
         * SUCCESS is the text "200", not a number. A status held as an Int has to be turned into a
         * string before an equality check against it can match.
         */
        const val SUCCESS = "200"
        const val IOT_HUB_LOG = "IOT_HUB_LOG_NEW"
        const val RECVD_DATA = "RECVD_DATA"
        /**
         * WIFI_DEVICE_RE_CONFIG is an Int in the same 600 range as HW_GW_REQ (600) and
         * WIFI_DEVICE_CONFIG_REQ (601). New codes must not reuse any of these values wherever one
         * handler tells them apart by number.
         */
        const val WIFI_DEVICE_RE_CONFIG = 603
        const val CONNECTIVITY_CHECK_DELAY = 4000L
        const val WIFI_DEVICE_MAC = "WIFI_DEVICE_MAC"

        //--------------------------------Analytics events-------------------------------------------------------------
        const val EVENT_LOGIN = "login"
        /**
         * Only the string value of each analytics event matters outside the code. A constant can
         * be renamed freely, but changing its text starts a new event name and splits counts
         * across the old and new names. Values mix underscores and camel case, and any comparison
         * must match them exactly.
         */
        const val EVENT_LOGOUT = "logout"
        const val EVENT_SPEED_CHANGE = "changeSpeed_fan"
        const val EVENT_DELETE_FAN_CMD_SENT = "delete_fan_commandSent"
        const val EVENT_CREATE_PLACE = "create_place"
        const val EVENT_ALEXA_LINKING_FAILED = "alexaLinking_failed"
        const val EVENT_UPDATE_PROFILE = "update_profile"
        const val EVENT_GOOGLEHOME_CONNECTED = "googleHome_connected"
        const val EVENT_GOOGLEHOME_DISCONNECTED = "googleHome_disconnected"
        const val EVENT_DELETED_FAN_FROM_SERVER = "deleted_fan_fromServer"
        const val EVENT_INITIATE_ALEXA_LINKING = "alexaLink_initiated"
        const val EVENT_ALEXA_LINKING_SUCCESSFUL = "alexaLink_completed"
        const val EVENT_AUTO_SYNC_SUCCESS = "auto_sync"
        const val EVENT_FAN_CREATION_SUCCESS = "fan_creation_success"
        const val EVENT_FAN_CREATION_FAILURE = "fan_creation_failed"
        const val EVENT_FAN_VERIFICATION_SUCCESS = "fan_verification_success"
        const val EVENT_FAN_VERIFICATION_FAILURE = "fan_verification_failed"
        const val EVENT_REBOOT_FAN_SUCCESS = "fan_rebooted"
        const val EVENT_FAN_ON = "powerOn_fan"
        const val EVENT_FAN_OFF = "powerOff_fan"
        const val EVENT_FAN_NAMING_SUCCESS = "fan_naming_success"
        const val EVENT_RENAME_FAN = "rename_fan"
        const val EVENT_SEND_UUID_FAILED = "sendUuuid_failed"
        const val EVENT_SEND_UUID_SUCCESS = "sendUuuid_success"
        const val EVENT_RESEND_OTP="resend_otp"
        const val EVENT_VERIFY_OTP="verified_otp"
        const val EVENT_FORGOT_PASSWORD="forgot_password"
        const val EVENT_UPDATE_NEW_PASSWORD="setnew_password"
        const val EVENT_DO_FAN_SELF_DIAGNOSTICS="self_diagnostics_fan_commandSent"
        const val EVENT_FAN_SELF_DIAGNOSTICS_SUCCESS="self_diagnostics_fan_completed"
        const val EVENT_FAN_SELF_DIAGNOSTICS_FAILED="self_diagnostics_fan_failed"
        const val EVENT_START_APMODE="apmode_started"
        const val EVENT_WIFI_CONNECTED="wifi_connected"
        const val EVENT_SEND_FANQUERY_COMMAND="sendFanQuery_command"
        const val EVENT_SEND_IOTHUBCREDS_FAILURE="sendIothubCredentails_failed"
        const val EVENT_SEND_IOTHUBCREDS_SUCCESS="sendIothubCredentails_success"
        const val EVENT_SEND_WIFI_CREDS_FAILURE="sendwifidetails_failed"
        const val EVENT_SEND_WIFI_CREDS_SUCCESS="sendwifidetails_success"
        const val EVENT_FAN_FAILED_CONNC_TO_HOMEWIFI="connectedToHomeWifi_failed"
        const val EVENT_FAN_CONNECTED_TO_HOMEWIFI="connectedToHomeWifi"
        const val EVENT_FAN_CONNECTED_TO_IOTHUB="fanConnectedTo_iothub"
        const val EVENT_FAN_DISCONNECTED_FROM_IOTHUB="fanDisconnectedTo_iothub"
        const val EVENT_COMPLETE_APMODE="apmode_completed"
        const val EVENT_MOBILE_DATA_CONNECTED="cellular_connected"
        const val EVENT_ADD_FAN="started_fan_creation"
        const val EVENT_DELETED_FAN="deleted_fan"
        const val EVENT_DELETE_CONFIG="deleted_configuration"
        const val EVENT_RECONFIGURE_FAN="reconfigure_fan"
        const val EVENT_REBOOT_FAN="reboot_fan_commandSent"
        const val EVENT_SAVE_CONFIGURATION="saved_configuration"

        // Device Config
        const val WIFI_DEVICE_OBJECT = "WIFI_DEVICE_OBJECT"
        /**
         * These three keys share the WIFI_DEVICE_ prefix with WIFI_DEVICE_MAC above. Each value
         * equals its own constant name, which keeps the key and the value easy to match when
         * searching.
         */
        const val WIFI_DEVICE_JSON = "WIFI_DEVICE_JSON"
        const val WIFI_DEVICE_META_UID = "WIFI_DEVICE_META_UID"

        //--------------------------------Data Source-------------------------------------------------------------
        const val REGISTRATION_EVENT = "registration"

        //--------------------------------Data Types----------------------------------------------------------------
        const val FILE_PATH = "FilePath"
        /**
         * The values differ in case from one entry to the next: PHONE_NUMBER is lower case, while
         * NAME and PASSWORD are upper case. Lookups are case sensitive, so use the constant rather
         * than retyping its text.
         */
        const val NAME = "NAME"
        const val PHONE_NUMBER = "phone_number"
        const val PASSWORD = "PASSWORD"

        //-----------------------------Data Keys----------------------------------------------------------------
        const val STATUS = "_STATUS"
        /**
         * Several keys in this group begin with an underscore (_STATUS, _SCHEDULE,
         * _CONSUMER_COMMUNICATION, _GATEWAY_COMMUNICATION, _GW_STATES), unlike their neighbours.
         * That leading character is part of the exact string any lookup matches.
         */
        const val SCHEDULE = "_SCHEDULE"
        const val ORIGIN_ROOM_RECVD = "ORIGIN_ROOM_RECVD"
        const val ORIGIN_ROOM_SENT = "ORIGIN_ROOM_SENT"
        const val ORIGIN_CARE_ROOM_RECVD = "ORIGIN_CARE_ROOM_RECVD"
        const val ORIGIN_CARE_APPLIANCE_RECVD = "ORIGIN_CARE_APPLIANCE_RECVD"
        const val ORIGIN_ZONE_RECVD = "ORIGIN_ZONE_RECVD"
        const val SOURCE = "SOURCE"
        const val SOURCE_USER_UUID = "SOURCE_USER_UUID"
        const val USER = "USER"
        const val PREVIOUS_NAME = "PREVIOUS_NAME"
        const val DEVICE_CATEGORY = "DEVICE_CATEGORY"
        const val DEVICE_NAME = "DEVICE_NAME"
        /**
         * Device_name ("device_name") and DEVICE_NAME ("DEVICE_NAME") are two distinct keys that
         * differ in text as well as case. Data stored under one cannot be read back under the
         * other.
         */
        const val Device_name = "device_name"
        const val ROOM_NAME = "roomname"
        /**
         * FAN has the same value, "Fan", as DEVICE_CATEGORY_FAN further down. A test against
         * either constant matches the same string.
         */
        const val FAN = "Fan"
        const val CONSUMER_COMMUNICATION = "_CONSUMER_COMMUNICATION"
        const val GATEWAY_COMMUNICATION = "_GATEWAY_COMMUNICATION"
        const val CONSUMER = "consumer"
        const val DEVICE = "device"
        const val PLACE = "place"
        const val ROOM = "room"
        const val IS_SMART_DEVICE = "isSmartDeviceScreen"
        const val ENTITY_UID = "ENTITY_UID"
        const val UUID = "UUID"
        const val REQ_SINGE_CLICK = "SENT_SINGE_CLICK"
        const val DEVICE_CONFIG = "DeviceConfig"
        const val GATE_WAY_STATE = "_GW_STATES"
        const val TITLE = "title"
        const val UPDATE_TYPE = "update_type"
        const val EDIT_NAME = "editName"
        const val EDIT_ICON = "editIcon"



        //--------------------------------Commands----------------------------------------------------------------
        const val OFF = "OFF"
        /**
         * OFF and ON are upper-case words, while ANIM is mixed case. Any receiver that compares
         * these commands exactly needs the same spelling.
         */
        const val ON = "ON"
        const val ANIM = "Anim"
        const val COMMAND = "_COMMAND"
        const val EXIT = "EXIT"
        const val ADD_ANOTHER = "ADD_ANOTHER"

        //--------------------------Device State config ----------------------------------------------------------------
        const val BSSID = "BSSID"
        const val SSID = "SSID"
        const val SMART_GATEWAY_UID = "SMART_GATEWAY_UID"
        const val FROM_ANDROID_SMART_SWITCH="ANDROID_SMART_SWITCH_V2"
        /**
         * DEACTIVATE is an Int zero and sits in the device state group next to string keys, so it
         * is compared as a number, not as text.
         */
        const val DEACTIVATE = 0




        //------------------------------ Common -----------------------------------------------------------
        const val COUNT_DOWN_TIME_LEFT=1L



        //----------------------------TIMER durations---------------------------------------------------------------
        const val LIVE_STATUS_GATEWAY = 5000L
        /**
         * The Long values in this group suit millisecond delay calls. LIVE_STATUS_DIFFERENCE and
         * TIMEOUT_GATEWAY_DISCONNECT are plain Ints with no unit in the code, so a Long parameter
         * needs toLong() before they can be passed in.
         */
        const val LIVE_STATUS_DELAY = 20000L
        const val LIVE_STATUS_DELAY_ON_BOARDING = 5000L
        const val WIFI_DEVICE_STATUS_TIMEOUT = 4000L
        const val WIFI_DEVICE_STATUS_RETRY_TIMEOUT = 2000L
        const val LIVE_STATUS_DIFFERENCE = 30
        const val TIMEOUT_GATEWAY_DISCONNECT = 30


        //-----------------------------Operation codes and config states---------------------------------------------------------------
        const val GATEWAY_SETUP_CODE: Int = 0X022B

        const val OP_TYPE = "command"
        /**
         * The operation codes are written as hexadecimal Int literals, and Kotlin accepts the
         * upper-case X prefix. They compare as ordinary Ints; for example, 0X0011 equals 17 and
         * 0X000F equals 15.
         */
        const val OP_CODE_ON_OFF_FAN = 0X000B
        const val OP_CODE_QUERY_FAN = 0X000B
        const val OP_CODE_REBOOT_FAN = 0X0011
        const val OP_CODE_DELETE_FAN: Int=0X000F
        const val OP_CODE_SELF_DIAGNOSTICS = 0X000D
        /**
         * The configuration states rise from 0 to 4 in the order of their names, and CONFIG_CLOSED
         * is -1, below all of them. A numeric comparison such as state >= CONFIG_SYNCED is
         * therefore true for CONFIG_SYNCED and CONFIG_COMPLETED only.
         */
        const val CONFIG_DEFAULT = 0
        const val CONFIG_PLACE_NAME_ENTERED = 1
        const val CONFIG_OTP_GENERATED = 2
        const val CONFIG_SYNCED = 3
        const val CONFIG_COMPLETED = 4
        const val CONFIG_CLOSED = -1
        /**
         * BLE_CONTROL_TIME_OUT is an Int, unlike the Long delays above. It has to be converted
         * before it is passed to an API that takes a Long.
         */
        const val BLE_CONTROL_TIME_OUT=3000

        const val FAN_RECONFIG_SCREEN="Fan_ReConfig_Screen"
        const val GW_RECONFIG_SCREEN="Gateway_ReConfig_Screen"

        //-----------------------------GATEWAY---------------------------------------------------------------
        const val GATEWAY_TIMEOUT: Int = 30         //Default time out 30 secs
        /**
         * GATEWAY_TIMEOUT is marked as 30 seconds, while GATEWAY_CONTROL_TIME_OUT is 5000. Both
         * are Ints with no unit in their type, so check the receiving call's unit before using
         * either one.
         */
        const val GATEWAY_CONTROL_TIME_OUT: Int = 5000
        const val OP_CODE_REBOOT_GATEWAY: Int = 0X0004
        const val OP_CODE_DELETE_GATEWAY: Int = 0X0008
        const val GATEWAY_DEVICE_ID = 0X8000
        const val GATEWAY_CONTROL_CODE: Int = 560

        //--------------------------------constants---------------------------------------------------------------
        const val SERVER_ISSUE="Server not reachable"
        const val URL = "URL"
        const val OK = "OK"
        /**
         * With a check of length >= PASSWORD_MIN_LENGTH, a password of 8 characters passes and one
         * of 7 fails.
         */
        const val PASSWORD_MIN_LENGTH = 8
        const val YES = "YES"
        const val NO = "NO"

        //--------------------------------Devicetypes-------------------------------------------------------------
        const val NOT_APPLICABLE = "NA"
        /**
         * DEVICE_NAME_HW_GW and DEVICE_CATEGORY_HW_GW hold the same "HW_GW" text. A string
         * comparison therefore cannot tell a name match from a category match.
         */
        const val DEVICE_NAME_SMART_FAN = "Smart_Fan"
        const val DEVICE_NAME_HW_GW = "HW_GW"
        const val DEVICE_CATEGORY_HW_GW = "HW_GW"
        const val DEVICE_CATEGORY_FAN = "Fan"
        const val SWITCH = "Switch"
        const val GATEWAY_SCREEN = "Gateway"
        const val ABOUT_US_URL = "https://www.company.example"
        const val SIGN_UP = "signUP"
        const val LOGIN = "LOGIN"
        /**
         * FORGOT_PASSWORD has the same value as EVENT_FORGOT_PASSWORD, so the two compare equal
         * wherever their strings meet.
         */
        const val FORGOT_PASSWORD = "forgot_password"
        const val CARE_DEVICE_SCREEN="Care_Device_Screen"
        const val LOGIN_TO_LINK_ALEXA="LOGIN_TO_LINK_ALEXA"
        const val LOGIN_AND_LINK_ALEXA = "Login and try to link Alexa"
        const val CARE_ROOM_SCREEN="Care_Room_Screen"
        //-------------------------Application Network Handlers---------------------------------------------------------------
        const val BT_ONLY=0
        /**
         * The gateway states use 3 to 6 and the Bluetooth states use 0 to 2. Because the ranges do
         * not overlap, one Int can hold a state from either set without ambiguity.
         */
        const val GW_CONNECTING=3
        const val GW_CONNECTED=4
        const val GW_CONNECTING_TIME_OUT=6
        const val GW_DISCONNECTED=5
        const val GW_DISCONNECT_TIMEOUT=60000L
        /**
         * BT_ONLY and BT_AND_GW reuse 0 and 1, the same numbers as BT_CONNECTING and BT_CONNECTED.
         * The mode and the Bluetooth state must be kept in separate variables to stay
         * distinguishable.
         */
        const val BT_AND_GW=1
        const val BT_CONNECTING=0
        const val BT_CONNECTED=1
        const val BT_DISCONNECTED=2


        //-------------------------USAGE MONITORING SCREENS-----------------------------------
        const val SMART_LOADS = "Smart Loads"
        const val HEAVY_LOADS = "HEAVY_LOADS"
        const val LIGHT_LOADS = "LIGHT_LOADS"
        const val TOTAL_LOADS = "TOTAL_LOADS"
        const val DEVICE_WISE_LOADS = "DEVICE_WISE_LOADS"
        const val DEVICE_WISE_HEAVY_LOADS = "DEVICE_WISE_HEAVY_LOADS"
        const val DEVICE_WISE_LIGHT_LOADS = "DEVICE_WISE_LIGHT_LOADS"
        const val ROOM_WISE_HEAVY_LOADS = "ROOM_WISE_HEAVY_LOADS"
        const val ROOM_WISE_LIGHT_LOADS = "ROOM_WISE_LIGHT_LOADS"
        const val ROOM_WISE_TOTAL_CONSUMPTION = "ROOM_WISE_TOTAL_CONSUMPTION"
        const val SCREEN_USAGE = "USAGE"
        const val WIDE = "wide"
        const val MEDIUM = "medium"
        const val THIN = "thin"
        /**
         * NO_ICONS is -1, a value no list index can take, so it can mark the absence of icons
         * without clashing with a real position.
         */
        const val NO_ICONS = -1
        /**
         * These date patterns follow the Java date formatting letters. MMM gives a short month
         * name, MMMM gives the full month name, yyyy is the year, dd is the day of the month, HH
         * is the hour on a 24-hour clock and mm is minutes. Case matters, because MM would mean
         * month where mm means minutes.
         */
        const val MMM_yyyy = "MMM yyyy"
        const val MMMM_yyyy = "MMMM yyyy"
        const val HH_mm = "HH mm"
        const val dd_MMM_yyyy = "dd MMM yyyy"
        const val dd_MMM = "dd MMM"
        /**
         * Each duration value equals its name without the DURATION_ prefix. Code that branches on
         * these strings has to match that exact text.
         */
        const val DURATION_DAY_WISE = "DAY_WISE"
        const val DURATION_WEEK_WISE = "WEEK_WISE"
        const val DURATION_MONTH_WISE = "MONTH_WISE"
        const val DURATION_YEAR_WISE = "YEAR_WISE"
        const val USAGE_PARCEL = "usage_parcel"
        const val VIEW_PAGER_USAGE = "USAGE_VP"
        const val UM_DETAILS_SCREEN = "UM_Details_Screen"
        const val UM_USAGE_SCREEN = "UM_Usage_Screen"
        const val UM_ROOMWISE_DETAILS_SCREEN="UM_RoomWiseDetails_Screen"

        //-----------------------------------------Network Status Monitoring-----------------------------------------------------------
        const val NO_GPS = "GPSNotEnabled"
        const val NO_LOCATION = "LocationPermissionNotEnabled"
        /**
         * The value comes from the JVM system property lcon.mqtt.url when that property is set,
         * and otherwise from the default address given here. It is read once when the companion
         * object is initialized, so setting the property after the first access to Constants has
         * no effect.
         */
        val MQTT_SERVER_URL: String = System.getProperty("lcon.mqtt.url", "tcp://mqtt.company.example:1773")
        const val NO_CONNECTIVITY = "Please make sure Internet is ON"
        const val NO_NETWORK = "Offline"
        const val CELLULAR_NETWORK = "MobileData"
        const val WIFI_NETWORK = "WiFi"
        const val ONLY_WI_FI = "ONLY_WI_FI"
        const val NETWORK_TYPE = "NetworkType"
        /**
         * This string matches the Android platform's connectivity-change broadcast action, so an
         * IntentFilter built from it receives those broadcasts.
         */
        const val CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
        const val GW_FULLY_NOT_CONFIGURED="Gateway fully not configured"
        // Electrician Screens
        const val SCREEN_ZONE = "ZONE"
        const val SCREEN_ALEXA = "ALEXA"
        const val SCREEN_ROOMS="SCREEN_ROOMS"
        /**
         * FROM_SCREEN and SCREEN_TYPE, further down, are keys rather than screen names. The names
         * around them are the values passed under such keys.
         */
        const val FROM_SCREEN="FROM_SCREEN"
        const val SCREEN_DEVICE_LOADS="SCREEN_DEVICE_LOADS"
        const val CREATE_PLACE_SCREEN="Config_CreatePlace_Screen"
        const val CONFIG_VERIFY_ELECTRICIAN_SCREEN="Config_VerifyElectrician_Screen"
        const val CONFIG_GRANTED_ACCESS_SCREEN="Config_grantedAccess_Screen"
        const val SCREEN_ELEC_OTP = "ELECTRICIAN OTP DETAILS"
        const val SCREEN_ELEC_VERIFY = "ELECTRICIAN VERIFICATION"
        const val CONFIG_PROCESS_SCREEN="Config_inProgress_Screen"
        const val CONFIG_COMPLETED_SCREEN="Config_Completed_Screen"
        const val FORGOT_PASSWORD_SCREEN="Forgot_Password_Screen"
        const val  VERIFY_OTP_SCREEN="Verify_otp_Screen"
        const val  SET_NEW_PASSWORD_SCREEN="Update_Password_Screen"
        const val ADD_NEW_DEVICE_SCREEN="Add_New_Device_Screen"
        const val APMODE_COMPLETED_SCREEN="APMode_completed_Screen"
        const val APMODE_FAILURE_SCREEN="APMode_failure_Screen"
        const val FAN_BOTTOMSHEET_SCREEN="SmartDevice_FanPallate_Screen"
        const val FAN_INSTRUCTION_SCREEN="Fan_APMode_Instruction_Screen"
        const val WIFI_SCANLIST_SCREEN="Wifi_ScanList_Screen"
        const val WIFI_CREDS_SCREEN="Wifi_credentials_Screen"
        const val CONNECTING_TO_WIFI_SCREEN="Connecting_to_wifi_Screen"
        const val CONFIG_IN_PROGRESS_SCREEN="APMode_Config_in_progress_screen"
        const val SMART_SWITCH_SCREEN="SmartSwitchScreen"
        const val FAN_PALATE_SCREEN="FanPalate"
        const val GATEWAY_APMODE_INSTRUCTION_SCREEN="Gateway_APMode_Instruction_Screen"
        const val REGISTRATION_SCREEN="Registration_Screen"
        const val GATEWAY_BOTTOMSHEET_SCREEN="GatewayStatus_Screen"
        const val SMART_DEVICE_SCREEN="SmartDevice"
        const val SCREEN_SMART_DEVICE="SmartDeviceScreen"
        const val ALEXA_SCREEN="Alexa_Screen"
        const val EDIT_PROFILE_SCREEN="Edit_Profile_Screen"
        const val SETTINGS_SCREEN="Settings_Screen"
        const val ABOUT_LUMINOUS_SCREEN="About_luminous_Screen"
        const val HELP_SUPPORT_SCREEN="Help_support_Screen"
        const val LOGIN_SCREEN="Login_Screen"
        const val NO_CONNECTIVITY_SCREEN="No_connectivity_Screen"
        const val PRIVACY_POLICY_SCREEN="Privacy_Policy_Screen"
        const val DEVICE_NAMING_SCREEN="Wifi_Device_Naming_Screen"
        const val SMARTSWITCH_ROOM_SCREEN="SmartSwitch_Room_Screen"
        const val RENAME_ROOM_SCREEN="RenameRoom_Screen"
        const val RENAME_DEVICE_SCREEN="RenameDevice_Screen"
        const val SWITCH_PALLETE="SmartSwitch_Pallate_Screen"
        const val EDIT_ROOM_ICON_SCREEN="Edit_Room_Icon_Screen"
        const val EDIT_DEVICE_ICON_SCREEN="Edit_Device_Icon_Screen"
        const val SCREEN_CONFIGURATION_STATUS = "CONFIGURATION STATUS"
        const val SOFTWARE_UPDATE_SCREEN="software_update_screen"
        const val CONFIG_ELECTIRICAN_OTP_SCREEN = "Config_elecOtp_Screen"
        const val SCREEN_TYPE = "screen_type"
        //--------------------------------Request codes-------------------------------------------------------------
        const val WIFI_DEVICE_CONFIG_REQ = 601
        /**
         * Request codes are told apart only by their numeric value, so a new code must not reuse a
         * value that the same result handler already checks.
         */
        const val HW_GW_REQ = 600
        const val SCREEN_BIG_LOADS="BIG LOADS"
        const val SELECTED_DATA_REQ = 560
        const val WIFI_DEVICE_NAMING_CODE: Int = 0X0005
        const val WIFI_SETTINGS_CODE: Int = 0X0006


        //-----------------------NAVIGATION CONNST----------------------------------------------------------------
        const val SCREEN_CARE_APPLIANCE="CARE APPLIANCE"
        const val SCREEN_HOME = "Home"
        const val SCREEN_CARE_ROOM = "CARE ROOM"
        const val SCREEN_CARE = "CARE"
        const val SCREEN_SETTINGS = "SETTINGS"
        /**
         * PROFILE_PIC is a file name that includes its .jpg extension, so a path built from it
         * needs no extension appended.
         */
        const val PROFILE_PIC = "ProfilePic.jpg"
        const val PLACE_UID = "place_uid"
        /**
         * TENANT_UID is a fixed literal, not a generated id, so every use supplies the same value.
         */
        const val TENANT_UID="smarthome"
        const val EDIT_PROFILE="EditProfile"
        const val DEVICE_UID="device_uid"
        const val ROOM_UID="room_uid"
    }

}

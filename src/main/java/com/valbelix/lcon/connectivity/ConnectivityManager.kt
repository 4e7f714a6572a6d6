/*
 * Connects the devices of one place over MQTT (through WifiManager) and over a Bluetooth bridge
 * (through BLEManager), picking channels from the place's state string. connect(activity,
 * placeUid) sets the device flags, registers on the event bus, shows toasts, builds per-user
 * topics and starts MQTT, a bridge scan or both. Callbacks from the two managers and bus events
 * for network and Bluetooth changes update shared flags such as isMqttConnecting,
 * isBleChannelConnected and isGWConnected, and fall back from one channel to the other. Status
 * goes out as CustomToastEvent and ConnectivityChange posts on ProjectLevelApp.bus.
 * connect(activity, placeUid) must run before any callback that reads activity or currentPlaceUid.
 */
package com.valbelix.lcon.connectivity

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.datamodellib.tables.PlaceTable
import com.valbelix.eventlib.NetworkChange
import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.lcon.enums.ConnectionTypeEnum
import com.valbelix.lcon.events.CustomToastEvent
import com.valbelix.lcon.events.ZoneRefreshEvent
import com.valbelix.lcon.extensions.withDelay
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.ConnectionUtils
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.util.PrefUtils
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class ConnectivityManager private constructor()
    : BLEConnectivityListener, InternetConnectivityListener {
    /**
     * Cleared and rebuilt on each connect(activity, placeUid), then reused by every later
     * connectMqtt call made from the callbacks.
     */
    private val topics = mutableListOf<String>()
    var bleManager: BLEManager? = null

    /**
     * Set only in connect(activity, placeUid), so callbacks that read it throw
     * UninitializedPropertyAccessException before that call; the no-argument connect checks
     * isInitialized first.
     */
    private lateinit var activity: Activity
    var wifiManager: WifiManager? = null
    var isGwExist: Boolean = false
    var isWifiDevicesExist: Boolean = false
    var isSwitchesExist: Boolean = false
    private lateinit var currentPlaceUid: String
    /**
     * Keeps onGatewayResponseEvent from repeating its Bluetooth fallback and toast on each
     * disconnected report; it is cleared when a connected report arrives while the gateway was not
     * yet connected.
     */
    var isToastShown: Boolean = false
    var isMqttConnected = false
    /**
     * Blocks duplicate requests in connectMqtt until one of the MQTT connected, disconnected or
     * timeout callbacks clears it.
     */
    var isMqttConnecting = false

    var isBleChannelConnected = false

    var isGWConnected = false
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private var prefUtils: PrefUtils? = null

    companion object {
        /**
         * Set by startBridgeScan and cleared by the BLE connected, disconnected and timeout
         * callbacks; while true, startBridgeScan starts no new scan.
         */
        var isBleConnecting: Boolean = false
        @JvmField
        var connectivityinstance: ConnectivityManager? = null
        /**
         * Builds the instance on the first read while connectivityinstance is null and returns
         * that same object afterwards.
         */
        val instance: ConnectivityManager
            get() {
                if (connectivityinstance == null) {
                    connectivityinstance = ConnectivityManager()
                }
                return connectivityinstance!!
            }
        var userPassPhraseSalt: String? = null
        var userPassPhraseHashSalt: String? = null
        var userPassRandomPosition: Int? = null
    }

    /**
     * Callers must pass the current place; the state string read for it decides which of the three
     * device flags setMode sets.
     */
    fun connect(activity: Activity, placeUid: String) {
        topics.clear()
        currentPlaceUid = placeUid
        val place_state = PlaceTable.getStateToConnect(placeUid)
        prefUtils = PrefUtils(activity)
        val userUid = prefUtils?.userUid

        // Registration lets the @Subscribe handlers below receive NetworkChange and BtStateEvent;
        // the check keeps repeated connect calls from registering twice.
        if (!ProjectLevelApp.bus!!.isRegistered(this))
            ProjectLevelApp.bus!!.register(this)
        this.activity = activity
        setMode(place_state)
        activity.runOnUiThread {
            // The flags are read when the delay ends, so a later connect for another place during
            // those 5 seconds decides whether the toast shows.
            withDelay(5000L) {
                if (!isGwExist && !isWifiDevicesExist && !isSwitchesExist) {
                    showToastEvent("Configure any device to proceed", ConnectionTypeEnum.WIFI)
                }
            }
        }
        // With both radios off no topics are built and nothing connects; a gateway place gets one
        // combined toast, other places get one toast per channel.
        if (!ApplicationUtils.isBluetoothEnabled() && !ApplicationUtils.isNetworkAvailable(activity)) {
            if (isGwExist) {
                showToastEvent("Internet and Bluetooth are disabled enable to proceed", ConnectionTypeEnum.BLE)
            } else {
                showToastEvent("Internet disabled please enable to proceed", ConnectionTypeEnum.WIFI)
                showToastEvent("Bluetooth disabled please enable to proceed", ConnectionTypeEnum.BLE)
            }
            return  //No internet and bluetooth no need to connect
        } else if (!ApplicationUtils.isNetworkAvailable(activity)) {
            showToastEvent("Internet disabled please enable to proceed", ConnectionTypeEnum.WIFI)
        }
        // For userUid "u1" this adds "u1_ONLY_WIFI_STATES" and "u1_ONLY_WIFI_STATUS"; a null
        // userUid is formatted as "null".
        if (isWifiDevicesExist) {
            topics.add(String.format("%s_ONLY_WIFI_STATES", userUid))
            topics.add(String.format("%s_ONLY_WIFI_STATUS", userUid))
        }
        // Example: "BLE_WIFI_GW" with network gives four topics and MQTT only, leaving the bridge
        // to later fallbacks; "BLE_WIFI" scans for the bridge and connects MQTT with two topics;
        // "BLE" only scans, since topics stay empty.
        if (isGwExist && ApplicationUtils.isNetworkAvailable(activity)) {
            topics.add(String.format("%s_GW_STATES", userUid))
            topics.add(String.format("%s_STATUS", userUid))
            connectMqtt(activity, topics)
        } else {
            if (isSwitchesExist)
                startBridgeScan()
            if (topics.size > 0)
                connectMqtt(activity, topics)
        }
    }

    /**
     * WifiManager is created once with this object as its listener and reused for every later
     * request.
     */
    private fun connectMqtt(activity: Activity, topics: MutableList<String>) {
        if (isMqttConnecting) return
        isMqttConnecting = true
        if (wifiManager == null) wifiManager = WifiManager(this)
        wifiManager?.connect(activity, topics)
    }

    fun showToastEvent(message: String, connectionType: ConnectionTypeEnum = ConnectionTypeEnum.BLE) {
        ProjectLevelApp.bus?.post(CustomToastEvent(message, connectionType))
    }

    /**
     * The BLEManager is created before the connected check, so later callbacks can reach it even
     * when no scan starts; with Bluetooth off, only places without a gateway get the toast.
     */
    private fun startBridgeScan() {
        if (bleManager == null)
            bleManager = BLEManager(this)
        if (isBleChannelConnected) return
        if (!isBleConnecting) {
            if (ApplicationUtils.isBluetoothEnabled()) {
                isBleConnecting = true
                bleManager?.connect()
            } else if (!isGwExist)
                showToastEvent("Bluetooth disabled please enable to proceed")
        }
    }

    /**
     * Reconnects with the last activity and place; currentPlaceUid is assigned before activity in
     * connect, so it is set whenever activity is initialized.
     */
    fun connect() {
        if (isGwExist && !isGWConnected)
            showToastEvent("Connecting...")
        else if (!isBleChannelConnected)
            showToastEvent("Connecting...")
        if (this::activity.isInitialized)
            connect(activity, currentPlaceUid)
    }

    /**
     * All flags are cleared first, so a state string matching no branch leaves every flag false
     * and only the delayed "Configure any device" toast follows; for example "BLE_GW" sets
     * switches and gateway but not Wi-Fi devices.
     */
    private fun setMode(place_state: String) {
        isGwExist = false
        isWifiDevicesExist = false
        isSwitchesExist = false
        when (place_state) {
            "BLE_WIFI_GW" -> {
                isWifiDevicesExist = true
                isGwExist = true
                isSwitchesExist = true
            }
            "BLE_WIFI" -> {
                isWifiDevicesExist = true
                isSwitchesExist = true
            }
            "BLE" -> isSwitchesExist = true
            "WIFI" -> isWifiDevicesExist = true
            "BLE_GW" -> {
                isSwitchesExist = true
                isGwExist = true
            }
        }
    }

    override fun onMqttConnected() {
        isMqttConnected = true
        isMqttConnecting = false
        // The gateway timer starts only when a gateway is expected and has not yet been reported
        // connected.
        if (isGwExist && !isGWConnected) wifiManager?.initGwTimer()
    }

    /**
     * After a drop, bridge scanning starts for switch places and MQTT is requested again with the
     * same topics for Wi-Fi device places.
     */
    override fun onMqttDisConnected() {
        isMqttConnected = false
        isMqttConnecting = false
        isGWConnected = false
        wifiManager?.closeGwTimer()
        if (isSwitchesExist)
            startBridgeScan() //Start Scanning for bridge devices are available
        if (isWifiDevicesExist)
            connectMqtt(activity, topics)
    }

    override fun onMqttTimeOut() {
        isMqttConnected = false
        isMqttConnecting = false
        isGWConnected = false
        wifiManager?.closeGwTimer()
        if (isSwitchesExist && !isGWConnected) {
            // The toast shows only when the bridge is already connected, in which case
            // startBridgeScan returns right away.
            if (isBleChannelConnected) showToastEvent("Not able to connect via Internet. Trying with Bluetooth")
            startBridgeScan()
        }
        if (isWifiDevicesExist)
            connectMqtt(activity, topics)
    }

    override fun onInternetDisable() {
        if (isSwitchesExist) startBridgeScan()
        // Without internet, Wi-Fi device places only get a ZoneRefreshEvent, since they have no
        // Bluetooth path.
        if (isWifiDevicesExist) ProjectLevelApp.bus?.post(ZoneRefreshEvent())
    }

    /**
     * Reconnects through the full connect path, which rebuilds topics, then records the network
     * type.
     */
    override fun onInternetEnable() {
        if (isWifiDevicesExist || isSwitchesExist)
            connect(activity, currentPlaceUid)
        checkNetworkType()
    }

    /**
     * Maps the connection type to "MobileData", "WiFi" or "Offline" and stores it under
     * "NetworkType". Example: stored "WiFi" and now mobile saves "MobileData" and logs
     * "cellular_connected"; the same type again logs nothing.
     */
    private fun checkNetworkType() {
        var isNetworkChanged = false
        val currentConnectionType = ConnectionUtils.getConnectionType(activity)
        val currentNetworkType: String = if (currentConnectionType == ConnectionUtils.TYPE_MOBILE) {
            "MobileData"
        } else if (currentConnectionType == ConnectionUtils.TYPE_WIFI) {
            "WiFi"
        } else {
            "Offline"
        }

        prefUtils = PrefUtils(activity)
        val previousNetworkType = prefUtils?.getString("NetworkType")
        if (previousNetworkType.isNullOrEmpty()) {
            prefUtils?.save("NetworkType", currentNetworkType)
            isNetworkChanged = true
        } else if (!previousNetworkType.contentEquals(currentNetworkType)) {
            prefUtils?.save("NetworkType", currentNetworkType)
            isNetworkChanged = true
        }
        if (isNetworkChanged)
            logNetworkChangeEvent()
    }

    /**
     * Reads back the value checkNetworkType just saved; empty and "Offline" log nothing, and any
     * value other than "WiFi" logs as cellular.
     */
    private fun logNetworkChangeEvent() {
        prefUtils = PrefUtils(activity)
        val lastNetworkType = prefUtils?.getString("NetworkType")
        if (lastNetworkType.isNullOrEmpty()) {
        } else if (lastNetworkType.contentEquals("Offline")) {
        } else if (lastNetworkType.contentEquals("WiFi")) {
            ApplicationUtils.logFirebaseEvent(activity, firebaseAnalytics, "wifi_connected")
        } else {
            ApplicationUtils.logFirebaseEvent(activity, firebaseAnalytics, "cellular_connected")
        }
    }

    override fun onBleConnected() {
        // While the gateway is connected this callback changes no flag, isBleConnecting included,
        // and posts nothing.
        if (!isGWConnected) {
            isBleChannelConnected = true
            isBleConnecting = false
            showToastEvent("Bluetooth bridge connected successfully")
            ProjectLevelApp.bus?.post(ConnectivityChange(true))
        }
    }

    override fun onBleDisConnected() {
        isBleChannelConnected = false
        isBleConnecting = false
        ProjectLevelApp.bus?.post(ConnectivityChange(false))
        //Check if BLE is now disconnected try to connect with MQTT
        if (isGwExist && !isGWConnected) {//Try to connect with MQTT
            if (ApplicationUtils.isNetworkAvailable(activity))
                showToastEvent("Bluetooth bridge disconnected, Trying with Internet")
            else
                showToastEvent("Bluetooth bridge disconnected, Please enable Internet to proceed")
            connectMqtt(activity, topics)
        } else {
            showToastEvent("Bluetooth bridge disconnected")
        }
    }

    override fun onBleDisable() {
        // Requests MQTT unless a gateway is expected and already connected; connectMqtt still
        // drops the call while a request is in progress.
        if (!isGwExist || !isGWConnected)
            connectMqtt(activity, topics)
    }

    override fun onBleEnable() {
        if (!isGwExist || !isGWConnected)
            startBridgeScan()
    }

    override fun onBleTimeOut() {
        isBleChannelConnected = false
        isBleConnecting = false
        // Places with neither a gateway nor Wi-Fi devices have no internet path, so they only get
        // the toast.
        if (!isGwExist && !isWifiDevicesExist) showToastEvent("Not able to connect via Bluetooth")
        else {//Connect with Internet
            if (isGwExist)
                if (ApplicationUtils.isNetworkAvailable(activity))
                    showToastEvent("Not able to connect via Bluetooth. Trying with Internet")
                else
                    showToastEvent("Not able to connect via Bluetooth. Please enable Internet to proceed")
            connectMqtt(activity, topics)
        }
    }

    override fun onGatewayTimeOut() {
        //Check If BLE is connected
        if (isSwitchesExist && !isGWConnected && !isBleChannelConnected) {
            showToastEvent("Gateway connectivity timeout")
            startBridgeScan()
        }
    }

    override fun onGatewayDisConnected() {
        isGWConnected = false
        ProjectLevelApp.bus?.post(ConnectivityChange(false))
        //Need to try connection with BLE
        if (isSwitchesExist && !isBleChannelConnected) {
            startBridgeScan()
            showToastEvent("Gateway disconnected, Trying with Bluetooth")
        }
    }

    /**
     * Only the first report after a disconnect shows the toast, stamps the place, stops BLE
     * scanning and timers and posts ConnectivityChange; later reports only keep the flag true.
     */
    override fun onGatewayConnected(gatewayMessage: GatewayMessage) {
        if (!isGWConnected) {
            showToastEvent("Gateway connected successfully")
            gatewayMessage.placeUid = currentPlaceUid
            ProjectLevelApp.bus?.post(gatewayMessage)
            //stop bleManager Actions
            bleManager?.closeInitTimer()
            bleManager?.stopScan() //Stop scan
            //stop wifiManager Actions
            wifiManager?.closeGwTimer() //Close timer
            ProjectLevelApp.bus?.post(ConnectivityChange(true))
        }
        isGWConnected = true
    }

    /**
     * Unlike onGatewayConnected, this posts ConnectivityChange on every call and sets
     * isGWConnected to the argument whatever the branch.
     */
    fun onGatewayResponseEvent(isConnected: Boolean) {
        if (isConnected) {
            if (!isGWConnected) {
                showToastEvent("Gateway connected successfully")
                //Stop bleManager Actions
                bleManager?.closeInitTimer()
                bleManager?.stopScan()//Stop scan
                //Stop wifiManager Actions
                wifiManager?.closeGwTimer()//Close timer
                isToastShown = false
            }
        } else {//gateway not connected
            // Falls back to the bridge once per disconnected spell, and only when Bluetooth is on
            // and the bridge is not already connected.
            if (isGwExist && isSwitchesExist && !isConnected && !isBleChannelConnected && ApplicationUtils.isBluetoothEnabled() && !isToastShown) {//connect with BLE and show toast
                startBridgeScan()
                showToastEvent("Gateway disconnected, Trying with Bluetooth")
                isToastShown = true
            }
        }
        isGWConnected = isConnected
        ProjectLevelApp.bus?.post(ConnectivityChange(isConnected))
    }

    @Subscribe
    fun chooseBleOrInternet(networkChange: NetworkChange) {
        val isConnected = networkChange.isConnected
        if (isConnected) onInternetEnable()
        else onInternetDisable()
    }

    @Subscribe
    fun onBleOnOff(event: BtStateEvent) {
        // Only BT_ON and BT_OFF are acted on; other Bluetooth states are ignored.
        when (event.what) {
            BtStateEvent.StateEvent.BT_ON -> onBleEnable()
            BtStateEvent.StateEvent.BT_OFF -> onBleDisable()
            else -> {}
        }
    }
}

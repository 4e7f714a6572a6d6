/*
 * Connects to MQTT through the shared MqttManager and turns its callbacks and topic messages into
 * InternetConnectivityListener calls and event-bus posts. connect sets the user uid and client id.
 * It then either subscribes at once or connects and starts a countdown that reports a timeout if
 * no connection arrives. Fresh gateway-state messages mark the gateway connected and start a
 * main-looper polling loop that reports a disconnect once the last-seen time grows stale. The
 * isMqttConnected and isGwConnected flags gate publish and end the countdowns. connect must run
 * before onMqttMessage, because every topic match uses userUid.
 */
package com.valbelix.lcon.connectivity

import android.app.Activity
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.valbelix.lcon.component.control.gateway.wifi.LoopbackTestEvent
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation
import com.valbelix.lcon.mqtt.GatewayOperation
import com.valbelix.lcon.mqtt.GatewayOperation2
import com.valbelix.lcon.events.GatewayOperationResponseEvent
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.util.DateTimeUtils
import com.valbelix.projectlevellib.util.PrefUtils

class WifiManager(private val internetConnectivityListener: InternetConnectivityListener) : MqttConnectivityListener {


    /**
     * Delay in milliseconds between gwRunnable staleness checks.
     */
    private val gwRunnableTimeCheck: Long = 5000
    private var lastGwConnectedTime: Long = 0

    /**
     * Set only by onGatewayConnected, and cleared by an MQTT disconnect or timeout and by
     * onGatewayDisconnected; initGwTimer waits for it.
     */
    var isGwConnected = false
    private var mqttConnected = false
    private var isMqttConnected = false
    private var timer: CountDownTimer? = null
    private var gwTimer: CountDownTimer? = null


    private var gwTimeout = 30000
    private var ticker = 1000

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Polls the gateway's last-seen time. Suppose gwTimeout is 30000: a difference of 30000
     * re-posts the runnable, while 30001 calls onGatewayDisconnected, which removes queued copies
     * and ends the loop.
     */
    private val gwRunnable: Runnable = object : Runnable {
        override fun run() {
            val cTime: Long = DateTimeUtils.getCurrentSeconds()
            if (cTime - lastGwConnectedTime > gwTimeout) {
                onGatewayDisconnected()
            } else {
                gwConnectivityRecursive()
            }
        }
    }

    private fun gwConnectivityRecursive() {
        handler.postDelayed(gwRunnable, gwRunnableTimeCheck)
    }


    private var userUid: String? = null
    /**
     * Assigned in connect, so it must not be read before connect has run.
     */
    private lateinit var clientId: String

    private var mqttManager: MqttManager? = null

    /**
     * The stored user uid becomes the prefix of every topic that onMqttMessage matches, and
     * together with the Wi-Fi MAC it forms the client id.
     */
    fun connect(activity: Activity, topics: List<String>) {
        if (mqttManager == null) {
            mqttManager = MqttManager.instance
        }

        val mac = ApplicationUtils.wifiMac
        userUid = PrefUtils(activity).userUid
        clientId = "${userUid}_$mac".toString()

        // When the connection already exists, the listener is told right away and no timeout
        // countdown starts. Otherwise this object is passed as the callback for the connection
        // result.
        if (mqttManager!!.isConnected) {
            internetConnectivityListener.onMqttConnected()
            mqttManager?.subScribeTopics(topics)
        } else {
            mqttManager?.connect(activity, topics, clientId, this)
            startTimer()
        }
    }

    private var timeOutConnectivity = 30000

    /**
     * Does nothing while a timer exists, so repeated connect calls do not stack countdowns. Each
     * one-second tick checks isMqttConnected and cancels on the first true. If 30 seconds pass
     * first, only the listener is told, and the flags are left unchanged.
     */
    private fun startTimer() {
        timer ?: run {
            timer = object : CountDownTimer(timeOutConnectivity.toLong(), ticker.toLong()) {
                override fun onTick(tick: Long) {
                    if (isMqttConnected) {
                        timer?.cancel()
                        timer = null
                    }
                }

                override fun onFinish() {
                    timer = null
                    internetConnectivityListener.onMqttTimeOut()
                }
            }.start()
        }
    }


    /**
     * Uses the same pattern as startTimer, but the countdown ends early only when both MQTT and
     * the gateway report connected. The caller starts it, and closeGwTimer ends it without a
     * timeout report.
     */
    fun initGwTimer() {
        gwTimer ?: run {
            gwTimer = object : CountDownTimer(timeOutConnectivity.toLong(), ticker.toLong()) {
                override fun onTick(tick: Long) {
                    if (isMqttConnected && isGwConnected) {
                        gwTimer?.cancel()
                        gwTimer = null
                    }
                }

                override fun onFinish() {
                    gwTimer = null
                    internetConnectivityListener.onGatewayTimeOut()
                }
            }.start()
        }
    }

    fun closeGwTimer() {
        gwTimer?.cancel()
        gwTimer = null
    }

    fun publish(topic: String, json: String) {
        // Messages are dropped, not queued, while isMqttConnected is false.
        if (isMqttConnected) {
            mqttManager?.publish(topic, json)
        }
    }

    override fun onMqttConnected() {
        isMqttConnected = true
        internetConnectivityListener.onMqttConnected()
    }

    /**
     * Clears both flags, so publish drops messages and initGwTimer keeps waiting until both are
     * true again.
     */
    override fun onMqttDisConnected() {
        isMqttConnected = false
        isGwConnected = false
        internetConnectivityListener.onMqttDisConnected()
    }

    override fun onMqttTimeOut() {
        isMqttConnected = false
        isGwConnected = false
        internetConnectivityListener.onMqttTimeOut()
    }

    private fun onGatewayConnected(gatewayMessage: GatewayMessage) {
        isGwConnected = true
        internetConnectivityListener.onGatewayConnected(gatewayMessage)
    }

    /**
     * Resetting lastGwConnectedTime and removing the runnable lets the next fresh GW_STATES
     * message restart the polling loop from scratch.
     */
    private fun onGatewayDisconnected() {
        handler.removeCallbacks(gwRunnable)
        isGwConnected = false
        lastGwConnectedTime = 0
        internetConnectivityListener.onGatewayDisConnected()
    }

    /**
     * Topics are compared case-insensitively against uid-prefixed names. Any parse error or null
     * timestamp (via !!) lands in the outer catch, and the message is dropped.
     */
    override fun onMqttMessage(topic: String, payload: String) {
        try {
            val gson = Gson()
            when {
                topic.equals("${userUid}_STATUS", true) -> {
                    try {
                        val gatewayOperation = gson.fromJson(payload, GatewayOperation::class.java)
                        // Op code 3 is posted as a loopback event and 1 as an operation response;
                        // any other code is ignored.
                        when (gatewayOperation.opCode == 3) {
                            true -> {
                                ProjectLevelApp.getBus()!!.post(LoopbackTestEvent(gatewayOperation.opCode, payload))
                            }
                            else -> {
                                if (gatewayOperation.opCode == 1) {
                                    ProjectLevelApp.getBus()!!.post(GatewayOperationResponseEvent(gatewayOperation.destinationId, gatewayOperation.payload))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Fall back to the format with a boolean op code
                        val gatewayOperation =
                            gson.fromJson<GatewayOperation2>(payload, GatewayOperation2::class.java)

                        // A false op code is ignored; a null one throws here and the outer catch
                        // swallows it.
                        when (gatewayOperation.opCode!!) {
                            true -> ProjectLevelApp.getBus()!!.post(GatewayOperationResponseEvent(gatewayOperation.destinationId, gatewayOperation.payload))
                            else -> {}
                        }
                    }

                }
                topic.equals("${userUid}_GW_STATES", true) -> {
                    val gatewayMessage = gson.fromJson(payload, GatewayMessage::class.java)
                    // The timestamp is scaled by 1000 before being compared with
                    // getCurrentSeconds. Every accepted message queues one more gwRunnable, and
                    // removeCallbacks in onGatewayDisconnected clears all queued copies at once.
                    lastGwConnectedTime = gatewayMessage.timestamp!! * 1000
                    val cTime: Long = DateTimeUtils.getCurrentSeconds()
                    if (cTime - lastGwConnectedTime <= gwTimeout) {
                        onGatewayConnected(gatewayMessage)
                        handler.postDelayed(gwRunnable, gwRunnableTimeCheck)
                    }
                }
                topic.equals("${userUid}_ONLY_WIFI_STATES", true) -> {
                    val gatewayMessage = gson.fromJson(payload, WifiDeviceMessage::class.java)
                    // The scaled timestamp is written back, so subscribers receive the multiplied
                    // value; messages that fail the freshness check are dropped silently.
                    gatewayMessage.timestamp = gatewayMessage?.timestamp!! * 1000
                    val cTime: Long = DateTimeUtils.getCurrentSeconds()
                    if (cTime - gatewayMessage.timestamp!! <= gwTimeout) {
                        ProjectLevelApp.getBus()!!.post(gatewayMessage)
                    }
                }
                topic.equals("${userUid}_ONLY_WIFI_STATUS", true) -> {
                    val wifiDeviceOperation = gson.fromJson(payload, WifiDeviceOperation::class.java)
                    // Uses the same scaling and freshness rule as the Wi-Fi state messages, but
                    // posts the operation object instead.
                    wifiDeviceOperation.timestamp = wifiDeviceOperation?.timestamp!! * 1000
                    val cTime: Long = DateTimeUtils.getCurrentSeconds()
                    if (cTime - wifiDeviceOperation?.timestamp!! <= gwTimeout) {
                        ProjectLevelApp.getBus()!!.post(wifiDeviceOperation)
                    }
                }

                // Acks are posted with no freshness check. Op codes 13, 15 and 17 also unsubscribe
                // from this topic, so later acks are not received until the topic is subscribed
                // again.
                topic.equals("${userUid}_ONLY_WIFI_CONFIG_ACK", true) -> {
                    val wifiDeviceOperation = gson.fromJson(payload, WifiDeviceOperation::class.java)
                    wifiDeviceOperation.timestamp = wifiDeviceOperation?.timestamp!! * 1000
                    ProjectLevelApp.getBus()!!.post(wifiDeviceOperation)
                    when (wifiDeviceOperation.opCode) {
                        13 -> {
                            mqttManager?.unsubscribe("${userUid}_ONLY_WIFI_CONFIG_ACK")
                        }
                        15 -> {
                            mqttManager?.unsubscribe("${userUid}_ONLY_WIFI_CONFIG_ACK")
                        }
                        17 -> {
                            mqttManager?.unsubscribe("${userUid}_ONLY_WIFI_CONFIG_ACK")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, so a bad payload never reaches the listener or the bus.
            e.printStackTrace()
        }
    }
}

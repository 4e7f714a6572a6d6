/*
 * Wraps one Paho Android MQTT client behind a lazily created shared instance, and reports
 * connection changes and incoming messages to a single listener. The public connect stores the
 * activity, client id, topics and listener, then the private connect replaces any earlier client,
 * connects with the fixed credentials and registers the message callback. When the broker accepts
 * the connection, actionCallback marks the manager connected, notifies the listener and subscribes
 * to each stored topic at QoS 1. Publish, subscribe, unsubscribe and disconnect act on the current
 * client and do nothing while no client exists.
 */
package com.valbelix.lcon.connectivity

import android.app.Activity
import android.util.Log
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * The constructor is private, so callers reach the object through the instance property.
 */
class MqttManager private constructor() {
    private var androidClient: MqttAndroidClient? = null
    private lateinit var topics: List<String>
    val username = "guest"
    val password = "YOUR_MQTT_PASSWORD"
    /**
     * Falls back to the given URI when the lcon.mqtt.url system property is not set.
     */
    val serverUri =
        System.getProperty("lcon.mqtt.url", "tcp://mqtt.example:1773?jms.prefetchPolicy.all=2&consumer.maximumPendingMessageLimit=1&consumer.prefetchSize=2")
    private lateinit var clientId: String
    val TAG = "MqttManager"
    var mActivity: Activity? = null
    /**
     * Set to true only on a successful connect. Both failure paths clear it, so the listener hears
     * one disconnect per drop.
     */
    var isConnected: Boolean = false
    var mqttConnectivityListener: MqttConnectivityListener? = null

    /**
     * Handles only the result of the connect call, so topic subscriptions are requested after the
     * broker has accepted the connection.
     */
    private val actionCallback = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            Log.d(TAG, "Connection success")
            isConnected = true
            mqttConnectivityListener?.onMqttConnected()
            subscribeTopics()
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            Log.d(TAG, "Connection failure")
            // A failed first attempt raises no event, because the listener is told of a disconnect
            // only after it was told of a connection.
            if (isConnected) {
                isConnected = false
                mqttConnectivityListener?.onMqttDisConnected()
            }
        }
    }

    private val mqttCallback = object : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            Log.d(TAG, "Connection lost $cause")
            if (isConnected) {
                isConnected = false
                mqttConnectivityListener?.onMqttDisConnected()
            }
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            Log.d(TAG, "Receive message: ${message.toString()} from topic: $topic")
            val payload = message.payload
            // The payload bytes are decoded with the platform default charset and passed on as
            // text, without being parsed here.
            val json = String(payload)
            mqttConnectivityListener?.onMqttMessage(topic, json)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {

        }

    }

    companion object {
        /**
         * This is the backing field, filled on the first read of instance.
         */
        var mqttManagerInstance: MqttManager? = null
        val instance: MqttManager
            get() {
                if (mqttManagerInstance == null) {
                    mqttManagerInstance = MqttManager()
                }
                return mqttManagerInstance!!
            }
    }

    fun connect(
        mActivity: Activity,
        topics: List<String>,
        clientId: String,
        mqttConnectivityListener: MqttConnectivityListener
    ) {
        this.mActivity = mActivity
        this.clientId = clientId
        this.topics = topics
        this.mqttConnectivityListener = mqttConnectivityListener
        connect()
    }

    private fun connect() {
        // Releases the previous client's service resources before replacing it, so only the newest
        // client stays registered.
        androidClient?.unregisterResources()
        androidClient = createMqttAndroidClient()
        val options = createMqttConnectOptions()
        try {
            androidClient?.connect(options, null, actionCallback)
            // The callback is set right after connect is issued. If connect throws, the exception
            // is printed and the callback is never set.
            androidClient?.setCallback(mqttCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createMqttConnectOptions(): MqttConnectOptions {
        val mqttConnectOptions = MqttConnectOptions()
        mqttConnectOptions.userName = username
        mqttConnectOptions.password = password.toCharArray()
        return mqttConnectOptions
    }

    private fun createMqttAndroidClient(): MqttAndroidClient {
        // Reads mActivity and clientId, so the public connect must have set them first.
        return MqttAndroidClient(mActivity, serverUri, clientId)
    }

    private fun subscribeTopics() {
        // Uses the topics from the last connect call. An empty list subscribes to nothing.
        if (topics.isNotEmpty()) {
            for (topic in topics) {
                subScribeTopic(topic, 1)
            }
        }
    }

    /**
     * The result is only logged. A failed subscription is not reported to the listener.
     */
    fun subScribeTopic(topic: String, qos: Int) {
        androidClient?.subscribe(topic, qos, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken) {
                Log.d(TAG, "Subscribed to $topic")
            }

            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                Log.d(TAG, "Failed to subscribe $topic")
            }

        })
    }

    /**
     * These topics are not added to the stored list, so a later connect resubscribes only the
     * topics it was given.
     */
    public fun subScribeTopics(topics: List<String>) {
        for (topic in topics) {
            subScribeTopic(topic, 1)
        }
    }

    /**
     * Defaults to QoS 1 and not retained. The text is encoded as UTF-8 by toByteArray.
     */
    fun publish(topic: String, msg: String, qos: Int = 1, retained: Boolean = false) {
        try {
            val message = MqttMessage()
            message.payload = msg.toByteArray()
            message.qos = qos
            message.isRetained = retained
            androidClient?.publish(topic, message, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d(TAG, "$msg published to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d(TAG, "Failed to publish $msg to $topic")
                }

            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * On success the listener is notified without checking or changing isConnected, and the client
     * object is kept.
     */
    fun disconnect() {
        try {
            androidClient?.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d(TAG, "Disconnected")
                    mqttConnectivityListener?.onMqttDisConnected()
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d(TAG, "Failed to disconnect")
                }

            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * The result is only logged, and the stored topic list is left unchanged.
     */
    fun unsubscribe(topic: String) {
        try {
            androidClient?.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    Log.d(TAG, "Unsubscribed to $topic")
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    Log.d(TAG, "Failed to unsubscribe $topic")
                }

            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
}

/*
 * Callbacks for MQTT connection state and for each received topic and payload.
 */
package com.valbelix.lcon.connectivity

interface MqttConnectivityListener {
    fun onMqttConnected()
    fun onMqttDisConnected()
    fun onMqttTimeOut()
    fun onMqttMessage(topic: String, payload: String)
}

/*
 * Callbacks for Internet availability, MQTT connection and gateway state; only onGatewayConnected
 * carries data, a GatewayMessage.
 */
package com.valbelix.lcon.connectivity

interface InternetConnectivityListener {
    fun onMqttConnected()
    fun onMqttDisConnected()
    fun onInternetEnable()
    fun onInternetDisable()
    fun onGatewayTimeOut()
    fun onGatewayDisConnected()
    fun onMqttTimeOut()
    fun onGatewayConnected(gatewayMessage: GatewayMessage)
}

/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task). Told of each device as soon as it answers.
 */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}

package com.valbelix.lcon.models

/**
 * One device's entry in the live status answer. diagPayload and payload are JSON text (DiagPayload
 * and the device payload).
 */
class IOTHubLiveStatusResponse {
    var deviceMetaUid: String? = null
    var connState: Int = 0
    var deviceUid: String? = null
    var diagPayload: String? = null
    var payload: String? = null
}

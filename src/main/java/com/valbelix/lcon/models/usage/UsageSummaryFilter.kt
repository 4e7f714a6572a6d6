/*
 * Carries optional, mutable criteria for usage summaries: duration mode, from and to bounds, room,
 * floor, place, user and type fields.
 */
package com.valbelix.lcon.models.usage

import java.io.Serializable

/**
 * Every property is a nullable String, so Java serialization can write every field.
 */
data class UsageSummaryFilter(
    var durationMode: String? = null,
    var from: String? = null,
    var to: String? = null,
    var roomUid: String? = null,
    var floorUid: String? = null,
    var placeUid: String? = null,
    var userUid: String? = null,
    var summaryType: String? = null,
    var type: String? = null,
): Serializable

/*
 * Holds a token response read by Gson, with each snake_case JSON key mapped through
 * SerializedName; only the access token is typed non-null.
 */
package com.valbelix.lcon.models

import com.google.gson.annotations.SerializedName

data class AccessTokenResponse(
    @SerializedName("access_token") val accessToken : String,
    @SerializedName("refresh_token") val refreshToken : String ?= null,
    @SerializedName("scope") val scope : String ?= null,
    @SerializedName("expires_in") val expiresInSeconds : Int?= null,
    @SerializedName("token_type") val tokenType : String ?= null
)

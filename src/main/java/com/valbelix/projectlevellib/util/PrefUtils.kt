/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write goes
 * through save, which picks the storage call from the runtime type of the value: Strings are
 * stored encrypted with CryptographyUtil under a fixed passphrase, while Int, Boolean and Long are
 * stored plain. String reads go through getString, which decrypts, and other reads go straight to
 * the preferences with a per-key default.
 */
package com.valbelix.projectlevellib.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class PrefUtils(context: Context) {
    /**
     * Every instance opens the same named file, so a value saved through one instance is seen by
     * any other, such as the ones ProjectAppUtils creates on each call.
     */
    private val pref: SharedPreferences =
        context.getSharedPreferences("luminous_consumer_pref", Context.MODE_PRIVATE)

    fun save(key: String, value: Any?) {
        val editor = pref.edit()
        Log.d("SharedPref", "Saving preference $key")
        // Encryption runs for every value but its result is used only in the String branch; a null
        // value becomes the text "null" here and is then dropped.
        val encryptData = CryptographyUtil.encryptData("PLACEHOLDER_PREF_ENCRYPTION_KEY", value.toString())
        if (value is Int) {
            editor.putInt(key, value)
        } else if (value is String) {
            editor.putString(key, encryptData)
        } else if (value is Boolean) {
            editor.putBoolean(key, value)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else {
            // Returning before apply leaves the editor unused, so null or any type such as Float
            // or Double makes no change, and an older value under the key stays.
            return
        }
        // apply writes to disk asynchronously, while reads see the new value at once.
        editor.apply()
    }

    fun getString(key: String): String {
        // An absent key gives the empty string, and decrypting it yields empty text either by
        // success or by decryptData returning its input, so absent keys read as empty.
        val encryptedData = pref.getString(key, "")
        return CryptographyUtil.decryptData("PLACEHOLDER_PREF_ENCRYPTION_KEY", encryptedData ?: "")
    }

    fun getBoolean(key: String): Boolean {
        return pref.getBoolean(key, false)
    }

    /**
     * Like every String-backed property here, it is stored encrypted and reads as empty text when
     * absent.
     */
    var password: String
        get() = getString(KEY_PASSWORD)
        set(password) = save(KEY_PASSWORD, password)

    var accessToken: String
        get() = getString(KEY_ACCESS_TOKEN)
        set(token) = save(KEY_ACCESS_TOKEN, token)

    /**
     * modifiedOn is stored as encrypted text.
     */
    fun setLastSavedTime(modifiedOn: String) {
        save(KEY_LAST_SAVED_TIME, modifiedOn)
    }

    /**
     * Stored as a plain Long, not encrypted.
     */
    fun setGatewayReqTime(reqTime: Long) {
        save(KEY_LAST_REQ_TIME, reqTime)
    }

    var isLoggedIn: Boolean
        get() = getBoolean(KEY_LOGGED_IN)
        set(isLoggedIn) = save(
            KEY_LOGGED_IN,
            isLoggedIn
        )

    /**
     * Reads 1 when no mode has been saved.
     */
    var appMode: Int
        get() = pref.getInt(KEY_APP_MODE, 1)
        set(appMode) = save(
            KEY_APP_MODE,
            appMode
        )

    var isGatewayMode: Boolean
        get() = getBoolean(KEY_IS_GATEWAY_MODE)
        set(isGatewayMode) = save(
            KEY_IS_GATEWAY_MODE,
            isGatewayMode
        )

    fun getPlaceAuthConfigUid(): String {
        return getString(KEY_PLACE_CONFIG_UID)
    }

    /**
     * A null uuid is dropped by save, so the earlier value stays instead of being cleared.
     */
    fun setPlaceAuthConfigUid(uuid: String?) {
        save(KEY_PLACE_CONFIG_UID, uuid)
    }

    fun setPlaceUid(placeUuid: String?) {
        save(KEY_PLACE_UID, placeUuid)
    }

    fun getPlaceUid(): String {
        return getString(KEY_PLACE_UID)
    }

    /**
     * Reads -1 when no status has been saved.
     */
    var configStatus: Int
        get() = pref.getInt(KEY_CONFIG_STATUS, -1)
        set(status) = save(
            KEY_CONFIG_STATUS,
            status
        )

    fun setProceedClicked(isClicked: Boolean) {
        save(KEY_IS_PROCEED_CLICKED, isClicked)
    }

    fun getIsProceedClicked(): Boolean {
        return getBoolean(KEY_IS_PROCEED_CLICKED)
    }

    var selectedData: String
        get() = getString("selected_data")
        set(json) = save("selected_data", json)

    val userUid: String
        get() = getString(KEY_USER_UID)

    /**
     * A null time is dropped by save and leaves the earlier value in place.
     */
    fun setGatewayLastTime(time: Long?) {
        save(KEY_LAST_GATEWAY_STATE_TIME, time)
    }

    fun getGatewayLastTime(): Long {
        // Reads 0 when no time was ever stored.
        return pref.getLong(KEY_LAST_GATEWAY_STATE_TIME, 0)
    }

    /**
     * Returns the stored Int, 0 by default, not a Boolean.
     */
    fun isGWAutoQuery(): Int {
        return pref.getInt(KEY_GW_AUTO_QUERY, 0)
    }

    fun setGWAutoQueryCalled(gwAutoQueryCalled: Int) {
        save(KEY_GW_AUTO_QUERY, gwAutoQueryCalled)
    }

    fun getKeyIsConnectivityAnimOn(): Boolean {
        return getBoolean(Companion.KEY_IS_CONNECTIVITY_ANIM_ON)
    }

    fun setGWMP(mp: Int) {
        save(KEY_GW_MP, mp)
    }

    fun getGWMP(): Int {
        return pref.getInt(KEY_GW_MP, 0)
    }

    fun setGWOOS(gwoos: Int) {
        save(KEY_GW_OOS, gwoos)
    }

    fun getGWOOS(): Int {
        return pref.getInt(KEY_GW_OOS, 0)
    }

    /**
     * Removes every key in this file, encrypted and plain alike, as one asynchronous commit.
     */
    fun clear() {
        val editor = pref.edit()
        editor.clear()
        editor.apply()
    }

    /**
     * Key strings under which values sit in the file; renaming one leaves values already saved
     * under the old name unreadable through these accessors.
     */
    companion object {
        const val KEY_PASSWORD = "password"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_PROFILE_PIC = "profile_pic"
        const val KEY_MOBILE_NUMBER = "mobile_number"
        const val KEY_LOGGED_IN = "is_logged_in"
        const val KEY_APP_MODE = "app_mode"
        const val KEY_USER_UID = "_user_uid"
        const val KEY_PLACE_UID = "place_uid"
        const val KEY_PLACE_CONFIG_UID = "place_config_uid"
        const val KEY_LAST_SAVED_TIME = "last_saved_time"
        const val KEY_IS_GATEWAY_MODE = "is_gateway_mode"
        const val KEY_LAST_REQ_TIME = "_gateway_last_req_time"
        const val KEY_CONFIG_STATUS = "config_status"
        const val KEY_IS_PROCEED_CLICKED = "is_proceed_clicked"
        const val KEY_LAST_GATEWAY_STATE_TIME = "_gateway_last_time"
        const val KEY_GW_AUTO_QUERY = "_gw_auto_query"
        const val KEY_IS_CONNECTIVITY_ANIM_ON = "is_connectivity_anim_on"
        const val KEY_GW_MP = "gw_mp"
        const val KEY_GW_OOS = "gw_oos"
    }
}

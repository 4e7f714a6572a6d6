/*
 * Guides the user through reconnecting a fan or gateway to the phone's Wi-Fi. Tapping Proceed
 * checks the current SSID, and dialogs send the user to the system Wi-Fi settings. On return, a
 * yes/no confirmation triggers a second SSID check. A match closes the screen with RESULT_OK; a
 * mismatch shows a failure dialog and asks the presenter to upload device details. The FROM_SCREEN
 * extra, held in fromScreen, switches texts and analytics events between gateway and fan.
 */
package com.valbelix.lcon.component.control.wifi.fan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseActivity
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.dialog.CommonDialogListener
import java.util.Locale
import javax.inject.Inject

class WiFiDeviceReConfigActivity : BaseActivity(), CommonDialogListener,
    WifiDeviceReConfigView {

    @Inject
    lateinit var presenter: WifiDeviceReConfigPresenter

    override fun canDisplayBackButton(): Boolean {
        return true
    }

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private var fromScreen = ""
    private var isGatewayScreen = false

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_device_reconfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deviceName: String? = intent.getStringExtra("DEVICE_NAME")
        // A missing extra becomes the text "null" here, which counts as a fan screen.
        fromScreen = intent.getStringExtra("FROM_SCREEN").toString()
        var deviceReconfigTitle = "Reconfigure '" + deviceName + "'"
        isGatewayScreen = fromScreen == "Gateway"
        if (isGatewayScreen) {
            deviceReconfigTitle = "Reconfigure 'Gateway'"
        }
        findViewById<TextView>(R.id.deviceNameHintTV).text = deviceReconfigTitle
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btnProceed).setOnClickListener {
            if (!isGatewayScreen) {
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "apmode_started")
            }
            getConnectedDevice(false)
        }
    }

    /**
     * Both dialog callbacks tell dialogs apart only by button label, so one handler serves every
     * dialog shown here; any label not checked, such as Cancel or No, does nothing.
     */
    override fun onPositiveClick(buttonLeft: String) {
        if (buttonLeft.equals(getString(R.string.go_to_settings), ignoreCase = true)) {
            // 6 is the request code for returning from the Wi-Fi settings screen
            startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 6)
        }
    }

    override fun onNegativeClick(buttonRight: String) {
        if (buttonRight.equals(getString(R.string.yes), ignoreCase = true)) {
            getConnectedDevice(true)
        } else if (buttonRight.equals(getString(R.string.reconnect), ignoreCase = true)) {
            startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 6)
        }
    }

    /**
     * Runs before the user visits settings (isYesClicked false) and after they confirm (true); the
     * SSID check comes first, so a phone already on a matching network closes the screen at once.
     */
    private fun getConnectedDevice(isYesClicked: Boolean) {
        val ssid = ApplicationUtils.getConnectedWifiSSid(this)
        if (ssid != null) {
            // These values from the SSID helper end the method silently, with no dialog.
            if (ssid == "GPSNotEnabled" || ssid == "LocationPermissionNotEnabled") {
                return
            }
        }
        if (ssid != null) {
            // Case-insensitive substring match: SSIDs such as "lum_A1B2" or "Office LUM_x" both
            // pass.
            if (ssid.lowercase(Locale.ROOT).contains("LUM_".lowercase(Locale.ROOT))) {
                finishView()
                return
            }
        }
        if (isYesClicked) {
            val reconnect = getString(R.string.reconnect)
            CommonDialog.showDialogWithTwoButton(this, "Couldn’t connect",
                "This device does not belong to Northwind", "Cancel", reconnect, this)
            // The upload starts right after the failure dialog is shown, not after the user
            // answers it.
            presenter.uploadDeviceDetailsToServer(this, false)
        } else {
            var desc = getString(R.string.wants_to_connect_via_fan_wifi)
            if (isGatewayScreen) {
                desc = getString(R.string.wants_to_connect_via_gateway_wifi)
            }
            val connectTitle = getString(R.string.connect_to_device)
            val goToSettings = getString(R.string.go_to_settings)
            val cancel = getString(R.string.cancel)
            CommonDialog.showDialogWithTwoButton(this, connectTitle,
                desc, goToSettings, cancel, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Shown whatever resultCode is; its Yes button leads back to getConnectedDevice(true)
        // through onNegativeClick.
        if (requestCode == 6) {
            val desc = getString(R.string.please_confirm_wifi_added)
            val no = getString(R.string.no)
            val yes = getString(R.string.yes)
            CommonDialog.showDialogWithTwoButton(this, "",
                desc, no, yes, this)
        }
    }

    fun finishView() {
        setResult(RESULT_OK)
        finish()
    }

    override fun getFromScreen(): String {
        return fromScreen
    }

    override fun getContext(): Activity {
        return this
    }

    override fun getDeviceMetaUid(): String {
        // A missing extra yields the string "null" rather than a null value.
        return (intent.getStringExtra("WIFI_DEVICE_META_UID") as String?).toString()
    }

    override fun showToast(msg: String) {
        ApplicationUtils.toast(this, msg)
    }

    /**
     * Runs on every resume, so the screen event is logged again after returning from Wi-Fi
     * settings.
     */
    override fun onResume() {
        super.onResume()
        if (fromScreen == "Gateway") {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Gateway_ReConfig_Screen")
        } else {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Fan_ReConfig_Screen")
        }
    }
}

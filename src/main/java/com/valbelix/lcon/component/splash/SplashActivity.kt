package com.valbelix.lcon.component.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.scottyab.rootbeer.RootBeer
import com.valbelix.lcon.R
import com.valbelix.lcon.component.housenaming.HouseNamingActivity
import com.valbelix.lcon.component.onboarding.OnBoardingActivity
import com.valbelix.lcon.component.zone.ZoneActivity
import com.valbelix.lcon.extensions.withDelay
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.PermissionUtils
import com.valbelix.lcon.views.ConfigUtils
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.dialog.CommonDialogListener
import com.valbelix.projectlevellib.util.PrefUtils

/**
 * Activity to show application splash screen.
 *
 */
class SplashActivity : AppCompatActivity(), CommonDialogListener {
    private val splashTimeOut = 2000L
    private var prefUtils: PrefUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        with(ConfigUtils.getSharedInstance()) {
            // The flag is kept on the shared ConfigUtils instance, so other code using that
            // instance sees it.
            isLargeWidthPhone = ConfigUtils.getScreenWidth() >= 1000
        }

        // A rooted device gets the alert and never reaches the delayed navigation below.
        if (RootBeer(this).isRooted) {
            //we found indication of root
            ApplicationUtils.alert(getString(R.string.not_supported_rooted_device), this, true)
        } else {
            //we didn't find indication of root
            withDelay(splashTimeOut) {
                // Without coarse location, the user is first shown the reason dialog, and
                // navigation waits until a button is pressed.
                if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showPermissionsAlert()
                } else {
                    startIntent()
                }
            }
        }
    }

    /**
     * to show permission pop-up using common dialog library
     */
    private fun showPermissionsAlert() {
        CommonDialog.showDialogWithTwoButton(
            this,
            getString(R.string.app_name),
            getString(R.string.location_permission_reason),
            getString(R.string.cancel),
            getString(R.string.ok), this
        )
    }

    /**
     * start the next activity based on the condition
     */
    private fun startIntent() {
        prefUtils = PrefUtils(this)
        // If no preferences object exists, this falls back to false, so the user is sent to the
        // onboarding pages, which end on login.
        val isLoggedIn = prefUtils?.isLoggedIn ?: false
        val placeUid = prefUtils?.getPlaceUid()

        if (isLoggedIn) {
            // A logged-in user with no stored place uid has to name a house first. Otherwise
            // ZoneActivity gets the uid as "place_uid".
            if (placeUid.isNullOrEmpty()) {
                startActivity(Intent(this, HouseNamingActivity::class.java))
                // Each branch finishes the splash so Back does not come back to it.
                finish()
            } else {
                prefUtils?.setPlaceUid(placeUid)
                val intent = Intent(this, ZoneActivity::class.java)
                intent.putExtra("place_uid", placeUid)
                startActivity(intent)
                finish()
            }

        } else {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
        }
    }

    /**
     * on click of cancel button
     */
    override fun onPositiveClick(buttonLeft: String) {
        // The left (Cancel) button closes the splash without moving to another screen.
        finish()
    }

    /**
     * on click of ok button
     */
    override fun onNegativeClick(buttonRight: String) {
        // OK moves on to the same navigation as when the permission is granted.
        startIntent()
    }
}

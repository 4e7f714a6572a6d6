/*
 * Builds the help screen, where each link hands the user to another app: the dialer, WhatsApp, a
 * YouTube app or browser, or a PDF opened through ApplicationUtils. The analytics instance is set
 * in onCreate and a screen event is logged from onResume, so it must exist before resume runs.
 * When no target app is found for a call or WhatsApp link, the exception is caught and a toast is
 * shown.
 */
package com.valbelix.lcon.component.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.lcon.R
import com.valbelix.lcon.utils.ApplicationUtils
import javax.inject.Inject

/**
 * Class For Help And Support Screen
 * */
class HelpAndSupportActivity : AppCompatActivity() {
    /**
     * Marked for injection, but onCreate overwrites it with FirebaseAnalytics.getInstance, so it
     * is set even if no injection runs.
     */
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_support)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The "tel:" prefix turns the string into a dial URI; ACTION_DIAL only opens the dialer
        // with the number filled in and leaves placing the call to the user.
        findViewById<TextView>(R.id.contactOneTV).setOnClickListener { startCallIntent("tel:" + getString(R.string.contact1)) }
        findViewById<TextView>(R.id.contactTwoTV).setOnClickListener { navigateToWhatsApp() }
        findViewById<TextView>(R.id.insOneTV).setOnClickListener { ApplicationUtils.openPDF(this, "SmartFanInstruction.pdf") }
        findViewById<TextView>(R.id.insTwoTV).setOnClickListener { ApplicationUtils.openPDF(this, "SmartSwitchInstallationGuide.pdf") }

        findViewById<TextView>(R.id.smartFanVideoEnglish).setOnClickListener { startYoutubeVideoIndent("e8VAhVn6py4") }
        findViewById<TextView>(R.id.smartFanVideoHindi).setOnClickListener { startYoutubeVideoIndent("TyCbV_LgI8I") }
    }

    /**
     * Opens the YouTube video with the given id, in the app or else in the browser
     * */
    private fun startYoutubeVideoIndent(id: String) {
        // The vnd.youtube scheme targets the YouTube app; if nothing handles it, startActivity
        // throws ActivityNotFoundException and the web URL is opened instead.
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$id"))
        try {
            startActivity(appIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(webIntent)
        }
    }

    /**
     * for navigation to Whatsapp app
     */
    private fun navigateToWhatsApp() {
        try {
            val url = "https://api.whatsapp.com/send?phone=+91" + getString(R.string.contact2)
            // Setting the package means the link never opens in a browser; without WhatsApp,
            // startActivity throws and the catch shows a toast.
            val i = Intent(Intent.ACTION_VIEW).setPackage("com.whatsapp")
            i.data = Uri.parse(url)
            startActivity(i)
        } catch (e: Exception) {
            showToast("WhatsApp app not installed in your device")
        }
    }

    private fun showToast(reason: String) {
        ApplicationUtils.toast(this, reason)
    }

    /**
     * Call Intent to navigate user to dialer from the app.
     * Pass the phone number as parameter.
     */
    private fun startCallIntent(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(phoneNumber)
            startActivity(intent)
        } catch (e: Exception) {
            showToast(getString(R.string.error_something_went_wrong))
        }
    }

    /**
     * Track FireBase Event
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the dialer, WhatsApp or a video logs the
        // screen event again.
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics,"Help_support_Screen")
    }
}

/*
 * Shows a gateway's setup and connection state in a bottom sheet. It acts as the view half of a
 * presenter pair: it forwards clicks, option picks and event-bus events to
 * GatewayControlPresenter, and it carries out the navigation, dialogs and progress the presenter
 * asks for. The presenter is attached in onCreateView; once the activity is created, the click
 * handlers are wired, the event bus is registered and the status text is drawn from the held
 * SmartGateway. Gateway status events reload that gateway from SmartGatewayTable and redraw.
 * Deletion runs through an eight-second timer that either stops once the presenter reports the
 * gateway can be deleted or ends in a force-delete prompt, whose answer comes back through
 * onNegativeClick.
 */
package com.valbelix.lcon.component.control.gateway

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum
import com.valbelix.datamodellib.model.gateway.SmartGateway
import com.valbelix.datamodellib.tables.SmartGatewayTable
import com.valbelix.lcon.R
import com.valbelix.lcon.component.common.CommonDialog
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListFragment
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListener
import com.valbelix.lcon.component.common.bottomsheet.Option
import com.valbelix.lcon.component.control.gateway.wifi.OperationCommand
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation
import com.valbelix.lcon.events.GatewayStatusEvent
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.dialog.CommonDialogListener
import com.valbelix.projectlevellib.util.FileLogUtil
import com.valbelix.projectlevellib.util.PrefUtils

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * smartGateway is a var because gateway status events replace it with a freshly loaded row.
 */
class GatewayControlBottomSheetFragment(private var smartGateway: SmartGateway, private val prefUtils: PrefUtils, val presenter: GatewayControlPresenter) : BottomSheetDialogFragment(), GatewayControlView,
    BottomSheetListener, CommonDialogListener {
    /**
     * Set in onCreateDialog and kept so dismissDialog and finishView can close the sheet.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Holds the first-level options sheet so showMoreActions can dismiss it before opening the
     * second list.
     */
    private var bottomSheetListFragment: BottomSheetListFragment? = null
    /**
     * Non-null only while a delete countdown runs; startDeleteGatewayTimer,
     * cancelDeleteGatewayTimer and showAlertForceDelete all read null as "no timer running".
     */
    private var deleteDeviceCountDownTimer: CountDownTimer? = null
    /**
     * Created in onActivityCreated, so it must exist before any method that logs through it runs.
     */
    private lateinit var fileLogUtil: FileLogUtil
    /**
     * Scratch text shared by updateGatewayStatus and updateConnectivityStatus; the latter may
     * overwrite both values, and the former then writes them to the view.
     */
    private var gatewayStatus = ""
    private var description = ""
    /**
     * onActivityCreated also assigns this from FirebaseAnalytics.getInstance, so onResume, which
     * runs later, finds it set.
     */
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Each time a view is created, this fragment is attached to the presenter and the presenter is
     * started. The layout is not attached to the container because the dialog hosts it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_gateway_control, container, false)
        presenter.attachView(this)
        presenter.onCreate()
        return view
    }

    /**
     * Bound to the looper of the thread that builds the fragment; it only posts
     * wifiDeviceStatusRunnable, and onDestroy removes any pending post.
     */
    var handler = Handler()

    /**
     * Runs after the view exists, so the requireView calls in onClicks and updateGatewayStatus are
     * valid here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fileLogUtil = FileLogUtil(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
        onClicks()
        // The isRegistered check keeps repeated calls from registering twice, which EventBus
        // rejects with an exception.
        if (!ProjectLevelApp.bus!!.isRegistered(this)) {
            ProjectLevelApp.bus!!.register(this)
        }
        updateGatewayStatus()
    }

    private fun onClicks() {
        // Tapping the empty area above the sheet content closes the dialog.
        requireView().findViewById<View>(R.id.emptySpaceView).setOnClickListener {
            dismissDialog()
        }

        requireView().findViewById<ImageView>(R.id.ivDots).setOnClickListener {
            // A new options sheet is built on each tap from the presenter's current list; picks
            // come back through onOptionItemClick.
            bottomSheetListFragment = BottomSheetListFragment(this, presenter.getBottomSheetOptions())
            bottomSheetListFragment?.show(
                childFragmentManager,
                bottomSheetListFragment?.tag
            )
        }

        requireView().findViewById<TextView>(R.id.configureGatewayTV).setOnClickListener {
            presenter.onConfigureGatewayClicked()
        }

        // Help shows a plain dialog with the support text and does not involve the presenter.
        requireView().findViewById<TextView>(R.id.helpCenterTV).setOnClickListener {
            val msg = getString(R.string.customer_care)
            CommonDialog.showDialogForHelp(context, getString(R.string.help_support), msg)
        }
    }

    override fun initializeView() {}

    override fun loadProgress() {}

    /**
     * When hosted by GatewayControlActivity, the activity does the navigation and this method
     * returns. Otherwise it starts WifiDeviceConfigActivity itself with request code 601, which
     * onActivityResult handles.
     */
    override fun navigateToApMode(gateway: SmartGateway) {
        // On the gateway screen, that screen sets the gateway's Wi-Fi up (ESPTouch).
        (activity as? GatewayControlActivity)?.let { return it.navigateToApMode(gateway) }
        val intent = Intent(activity, WifiDeviceConfigActivity::class.java)
        intent.putExtra("DEVICE_CATEGORY", "HW_GW")
        intent.putExtra("DEVICE_NAME", "HW_GW")
        intent.putExtra("SOURCE_USER_UUID", prefUtils.userUid)
        intent.putExtra("SOURCE", gateway.smartDeviceUid)
        intent.putExtra("WIFI_DEVICE_MAC", gateway.macAddress)
        intent.putExtra("WIFI_DEVICE_META_UID", gateway.deviceMetaUid)
        intent.putExtra("FROM_SCREEN", "Gateway")
        startActivityForResult(intent, 601)
    }

    override fun navigateToGatewayControl(gateway: SmartGateway?) {
    }

    /**
     * Request 603 is the reconfigure screen opened by navigateToReConfig; its success leads
     * straight into AP-mode setup for the same gateway. Request 601 is that setup; success with
     * data finishes the host activity. A cancel, missing data or any other code only clears the
     * progress state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 603) {
                navigateToApMode(smartGateway)
                fileLogUtil.logInfo(TAG, "Reconfiguration request called for " + smartGateway.deviceMetaUid)
            } else if (requestCode == 601 && data != null) {
                fileLogUtil.logInfo(TAG, "Configuration request called for " + smartGateway.deviceMetaUid)
                data.putExtra("FROM_SCREEN", "Gateway")
                data.putExtra("ADD_ANOTHER", false)
                finishView()
            } else {
                hideProgress()
            }
        } else {
            hideProgress()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stored in the field so dismissDialog can close it later.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded once it is shown
        dialog!!.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.valbelix.lcon.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog!!
    }
    /**
     * Shows the force-delete prompt only while the delete timer is still set and the fragment is
     * attached. onFinish relies on calling this before it clears the timer.
     */
    private fun showAlertForceDelete() {
        if (deleteDeviceCountDownTimer != null) {
            if (!isAdded || activity == null) {
                return
            }
            hideProgress()
            fileLogUtil.logInfo(TAG, "showAlertForceDeleteGateway called")
            // The prompt's second button is labelled with the delete string, which onNegativeClick
            // uses to choose a forced delete.
            com.valbelix.projectlevellib.dialog.CommonDialog.showDialogWithTwoButton(activity!!, "", getString(R.string.gateway_is_not_responding),
                getString(R.string.cancel), getString(R.string.delete), this)
        }
    }

    /**
     * Plain delete prompt; its second button reads ok, so onNegativeClick routes it to
     * presenter.onDeleteGatewayClicked rather than to a forced delete.
     */
    override fun showDeleteGatewayAlert() {
        if (activity != null && isAdded) {
            com.valbelix.projectlevellib.dialog.CommonDialog.showDialogWithTwoButton(activity!!, "", getString(R.string.delete_gateway_hint),
                getString(R.string.cancel), getString(R.string.ok), this)
        }
    }

    override fun navigateToReConfig() {
        val intent = Intent(activity, WiFiDeviceReConfigActivity::class.java)
        intent.putExtra("FROM_SCREEN", "Gateway")
        startActivityForResult(intent, 603)
    }

    /**
     * Picks from both the first and the "more" options sheets arrive here, since both list sheets
     * use this fragment as their listener.
     */
    override fun onOptionItemClick(option: Option) {
        presenter.onOptionSelected(option)
    }

    /**
     * Closes the sheet, then ends the host activity if one is attached.
     */
    override fun finishView() {
        dismissDialog()
        activity?.finish()
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun stopMqtt() {
    }

    override fun showGatewayOptions(device: SmartGateway?) {
    }

    override fun startDelayHandler() {
    }

    override fun navigateToWifiDeviceNaming(gateway: SmartGateway?) {
        val gson = Gson()
        val jsonGateway = gson.toJson(gateway)
        fileLogUtil.logInfo(TAG, "Renaming request called for gateway")
        startActivity(Intent(activity, WifiDeviceNamingActivity::class.java).putExtra
        ("WIFI_DEVICE_JSON", jsonGateway).putExtra("FROM_SCREEN", "Gateway"))
    }

    override fun showDialogMessageWithOk(message: String?) {
    }

    override fun getPlaceUid(): String {
        return prefUtils.getPlaceUid()
    }

    /**
     * Returns the resource id, not a resolved color value; the caller has to resolve it.
     */
    override fun getColorRed(): Int {
        return R.color.color_red
    }

    override fun registerEventBus() {
    }

    override fun reloadData() {
    }

    override fun unregisterEventBus() {
    }

    /**
     * Shows the spinner and blocks touches across the activity; hideProgress undoes both. Both do
     * nothing once the fragment is detached.
     */
    override fun showProgress() {
        if (activity == null || !isAdded) {
            return
        }
        requireView().findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE
        ApplicationUtils.disableUserInteraction(activity)
    }

    override fun hideProgress() {
        if (activity == null || !isAdded) {
            return
        }
        requireView().findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
        ApplicationUtils.enableUserInteraction(activity)
    }

    override fun showToast(message: String?) {
        if (activity == null || !isAdded) {
            return
        }
        ApplicationUtils.toast(context, message)
    }

    /**
     * Overrides Fragment.getContext to return the activity, so the `context as Activity` casts
     * here and in callers get the activity or null.
     */
    override fun getContext(): Activity? {
        return activity
    }

    override fun showMoreActions() {
        if (activity == null || !isAdded) {
            return
        }
        // Closes the first options sheet so the "more" list replaces it instead of stacking on
        // top.
        bottomSheetListFragment?.let {
            bottomSheetListFragment?.dismiss()
        }
        val bottomSheetListFragmentMore = BottomSheetListFragment(this, presenter.getBottomSheetOptionsForMore())
        bottomSheetListFragmentMore.show(childFragmentManager, bottomSheetListFragmentMore.tag)
    }

    override fun showDialog(message: String?) {
        com.valbelix.projectlevellib.dialog.CommonDialog.showDialogWithOneButton(context as Activity, "Self-Diagnostics", message!!, "OK")
    }

    /**
     * Starts only when no timer is running, so repeated calls during one delete don't stack
     * timers. With 8000 ms in total and 1000 ms ticks, onTick fires about once a second for eight
     * seconds.
     */
    override fun startDeleteGatewayTimer() {
        if (deleteDeviceCountDownTimer == null) {
            fileLogUtil.logInfo(TAG, "startDeleteGatewayTimer called")
            deleteDeviceCountDownTimer = object : CountDownTimer(8000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d("DeleteGatewayTimer", "seconds remaining: " + millisUntilFinished / 1000)
                    // Once the presenter reports the gateway can be deleted, the timer cancels
                    // itself and is cleared. A cancelled CountDownTimer does not call onFinish, so
                    // no force-delete prompt appears.
                    if (presenter.canDeleteGateway) {
                        Log.d("DeleteGatewayTimer", "Gateway deleted, Finished delete timer")
                        deleteDeviceCountDownTimer?.cancel()
                        deleteDeviceCountDownTimer = null
                    } else {
                        // Re-shown on each tick so the spinner stays up while waiting.
                        showProgress()
                    }
                }

                override fun onFinish() {
                    hideProgress()
                    // Must run before the field is cleared below, because showAlertForceDelete
                    // returns without a prompt when the timer field is null.
                    showAlertForceDelete()
                    deleteDeviceCountDownTimer = null
                    Log.d(TAG, "Finished delete gateway timer and showAlertForceDeleteGateway")
                }
            }
            deleteDeviceCountDownTimer?.start()
        }
    }

    override fun cancelDeleteGatewayTimer() {
        // Does nothing when no timer runs or the fragment is detached. Otherwise it hides the
        // spinner and clears the field, so a later startDeleteGatewayTimer can start a fresh
        // countdown.
        if (deleteDeviceCountDownTimer != null && isAdded) {
            hideProgress()
            Log.d("DeleteGatewayTimer", "DeleteGatewayTimer cancelled")
            deleteDeviceCountDownTimer!!.cancel()
            deleteDeviceCountDownTimer = null
        }
    }

    override fun onPositiveClick(buttonLeft: String) {

    }

    /**
     * Both delete prompts call back here with the second button's label. For a gateway at or past
     * WIFI_CONFIGURED, the delete label marks the force-delete prompt and calls deleteWifiDevice
     * with true; any other label, such as ok, starts the presenter's normal delete flow. A gateway
     * below that state is deleted directly with false, whatever the label.
     */
    override fun onNegativeClick(buttonRight: String) {
        if (smartGateway.gatewayStatus >= GatewayStatusEnum.WIFI_CONFIGURED.state) {
            if (buttonRight == getString(R.string.delete)) {
                presenter.deleteWifiDevice(smartGateway, true)
            } else {
                presenter.onDeleteGatewayClicked()
            }
        } else {
            presenter.deleteWifiDevice(smartGateway, false)
        }
    }

    @Subscribe
    fun onWifiDeviceOperation(wifiDeviceOperation: WifiDeviceOperation) {
        if (!wifiDeviceOperation.isFromSmartDeviceScreen) {
            presenter.processWifiDeviceOperation(wifiDeviceOperation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGatewayStatusEvent(gatewayStatusEvent: GatewayStatusEvent) {
        smartGateway = SmartGatewayTable.getActiveDeviceByDeviceUid(smartGateway.deviceId)
        updateGatewayStatus()
    }

    /**
     * Starts from the not-configured text with both action buttons visible. WIFI_CONFIGURED and
     * TEST_COMPLETED hide the buttons, show the up icon and let updateConnectivityStatus set the
     * final text; for WIFI_CONFIGURED, that replaces the configured strings set just before. Any
     * other status keeps the not-configured text. Example: WIFI_CONFIGURED with updatedTime 0 ends
     * as the disconnected label plus the configured hint.
     */
    private fun updateGatewayStatus() {
        requireView().findViewById<TextView>(R.id.configureGatewayTV).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.helpCenterTV).visibility = View.VISIBLE

        gatewayStatus = getString(R.string.gateway_not_configured)
        description = getString(R.string.gateway_not_configured_hint)
        if (smartGateway.gatewayStatus == GatewayStatusEnum.WIFI_CONFIGURED.state) {
            gatewayStatus = getString(R.string.gateway_configured)
            description = getString(R.string.gateway_configured_hint)

            requireView().findViewById<TextView>(R.id.configureGatewayTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.helpCenterTV).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivGatewayDown).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivGatewayUp).visibility = View.VISIBLE
            updateConnectivityStatus()
        } else if (smartGateway.gatewayStatus == GatewayStatusEnum.TEST_COMPLETED.state) {
            updateConnectivityStatus()
            requireView().findViewById<TextView>(R.id.configureGatewayTV).setVisible(false)
            requireView().findViewById<TextView>(R.id.helpCenterTV).setVisible(false)
            requireView().findViewById<ImageView>(R.id.ivGatewayDown).setVisible(false)
            requireView().findViewById<ImageView>(R.id.ivGatewayUp).setVisible(true)
        }
        requireView().findViewById<TextView>(R.id.gatewayStatusTV).text = gatewayStatus
        requireView().findViewById<TextView>(R.id.descriptionTV).text = description
    }

    /**
     * Treats the gateway as connected only when updatedTime is non-null and above zero. Null or 0
     * gives the disconnected label with the configured hint; a positive timestamp gives the
     * connected label and the success description.
     */
    private fun updateConnectivityStatus() {
        val updatedTime: Long? = smartGateway.updatedTime
        val isConnected = updatedTime != null && updatedTime > 0L
        var gatewayConnectivityStatus = getString(R.string.gateway_disconnected)
        description = getString(R.string.gateway_configured_hint)
        if (isConnected) {
            gatewayConnectivityStatus = getString(R.string.gateway_connected)
            description = getString(R.string.gateway_successfully_connected)
        }
        gatewayStatus = gatewayConnectivityStatus
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending status poll so presenter.getSmartDeviceStatus does not run after
        // destroy. The bus is then unregistered under the same guard used when registering.
        handler.removeCallbacks(wifiDeviceStatusRunnable)
        if (ProjectLevelApp.bus!!.isRegistered(this)) {
            ProjectLevelApp.bus!!.unregister(this)
        }
    }

    /**
     * Asks the presenter for the device status with true; getWifiDeviceStatusWithDelay posts it
     * through handler.
     */
    var wifiDeviceStatusRunnable = Runnable {
        presenter.getSmartDeviceStatus(true)
    }

    override fun getWifiDeviceStatusWithDelay(delay: Long) {
        // Each call queues another run; posts already pending are not removed here.
        handler.postDelayed(wifiDeviceStatusRunnable, delay)
    }

    override fun startMqttService() {
    }

    override fun showRetryDialog() {
        if (activity == null || !isAdded) {
            return
        }
        // Posted to the UI thread so this can be called from non-main callbacks. Retry leads to
        // navigateToReConfig, whose OK result (603) starts AP-mode setup again.
        activity?.runOnUiThread { com.valbelix.projectlevellib.dialog.CommonDialog.showDialogWithOneButton(context as Activity, getString(R.string.configuration),
            getString(R.string.configuration_failed),
            getString(R.string.retry), object : CommonDialogListener {
                override fun onPositiveClick(buttonLeft: String) {
                    navigateToReConfig()
                }

                override fun onNegativeClick(buttonRight: String) {
                }
            }) }
    }

    override fun processMqttDelay() {}

    override fun sendLoopbackCmd(placeUid: String?) {
    }

    override fun canStopMqtt() {
    }

    override fun publish(operationCommand: OperationCommand?) {}

    /**
     * Logs the screen event on each resume while attached; firebaseAnalytics was already set in
     * onActivityCreated, which runs earlier.
     */
    override fun onResume() {
        super.onResume()
        if (activity == null || !isAdded) {
            return
        }
        ApplicationUtils.logFirebaseEvent(activity as Activity, firebaseAnalytics, "GatewayStatus_Screen")
    }

    companion object {
        /**
         * Falls back to a fixed name if simpleName is null.
         */
        private val TAG = GatewayControlBottomSheetFragment::class.simpleName ?: "GatewayControlBottomSheetFragment"
    }

    override fun updateSmartGateways(smartGateways: MutableList<SmartGateway>?) {
        //do nothing
    }
}

/*
 * Runs the app-wide connection state machine that moves between a Bluetooth mesh channel and an
 * internet gateway. onCreate sets up the shared EventBus, Paper storage and PrefUtils, and
 * subscribes this object to mesh and gateway status events. Those events, dialog choices and calls
 * from screens change the integer currentState, and most changes are announced as UpdateIconState
 * events. Three timers on one Handler put time limits on each phase: a 25-second Bluetooth
 * countdown, a one-shot 30-second gateway deadline, and a 2-second poll that marks the gateway
 * lost once its last status is 30 seconds old. Prompts raised by events open on the activity
 * stored through currentActivity, so screens must set it first.
 */
package com.valbelix.projectlevellib

import android.app.Activity
import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.valbelix.datamodellib.model.mqtt.DeviceStateHistory
import com.valbelix.eventlib.EventBridgeLost
import com.valbelix.eventlib.NetworkChange
import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.eventlib.mesh.MeshSystemEvent
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.event.UpdateIconState
import com.valbelix.projectlevellib.util.FileLogUtil
import com.valbelix.projectlevellib.util.PrefUtils
import com.valbelix.projectlevellib.util.ProjectAppUtils
import io.paperdb.Paper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the dialog listener so it can pass itself as the callback in its own prompts, and
 * observes the process lifecycle once onCreate registers it.
 */
class ProjectLevelApp : Application(), CommonBTOrInternetDialogListener, LifecycleObserver {
    /**
     * Both start at -1 before any change. Almost every change copies currentState into
     * previousState first, so previousState holds the state from just before the latest change.
     */
    var currentState = -1
    var previousState = -1
    private lateinit var prefUtils: PrefUtils
    private lateinit var fileLogUtil: FileLogUtil

    /**
     * Uses the looper of the thread that creates this object. runnableCode, runnableGwCheck and
     * the removeCallbacks calls all go through this one Handler.
     */
    internal var handler = Handler()
    /**
     * Watches the gateway only while gateway mode is on and appMode is 1. If either is false, it
     * skips the repost and polling stops until pollGwCheck schedules it again.
     */
    private val runnableCode = object : Runnable {
        override fun run() {
            if (prefUtils.isGatewayMode && prefUtils.appMode == 1) {
                val gatewayLastTime = prefUtils.getGatewayLastTime()
                val currentTime = System.currentTimeMillis()

                // For example, a last status 31 seconds ago gives a difference of 31000, which is
                // at least 30000, so the gateway counts as lost (state 5).
                if (currentTime - gatewayLastTime >= 30000) {
                    bus?.post(UpdateIconState(5))
                    previousState = currentState
                    currentState = 5
                    currentActivity?.let {
                        CommonDialog.dialogChooseBTorInternet(it, dialogListener, getString(R.string.choose_preferences))
                    }
                    // Polling stops after a loss; only a fresh status through gatewayState
                    // restarts it.
                    return
                }
                // The gateway is still fresh, so it checks again in 2 seconds.
                handler.postDelayed(this, 2000)
            }
        }
    }

    /**
     * Runs once, 30 seconds after initiateTimerGWCheck, unless pollGwCheck or disableTimerCheck
     * removes it first because a gateway status arrived. It sets state 6 only in appMode 1.
     */
    private val runnableGwCheck = object : Runnable {
        override fun run() {
            if (prefUtils.appMode == 1) {
                bus?.post(UpdateIconState(6))
                previousState = currentState
                currentState = 6
                currentActivity?.let {
                    CommonDialog.showDialogWithTwoButton(it,
                        getString(R.string.conn_not_success), getString(R.string.conn_problem_gw))
                }
            }
        }
    }

    private var currentActivity: Activity? = null
    private var dialogListener: CommonBTOrInternetDialogListener? = null
    /**
     * Makes the first CHANNEL_NOT_READY after start-up pass silently. Every later one sets state 2
     * and may prompt.
     */
    var isFirstTime = true
    private val runnableLogcat = object : Runnable {
        override fun run() {
            prefUtils.isLoggedIn
            handler.postDelayed(this, 2000)
        }
    }

    override fun onCreate() {
        super.onCreate()

        fileLogUtil = FileLogUtil(this)
            fileLogUtil.logInfo(TAG!!,"App Initialized")
        try {
            bus = EventBus.getDefault()
            Paper.init(this)
            prefUtils = PrefUtils(this)
            // EventBus throws if the same subscriber registers twice, so the check comes first.
            if (!bus!!.isRegistered(this)) {
                bus!!.register(this)
            }

            // Observe the process lifecycle to track foreground/background state
            val lifecycleOwner = ProcessLifecycleOwner.get()
            lifecycleOwner.lifecycle.addObserver(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private var countDownTimer: CountDownTimer? = null

    /**
     * Bluetooth connecting phase: it cancels both gateway runnables and then starts a 25-second
     * countdown with 1-second ticks.
     */
    fun check30SecTimerNew() {
        handler.removeCallbacks(runnableGwCheck)
        handler.removeCallbacks(runnableCode)

        // A countdown that is already running is left alone and not restarted. The gateway
        // runnables are still cleared before this return.
        if (countDownTimer != null) return

        previousState = currentState
        currentState = 0
        bus?.post(UpdateIconState(0))

        countDownTimer = object : CountDownTimer(25000, 1000) {
            val count = intArrayOf(0)

            override fun onTick(millisUntilFinished: Long) {
                count[0]++
                val progressValue = (count[0] / 0.25).toInt()
                val event = EventBridgeLost()
                event.progress = progressValue
                bus!!.post(event)
            }

            // Reached only if no CHANNEL_READY (which calls disableTimerCheck) arrived within 25
            // seconds. It asks subscribers to show a dialog and sets state 2.
            override fun onFinish() {
                fileLogUtil.logInfo(TAG!!,"BT CONNECTING TIMEOUT")
                // Cleared so that the next check30SecTimerNew call passes its null guard and
                // starts a new countdown.
                countDownTimer = null
                bus?.post(EventBridgeLost().apply {
                    callDialog = true
                    progress = 0
                })
                previousState = currentState
                currentState = 2
                bus?.post(UpdateIconState(2))
            }
        }.start()
    }

    /**
     * With Bluetooth on, it starts connecting. With Bluetooth off, appMode 0 asks the user to
     * enable it and appMode 1 offers a choice between Bluetooth and internet. Any other mode does
     * nothing.
     */
    fun promptForBTorGWConnection(activity: Activity) {
        val mode = prefUtils.appMode
        val btSwitchOn = ProjectAppUtils.isBluetoothEnabled()
        if (btSwitchOn) {
            bus?.post(BtStateEvent(BtStateEvent.StateEvent.BT_ON))
            previousState = currentState
            currentState = 0
            bus?.post(UpdateIconState(0))
            // check30SecTimerNew sets state 0 and posts it again, unless a countdown is already
            // running.
            check30SecTimerNew()
        } else {
            if (mode == 0) {
                if (!CommonDialog.isDialogShowing()) {
                    previousState = currentState
                    currentState = 2
                    bus?.post(UpdateIconState(2))
                    CommonDialog.showDialogWithOneButton(activity,
                        getString(R.string.conn_not_success), getString(R.string.bt_on_msg),
                        getString(R.string.enable_bt))
                }
            } else if (mode == 1) {
                // Passes this object as listener, so the choice comes back to onBleSelect or
                // onInternetSelect here.
                CommonDialog.dialogChooseBTorInternet(activity, this, getString(R.string.choose_preferences))
            }
        }
    }

    /**
     * Handles a lost mesh channel. In appMode 0 it uses the two-button problem dialog when
     * Bluetooth is on, and the enable-Bluetooth dialog when it is off.
     */
    private fun promptChannelNotReady(activity: Activity) {
        val mode = prefUtils.appMode
        if (mode == 0) {
            if (!CommonDialog.isDialogShowing()) {
                previousState = currentState
                currentState = 2
                bus?.post(UpdateIconState(2))
                if (ProjectAppUtils.isBluetoothEnabled()) {
                    CommonDialog.showDialogWithTwoButton(activity,
                        getString(R.string.conn_not_success), getString(R.string.conn_problem))
                } else {
                    CommonDialog.showDialogWithOneButton(
                        activity,
                        getString(R.string.conn_not_success), getString(R.string.bt_on_msg),
                        getString(R.string.enable_bt)
                    )
                }
            }
        } else if (mode == 1) {
            // Uses the listener a screen set through commonDialogListener, not this object.
            CommonDialog.dialogChooseBTorInternet(activity, dialogListener, getString(R.string.choose_preferences))
        }
    }

    /**
     * While a connection attempt is in progress (state 0 or 3), it only shows a toast, so a new
     * attempt cannot start on top of it. Otherwise it acts on the appMode argument, not the stored
     * preference.
     */
    fun modeAndStatusDialog(activity: Activity, dialogListener: CommonBTOrInternetDialogListener, appMode: Int) {
        when (currentState) {
            0 -> //Connecting in BT Mode
                ProjectAppUtils.toast(activity, getString(R.string.bt_connectivity_error))
            3 -> //Connecting in GW Mode
                ProjectAppUtils.toast(activity, getString(R.string.gw_connectivity_error))
            else -> when (appMode) {
                0 ->
                    //Connect in BT Mode
                    if (ProjectAppUtils.isBluetoothEnabled()) {
                        previousState = currentState
                        currentState = 0
                        bus?.post(UpdateIconState(0))
                        check30SecTimerNew()
                    } else {
                        CommonDialog.showDialogWithOneButton(
                            activity,
                            getString(R.string.conn_not_success), getString(R.string.bt_on_msg),
                            getString(R.string.enable_bt)
                        )
                    }
                1 -> CommonDialog.dialogChooseBTorInternet(activity, dialogListener, getString(R.string.choose_preferences))
            }
        }
    }

    /**
     * Stores the activity that event-driven dialogs open on. Until a screen calls this, those
     * dialogs are skipped.
     */
    fun currentActivity(activity: Activity) {
        this.currentActivity = activity
    }

    /**
     * Stores the listener that several gateway prompts hand to the choose dialog.
     */
    fun commonDialogListener(dialogListener: CommonBTOrInternetDialogListener) {
        this.dialogListener = dialogListener
    }

    private var activityReferences = 0
    private var isActivityChangingConfigurations = false

    /**
     * Delivered on the main thread, so state changes here run on the same thread as the Handler
     * runnables when that thread is the main one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MeshSystemEvent) {
        when (event.what) {
            MeshSystemEvent.SystemEvent.CHANNEL_READY -> {
                fileLogUtil.logInfo(TAG!!,"BT_CHANNEL_READY")
                // A ready mesh channel wins: it stops the gateway poll, the gateway deadline and
                // the Bluetooth countdown, and clears gateway mode.
                handler.removeCallbacks(runnableCode)
                disableTimerCheck()
                Log.d("_EVENTS_: ", "CHANNEL_READY")
                prefUtils.isGatewayMode = false
                currentActivity?.let { CommonDialog.hideDialog(it) }
                bus?.post(UpdateIconState(1))
                previousState = currentState
                currentState = 1
            }
            MeshSystemEvent.SystemEvent.CHANNEL_NOT_READY -> {
                Log.d("_EVENTS_: ", "CHANNEL_NOT_READY")
                fileLogUtil.logInfo(TAG!!,"BT_CHANNEL_NOT_READY")
                if (!isFirstTime) {
                    bus?.post(UpdateIconState(2))
                    // Copying before overwriting lets the check below see the state this event
                    // interrupted. For example, 4 after a gateway connection suppresses the
                    // prompt.
                    previousState = currentState
                    currentState = 2
                    // Skip the prompt when the gateway was connected before
                    if (previousState != 4) {
                        currentActivity?.let { promptChannelNotReady(it) }
                    }
                }
                isFirstTime = false
            }
            MeshSystemEvent.SystemEvent.BRIDGE_CONNECTED -> {
                Log.d("_EVENTS_: ", "BRIDGE_CONNECTED")
                fileLogUtil.logInfo(TAG!!,"BT_BRIDGE_CONNECTED")
                currentActivity?.let {
                    CommonDialog.showDialogWithOneButton(
                        it,
                        getString(R.string.conn_success), getString(R.string.bt_paired),
                        getString(R.string.ok)
                    )
                }
            }
            // Only logged; neither the state nor any dialog changes.
            MeshSystemEvent.SystemEvent.BRIDGE_DISCONNECTED -> {
                fileLogUtil.logInfo(TAG!!,"BT_BRIDGE_DISCONNECTED")
                Log.d("_EVENTS_: ", "BRIDGE_DISCONNECTED")
            }
            else -> {
            }
        }
    }

    /**
     * Outside gateway mode, any network change leads to the Bluetooth or gateway prompt. In
     * gateway mode, only a lost connection acts, and only in appMode 1 with no dialog showing.
     */
    fun chooseBleOrInternet(networkChange: NetworkChange) {
        if (!prefUtils.isGatewayMode) {
            currentActivity?.let {
                promptForBTorGWConnection(it)
            }
        } else {
            if (!networkChange.isConnected) {
                val dialogShowing = currentActivity?.let { CommonDialog.isDialogShowing() }
                if (!dialogShowing!!) {
                    if (prefUtils.appMode == 1) {
                        previousState = currentState
                        currentState = 5
                        bus?.post(UpdateIconState(5))
                        currentActivity?.let {
                            CommonDialog.dialogChooseBTorInternet(it, dialogListener, getString(R.string.choose_preferences))
                        }
                    }
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gatewayState(deviceStateHistory: DeviceStateHistory) {
        if (prefUtils.appMode == 1) {
            val espState = deviceStateHistory.espState
            val usartState = deviceStateHistory.usartStatus
            val meshPing = deviceStateHistory.meshPing

            // Every reported status must be "01" for the gateway to be healthy
            val allOk = (espState == null || espState.equals("01", ignoreCase = true)) &&
                    (usartState == null || usartState.equals("01", ignoreCase = true)) &&
                    (meshPing == null || meshPing.equals("01", ignoreCase = true))

            // A null status counts as healthy. For example, espState "01", usartStatus null and
            // meshPing "00" fails because of meshPing. The return that follows keeps a bad report
            // from refreshing the stored last time.
            if (!allOk) {
                bus?.post(UpdateIconState(5))
                previousState = currentState
                currentState = 5
                val dialogShowing = currentActivity?.let { CommonDialog.isDialogShowing() }
                if (!dialogShowing!!) {
                    if (prefUtils.appMode == 1) {
                        CommonDialog.dialogChooseBTorInternet(currentActivity!!, dialogListener, getString(R.string.choose_preferences))
                    }
                }
                return
            }

            val ts = deviceStateHistory.timestamp

            if (ts != null && ts > 0) {
                currentActivity?.let { CommonDialog.hideDialog(it) }
                var millis = ts
                // Values with fewer than 13 digits are read as seconds. For example, 1000000000
                // becomes 1000000000000 ms, while a 13-digit value is kept as it is.
                if (ts.toString().length < 13) {
                    millis = ts * 1000
                }
                prefUtils.setGatewayLastTime(millis)
                prefUtils.isGatewayMode = true
                previousState = currentState
                currentState = 4

                bus?.post(UpdateIconState(4))
                // Also posts the raw Long so that subscribers to that type get the latest gateway
                // time.
                bus?.post(millis)
                // Restarts the 2-second staleness poll and cancels the 30-second deadline, which a
                // status has now met.
                pollGwCheck()

                // Shows the paired dialog while the stored auto-query value is 0, the value
                // onInternetSelect writes.
                if (prefUtils.isGWAutoQuery() == 0) {
                    currentActivity?.let {
                        CommonDialog.showDialogWithOneButton(it,
                            getString(R.string.conn_success), getString(R.string.gw_paired),
                            getString(R.string.ok))
                    }
                }
            } else {
                val currentTime = System.currentTimeMillis()
                val lastTime = prefUtils.getGatewayLastTime()
                val diff = currentTime - lastTime
                // A report with no usable timestamp only counts as a loss when an earlier time is
                // stored and is at least 30 seconds old. With no stored time (0), nothing happens.
                if (lastTime > 0) {
                    if (diff >= 30000) {
                        bus?.post(UpdateIconState(5))
                        previousState = currentState
                        currentState = 5
                        val isShowing = currentActivity?.let { CommonDialog.isDialogShowing() }
                        if (!isShowing!!) {
                            if (prefUtils.appMode == 1) {
                                CommonDialog.dialogChooseBTorInternet(
                                    currentActivity!!,
                                    dialogListener,
                                    getString(R.string.choose_preferences)
                                )
                            }
                        }
                    }
                }
            }

        } else {
            // Outside appMode 1, any gateway report falls back to the Bluetooth or gateway prompt.
            currentActivity?.let {
                promptForBTorGWConnection(it)
            }
        }
    }

    /**
     * The remove call keeps only one runnableCode pending, so repeated statuses never stack
     * parallel polls.
     */
    private fun pollGwCheck() {
        handler.removeCallbacks(runnableCode)
        handler.postDelayed(runnableCode, 2000)
        disableTimerCheck()
    }

    /**
     * Gateway connecting phase (state 3): the Bluetooth-side poll is dropped and runnableGwCheck
     * fires after 30 seconds unless a status arrives first.
     */
    fun initiateTimerGWCheck() {
        handler.removeCallbacks(runnableGwCheck)
        handler.removeCallbacks(runnableCode)
        handler.postDelayed(runnableGwCheck, 30000)
        previousState = currentState
        currentState = 3
        bus?.post(UpdateIconState(3))
    }

    /**
     * Leaves runnableCode alone. Nulling the countdown lets check30SecTimerNew start a new one.
     */
    fun disableTimerCheck() {
        handler.removeCallbacks(runnableGwCheck)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Same branches as promptForBTorGWConnection, but it first cancels pending timers and leaves
     * gateway mode, and it uses the stored activity.
     */
    override fun onBleSelect() {
        disableTimerCheck()
        prefUtils.isGatewayMode = false
        val btSwitchOn = ProjectAppUtils.isBluetoothEnabled()
        if (btSwitchOn) {
            bus?.post(BtStateEvent(BtStateEvent.StateEvent.BT_ON))
            previousState = currentState
            currentState = 0
            bus?.post(UpdateIconState(0))
            check30SecTimerNew()
        } else {
            val mode = prefUtils.appMode
            if (mode == 0) {
                if (!CommonDialog.isDialogShowing()) {
                    previousState = currentState
                    currentState = 2
                    bus?.post(UpdateIconState(2))
                    CommonDialog.showDialogWithOneButton(currentActivity!!,
                        getString(R.string.conn_not_success), getString(R.string.bt_on_msg),
                        getString(R.string.enable_bt))
                }
            } else if (mode == 1) {
                CommonDialog.dialogChooseBTorInternet(currentActivity!!, this, getString(R.string.choose_preferences))
            }
        }
    }

    /**
     * Gateway mode stays off until gatewayState accepts a timestamp. Resetting the auto-query
     * value to 0 makes that first status show the paired dialog.
     */
    override fun onInternetSelect() {
        prefUtils.setGWAutoQueryCalled(0)
        prefUtils.isGatewayMode = false
        initiateTimerGWCheck()
    }

    override fun check30secTimer() {

    }


    override fun onTerminate() {
        super.onTerminate()
    }



    /**
     * Process-wide events: ON_STOP comes when no activity of the app is started any more, not for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        // App in background
        Log.d(TAG, "App in background")
        isAppInForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        // App in foreground
        Log.d(TAG, "App in foreground")
        isAppInForeground = true
    }

    fun setConfigStatusRunning(isRunning: Boolean){
        isConfigStatusRunning = isRunning
    }

    companion object {
        /**
         * Static and null until onCreate runs. Calls written as bus?. do nothing before that.
         */
        @JvmField var bus: EventBus? = null
        fun getBus() = bus
        var isConfigStatusRunning = false
        var isAppInForeground = false
        val TAG: String? = ProjectLevelApp::class.simpleName
    }
    /**
     * Sets gateway mode and the state directly. It leaves previousState unchanged and posts no
     * UpdateIconState.
     */
    fun updateGatewayStatus(isConnected: Boolean) {
        prefUtils.isGatewayMode = isConnected

        currentState = if(isConnected) 4 else 5
    }

}

/*
 * Shows one fan's control screen. It reads the device id and the place and device uids from the
 * launching intent and asks the ControlPresenter for the matching SmartFan. It then hosts a single
 * FanControlFragment in a ViewPager. Mesh data blocks arrive over EventBus and are stored through
 * FanControlUtils; the fan is then requested again and handed to the visible fragment. The
 * activity also registers itself with ProjectLevelApp as the current activity and dialog listener,
 * and passes the user's Bluetooth or internet choice on to it.
 */
package com.valbelix.lcon.fan.contorl

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.eventlib.EventBridgeLost
import com.valbelix.eventlib.mesh.MeshResponseEvent
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.ControlPresenter
import com.valbelix.lcon.batten.control.ControlView
import com.valbelix.lcon.fan.contorl.fragments.FanControlFragment
import com.valbelix.lcon.views.ViewPagerAdapter
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.receivers.BLEReceiver
import com.valbelix.projectlevellib.util.PrefUtils
import com.valbelix.projectlevellib.util.ProjectAppUtils
import com.valbelix.scanner.utils.ApplicationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FanControlActivity : AppCompatActivity(), ControlView, CommonBTOrInternetDialogListener {

    private var deviceId: Int = 0
    private var placeUid: String? = null
    private var deviceUid: String? = null
    private var viewPager: ViewPager? = null
    private var controlPresenter: ControlPresenter? = null
    /**
     * Set only through setSmartDevice. initializeView and processReceivedData cast it to SmartFan,
     * so it must hold one before either of them runs.
     */
    private var smartDevice: Any? = null
    /**
     * Assigned in initializeView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var smartFan: SmartFan
    private lateinit var prefUtils: PrefUtils
    private lateinit var bleReceiver: BLEReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_control)
        bleReceiver = BLEReceiver()
        initiateApplicationData()
        prefUtils = PrefUtils(this)
        // Creates and attaches a presenter only when none exists yet.
        controlPresenter ?: run {
            controlPresenter = ControlPresenter()
            controlPresenter!!.attachView(this)
        }

        // Missing extras give deviceId 0 and null uids, and these are passed to the presenter
        // unchanged.
        deviceId = intent.getIntExtra("Device_id", 0)
        placeUid = intent.getStringExtra("place_uid")
        deviceUid = intent.getStringExtra("device_uid")

        // Must run before initializeView, which casts smartDevice to SmartFan; if smartDevice is
        // still null or of another type at that point, the cast throws.
        controlPresenter!!.getSmartFanByDeviceAndPlace(deviceId,placeUid)
        initializeView()
        // EventBus throws if the same subscriber registers twice, which is why registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun initializeView() {
        smartFan = smartDevice as SmartFan

        viewPager = findViewById(R.id.viewpager)
        findViewById<TextView>(R.id.tvToolbarName).text = smartFan.name
        addFragmentsToViewPager(viewPager)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

    }

    override fun setSmartDevice(smartDevice: Any?) {
        this.smartDevice = smartDevice
    }

    private fun addFragmentsToViewPager(viewPager: ViewPager?): ViewPagerAdapter {
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        val fanControlFragment = FanControlFragment()
        fanControlFragment.setSmartDevice(smartFan)
        fanControlFragment.setActivity(this)

        viewPagerAdapter.addFragment(fanControlFragment, getString(R.string.fans))
        viewPager!!.adapter = viewPagerAdapter
        return viewPagerAdapter
    }


    @Subscribe
    fun processReceivedData(event: MeshResponseEvent) {
        // Other response kinds are ignored.
        if (event.what == MeshResponseEvent.ResponseEvent.DATA_RECEIVE_BLOCK) {
            FanControlUtils.processReceivedData(event.data, placeUid)
            // Requests the fan again after FanControlUtils has written the reported speed, then
            // hands smartDevice to the fragment on screen.
            controlPresenter!!.getSmartFanByDeviceAndPlace(deviceId,placeUid)
            val viewPagerAdapter = viewPager?.adapter as ViewPagerAdapter
            // Only the page at the current index is refreshed; with one fragment added, that page
            // is the FanControlFragment.
            val currentFragment = viewPager?.let { viewPagerAdapter.getItem(it.currentItem) }
            if (currentFragment is FanControlFragment) {
                currentFragment.setSmartDevice(smartDevice as SmartFan)
                currentFragment.initializeView()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Listens for Bluetooth adapter state changes only while the activity is started; onStop
        // unregisters the same receiver, so the two calls must stay paired.
        val s = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bleReceiver, s)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(bleReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBleSelect() {

        // Stops the timer check and leaves gateway mode before asking the user to connect again.
        val application = application as ProjectLevelApp
        application.disableTimerCheck()
        val application1 = application as ProjectLevelApp
        prefUtils.isGatewayMode = false
        application1.promptForBTorGWConnection(this)
    }

    override fun onInternetSelect() {
        // Resets the gateway auto-query counter to 0 and leaves gateway mode before starting the
        // gateway timer check.
        prefUtils.setGWAutoQueryCalled(0)
        prefUtils.isGatewayMode = false
        val application = application as ProjectLevelApp
        application.initiateTimerGWCheck()
    }

    override fun check30secTimer() {
        val application = application as ProjectLevelApp
        application.check30SecTimerNew()
    }


    fun showStatus() {
        val mode = ProjectAppUtils.getAppMode(this)
        // Mode 0 stops with a Bluetooth connectivity toast, and mode 1 stops when gateway mode is
        // on or in progress; every other case opens the mode and status dialog.
        if (mode == 0) {
            ApplicationUtils.toast(this, getString(R.string.bt_connectivity_error))
            return
        }

        val gwEnabled = ProjectAppUtils.isGwModeOrProcessing(this)
        if (mode == 1 && gwEnabled) {
            ApplicationUtils.toast(this, getString(R.string.gw_not_allowed_msg))
            return
        }
        val application = application as ProjectLevelApp
        application.modeAndStatusDialog(this, this, mode)
    }

    override fun onResume() {
        super.onResume()
        // Registers again with the application on every resume, so it points back at this activity
        // after another screen has taken over.
        initiateApplicationData()
    }

    fun initiateApplicationData() {
        (application as ProjectLevelApp).currentActivity(this)
        (application as ProjectLevelApp).commonDialogListener(this)
    }

    @Subscribe
    fun eventBridgeLost(eventBridgeLost: EventBridgeLost) {
        // The two-button dialog appears only when the event asks for it.
        if (eventBridgeLost.callDialog) {
            CommonDialog.showDialogWithTwoButton(
                this,
                getString(R.string.conn_not_success),
                getString(R.string.conn_problem)
            )

        }
    }
}

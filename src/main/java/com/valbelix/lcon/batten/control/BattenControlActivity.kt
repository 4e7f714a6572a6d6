/*
 * A control screen for one batten, chosen by the "Device_id" and "place_uid" intent extras.
 * ControlPresenter loads the batten and hands it back through setSmartDevice, and initializeView
 * reads that field right after the call. EventBus delivers mesh responses to processReceivedData,
 * which passes the frame to BattenControlUtils, reloads the batten and refreshes the visible
 * palette fragment. The activity also registers with the application object for connection
 * dialogs, and listens for Bluetooth state changes between onStart and onStop.
 */
package com.valbelix.lcon.batten.control

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.eventlib.EventBridgeLost
import com.valbelix.eventlib.mesh.MeshResponseEvent
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.fragments.WhitePaletteFragment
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

class BattenControlActivity : AppCompatActivity(), ControlView, CommonBTOrInternetDialogListener {

    /**
     * Holds whatever the presenter delivered. It is cast to SmartBatten in initializeView, so a
     * null value or another type makes that cast throw.
     */
    private var smartDevice: Any? = null

    private lateinit var smartBatten: SmartBatten


    private var placeUid: String? = null
    private var deviceId: Int = 0


    private var viewPager: ViewPager? = null
    private var controlPresenter: ControlPresenter? = null
    private lateinit var bleReceiver: BLEReceiver
    private lateinit var prefUtils: PrefUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_control)

        bleReceiver = BLEReceiver()
        prefUtils = PrefUtils(this)
        initiateApplicationData()

        // Creates and attaches the presenter only once per activity instance.
        if (controlPresenter == null) {
            controlPresenter = ControlPresenter()
            controlPresenter!!.attachView(this)
        }

        deviceId = intent.getIntExtra("Device_id", 0)
        placeUid = intent.getStringExtra("place_uid")

        // This must call setSmartDevice before initializeView runs on the next line. Otherwise
        // smartDevice is still null at the cast.
        controlPresenter!!.getSmartBattenByDeviceAndPlace(deviceId, placeUid)
        initializeView()

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        val registered = EventBus.getDefault().isRegistered(this)
        if (!registered) {
            EventBus.getDefault().register(this)
        }
    }

    fun initializeView() {
        smartBatten = smartDevice as SmartBatten
        viewPager = findViewById(R.id.viewpager)
        val tvToolbarName = findViewById<TextView>(R.id.tvToolbarName)
        tvToolbarName.text = smartBatten.name

        addFragmentsToViewPager(viewPager)

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener {
            finish()
        }
    }


    /**
     * The adapter gets a single page: the white palette fragment bound to this batten and to this
     * activity as its view.
     */
    private fun addFragmentsToViewPager(viewPager: ViewPager?): ViewPagerAdapter {
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        val whitePaletteFragment = WhitePaletteFragment()
        whitePaletteFragment.setSmartDevice(smartBatten)
        whitePaletteFragment.setView(this)
        viewPagerAdapter.addFragment(whitePaletteFragment, getString(R.string.whites))
        viewPager!!.adapter = viewPagerAdapter
        return viewPagerAdapter
    }


    override fun setSmartDevice(smartDevice: Any?) {
        this.smartDevice = smartDevice
    }


    /**
     * With the default thread mode, this runs on whichever thread posts the event.
     */
    @Subscribe
    fun processReceivedData(event: MeshResponseEvent) {
        if (event.what == MeshResponseEvent.ResponseEvent.DATA_RECEIVE_BLOCK) {

            // Process All Data Here
            BattenControlUtils.processReceivedData(event.data, placeUid)
            // Reloading after the frame is processed means smartDevice holds the values that
            // processReceivedData just stored.
            controlPresenter!!.getSmartBattenByDeviceAndPlace(deviceId, placeUid)

            // Update Fragment Here
            val viewPagerAdapter = viewPager?.adapter as ViewPagerAdapter
            val fragment = viewPager?.currentItem?.let { viewPagerAdapter.getItem(it) }
            // Only a WhitePaletteFragment on the current page is refreshed. Other page types are
            // left as they are.
            if (fragment is WhitePaletteFragment) {
                fragment.setSmartDevice(smartDevice)
                fragment.initializeView()
            }
        }
    }

    /**
     * Each return to the foreground points the application object back at this activity and
     * listener.
     */
    override fun onResume() {
        super.onResume()
        initiateApplicationData()
    }


    /**
     * Unregisters the subscriber that onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Stops the timer check and leaves gateway mode before asking the application to prompt for a
     * Bluetooth or gateway connection.
     */
    override fun onBleSelect() {
        (application as ProjectLevelApp).disableTimerCheck()
        prefUtils.isGatewayMode = false
        (application as ProjectLevelApp).promptForBTorGWConnection(this)
    }

    /**
     * Resets the gateway auto-query count to 0 and leaves gateway mode, then starts the
     * application's gateway timer check.
     */
    override fun onInternetSelect() {
        prefUtils.setGWAutoQueryCalled(0)
        prefUtils.isGatewayMode = false
        (application as ProjectLevelApp).initiateTimerGWCheck()
    }

    override fun check30secTimer() {
        (application as ProjectLevelApp).check30SecTimerNew()
    }

    /**
     * Mode 0 shows the Bluetooth error. Mode 1 while in gateway mode or processing shows the
     * not-allowed message. Any other case, such as mode 2, opens the status dialog.
     */
    fun showStatus() {
        val mode = ProjectAppUtils.getAppMode(this)
        if (mode == 0) {
            ApplicationUtils.toast(this, getString(R.string.bt_connectivity_error))
        } else {
            val isGatewayModeOrProcessing = ProjectAppUtils.isGwModeOrProcessing(this)
            if (mode == 1 && isGatewayModeOrProcessing) {
                ApplicationUtils.toast(this, getString(R.string.gw_not_allowed_msg))
            } else {
                (this.application as ProjectLevelApp)
                    .modeAndStatusDialog(this, this, mode)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val callBackIntent = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The registration here is paired with the unregister in onStop. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceiver(bleReceiver, callBackIntent)
    }


    override fun onStop() {
        super.onStop()
        unregisterReceiver(bleReceiver)
    }

    fun initiateApplicationData() {
        (application as ProjectLevelApp).currentActivity(this)
        (application as ProjectLevelApp).commonDialogListener(this)
    }

    @Subscribe
    fun eventBridgeLost(eventBridgeLost: EventBridgeLost) {
        // The dialog appears only when the event asks for it. Otherwise the event is ignored.
        if (eventBridgeLost.callDialog) {
            val title = getString(R.string.conn_not_success)
            val message = getString(R.string.conn_problem)
            CommonDialog.showDialogWithTwoButton(this, title, message)
        }
    }

}

/*
 * Hosts the smart-load list fragment for one place and wires the toolbar's back, edit/done and
 * power-load controls to it. While started, it is registered on the default EventBus and holds a
 * Bluetooth state receiver, and onStop drops both. Each received mesh data block goes to
 * ControlUtils with the place uid, and then the fragment refreshes. The activity also registers
 * itself with the application as the current activity and dialog listener. When that dialog
 * reports a Bluetooth or internet choice, it switches gateway mode and timers on the application.
 */
package com.valbelix.lcon.smartloads

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valbelix.eventlib.EventBridgeLost
import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.eventlib.mesh.MeshResponseEvent
import com.valbelix.lcon.ControlUtils
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.component.powerload.PowerLoadActivity
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.receivers.BLEReceiver
import com.valbelix.projectlevellib.util.PrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SmartLoadsActivity : AppCompatActivity(), CommonBTOrInternetDialogListener {

    private lateinit var currentFragment: Fragment
    private var placeUid: String? = null
    private lateinit var prefUtils: PrefUtils
    lateinit var  bleReceiver: BLEReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs again in onResume, so each return to this screen points the application back
        // at this activity.
        this.initiateApplicationData()
        bleReceiver = BLEReceiver()
        prefUtils = PrefUtils(this)
        setContentView(R.layout.activity_smart_loads)
        initializeActionBar()
        // This is null when the launching intent has no place_uid extra, and the null is passed on
        // to the fragment and to ControlUtils.
        placeUid = intent.getStringExtra("place_uid")
        // Only a SmartLoadsFragment is ever assigned here, and the unchecked cast in
        // processReceivedData depends on that.
        currentFragment = SmartLoadsFragment.start(
                supportFragmentManager, R.id.container, placeUid, this)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_room_menu).setOnClickListener {
            // Edit hides itself and shows Done, and Done does the reverse; each one also sets the
            // fragment's edit mode.
            findViewById<ImageView>(R.id.iv_room_menu).visibility = View.GONE
            findViewById<TextView>(R.id.tvDone).visibility = View.VISIBLE
            if (currentFragment is SmartLoadsFragment) {
                (currentFragment as SmartLoadsFragment).setEditMode(true)
            }
        }
        findViewById<TextView>(R.id.tvDone).setOnClickListener {
            findViewById<TextView>(R.id.tvDone).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_room_menu).visibility = View.VISIBLE
            if (currentFragment is SmartLoadsFragment) {
                (currentFragment as SmartLoadsFragment).setEditMode(false)
            }
        }
        // The power load list is picked by how many loads this screen lists.
        findViewById<TextView>(R.id.tvPowerLoad).setOnClickListener {
            // If the list has no adapter yet, the extra is the string "null", because toString is
            // called on a nullable Int.
            startActivity(Intent(this, PowerLoadActivity::class.java).putExtra("count_device",
                    findViewById<RecyclerView>(R.id.rcv_smart_loads).adapter?.itemCount.toString()))
        }
    }

    private fun initiateApplicationData() {
        (application as ProjectLevelApp).currentActivity(this)
        (application as ProjectLevelApp).commonDialogListener(this)
    }

    private fun initializeActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered checks stop a repeated start from registering twice and a stop from
        // unregistering when nothing is registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Registering here and unregistering in onStop keeps the pair balanced across each visible
        // period.
        this.registerReceiver(bleReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        this.unregisterReceiver(bleReceiver)
    }

    @Subscribe
    fun processReceivedData(event: MeshResponseEvent) {
        // Other mesh response kinds are ignored.
        if (event.what == MeshResponseEvent.ResponseEvent.DATA_RECEIVE_BLOCK) {
            ControlUtils.processReceivedData(event.data,placeUid)
            (currentFragment as SmartLoadsFragment).updateUI()
        }
    }

    override fun onResume() {
        super.onResume()
        initiateApplicationData()
    }

    @Subscribe
    fun eventBridgeLost(eventBridgeLost: EventBridgeLost) {
        // The dialog appears only when the event asks for it; otherwise a lost bridge shows
        // nothing on this screen.
        if (eventBridgeLost.callDialog) {
            CommonDialog.showDialogWithTwoButton(this, getString(R.string.conn_not_success),
                    getString(R.string.conn_problem))
        }
    }

    @Subscribe
    fun bluetoothStateEvent(btStateEvent: BtStateEvent) {
    }


    /**
     * Choosing Bluetooth turns off the application's timer check and gateway mode, then asks the
     * application to prompt for a connection.
     */
    override fun onBleSelect() {
        (application as ProjectLevelApp).disableTimerCheck()
        prefUtils.isGatewayMode = false
        (application as ProjectLevelApp).promptForBTorGWConnection(this)
    }

    /**
     * Choosing internet resets the gateway auto-query count to 0 and turns gateway mode off, just
     * as the Bluetooth path does, then starts the application's gateway timer check.
     */
    override fun onInternetSelect() {
        prefUtils.setGWAutoQueryCalled(0)
        prefUtils.isGatewayMode = false
        (application as ProjectLevelApp).initiateTimerGWCheck()
    }

    /**
     * Hands the 30-second timer check to the application.
     */
    override fun check30secTimer() {
        (application as ProjectLevelApp).check30SecTimerNew()
    }
}

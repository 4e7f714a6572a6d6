/*
 * Starts a Bluetooth mesh connection attempt and reports its outcome to a BLEConnectivityListener.
 * connect() posts a delayed scan, registers this object on the app event bus and starts a
 * countdown. CHANNEL_READY events from the bus set channelConnected, which the countdown checks on
 * each tick to stop itself; if the countdown runs out, a timeout is reported instead. onDestroy
 * undoes the bus registration, and closeInitTimer cancels a pending countdown.
 */
package com.valbelix.lcon.connectivity

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.valbelix.eventlib.bt.BLEMeshSystemEvent
import com.valbelix.eventlib.bt.BtStateEvent
import com.valbelix.lcon.utils.PassphraseUtil
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.scanner.api.MeshLibraryManager
import org.greenrobot.eventbus.Subscribe

class BLEManager(private var bleConnectivityListener: BLEConnectivityListener) {
    private var channelConnected: Boolean = false
    /**
     * TIME_OUT is 30000 ms, so the countdown runs for 30 seconds.
     */
    private var initialTimeOut = ConnectivityConstants.TIME_OUT.toInt()
    /**
     * Tick interval in ms, so channelConnected is checked about once a second.
     */
    private var ticker = 1000
    private var initTimer: CountDownTimer? = null
    private var meshLibraryManager: MeshLibraryManager? = null

    private fun removeStartScanCallback() {
        handler.removeCallbacks(runnable)
    }

    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs 2000 ms after connect(); removing its own callbacks also drops any extra copies posted
     * by repeated connect() calls.
     */
    var runnable = Runnable {
        meshLibraryManager?.startScanToConnect()
        removeStartScanCallback()
    }

    fun connect() {
        meshLibraryManager = MeshLibraryManager.getInstance()
        handler.postDelayed(runnable, 2000)
        val bus = ProjectLevelApp.bus
        // This check avoids registering twice, which greenrobot EventBus rejects with an
        // exception.
        val registered: Boolean = bus!!.isRegistered(this)
        if (!registered)
            bus.register(this)
        initTimer()
    }

    fun closeInitTimer() {
        initTimer?.cancel()
        initTimer = null
    }

    private fun initTimer() {
        // A countdown that is already running is kept, so repeated connect() calls never stack
        // timers.
        if (initTimer == null) {
            initTimer = object : CountDownTimer(initialTimeOut.toLong(), ticker.toLong()) {
                override fun onTick(p0: Long) {
                    // Clearing the field before cancel lets a later connect() start a new
                    // countdown.
                    if (channelConnected) {
                        initTimer = null
                        cancel()
                    }
                }

                override fun onFinish() {
                    initTimer = null
                    bleConnectivityListener.onBleTimeOut()
                }
            }
            initTimer!!.start()
        }
    }

    fun onDestroy() {
        val bus = ProjectLevelApp.bus
        if (bus!!.isRegistered(this))
            bus.unregister(this)
    }

    fun onBleOnOff(event: BtStateEvent) {
        when (event.what) {
            BtStateEvent.StateEvent.BT_OFF ->
                bleConnectivityListener.onBleDisable()
            BtStateEvent.StateEvent.BT_ON ->
                bleConnectivityListener.onBleEnable()
            else -> {}
        }
    }

    @Subscribe
    fun onChannelEvent(event: BLEMeshSystemEvent) {
        // Other event kinds are ignored.
        when (event.what) {
            BLEMeshSystemEvent.BLEMeshEvent.CHANNEL_NOT_READY -> {
                channelConnected = false
                bleConnectivityListener.onBleDisConnected()
            }
            BLEMeshSystemEvent.BLEMeshEvent.CHANNEL_READY -> {
                // The network passphrase is set before channelConnected and onBleConnected change,
                // so listeners are notified only after the channel is keyed.
                MeshLibraryManager.getInstance().setNetworkPassPhrase(
                        PassphraseUtil.generatePassphrase(ConnectivityManager.userPassPhraseSalt,
                                ConnectivityManager.userPassPhraseHashSalt,
                                ConnectivityManager.userPassRandomPosition))
                val instance = MeshLibraryManager.getInstance()
                if (instance.channel == MeshLibraryManager.MeshChannel.BLUETOOTH) {
                    instance.setControllerAddress(0x8000)
                }
                channelConnected = true
                bleConnectivityListener.onBleConnected()
            }
        }
    }

    fun stopScan() {
        MeshLibraryManager.getInstance().stopScan()
    }

}

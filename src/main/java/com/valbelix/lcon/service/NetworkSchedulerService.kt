/*
 * Listens for connectivity broadcasts while its job runs and republishes each connection change as
 * a NetworkChange event on the app bus. The receiver is built once in onCreate with this service
 * as its listener. It is registered in onStartJob and unregistered in onStopJob, so onStopJob
 * relies on onStartJob having run first.
 */
package com.valbelix.lcon.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import com.valbelix.eventlib.NetworkChange
import com.valbelix.projectlevellib.ProjectLevelApp

class NetworkSchedulerService : JobService(), ConnectivityReceiver.ConnectivityReceiverListener {

    private var mConnectivityReceiver: ConnectivityReceiver? = null

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "Service created")
        mConnectivityReceiver = ConnectivityReceiver(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand")
        return START_NOT_STICKY
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Log.i(TAG, "onStartJob" + mConnectivityReceiver!!)
        registerReceiver(mConnectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Returning true keeps the job active after this method returns, so the receiver keeps
        // getting broadcasts until the job is stopped.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.i(TAG, "onStopJob")
        unregisterReceiver(mConnectivityReceiver)
        return true
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // If the bus is null, nothing is posted and the change is dropped.
        ProjectLevelApp.bus?.post(NetworkChange(isConnected))
    }

    companion object {

        private val TAG = NetworkSchedulerService::class.java.simpleName
    }
}

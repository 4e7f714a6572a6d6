/*
 * Shows a five-row speed panel for one smart fan and sends the chosen speed through
 * FanControlUtils. The host must pass in the fan with setSmartDevice and itself with setActivity
 * before the view is used. onActivityCreated then casts the stored device to SmartFan on the UI
 * thread and wires each row to a speed from 1 to 5. A click sends the speed only when
 * ApplicationUtils reports the mesh available; otherwise it asks the host activity to show its
 * status.
 */
package com.valbelix.lcon.fan.contorl.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.fan.contorl.FanControlActivity
import com.valbelix.lcon.fan.contorl.FanControlUtils
import com.valbelix.scanner.utils.ApplicationUtils

class FanControlFragment : Fragment() {
    private lateinit var fanControlActivity: FanControlActivity
    private lateinit var smartFan : SmartFan
    private lateinit var smartDevice : Any

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_fan_control, container, false)
    }

    fun setSmartDevice(smartFan: SmartFan) {
        this.smartDevice = smartFan
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeView()
        // The row's index plus one is the speed, so threeLL at index 2 sends speed 3.
        listOf(R.id.oneLL, R.id.twoLL, R.id.threeLL, R.id.fourLL, R.id.fiveLL).forEachIndexed { i, id ->
            view?.findViewById<View>(id)?.setOnClickListener { controlSpeed(i + 1) }
        }

    }

    private fun controlSpeed(speed: Int) {
        val isMeshAvailable = ApplicationUtils.isMeshAvailable()
        if(isMeshAvailable){
            activity?.let {
                FanControlUtils.onSpeedChange(speed.toByte(), smartFan.deviceId)
            }
        } else {
            fanControlActivity.showStatus()
        }

    }


      fun initializeView( ){
                activity?.runOnUiThread {
                    smartFan = smartDevice as SmartFan
                    smartFan.speed
                }

    }


    fun setActivity(fanControlActivity : FanControlActivity) {
        this.fanControlActivity = fanControlActivity
    }



}

/*
 * Shows a white-tone palette and an intensity slider for one device, held as either a SmartBatten
 * or a SmartFan, and sends touches as commands through BattenControlUtils. The host must call
 * setSmartDevice and setView before the view is created, because onViewCreated reads the device at
 * once and the mesh fallback calls showStatus on the stored activity. Any intensity outside 0..99
 * counts as off: the picker is disabled, the bulb-off image is shown and no slider listener is
 * attached. Slider positions are inverted (100 minus progress) on the way in and out. Each path
 * that sends a command first checks ApplicationUtils.isMeshAvailable and otherwise calls
 * showStatus instead.
 */
package com.valbelix.lcon.batten.control.fragments

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment

import com.skydoves.colorpickerpreference.ColorEnvelope
import com.skydoves.colorpickerpreference.ColorListener
import com.skydoves.colorpickerpreference.ColorPickerView
import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.BattenControlActivity
import com.valbelix.lcon.batten.control.BattenControlUtils
import com.valbelix.lcon.views.ConfigUtils
import com.valbelix.lcon.views.SeekBarUtil
import com.valbelix.scanner.utils.ApplicationUtils

class WhitePaletteFragment : Fragment(), ColorListener {

    /**
     * Typed as Any so either device kind fits; null or any other type matches no branch, so the
     * methods keep their defaults of intensity 0 and, in onDimming, deviceId -1.
     */
    private var smartDevice: Any? = null
    private lateinit var colorPickerView: ColorPickerView
    /**
     * Layout passed to SeekBarUtil, which draws the intensity progress inside it.
     */
    private lateinit var ll: LinearLayout
    /**
     * Set only through setView; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var battenControlActivity: BattenControlActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_white_palette, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is non-null here because onCreateView has just returned the inflated layout.
        colorPickerView = this.view!!.findViewById<View>(R.id.colorPickerView_white) as ColorPickerView
        colorPickerView.setACTON_UP(true)
        colorPickerView.setColorListener(this)
        ll = this.view!!.findViewById<View>(R.id.ll) as LinearLayout
        // This runs on the main thread, so runOnUiThread inside initializeView runs its block at
        // once, before the onDimming call below installs the slider listener again.
        initializeView()
        onDimming()
        onPowerAction()
    }

    /**
     * Refreshes the screen from the current device: clears the slider listener, lets onDimming
     * attach a new one only when the device is on, sets the bulb image and the picker's enabled
     * state, then sets the slider. For example, intensity 30 puts the slider at 70.
     */
    fun initializeView() {
        if (activity == null)
            return
        activity?.runOnUiThread {
            var device_intesity: Byte = 0
            if (smartDevice is SmartBatten) {
                val smartBatten = smartDevice as SmartBatten
                device_intesity = smartBatten.intensity
                val device_color = smartBatten.color
            } else if (smartDevice is SmartFan) {
                val smartFan = smartDevice as SmartFan
                device_intesity = smartFan.intensity
            }

            val seekBar = view!!.findViewById(R.id.sb_bulb) as AppCompatSeekBar?
            seekBar?.setOnSeekBarChangeListener(null)

            onDimming()

            // The byte is signed, so values such as -1 or 100 both read as off.
            if (device_intesity < 0 || 99 < device_intesity) {
                colorPickerView.isEnabled = false
                val imageView = view!!.findViewById(R.id.img_bulbbg_frag_white) as ImageView?
                imageView?.setImageResource(R.drawable.bulb_off)

            } else {
                colorPickerView.isEnabled = true
                val imageView = view!!.findViewById(R.id.img_bulbbg_frag_white) as ImageView?
                imageView?.setImageResource(R.drawable.ic_oval_bulb_bg)
            }

            if (activity != null) {
                // An off value of 100 puts the slider at 0.
                SeekBarUtil.intensitySeekBar(activity as Activity, ll, 100 - device_intesity, view!!.findViewById(R.id.sb_bulb) as AppCompatSeekBar
                    ,false,resources.getColor(R.color.blue_color))
            }
        }
    }

    /**
     * Works as a toggle. An on device gets POWER_OFF. An off device is switched back on by sending
     * its stored dimming value, but only when its intensity equals BATTEN_OFF; any other off value
     * sends nothing.
     */
    private fun onPowerAction() {
        view!!.findViewById<RelativeLayout>(R.id.rel_device_on_off).setOnClickListener(View.OnClickListener {
            val isMeshAvailable = ApplicationUtils.isMeshAvailable()
            if (isMeshAvailable) {
                if (smartDevice is SmartBatten) {
                    val smartBatten = smartDevice as SmartBatten
                    val device_intesity = smartBatten.intensity
                    if (device_intesity < 0 || 99 < device_intesity) {
                        if (smartBatten.intensity == BattenControlUtils.BATTEN_OFF) {
                            if (activity != null) {
                                BattenControlUtils.onDimming(smartBatten.dimming, smartBatten.deviceId)
                            }
                        }
                    } else {
                        if (activity != null)
                            BattenControlUtils.powerAction(BattenControlUtils.POWER_OFF, smartBatten.deviceId)


                    }
                } else if (smartDevice is SmartFan) {
                    val smartFan = smartDevice as SmartFan
                    val device_intesity = smartFan.intensity
                    if (device_intesity < 0 || 99 < device_intesity) {
                        if (smartFan.intensity == BattenControlUtils.BATTEN_OFF){
                            if (activity != null) {
                                BattenControlUtils.onDimming(smartFan.dimming, smartFan.deviceId)
                            }
                        }
                    } else {
                        if (activity != null)
                            BattenControlUtils.powerAction(BattenControlUtils.POWER_OFF, smartFan.deviceId)
                    }
                }
            } else {
                battenControlActivity.showStatus()
            }
        })
    }

    /**
     * The listener captures deviceId and intensity as they are when it is attached, so this must
     * be called again after the device changes.
     */
    private fun onDimming() {
        var deviceId = -1
        var device_intesity: Byte = 0

        if (smartDevice is SmartBatten) {
            val smartBatten = smartDevice as SmartBatten
            deviceId = smartBatten.deviceId
            device_intesity = smartBatten.intensity
            val device_color = smartBatten.color
        } else if (smartDevice is SmartFan) {
            val smartFan = smartDevice as SmartFan
            deviceId = smartFan.deviceId
            device_intesity = smartFan.intensity
        }

        if (device_intesity < 0 || 99 < device_intesity) {
            //bulb is off
        } else {
            val seekBar = view!!.findViewById(R.id.sb_bulb) as AppCompatSeekBar?
            if (seekBar != null) {

                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {

                        val isMeshAvailable = ApplicationUtils.isMeshAvailable()
                        if (isMeshAvailable) {
                            // While dragging, only the display is updated; no command is sent
                            // until the touch is released.
                            SeekBarUtil.setIntensityProgress(
                                ll,
                                seekBar.getProgress()
                            )
                        } else {
                            battenControlActivity.showStatus()
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        val isMeshAvailable = ApplicationUtils.isMeshAvailable()
                        if (isMeshAvailable) {
                            var progress = seekBar.getProgress()
                            // The slider is inverted and the top is capped. For example, progress
                            // 10 sends 90, progress 5 gives 95 and sends 97, and progress 0 gives
                            // 100 and also sends 97, so the value sent never reaches the off range
                            // above 99.
                            progress = 100 - progress
                            if (progress >= 95)
                                progress = 97
                            if (activity != null)
                                // The value is between 0 and 97 by now, so the byte conversion
                                // does not wrap.
                                BattenControlUtils.onDimming(progress.toByte(), deviceId)
                            if(activity != null)
                                SeekBarUtil.intensitySeekBar(activity as Activity, ll, seekBar.getProgress(), view!!.findViewById(R.id.sb_bulb) as AppCompatSeekBar
                                    ,false,resources.getColor(R.color.blue_color))

                            val tvprogress = view!!.findViewById(R.id.tv_progress) as TextView
                            // Clears the percentage label once the drag ends.
                            tvprogress.setText("")
                        } else {
                            battenControlActivity.showStatus()
                        }

                    }
                })
            }

        }

    }


    override fun onColorSelected(colorEnvelope: ColorEnvelope?) {
        val point: Point? = colorPickerView.getSelectedPoint()
        // A point whose x equals its y returns here, before anything is sent.
        if (point != null && (point.x == point.y)) {
            return
        }
        val isMeshAvailable = ApplicationUtils.isMeshAvailable()

        if (isMeshAvailable) {
            val x = colorPickerView.selectedPoint.x.toFloat()
            // Scales the touch position across the picker width to 0..255. For example, x 300 on a
            // 600-pixel picker gives 127.5.
            val selectedHue: Float = x / colorPickerView.width * 255

            if (smartDevice is SmartBatten) {
                val smartBatten = smartDevice as SmartBatten
                val device_intesity = smartBatten.intensity
                if (device_intesity < 0 || 99 < device_intesity) {
                    //bulb is off
                } else {
                    if (activity != null) {
                        BattenControlUtils.onPaletteTouch(selectedHue, smartBatten.deviceId)
                    }
                    var color = colorEnvelope!!.color
                    color = color and 0x00ffffff //remove alpha
                    val rString = String.format("#%06X", 0xFFFFFF and color)
                    // The left third is warm white. For example, on a 600-pixel picker any x below
                    // 200 stores warm white and the rest stores cold white. Only a SmartBatten
                    // gets its color changed and update called; a fan gets just the palette
                    // command.
                    val warmSpace = colorPickerView.width / 3
                    if (point!!.x < warmSpace) {
                        smartBatten.color = resources.getColor(R.color.color_warm_white)
                    } else {
                        smartBatten.color = resources.getColor(R.color.color_cold_white)
                    }

                    smartBatten.update()
                }
            } else if (smartDevice is SmartFan) {
                val smartFan = smartDevice as SmartFan
                val device_intesity = smartFan.intensity
                if (device_intesity < 0 || 99 < device_intesity) {
                    //bulb is off
                } else {
                    if (activity != null) {
                        BattenControlUtils.onPaletteTouch(selectedHue, smartFan.deviceId)
                    }
                }
            }

        } else {
            battenControlActivity.showStatus()
        }
    }


    /**
     * Must be called before the view is created, since onViewCreated reads the device straight
     * away.
     */
    fun setSmartDevice(smartDevice: Any?) {
        this.smartDevice = smartDevice
    }

    /**
     * Places the percentage label over the slider thumb. The offset is the usable track length
     * times progress over max. For example, width 700, thumbOffset 20, progress 50 and max 100
     * give 330. The offset is capped: on phones that are not large-width, anything over 610
     * becomes 580; otherwise 915 or more becomes 860.
     */
    fun onProgressChanged(seekBar: SeekBar, tvProgress: TextView, progress: Int) {

        tvProgress.setVisibility(View.VISIBLE)
        val width = (seekBar.width - 2 * seekBar.thumbOffset) * progress / seekBar.max
        var valueNumber = width

        if (valueNumber > 610 && !ConfigUtils.getSharedInstance().isLargeWidthPhone) {
            valueNumber = 580
        } else if (valueNumber >= 915) {
            valueNumber = 860
        }

        tvProgress.text = progress.toString() + "" + "%"
        // Half the thumb offset is added to line the label up with the thumb.
        tvProgress.x = (seekBar.getX() + valueNumber + seekBar.thumbOffset / 2)
    }


    /**
     * Stores the host activity whose showStatus is called whenever the mesh is unavailable.
     */
    fun setView(battenControlActivity: BattenControlActivity) {
        this.battenControlActivity = battenControlActivity
    }


}

/*
 * Shows a mixed list of smart loads in a RecyclerView and turns taps on each row into device
 * commands or callbacks on a SmartLoadView. The adapter maps each item's class to a view type and
 * inflates a layout and holder for that type. On every bind it copies its edit flag, the
 * SmartLoadView and the row position into the holder, then calls the holder's setUI. Each setUI
 * looks up its views and sets visibility and enabled state from the edit flag and the device's on
 * state. It then attaches listeners that send commands through FanControlUtils or
 * BattenControlUtils when ApplicationUtils reports the mesh available, and otherwise asks
 * SmartLoadView to show status. Changing editMode or the list rebinds every row, and the two fan
 * holders share one layout and the same binding steps.
 */
package com.valbelix.lcon.smartloads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.datamodellib.model.fan.WifiFan
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.BattenControlUtils
import com.valbelix.lcon.fan.contorl.FanControlUtils
import com.valbelix.lcon.views.SeekBarUtil
import com.valbelix.scanner.utils.ApplicationUtils

/**
 * The activity is handed to every holder for resources and seek bar setup, and smartLoadView
 * receives the rename, reset, navigation, status and progress callbacks from every row.
 */
class SmartLoadAdapter(val activity: Activity, val smartLoadView: SmartLoadView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct, because any type other than the Wi-Fi fan and batten codes falls
     * through to a SmartFanViewHolder.
     */
    var VIEW_TYPE_FAN = 1
    var VIEW_TYPE_BATTEN = 2
    var VIEW_TYPE_WIFI_FAN = 3
    /**
     * The flag is copied into each holder at bind time and holders never read this field directly,
     * so the setter calls notifyDataSetChanged to rebind every visible row and switch their edit
     * controls together.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Items may be WifiFan, SmartFan or SmartBatten; assigning this property directly does not
     * notify the adapter, whereas setSmartLoadsList does.
     */
    var smartLoads: List<Any?>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView never binds a row while smartLoads is null;
        // onBindViewHolder depends on this for its non-null assertion.
        return smartLoads?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val smartDevice: Any? = smartLoads?.get(position)
        // WifiFan is tested before SmartFan, so an item that passes both checks gets the Wi-Fi fan
        // type; any item that is neither fan class is given the batten type.
        return when(smartDevice) {
             is WifiFan -> VIEW_TYPE_WIFI_FAN
            is SmartFan -> VIEW_TYPE_FAN
            else -> VIEW_TYPE_BATTEN
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The non-null assertion holds because a row is bound only after getItemCount returned a
        // positive size, which needs a non-null list.
        val smartDevice = smartLoads!![position]

        // The holder class was chosen in onCreateViewHolder from this same item's view type, so
        // each cast matches the item's class. The fields are set again here because a recycled
        // holder may carry an older edit flag or position, and setUI and its listeners read them.
        if (viewHolder is WifiFanViewHolder) {
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.itemPosition = position
            viewHolder.setUI(smartDevice as WifiFan)
        } else if (viewHolder is SmartBattenViewHolder) {
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.itemPosition = position
            viewHolder.setUI(smartDevice as SmartBatten)
        }else if (viewHolder is SmartFanViewHolder){
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.itemPosition = position
            viewHolder.setUI(smartDevice as SmartFan)
        }



    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Wi-Fi fans and plain fans both inflate item_smart_fan and differ only in holder class.
        // The inflated view is stored in the holder's view field because setUI finds its children
        // through view!!, which throws if the field is still null.
        return if (VIEW_TYPE_WIFI_FAN == viewType) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_smart_fan, viewGroup, false)
            val viewHolder = WifiFanViewHolder(activity, view)
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.view = view
            viewHolder
        } else if (VIEW_TYPE_BATTEN == viewType) {
            // Batten rows use their own layout, which holds an intensity seek bar in place of the
            // speed buttons.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_smart_batten, viewGroup, false)
            val viewHolder = SmartBattenViewHolder(activity, view)
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.view = view
            viewHolder
        } else {
            // getItemViewType returns only three codes, so only VIEW_TYPE_FAN reaches this branch
            // and gets a SmartFanViewHolder.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_smart_fan, viewGroup, false)
            val viewHolder = SmartFanViewHolder(activity,view)
            viewHolder.editMode = editMode
            viewHolder.smartLoadView = smartLoadView
            viewHolder.view = view
            viewHolder
        }
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds every row, so later changes to
     * that list show only after another notify.
     */
    fun setSmartLoadsList(smartLoadsList: List<Any?>?){
        this.smartLoads = smartLoadsList
        notifyDataSetChanged()
    }



    /**
     * Binds one Wi-Fi fan row. The adapter sets view, editMode, smartLoadView and itemPosition
     * before setUI; smartLoadView is lateinit and view is read with !!, so calling setUI before
     * they are set throws.
     */
    class WifiFanViewHolder(var activity: Activity, view: View) : RecyclerView.ViewHolder(view) {

        var editMode: Boolean = false
        var view: View? = null
        /**
         * Stays -1 until the first bind and is the position handed to the rename and reset
         * callbacks.
         */
        var itemPosition: Int = -1
        lateinit var smartLoadView: SmartLoadView

        /**
         * Every view state is set on each call because the holder may be recycled from another
         * item. Listeners attached here capture this smartDevice, and their editMode checks read
         * the holder's property at click time, not its value during binding.
         */
        fun setUI(smartDevice: WifiFan) {

            val deviceName = smartDevice.name
            val tvDeviceName = view!!.findViewById<TextView>(R.id.tv_smart_load_name)
            tvDeviceName.text = deviceName

            val switch_on_off = view!!.findViewById<Switch>(R.id.switch_on_off)
            val ibResetDevice = view!!.findViewById<ImageView>(R.id.ib_reset)
            val mainLayout = view!!.findViewById<CardView>(R.id.smart_load_itemview)
            val ib_power_off = view!!.findViewById<ImageButton>(R.id.ib_power_off)
            val ib_power_on = view!!.findViewById<ImageButton>(R.id.ib_power_on)
            val llRename = view!!.findViewById<LinearLayout>(R.id.linear_for_edit)

            val llFanSpeed = view!!.findViewById<LinearLayout>(R.id.ll_fan_speed)
            val btnSpeed1 = view!!.findViewById<Button>(R.id.btn_speed1)
            val btnSpeed2 = view!!.findViewById<Button>(R.id.btn_speed2)
            val btnSpeed3 = view!!.findViewById<Button>(R.id.btn_speed3)
            val btnSpeed4 = view!!.findViewById<Button>(R.id.btn_speed4)
            val btnSpeed5 = view!!.findViewById<Button>(R.id.btn_speed5)

            // Any listener is cleared before isChecked is set, so setting the check state while
            // binding fires no callback; the switch then carries the on state that the card click
            // reads later.
            switch_on_off.setOnCheckedChangeListener(null)
            // A speed from 1 to 100 counts as on, and 0, negatives and values above 100 count as
            // off, e.g. speed 59 is on and 0 is off.
            val isOn = smartDevice.speed in 1..100
            switch_on_off.isChecked = isOn

            // Edit mode shows reset and rename, hides and disables both power buttons and the
            // speed row, and disables the card so tapping it does not navigate.
            if (editMode) {
                ibResetDevice.visibility = View.VISIBLE
                llRename.visibility = View.VISIBLE
                ib_power_on.isEnabled = false
                ib_power_off.isEnabled = false
                ib_power_on.visibility = View.GONE
                ib_power_off.visibility = View.GONE
                llFanSpeed.visibility = View.GONE
                mainLayout.isEnabled = false

                // This listener is attached only in edit mode and is never removed. Because the
                // check reads editMode when clicked, a listener left from an earlier edit-mode
                // binding does nothing once the row is rebound with editMode false.
                tvDeviceName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (editMode) {
                            smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                        }
                    }
                })
            } else {
                // Outside edit mode both power buttons are made visible here, and the on/off
                // branch below hides one, so exactly one power button shows.
                ibResetDevice.visibility = View.GONE
                llRename.visibility = View.GONE
                ib_power_on.isEnabled = true
                ib_power_off.isEnabled = true
                ib_power_on.visibility = View.VISIBLE
                ib_power_off.visibility = View.VISIBLE
                mainLayout.isEnabled = true
                llFanSpeed.visibility = View.VISIBLE
            }


                // Power button choice and speed listeners are set only outside edit mode; in edit
                // mode the speed row is hidden, so its listeners are left as they were.
                if (!editMode) {
                    // When the fan is on, the on button shows and each speed button sends the
                    // number in its hint as the new speed. toByte needs each hint to be integer
                    // text from -128 to 127, or the click throws NumberFormatException.
                    if (isOn) {
                        ib_power_on.visibility = View.VISIBLE
                        ib_power_off.visibility = View.GONE

                        btnSpeed1.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Every command is gated on mesh availability; without it the row
                                // asks SmartLoadView to show status instead of sending anything.
                                if (ApplicationUtils.isMeshAvailable()) {
                                    FanControlUtils.onSpeedChange(
                                        btnSpeed1.hint.toString().toByte(),
                                        smartDevice.deviceId
                                    )
                                } else {
                                    smartLoadView.showStatus()
                                }
                            }
                        })

                        btnSpeed2.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {

                                if (ApplicationUtils.isMeshAvailable()) {
                                    FanControlUtils.onSpeedChange(
                                        btnSpeed2.hint.toString().toByte(),
                                        smartDevice.deviceId
                                    )
                                } else {
                                    smartLoadView.showStatus()
                                }
                            }
                        })

                        btnSpeed3.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {

                                if (ApplicationUtils.isMeshAvailable()) {
                                    FanControlUtils.onSpeedChange(
                                        btnSpeed3.hint.toString().toByte(),
                                        smartDevice.deviceId
                                    )
                                } else {
                                    smartLoadView.showStatus()
                                }
                            }
                        })

                        btnSpeed4.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {

                                if (ApplicationUtils.isMeshAvailable()) {
                                    FanControlUtils.onSpeedChange(
                                        btnSpeed4.hint.toString().toByte(),
                                        smartDevice.deviceId
                                    )
                                } else {
                                    smartLoadView.showStatus()
                                }
                            }
                        })

                        btnSpeed5.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (ApplicationUtils.isMeshAvailable()) {
                                    FanControlUtils.onSpeedChange(
                                        btnSpeed5.hint.toString().toByte(),
                                        smartDevice.deviceId
                                    )
                                } else {
                                    smartLoadView.showStatus()
                                }
                            }
                        })


                    } else {
                        // When the fan is off, the off button shows and the speed listeners are
                        // removed, so a recycled row keeps no handlers bound to an earlier device.
                        ib_power_off.visibility = View.VISIBLE
                        ib_power_on.visibility = View.GONE
                        btnSpeed1.setOnClickListener(null)
                        btnSpeed2.setOnClickListener(null)
                        btnSpeed3.setOnClickListener(null)
                        btnSpeed4.setOnClickListener(null)
                        btnSpeed5.setOnClickListener(null)
                    }

                }





            // Unlike the name listener, this one is set in both modes and does nothing outside
            // edit mode because of its editMode check.
            llRename.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (editMode) {
                        smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                    }
                }
            })

            // This button is shown only while the fan is on, so tapping it sends POWER_OFF.
            ib_power_on.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ApplicationUtils.isMeshAvailable()) {
                        FanControlUtils.powerAction(
                            FanControlUtils.POWER_OFF,
                            smartDevice.deviceId
                        )
                    } else {
                        smartLoadView.showStatus()
                    }
                }
            })


            // This button is shown only while the fan is off. It restores the last user-set speed
            // when that lies in 1..100, e.g. userSetSpeed 70 sends speed 70, and otherwise sends a
            // plain POWER_ON, as for userSetSpeed 0.
            ib_power_off.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ApplicationUtils.isMeshAvailable()) {
                        val savedSpeed = smartDevice.userSetSpeed
                        if (savedSpeed !in 1..100)
                            FanControlUtils.powerAction(
                                FanControlUtils.POWER_ON,
                                smartDevice.deviceId
                            )
                        else
                            FanControlUtils.onSpeedChange(
                                smartDevice.userSetSpeed.toByte(),
                                smartDevice.deviceId
                            )
                    } else {
                        smartLoadView.showStatus()
                    }
                }
            })

            // Reset checks isChannelReady rather than mesh availability before asking
            // SmartLoadView to reset the device at this row position.
            ibResetDevice.setOnClickListener {
                if (smartLoadView.isChannelReady()) {
                    smartLoadView.resetDevice(smartDevice, itemPosition)
                } else {
                    smartLoadView.showStatus()
                }
            }

            // Navigates only if the switch was checked at bind time, meaning the speed was in
            // 1..100; in edit mode the card is disabled, so taps do not reach this.
            mainLayout.setOnClickListener {
                if (switch_on_off.isChecked) {
                    smartLoadView.navigateToControlScreen(smartDevice)
                }
            }

            // Only exact speeds highlight a button: 49, 59, 70, 82 and 100 select buttons one to
            // five, e.g. 59 highlights the second and 60 highlights none. Every branch sets all
            // five backgrounds, so a recycled row drops its earlier highlight.
            when(smartDevice.speed) {
                49 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                59 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                70 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                82 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                100 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.speed_background)
                }
                else -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
            }

        }
    }

    /**
     * Binds a plain SmartFan row with the same layout, steps and rules as WifiFanViewHolder; the
     * two setUI methods repeat each other, so the two kinds of fan row behave alike only while
     * both are kept in step.
     */
    class SmartFanViewHolder(var activity: Activity,view: View): RecyclerView.ViewHolder(view){
        var editMode: Boolean = false
        var view: View? = null
        /**
         * Stays -1 until bound and is passed to the rename and reset callbacks.
         */
        var itemPosition: Int = -1
        lateinit var smartLoadView: SmartLoadView
        /**
         * Sets every view's state on each call because the holder may come from another item; each
         * listener captures this smartDevice.
         */
        fun setUI(smartDevice: SmartFan){
            val deviceName = smartDevice.name
            val tvDeviceName = view!!.findViewById<TextView>(R.id.tv_smart_load_name)
            tvDeviceName.text = deviceName

            val switch_on_off = view!!.findViewById<Switch>(R.id.switch_on_off)
            val ibResetDevice = view!!.findViewById<ImageView>(R.id.ib_reset)
            val mainLayout = view!!.findViewById<CardView>(R.id.smart_load_itemview)
            val ib_power_off = view!!.findViewById<ImageButton>(R.id.ib_power_off)
            val ib_power_on = view!!.findViewById<ImageButton>(R.id.ib_power_on)

            val llRename = view!!.findViewById<LinearLayout>(R.id.linear_for_edit)
            val llFanSpeed = view!!.findViewById<LinearLayout>(R.id.ll_fan_speed)
            val btnSpeed1 = view!!.findViewById<Button>(R.id.btn_speed1)
            val btnSpeed2 = view!!.findViewById<Button>(R.id.btn_speed2)
            val btnSpeed3 = view!!.findViewById<Button>(R.id.btn_speed3)
            val btnSpeed4 = view!!.findViewById<Button>(R.id.btn_speed4)
            val btnSpeed5 = view!!.findViewById<Button>(R.id.btn_speed5)

            // Cleared before isChecked is set so that binding fires no change callback.
            switch_on_off.setOnCheckedChangeListener(null)
            // On means a speed in 1..100, e.g. 82 is on and 0 is off.
            val isOn = smartDevice.speed in 1..100
            switch_on_off.isChecked = isOn

            // Edit mode swaps the power buttons and speed row for the reset and rename controls
            // and disables the card, so tapping it does not navigate.
            if (editMode) {
                ibResetDevice.visibility = View.VISIBLE
                llRename.visibility = View.VISIBLE
                ib_power_on.isEnabled = false
                ib_power_off.isEnabled = false
                ib_power_on.visibility = View.GONE
                ib_power_off.visibility = View.GONE
                llFanSpeed.visibility = View.GONE
                mainLayout.isEnabled = false


                // Left attached after edit mode ends; the editMode check read at click time makes
                // it do nothing then.
                tvDeviceName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (editMode) {
                            smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                        }
                    }
                })


            } else {
                // Both power buttons are made visible so the branch below can hide the one that
                // does not match the on state.
                ibResetDevice.visibility = View.GONE
                llRename.visibility = View.GONE
                ib_power_on.isEnabled = true
                ib_power_off.isEnabled = true
                ib_power_on.visibility = View.VISIBLE
                ib_power_off.visibility = View.VISIBLE
                mainLayout.isEnabled = true
                llFanSpeed.visibility = View.VISIBLE

            }


            if (!editMode) {
                // Each speed button sends the value parsed from its hint text; each hint must
                // parse as a Byte or the click throws.
                if (isOn) {
                    ib_power_on.visibility = View.VISIBLE
                    ib_power_off.visibility = View.GONE

                    btnSpeed1.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Commands go out only when the mesh is available; otherwise
                            // SmartLoadView shows status.
                            if (ApplicationUtils.isMeshAvailable()) {
                                FanControlUtils.onSpeedChange(
                                    btnSpeed1.hint.toString().toByte(),
                                    smartDevice.deviceId
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })

                    btnSpeed2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                FanControlUtils.onSpeedChange(
                                    btnSpeed2.hint.toString().toByte(),
                                    smartDevice.deviceId
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })

                    btnSpeed3.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                FanControlUtils.onSpeedChange(
                                    btnSpeed3.hint.toString().toByte(),
                                    smartDevice.deviceId
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })

                    btnSpeed4.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                FanControlUtils.onSpeedChange(
                                    btnSpeed4.hint.toString().toByte(),
                                    smartDevice.deviceId
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })

                    btnSpeed5.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (ApplicationUtils.isMeshAvailable()) {
                                FanControlUtils.onSpeedChange(
                                    btnSpeed5.hint.toString().toByte(),
                                    smartDevice.deviceId
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })


                } else {
                    // Removing the speed listeners keeps an off row from sending speeds for a
                    // device bound earlier to this holder.
                    ib_power_off.visibility = View.VISIBLE
                    ib_power_on.visibility = View.GONE
                    btnSpeed1.setOnClickListener(null)
                    btnSpeed2.setOnClickListener(null)
                    btnSpeed3.setOnClickListener(null)
                    btnSpeed4.setOnClickListener(null)
                    btnSpeed5.setOnClickListener(null)
                }

            }





            llRename.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (editMode) {
                        smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                    }
                }
            })

            // Shown only while the fan is on, so tapping it sends POWER_OFF.
            ib_power_on.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ApplicationUtils.isMeshAvailable()) {
                        FanControlUtils.powerAction(
                            FanControlUtils.POWER_OFF,
                            smartDevice.deviceId
                        )
                    } else {
                        smartLoadView.showStatus()
                    }
                }
            })


            // Restores userSetSpeed when it is in 1..100, e.g. 49 sends speed 49; any other saved
            // value sends POWER_ON.
            ib_power_off.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (ApplicationUtils.isMeshAvailable()) {
                        val savedSpeed = smartDevice.userSetSpeed
                        if (savedSpeed !in 1..100)
                            FanControlUtils.powerAction(
                                FanControlUtils.POWER_ON,
                                smartDevice.deviceId
                            )
                        else
                            FanControlUtils.onSpeedChange(
                                smartDevice.userSetSpeed.toByte(),
                                smartDevice.deviceId
                            )
                    } else {
                        smartLoadView.showStatus()
                    }
                }
            })

            // Reset needs a ready channel, not just mesh availability.
            ibResetDevice.setOnClickListener {
                if (smartLoadView.isChannelReady()) {
                    smartLoadView.resetDevice(smartDevice, itemPosition)
                } else {
                    smartLoadView.showStatus()
                }
            }

            // Opens the control screen only for a fan that was on when bound.
            mainLayout.setOnClickListener {
                if (switch_on_off.isChecked) {
                    smartLoadView.navigateToControlScreen(smartDevice)
                }
            }
            // Highlights the button whose speed matches exactly; any other speed, on or off,
            // leaves all five buttons unhighlighted.
            when (smartDevice.speed) {
                49 -> {

                    btnSpeed1.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                59 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                70 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                82 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.speed_background)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
                100 -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.speed_background)
                }
                else -> {
                    btnSpeed1.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed2.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed3.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed4.setBackgroundResource(R.drawable.ripple_effect)
                    btnSpeed5.setBackgroundResource(R.drawable.ripple_effect)
                }
            }
        }
    }

    /**
     * Binds a SmartBatten row, where an inverted intensity seek bar takes the place of the speed
     * buttons. The same fields must be set before setUI as for the fan holders, and the activity
     * supplies resources and seek bar setup.
     */
    class SmartBattenViewHolder(private var activity: Activity,view: View) : RecyclerView.ViewHolder(view) {

        var editMode: Boolean = false
        var view: View? = null
        lateinit var smartLoadView: SmartLoadView
        /**
         * Stays -1 until bound and is passed to the rename and reset callbacks.
         */
        var itemPosition = -1

        /**
         * Each call resets listeners and view states, computes and stores the device's display
         * colour, then sets up the seek bar from the intensity.
         */
        fun setUI(smartDevice: SmartBatten) {

            val deviceName = smartDevice.name
            val tvDeviceName = view!!.findViewById<TextView>(R.id.tv_smart_load_name)
            tvDeviceName.text = deviceName

            val switch_on_off: Switch = view!!.findViewById(R.id.switch_on_off)
            val ibResetDevice: ImageView = view!!.findViewById(R.id.ib_reset)
            val mainLayout: CardView = view!!.findViewById(R.id.smart_load_itemview)
            val batchSeekBar: AppCompatSeekBar = view!!.findViewById(R.id.sb_bulb)
            val llSeekBar: LinearLayout = view!!.findViewById(R.id.ll)
            val ibPowerOff: ImageButton = view!!.findViewById(R.id.ib_power_off)
            val ibPowerOn: ImageButton = view!!.findViewById(R.id.ib_power_on)
            val tvProgress: TextView = view!!.findViewById(R.id.tv_progress)
            val llRename: LinearLayout = view!!.findViewById(R.id.linear_for_edit)
            val flSeekBar: FrameLayout = view!!.findViewById(R.id.fl_seekbar)

            // Cleared before isChecked is set so that binding triggers no callback.
            switch_on_off.setOnCheckedChangeListener(null)
            // Here on means an intensity from 0 to 99, so 100 or any value outside that range
            // reads as off, e.g. intensity 0 is on and 100 is off; the seek bar accepts input only
            // when on.
            val isOn = smartDevice.intensity in 0..99
            switch_on_off.isChecked = isOn
            batchSeekBar.isEnabled = isOn

            // Edit mode disables the seek bar whatever the on state, along with both power buttons
            // and the card.
            if (editMode) {
                ibResetDevice.visibility = View.VISIBLE
                llRename.visibility = View.VISIBLE
                ibPowerOn.isEnabled = false
                ibPowerOff.isEnabled = false
                ibPowerOn.visibility = View.GONE
                ibPowerOff.visibility = View.GONE
                batchSeekBar.isEnabled = false
                mainLayout.isEnabled = false


                tvDeviceName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (editMode) {
                            smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                        }
                    }
                })


            } else {
                // Outside edit mode the seek bar follows the on state, and both power buttons are
                // made visible so the branch below can hide one.
                ibResetDevice.visibility = View.GONE
                llRename.visibility = View.GONE
                ibPowerOn.isEnabled = true
                ibPowerOff.isEnabled = true
                batchSeekBar.isEnabled = isOn
                mainLayout.isEnabled = true
                ibPowerOn.visibility = View.VISIBLE
                ibPowerOff.visibility = View.VISIBLE
                batchSeekBar.visibility = View.VISIBLE
                flSeekBar.visibility = View.VISIBLE
            }

            // Read once per bind; onStartTrackingTouch below reuses this value, not the bar's
            // current progress.
            val intensity = smartDevice.intensity


            // The previous listener is removed before the bar is set up again, so one left from an
            // earlier binding cannot react to changes made while binding.
            batchSeekBar.setOnSeekBarChangeListener(null)

            // Writes the colour into the device object itself, derived from its warm and cool
            // white levels; this stored value is what the seek bar setup and its later redraws
            // use.
            smartDevice.color = (smartLoadView.getWhitePaletteColor(
                smartDevice.warmWhite.toInt(),
                smartDevice.coolWhite.toInt()
            ))

            // A returned -1 is replaced by the cold white resource colour.
            if (smartDevice.color == -1) {
                smartDevice.color = (activity.resources.getColor(R.color.color_cold_white))
            }

            // The bar shows 100 minus intensity, so intensity 30 places it at 70 and intensity 0
            // places it at 100.
            SeekBarUtil.intensitySeekBar(
                activity, llSeekBar,
                100 - intensity, batchSeekBar, false, smartDevice.color
            )
            if (!editMode) {
                if (isOn) {
                    ibPowerOn.visibility = View.VISIBLE
                    ibPowerOff.visibility = View.GONE
                    // Listeners exist only for an on row outside edit mode; any other row has
                    // none, because the listener was removed above.
                    batchSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        // fromUser is not checked, so this also runs for progress set in code
                        // while the listener is attached; it redraws the bar and passes the raw
                        // progress to SmartLoadView.
                        override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                SeekBarUtil.setIntensityProgress(llSeekBar, seekBar.progress)
                                smartLoadView.onProgressChanged(seekBar, tvProgress, progresValue)
                            } else {
                                smartLoadView.showStatus()
                            }
                        }

                        // At the start of a drag the bar is redrawn from the bind-time intensity
                        // with the true flag.
                        override fun onStartTrackingTouch(arg0: SeekBar) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                SeekBarUtil.intensitySeekBar(
                                    activity, llSeekBar,
                                    100 - intensity, batchSeekBar, true,
                                    smartDevice.color
                                )
                            } else {
                                smartLoadView.showStatus()
                            }
                        }

                        // Turns the final bar position back into an intensity and sends it. Any
                        // result of 95 or more is sent as 97, e.g. progress 30 gives 70, progress
                        // 3 gives 97, and progress 0 gives 100, which becomes 97.
                        override fun onStopTrackingTouch(arg0: SeekBar) {

                            if (ApplicationUtils.isMeshAvailable()) {
                                var intensity1 = arg0.progress
                                //Inverting seekbar progress
                                intensity1 = 100 - intensity1
                                if (intensity1 >= 95) {
                                    intensity1 = 97
                                }
                                BattenControlUtils.onDimming(intensity1.toByte(), smartDevice.deviceId)
                                SeekBarUtil.intensitySeekBar(
                                    activity,
                                    llSeekBar, arg0.progress, batchSeekBar, false, smartDevice.color
                                )
                                // The progress label is emptied once the drag ends.
                                tvProgress.text = ""
                            } else {
                                smartLoadView.showStatus()
                            }
                        }
                    })

                } else {
                    // Off rows show only the off button and leave the seek bar without a listener.
                    ibPowerOff.visibility = View.VISIBLE
                    ibPowerOn.visibility = View.GONE
                }

            }


            // Set in both modes; does nothing unless the holder is in edit mode when clicked.
            llRename.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (editMode) {
                        smartLoadView.renameSmartDevice(smartDevice, itemPosition)
                    }
                }
            })

            // Shown only while the batten is on, so tapping it sends POWER_OFF.
            ibPowerOn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (ApplicationUtils.isMeshAvailable()) {
                        BattenControlUtils.powerAction(
                            BattenControlUtils.POWER_OFF,
                            smartDevice.deviceId
                        )
                    } else {
                        smartLoadView.showStatus()
                    }
                }
            })

            // Restores the saved dimming when it is in 0..99, e.g. dimming 40 sends 40, and
            // otherwise sends POWER_ON. It reads dimming, a different field from the intensity
            // that decided the on state.
            ibPowerOff.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (ApplicationUtils.isMeshAvailable()) {
                        val savedIntensity = smartDevice.dimming
                        if (savedIntensity !in 0..99)
                            BattenControlUtils.powerAction(
                                BattenControlUtils.POWER_ON,
                                smartDevice.deviceId
                            )
                        else
                            BattenControlUtils.onDimming(smartDevice.dimming, smartDevice.deviceId)
                    } else {
                        smartLoadView.showStatus()
                    }

                }
            })

            // Reset needs a ready channel; otherwise SmartLoadView shows status.
            ibResetDevice.setOnClickListener {
                if (smartLoadView.isChannelReady()) {
                    smartLoadView.resetDevice(smartDevice, itemPosition)
                } else {
                    smartLoadView.showStatus()
                }
            }

            // Opens the control screen only for a batten that was on when bound; the card is
            // disabled in edit mode, so taps do not reach this there.
            mainLayout.setOnClickListener {
                if (switch_on_off.isChecked) {
                    smartLoadView.navigateToControlScreen(smartDevice)
                }
            }
        }
    }
}

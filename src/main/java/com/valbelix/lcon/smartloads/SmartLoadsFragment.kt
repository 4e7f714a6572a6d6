/*
 * Shows a place's smart battens and fans in a RecyclerView and handles renaming them, resetting
 * them and opening their control screens. A presenter is created and attached on each resume and
 * calls back into the view methods. The presenter's list goes to the adapter, and the same list
 * can be used to query device status. selectedUpdatePosition links an open reset or rename dialog
 * to its adapter row. showProgress starts a 3-second timer that reports a failed delete unless an
 * EventBus ProgressUpdate cancels it first; registration happens in onActivityCreated and is
 * undone in onDestroy.
 */
package com.valbelix.lcon.smartloads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.lcon.ControlUtils
import com.valbelix.lcon.batten.R
import com.valbelix.lcon.batten.control.BattenControlActivity
import com.valbelix.lcon.batten.dialog.CommonDialogFragment
import com.valbelix.lcon.batten.dialog.DialogListener
import com.valbelix.lcon.batten.dialog.RenameDialogFragment
import com.valbelix.lcon.batten.events.ProgressUpdate
import com.valbelix.lcon.fan.contorl.FanControlActivity
import com.valbelix.lcon.views.ConfigUtils
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener
import com.valbelix.projectlevellib.util.ProjectAppUtils
import com.valbelix.scanner.api.MeshLibraryManager
import com.valbelix.scanner.utils.ApplicationUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SmartLoadsFragment : Fragment(), SmartLoadView, DialogListener {

    private var presenter: SmartLoadsPresenter? = null
    private lateinit var adapter: SmartLoadAdapter
    private lateinit var renameDialogFragment: RenameDialogFragment
    private lateinit var listener: CommonBTOrInternetDialogListener
    /**
     * Adapter row of the device whose dialog is open; -1 means no row is pending. It is set when a
     * reset or rename dialog opens and cleared by the dialog callbacks.
     */
    private var selectedUpdatePosition = -1
    private var timer: CountDownTimer? = null
    private var placeUid: String? = null
    /**
     * Set to false only while updateUI reloads, so loadSmartLoads skips the status query. This
     * only covers callbacks made before loadSmartDevices returns, because the flag is set back to
     * true right after.
     */
    private var canDoQuery = true
    private val TAG = "SmartLoadsFragment"

    companion object {
        /**
         * Replaces whatever is in the container with a new instance tagged with TAG. It also sets
         * listener, which getCommonDialogListener and showStatus read.
         */
        fun start(fragmentManager: FragmentManager, container: Int, placeUid: String?, commonBTOrInternetDialogListener: CommonBTOrInternetDialogListener): SmartLoadsFragment {
            val smartLoadsFragment = newInstance()
            smartLoadsFragment.placeUid = placeUid
            smartLoadsFragment.listener = commonBTOrInternetDialogListener
            fragmentManager.beginTransaction().replace(container, smartLoadsFragment, smartLoadsFragment.TAG).commit()
            return smartLoadsFragment
        }

        /**
         * Only sets placeUid and does not add the fragment to any manager, so the caller must
         * attach it. listener stays unset here.
         */
        fun start(fragmentManager: FragmentManager, placeUid: String?): SmartLoadsFragment {
            val smartLoadsFragment = newInstance()
            smartLoadsFragment.placeUid = placeUid
            return smartLoadsFragment
        }

        fun newInstance(): SmartLoadsFragment {
            return SmartLoadsFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragement_smartloads, container, false)
    }


    /**
     * The adapter is built here, after the view exists, so later callbacks can use it. The
     * isRegistered guard stops a second EventBus registration if this runs again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = SmartLoadAdapter(activity!! as Activity, this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcv_smart_loads)
        recyclerView.adapter = adapter
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getActivityData(): Activity {
        return activity!!
    }

    /**
     * The presenter is created once but reattached and asked to reload on every resume. This
     * refreshes the list after returning from a control screen.
     */
    override fun onResume() {
        super.onResume()
        if (presenter == null) {
            presenter = SmartLoadsPresenter()
        }
        presenter!!.attachView(this)
        presenter!!.loadSmartDevices(placeUid)
    }

    /**
     * The adapter update is posted to the UI thread, but the status query below runs at once on
     * the calling thread, so it may run before the list is shown. A null list fails at the !!
     * check, and null entries are dropped before the query.
     */
    override fun loadSmartLoads(smartLoads: List<Any?>?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                adapter.setSmartLoadsList(smartLoads)
            }

        })
        if (smartLoads!!.isNotEmpty() && canDoQuery)
            ControlUtils.getCurrentStatus(smartLoads.filterNotNull())

    }

    /**
     * Shows a confirmation dialog that carries the device object and remembers its row. onPositive
     * passes that object to the presenter's reset.
     */
    override fun resetDevice(any: Any, position: Int) {
        val dialog = CommonDialogFragment()
        dialog.setInputObj(any)
        dialog.setDialogListener(this)
        dialog.show(activity!!.supportFragmentManager, "commonDialogFragment")
        selectedUpdatePosition = position
    }

    /**
     * Only SmartBatten and SmartFan open a screen; any other object is ignored. Fans also receive
     * their uuid as "device_uid".
     */
    override fun navigateToControlScreen(any: Any) {
        if (any is SmartBatten) {
            val intentControl = Intent(context, BattenControlActivity::class.java)
            intentControl.putExtra("Device_id", any.deviceId)
            intentControl.putExtra("place_uid", placeUid)
            context!!.startActivity(intentControl)
        } else if (any is SmartFan) {

            val intentControl = Intent(context, FanControlActivity::class.java)
            intentControl.putExtra("device_uid", any.uuid)
            intentControl.putExtra("Device_id", any.deviceId)
            intentControl.putExtra("place_uid", placeUid)
            context!!.startActivity(intentControl)

        }

    }

    override fun onPositive(any: Any?) {
        selectedUpdatePosition = -1
        presenter?.resetSmartDevice(any)
    }

    override fun onNegative(any: Any?) {
        selectedUpdatePosition = -1
    }

    /**
     * An empty name shows a toast and leaves the dialog open. Otherwise the name is saved with
     * update(), the dialog closes and the pending row is redrawn with the object as payload.
     */
    override fun onRename(name: String, any: Any?) {

        if (renameDialogFragment != null) {
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(activity, R.string.enter_house_name, Toast.LENGTH_SHORT).show()
            } else {
                if (any is SmartBatten) {
                    any.name = name
                    any.update()
                    renameDialogFragment.dismiss()
                    if (selectedUpdatePosition > -1) {
                        adapter.notifyItemChanged(selectedUpdatePosition, any)
                        selectedUpdatePosition = -1
                    }
                }
                if (any is SmartFan) {
                    any.name = name
                    any.update()
                    renameDialogFragment.dismiss()
                    if (selectedUpdatePosition > -1) {
                        adapter.notifyItemChanged(selectedUpdatePosition, any)
                        selectedUpdatePosition = -1
                    }
                }
            }

        }

    }

    /**
     * Returns true only when the mesh manager instance exists and reports its channel ready.
     */
    override fun isChannelReady(): Boolean {
        val instance = MeshLibraryManager.getInstance()
        return instance != null && instance.isChannelReady
    }

    fun updateUI() {
        canDoQuery = false
        presenter!!.loadSmartDevices(placeUid)
        canDoQuery = true

    }

    fun setEditMode(editMode: Boolean) {
        adapter.editMode = editMode
    }

    /**
     * Builds the rename dialog with the current name of the batten or fan and remembers its row
     * for onRename.
     */
    override fun renameSmartDevice(any: Any, position: Int) {
        if (any is SmartBatten) {
            renameDialogFragment = RenameDialogFragment(any.name)
        } else if (any is SmartFan) {
            renameDialogFragment = RenameDialogFragment(any.name)
        }

        renameDialogFragment.setDialogListener(this)
        renameDialogFragment.setInputObj(any)
        renameDialogFragment.show(activity!!.supportFragmentManager, "RenameDialogFragment")
        selectedUpdatePosition = position
    }

    /**
     * Places the percent label over the thumb. With width 1000, thumbOffset 20, max 100 and
     * progress 50, the offset is (1000 - 40) * 50 / 100 = 480, and x is seekBar.x + 480 + 10.
     * Multiplying before dividing keeps integer precision.
     */
    override fun onProgressChanged(seekBar: SeekBar, tvProgress: TextView, progress: Int) {
        tvProgress.visibility = View.VISIBLE
        var valueNumber = (seekBar.width - 2 * seekBar.thumbOffset) * progress / seekBar.max
        // On phones that are not large-width, offsets over 610 become 580. Otherwise offsets of
        // 915 or more become 860.
        if (valueNumber > 610 && !ConfigUtils.getSharedInstance().isLargeWidthPhone) {
            valueNumber = 580
        } else if (valueNumber >= 915) {
            valueNumber = 860
        }
        tvProgress.text = "" + progress + "%"
        tvProgress.x = seekBar.x + valueNumber + seekBar.getThumbOffset() / 2

    }

    /**
     * Any ProgressUpdate that arrives while the timer is pending cancels it and reports success.
     * The progress bar is hidden in every case.
     */
    @Subscribe
    fun updatedUI(progressUpdate: ProgressUpdate) {
        timer?.apply {
            cancel()
            timer = null
            showError("Deleted successfully")
        }
        hideProgress()
    }

    /**
     * Cancelling the timer here stops a late failure toast after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * If a timer is already pending, no new one starts, so repeated calls share the first 3-second
     * window. onTick does nothing and onFinish fires at 3000 ms.
     */
    override fun showProgress() {
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            ApplicationUtils.disableUserInteraction(getActivityData())
        }

        if (timer == null) {
            // Reports a failed delete when no ProgressUpdate arrives in time
            timer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    hideProgress()
                    showError("Unable to delete Smart load. please try again")
                    timer = null
                }
            }
            timer!!.start()
        }
    }

    /**
     * Hides the bar and re-enables touch input on the UI thread, undoing showProgress.
     */
    override fun hideProgress() {
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            ApplicationUtils.enableUserInteraction(getActivityData())
        }
    }

    override fun showError(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only warm -1 with cold 0 gives warm white. Every other combination gives cold white,
     * including (0x7F, 0x7F), (0, -1) and any null.
     */
    override fun getWhitePaletteColor(warmWhite: Int?, coldWhite: Int?): Int {
        return if (warmWhite != null && warmWhite == 0x7F && coldWhite != null && coldWhite == 0x7F)
            activity?.resources?.getColor(R.color.color_cold_white)!!
        else if (warmWhite != null && warmWhite == 0 && coldWhite != null && coldWhite == -1)
            activity?.resources?.getColor(R.color.color_cold_white)!!
        else if (warmWhite != null && warmWhite == -1 && coldWhite != null && coldWhite == 0)
            activity?.resources?.getColor(R.color.color_warm_white)!!
        else
            activity?.resources?.getColor(R.color.color_cold_white)!!
    }

    override fun getCommonDialogListener(): CommonBTOrInternetDialogListener {
        return listener
    }

    /**
     * Mode 0 shows the bt_connectivity_error toast. Mode 1 shows the gw_not_allowed_msg toast
     * while gateway mode is active or processing. Any other case opens the application's mode and
     * status dialog with listener.
     */
    override fun showStatus() {
        val context: Activity = activity!!
        val appMode = ProjectAppUtils.getAppMode(context)
        if (appMode == 0) {
            ApplicationUtils.toast(context, context.getString(R.string.bt_connectivity_error))
            return
        }
        val gwModeProcessing = ProjectAppUtils.isGwModeOrProcessing(context)
        if (appMode == 1 && gwModeProcessing) {
            ApplicationUtils.toast(context, context.getString(R.string.gw_not_allowed_msg))
            return
        }

        (context.application as ProjectLevelApp).modeAndStatusDialog(context, listener, appMode)
    }

}

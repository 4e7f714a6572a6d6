/*
 * Lists scanned smart devices and lets the user pick one to add. `start` injects the presenter,
 * and `onActivityCreated` builds the list adapter. When the mesh channel is already ready, it also
 * asks the presenter to start scanning, then wires the Next button to send the selection to the
 * presenter. `updateDevicesList`, `updateProgress` and `canShowConfigButton` post their view
 * changes through `runOnUiThread`, so scan callbacks can call them from other threads. These
 * methods switch between the `flList` panel and the `ll_association` panel. `closeHandlers` passes
 * straight through to the presenter.
 */
package com.valbelix.scanner.detection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valbelix.datamodellib.model.devices.ScanDevice
import com.valbelix.scanner.R
import com.valbelix.scanner.api.MeshLibraryManager
import java.util.ArrayList

class SmartDeviceDetectListFragment : Fragment() {

    /**
     * Stays null until `onActivityCreated`. `updateDevicesList` does nothing while it is null, so
     * devices that arrive earlier are dropped.
     */
    private var adapter: SmartDevicesListAdapter? = null
    /**
     * Set only through `start`. The safe calls below then do nothing, but the Next button's
     * `presenter!!` does not.
     */
    private var presenter: AddSmartDevicePresenter? = null

    companion object {
        private val TAG = "SmartDeviceDetectListFragment"

        fun start(
            fragmentManager: FragmentManager, container: Int,
            presenter: AddSmartDevicePresenter
        ): SmartDeviceDetectListFragment {
            val fragment = newInstance()
            fragment.setPresenter(presenter)
            val transaction = fragmentManager.beginTransaction()
            transaction
                .replace(container, fragment, TAG)
                .commit()
            return fragment
        }

        fun newInstance(): SmartDeviceDetectListFragment {
            val args = Bundle()
            val fragment = SmartDeviceDetectListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_smart_devices_list,
            container,
            false
        )

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = SmartDevicesListAdapter(activity)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcv_discover_devices)
        recyclerView.adapter = adapter
        // Scanning is enabled here only if the channel is ready at this moment. If it is not
        // ready, nothing in this class enables it later.
        if (MeshLibraryManager.getInstance().isChannelReady) {
            presenter?.setDeviceScanEnabled(true)
        }

        requireView().findViewById<Button>(R.id.btn_next)
            .setOnClickListener {
                // With no device selected, or before the adapter exists, only a toast appears and
                // the presenter is not called.
                if (adapter != null && adapter!!.selectedSmartDevice != null) {
                    presenter!!.addSmartDevice(adapter!!.selectedSmartDevice)
                } else {
                    Toast.makeText(
                        activity,
                        "selected at-least one device",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun setPresenter(presenter: AddSmartDevicePresenter) {
        this.presenter = presenter
    }

    fun updateDevicesList(devices: ArrayList<ScanDevice>) {
        // The whole UI change is skipped when `adapter` is null. When it runs, the list panel
        // replaces the association panel, the adapter gets the new list, and Next is shown. The
        // RecyclerView is also shown and the empty text hidden, even if `devices` is empty.
        activity!!.runOnUiThread {
            if (adapter != null) {
                requireView().findViewById<LinearLayout>(R.id.flList)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_association)
                    .visibility = View.GONE

                adapter!!.setSmartDeviceList(devices)
                requireView().findViewById<Button>(R.id.btn_next)
                    .visibility = View.VISIBLE

                requireView().findViewById<RecyclerView>(R.id.rcv_discover_devices)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty)
                    .visibility = View.GONE
            }
        }
    }

    fun showProgress() {

        // `findViewById` yields null when the id is missing from the layout, so the check guards
        // that case. This method is not posted to the UI thread, so it must be called from the
        // main thread.
        if (requireView().findViewById<ProgressBar>(R.id.progress)
                != null
        ) {
            requireView().findViewById<ProgressBar>(R.id.progress)
                .visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors `showProgress` and has the same main-thread requirement.
     */
    fun hideProgress() {
        if (requireView().findViewById<ProgressBar>(R.id.progress)
                != null
        ) {
            requireView().findViewById<ProgressBar>(R.id.progress)
                .visibility = View.GONE
        }
    }

    fun updateProgress(progress: Int) {
        // This call is skipped once the fragment is detached. Otherwise it hides the device list
        // and shows the association panel, in that order of panels.
        if (activity != null) {
            activity!!.runOnUiThread {
                requireView().findViewById<LinearLayout>(R.id.flList)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_association)
                    .visibility = View.VISIBLE
            }
        }
    }

    fun canShowConfigButton(canShow: Boolean) {

        // `canShow` true shows Next and false removes it from the layout (GONE). A detached
        // fragment skips the change through the safe call.
        activity?.runOnUiThread {
            if (canShow) {
                requireView().findViewById<Button>(R.id.btn_next)
                    .visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.btn_next)
                    .visibility = View.GONE
            }
        }
    }

    fun closeHandlers(){
        // Does nothing if no presenter was set.
        presenter?.closeHandlers()
    }

}

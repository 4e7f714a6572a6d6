/*
 * Shows a screen offering ways to add a smart device and passes each tap on to a presenter or to
 * the hosting activity. `start` builds the fragment through `newInstance`, stores the presenter
 * and the `fromScreen` value on it, then commits a replace transaction. `onActivityCreated` reads
 * `fromScreen` to choose which of two layout sections is visible, then wires the three click
 * targets. `enableElectricianFlow` turns on the add-switch button and needs the view to exist
 * already.
 */
package com.valbelix.scanner.detection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valbelix.scanner.R

class AddSmartDeviceFragment : Fragment() {

    private lateinit var presenter: AddSmartDevicePresenter
    /**
     * Defaults to empty. Any value other than "Switch" or "Fan" matches no branch in
     * `onActivityCreated`, so both sections keep the visibility set in the layout XML.
     */
    private var fromScreen = ""

    companion object {
        private const val TAG = "AddSmartDeviceFragment"

        fun start(
            fragmentManager: FragmentManager,
            container: Int,
            presenter: AddSmartDevicePresenter,
            fromScreen: String,
        ): AddSmartDeviceFragment {
            val fragment = newInstance()
            // Must run before the transaction executes, because `onActivityCreated` reads
            // `fromScreen` and the click listeners read `presenter`.
            fragment.setPresenter(presenter, fromScreen)

            val transaction = fragmentManager.beginTransaction()

            // `replace` removes whatever fragment is in `container`. `commit` only schedules the
            // change, so the returned fragment has no view yet; `enableElectricianFlow` would fail
            // with `requireView` until the transaction has run.
            transaction
                .replace(container, fragment, TAG)
                .commit()
            return fragment
        }

        fun newInstance(): AddSmartDeviceFragment {
            // The bundle stays empty; the presenter and `fromScreen` are held in fields, not in
            // the arguments.
            val args = Bundle()
            val fragment = AddSmartDeviceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_smart_device, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // "Switch" shows the switch section and hides the device list; "Fan" does the reverse.
        when (fromScreen) {
            "Switch" -> {
                val ll = requireView().findViewById(R.id.smartDeviceLL) as LinearLayout
                ll.visibility = View.GONE
                val rl = requireView().findViewById(R.id.smartSwitchRL) as RelativeLayout
                rl.visibility = View.VISIBLE
            }
            "Fan" -> {
                val ll = requireView().findViewById(R.id.smartDeviceLL) as LinearLayout
                ll.visibility = View.VISIBLE
                val rl = requireView().findViewById(R.id.smartSwitchRL) as RelativeLayout
                rl.visibility = View.GONE
            }

        }


        requireView().findViewById<Button>(R.id.btn_add_switch)
            .setOnClickListener {
                presenter.onAddSwitchClicked()

            }

        requireView().findViewById<CardView>(R.id.btn_add_wifi_device)
            .setOnClickListener {
                presenter.onAddWiFiDeviceClicked()
            }

        requireView().findViewById<CardView>(R.id.btn_add_ble_device)
            .setOnClickListener { (activity as DetectSmartDeviceView).navigateToScanningScreen() }

    }

    private fun setPresenter(presenter: AddSmartDevicePresenter, fromScreen: String) {
        this.fromScreen = fromScreen
        this.presenter = presenter
    }

    /**
     * Only enables the button and never disables it.
     */
    fun enableElectricianFlow() {
        requireView().findViewById<Button>(R.id.btn_add_switch)
            .isEnabled = true
    }

}

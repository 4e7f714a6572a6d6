/*
 * Runs the settings screen for one place, whose uid comes from the launching intent, and wires its
 * buttons to gateway control, adding a device, saving to the cloud and deleting the place. Saving
 * and deleting go through the injected ConfigurationPresenter, which reports back through the
 * ConfigurationView methods overridden here. Deleting clears local preferences and every place
 * table, shuts down the mesh library and restarts the app at house naming. The ismShuttingDown
 * flag is shared by that cleanup and the mesh shutdown event handler so the deletions run once.
 */
package com.valbelix.lcon.component.config

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.valbelix.datamodellib.tables.DeviceTable
import com.valbelix.datamodellib.tables.FloorTable
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable
import com.valbelix.datamodellib.tables.PlaceTable
import com.valbelix.datamodellib.tables.RoomTable
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.datamodellib.tables.SmartGatewayTable
import com.valbelix.datamodellib.tables.WifiFanTable
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseActivity
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.component.authorize.AuthorizeActivity
import com.valbelix.lcon.component.configstatus.ConfigStatusActivity
import com.valbelix.lcon.component.control.gateway.GatewayControlActivity
import com.valbelix.lcon.component.housenaming.HouseNamingActivity
import com.valbelix.lcon.events.GatewayStatusEvent
import com.valbelix.lcon.events.MeshSystemEvent
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.projectlevellib.ProjectLevelApp
import com.valbelix.projectlevellib.dialog.CommonDialog
import com.valbelix.projectlevellib.dialog.CommonDialogListener
import com.valbelix.projectlevellib.util.PrefUtils
import com.valbelix.scanner.api.MeshLibraryManager
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view and as the listener for the two-button Add Gateway dialog.
 */
class ConfigurationActivity : BaseActivity(), CommonDialogListener,  ConfigurationView{

    @Inject
    lateinit var presenter: ConfigurationPresenter

    /**
     * Empty when the intent has no place_uid extra; only the gateway click checks for that, the
     * other actions pass it on unchanged.
     */
    private lateinit var placeUid: String

    /**
     * Only the delete confirmation dialog is kept here; the Add Gateway dialog is owned by
     * CommonDialog.
     */
    private var newDialog: Dialog? = null

    /**
     * Set to true once local data for the place is deleted and set back to false in onResume; it
     * keeps deleteConfigAndNavigateToHomeScreen from running twice.
     */
    private var ismShuttingDown: Boolean = false

    private lateinit var prefUtils: PrefUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefUtils = PrefUtils(this)
        placeUid = intent.getStringExtra("place_uid") ?: ""
        onClicks()
    }

    private fun onClicks() {
        val llGatewayConfigurationRoot: LinearLayout = findViewById(R.id.llGatewayConfiguration)
        llGatewayConfigurationRoot.setOnClickListener {
          // Without a place there is nothing to look up, so the tap is ignored.
          if(placeUid.isEmpty()) return@setOnClickListener
           val gateway = SmartGatewayTable.getActiveDevicesByPlaceUid(placeUid)
            // With at least one active gateway the control screen opens for result with request
            // code 560; with none, the Add button of the dialog leads to onPositiveClick.
            if(gateway.size>0){
                val intent = Intent(this, GatewayControlActivity::class.java)
                intent.putExtra("place_uid", placeUid)
                startActivityForResult(intent, 560)
            }else{
                CommonDialog.showDialogWithTwoButton(this, "Add Gateway", "To add Gateway invoke Electrician flow", "Add", "Cancel", this)
            }
        }

        val llAddDevice: LinearLayout = findViewById(R.id.llAddDevice)
        llAddDevice.setOnClickListener {
            val intent = Intent()
            // The caller gets FLOW 2 and FROM_SCREEN "Fan" as the result and chooses the next
            // screen itself.
            intent.putExtra("FLOW", 2)
            intent.putExtra("FROM_SCREEN", "Fan")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val llSaveConfiguration: LinearLayout = findViewById(R.id.llSaveConfiguration)
        llSaveConfiguration.setOnClickListener {
          presenter.updateToCloud(placeUid)
        }

        val llDeletePlace: LinearLayout = findViewById(R.id.llDeletePlace)
        llDeletePlace.setOnClickListener {
            // Offline, the user gets a toast and no dialog; the delete button checks again because
            // the network can drop while the dialog is open.
            if (!ApplicationUtils.isNetworkAvailable(context)) {
                showToast(context.getString(R.string.error_network))
                return@setOnClickListener
            }
             showDeleteAlert()
        }

        val ivBack: ImageView = findViewById(R.id.ivBack)
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun showDeleteAlert() {
        // A dialog that is still showing is closed first so that two confirmation dialogs never
        // stack.
        if (newDialog != null) {
            if (newDialog!!.isShowing) {
                newDialog!!.dismiss()
                newDialog!!.cancel()
                newDialog = null
            }
        }
        newDialog = Dialog(context)
        // The transparent background is inset by 55 pixels on every side, which leaves a margin
        // around the custom layout.
        newDialog!!.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 55))
        newDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither back nor an outside touch closes it; only the two buttons do.
        newDialog!!.setCancelable(false)
        newDialog!!.setCanceledOnTouchOutside(false)
        newDialog!!.setContentView(R.layout.layout_dialog_two_button)

        val tvTitle = newDialog!!.findViewById<TextView>(R.id.dialog_tv_title)
        val tvMessage = newDialog!!.findViewById<TextView>(R.id.dialog_tv_message)
        val tvButtonCancel = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button1)
        val tvButtonDelete = newDialog!!.findViewById<TextView>(R.id.dialog_tv_button2)

        tvTitle.setText(R.string.warning)
        tvMessage.text = context.getString(R.string.delete_place_msg)
        tvButtonCancel.setText(R.string.cancel)
        tvButtonDelete.setText(R.string.delete)

        newDialog!!.show()
        // Called after show(); the window takes full width and a height that fits its content.
        newDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvButtonCancel.setOnClickListener { newDialog!!.cancel() }
        tvButtonDelete.setOnClickListener {
            val isInternetAvailable = ApplicationUtils.isNetworkAvailable(context)
            if (isInternetAvailable) {
                newDialog!!.cancel()
                // The dialog closes before the presenter call, so a second tap cannot start a
                // second delete.
                presenter.deletePlace(placeUid)
            } else {
                ApplicationUtils.toast(context, getString(R.string.error_network))
            }
        }
    }

     override fun canDisplayBackButton(): Boolean {
        return false
    }


    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_config
    }


    /**
     * Stores config status 1 before the authorize screen opens.
     */
    private fun navigateToElectricianFlow(){
        prefUtils.configStatus = 1
        val intent = Intent(this, AuthorizeActivity::class.java)
        intent.putExtra("place_uid", placeUid)
        startActivity(intent)
    }
    override fun onPositiveClick(buttonLeft: String) {
        val isInternetAvailable = ApplicationUtils.isNetworkAvailable(context)
        if (isInternetAvailable){
            // When a config status run is already in progress, its status screen opens instead of
            // starting the electrician flow again.
            if(!ProjectLevelApp.isConfigStatusRunning){
                navigateToElectricianFlow()
            }else{
                val intent = Intent(this, ConfigStatusActivity::class.java)
                intent.putExtra("place_uid", placeUid)
                startActivity(intent)
            }
        }else{
            showToast(getString(R.string.error_network))
        }
    }

    /**
     * Cancel needs no action here.
     */
    override fun onNegativeClick(buttonRight: String) {
    }

    override val context: ConfigurationActivity
       get() = this

    override fun showToast(message: String) {
        ApplicationUtils.toast(this, message)
    }

    override fun updateLastSaved(modifiedOn: String) {
        prefUtils.setLastSavedTime(modifiedOn)
    }

    override fun showProgress() {
        val progress: ProgressBar = findViewById(R.id.progress)
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val progress: ProgressBar = findViewById(R.id.progress)
        progress.visibility = View.GONE
    }

    override fun deleteConfigAndNavigateToHomeScreen() {
        // Order matters: listeners hear that the gateway is gone, preferences are cleared, place
        // tables are emptied, then the flag is set, the mesh library is torn down and the app
        // moves on.
        if (ismShuttingDown) return
        val bus: EventBus? = ProjectLevelApp.getBus()
        bus?.post(GatewayStatusEvent(false))
        // -1 marks that no configuration exists, unlike the 1 set before the electrician flow.
        prefUtils.configStatus = -1
        prefUtils.setPlaceAuthConfigUid(null)
        prefUtils.setPlaceUid(null)
        // Remove every locally stored record belonging to this place
        PlaceTable.delete(placeUid)
        FloorTable.deleteByPlaceUuid(placeUid)
        RoomTable.deleteByPlaceUuid(placeUid)
        SmartBattenTable.deleteByPlaceUuid(placeUid)
        SmartFanTable.deleteByPlaceUuid(placeUid)
        PlaceAuthConfigTable.deleteByPlace(placeUid)



        SmartDeviceTable.deleteByPlaceUuid(placeUid)
        DeviceTable.deleteByPlaceUuid(placeUid)
        SmartGatewayTable.deleteByPlaceUid(placeUid)
        WifiFanTable.deleteByPlaceUid(placeUid)

        // Set before the mesh library is torn down, so a SERVICE_SHUTDOWN event that arrives
        // afterwards takes the shutdown branch in onEvent.
        ismShuttingDown=true
        MeshLibraryManager.getInstance().onDestroy()

        navigateToHomeNaming()
    }

    private fun navigateToHomeNaming() {
        val intent = Intent(this, HouseNamingActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops this activity and the whole back stack, so back cannot
        // return to screens of the deleted place.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_in_from_left)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws if an object registers twice, so registration only happens when it is
        // missing.
        if (ProjectLevelApp.getBus()?.isRegistered(this) != true) {
            ProjectLevelApp.getBus()?.register(this)
        }
        // Returning to the screen starts a fresh session in which deletion is possible again.
        ismShuttingDown=false

    }

    override fun onDestroy() {
        super.onDestroy()
        // onEvent may already have unregistered this activity, hence the check.
        if (ProjectLevelApp.getBus()?.isRegistered(this) == true) {
            ProjectLevelApp.getBus()?.unregister(this)
        }
    }


    /**
     * Delivered on the main thread, so the UI and navigation calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MeshSystemEvent) {
        if (event.what === MeshSystemEvent.SystemEvent.SERVICE_SHUTDOWN) {
            // Reacts only after local data was deleted; the follow-up call to
            // deleteConfigAndNavigateToHomeScreen stops at its guard because the flag is still
            // true, so the deletions do not run again.
            if (ismShuttingDown) {
                if (ProjectLevelApp.getBus()?.isRegistered(this) == true) {
                    ProjectLevelApp.getBus()!!.unregister(this)
                }

                MeshLibraryManager.getInstance().onDestroy()
                deleteConfigAndNavigateToHomeScreen()

            }
        }
    }
}

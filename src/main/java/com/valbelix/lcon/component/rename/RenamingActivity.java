/*
 * Lets the user rename a room or a device, or change its icon, and saves the change on the record
 * object. The intent extras update_type (room or device) and screen_type (editName or editIcon),
 * plus the matching uid, decide which record the presenter loads, which half of the layout is
 * hidden and which icon list fills the grid. setRoomDetails and setDeviceDetails fill the text
 * field and keep the record that the save handlers change and update. Alongside this, the activity
 * listens for Bluetooth state changes and bridge-lost events and shows connection dialogs, acting
 * as the application's dialog listener while it is in front.
 */
package com.valbelix.lcon.component.rename;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.eventlib.EventBridgeLost;
import com.valbelix.eventlib.bt.BtStateEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.event.UpdateIconState;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class  RenamingActivity extends BaseActivity implements RenamingView , CommonBTOrInternetDialogListener {

    @Inject
    RenamingPresenter presenter;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.et_rename)
    EditText etRename;

    @BindView(R.id.rlRenameItem)
    RelativeLayout rlRenameItem;

    @BindView(R.id.rlEditRoomIcon)
    RelativeLayout rlEditRoomIcon;

    @BindView(R.id.rcvRoomDeviceIcons)
    RecyclerView rcvRoomDeviceIcons;

    @BindView(R.id.textView2)
    TextView textView2;

    @BindView(R.id.tvHeaderIcon)
    TextView tvHeaderIcon;

    @BindView(R.id.sp_devices)
    Spinner sp_devices;

    @BindView(R.id.ll_select_Device)
    LinearLayout ll_select_Device;

    @BindView(R.id.tvIconName)
    TextView tvIconName;

    @BindView(R.id.btn_save_icon)
    Button btn_save_icon;

    @BindView(R.id.iv_room_image)
    ImageView iv_room_image;

    @BindView(R.id.progressBarBt)
    ProgressBar progressBarBt;

    /**
     * Holds "room" or "device"; every branch compares against these two values, and onCreate sets
     * only the uid that matches.
     */
    private String updateType;
    private String roomUid;
    private String deviceUid;

    /**
     * Set by setRoomDetails or setDeviceDetails; the save handlers rename or retype this same
     * object and call update on it.
     */
    private Room room;
    private Device device;

    /**
     * Created only in editIcon mode by initPresenter; saveIcon reads the selected icon name from
     * it.
     */
    private IconAdapter iconAdapter;

    private PrefUtils prefUtils;

    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private FileLogUtil fileLogUtil;
    private static final String TAG = RenamingActivity.class.getSimpleName();
    /**
     * Replaced in onCreate by the screen_type extra, which decides whether the name section or the
     * icon section is shown.
     */
    private String screenType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so updateType, screenType and the uid are
        // already set if the base class's setup calls initPresenter, which reads them.
        updateType = getIntent().getStringExtra("update_type");
        screenType = getIntent().getStringExtra("screen_type");
        if(updateType.equals("room")) {
            roomUid = getIntent().getStringExtra("room_uid");
        } else if(updateType.equals("device"))  {
            deviceUid = getIntent().getStringExtra("device_uid");
        }
        super.onCreate(savedInstanceState);
        prefUtils = new PrefUtils(this);
        fileLogUtil= new FileLogUtil(this);

        // Passes whichever uid onCreate stored to the presenter.
        if (deviceUid != null) {
            presenter.setDeviceDetails(deviceUid);
        } else if (roomUid != null){
            presenter.setRoomDetais(roomUid);
        }
    }

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        // Loads the record for the chosen type; the device path also switches the header and icon
        // label to their device wording.
        if(updateType.equals("room")) {
            presenter.getRoomByUid(roomUid);
        } else if(updateType.equals("device"))  {
            presenter.getDevicesByUid(deviceUid);
            tvIconName.setText(R.string.device_type);
            tvHeader.setText(R.string.rename_device);
        }
        // editName hides the icon section and editIcon hides the rename section, so each screen
        // shows only one of the two.
        if (screenType.equals("editName")) {
            rlEditRoomIcon.setVisibility(View.GONE);
        } else if (screenType.equals("editIcon")) {
            rlRenameItem.setVisibility(View.GONE);
            if(updateType.equals("room")) {
                // Both icon grids use four columns; the adapter gets the room or device icon name
                // array, the screen width from ApplicationUtils, the update type and the activity
                // itself.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                rcvRoomDeviceIcons.setLayoutManager(layoutManager);
                List<String> stringList=  Arrays.asList(getResources().getStringArray(R.array.room_array_new_v3));
                int size = ApplicationUtils.getWidth(this);
                iconAdapter = new IconAdapter(this, stringList, size, updateType, this);
                rcvRoomDeviceIcons.setAdapter(iconAdapter);

            } else if(updateType.equals("device"))  {
                tvHeaderIcon.setText(R.string.edit_device_icon);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                rcvRoomDeviceIcons.setLayoutManager(layoutManager);
                List<String> stringList=  Arrays.asList(getResources().getStringArray(R.array.device_array_v3));
                int size = ApplicationUtils.getWidth(this);
                iconAdapter = new IconAdapter(this, stringList, size, updateType, this);
                rcvRoomDeviceIcons.setAdapter(iconAdapter);
            }
        }
    }

    /**
     * Registers this activity with the application as its current activity and as the listener for
     * its connection dialogs; onResume calls this so the registration follows the screen in front.
     */
    private void initiateApplicationData(){
        ((ProjectLevelApp) getApplication()).currentActivity(this);
        ((ProjectLevelApp) getApplication()).commonDialogListener(this);
    }
    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renaming;
    }

    @Override
    public void setRoomDetails(Room room) {
        this.etRename.setText(room.getName());
        this.room = room;
    }

    @Override
    public void setDeviceDetails(Device device) {
        this.etRename.setText(device.name);
        this.device = device;
    }

    @OnClick(R.id.btn_save_name)
    void saveName() {
        // The name is trimmed before the checks, so " kitchen " is tested as "kitchen". It must be
        // non-empty and begin with a letter, so "2nd room" goes to the error branch at the bottom.
        String name = etRename.getText().toString().trim();
        if(!TextUtils.isEmpty(name) && Character.isLetter(name.charAt(0))) {
            hideKeyboard();
            // Without a network connection nothing is saved and the screen stays open.
            if (!ApplicationUtils.isNetworkAvailable(this)) {
                showToast("Please make sure Internet is ON");
                return;
            }
            if (updateType.equals("room")) {
                // An unchanged name, compared exactly and case-sensitively, only closes the screen
                // and returns before the AddedToCare step. A name that differs only in case goes
                // on to the duplicate check, which excludes the current record by uuid.
                if (name.equals(room.getName())) {
                    finishView();
                    return;
                } else {
                    if(checkIsRoomNameExists(name, room)) {
                        showToast("Room name already exists. Please give a another name");
                        return;
                    }
                    // WordUtils.capitalize upper-cases the first letter of each space-separated
                    // word, so "living room" is stored as "Living Room". The screen then finishes
                    // and falls through to openAddedToCareActivity.
                    room.setName(WordUtils.capitalize(name));
                    room.update();
                    setFileLogInfo("Room name updated successfully for" + roomUid);
                    finishView();
                }
            } else if (updateType.equals("device")) {
                if (name.equals(device.name)) {
                    finishView();
                    return;
                } else {
                    if(checkIsDeviceNameExists(name, device)) {
                        showToast("Device name already exists. Please give a another name");
                        return;
                    }
                    device.name = WordUtils.capitalize(name);
                    device.update();
                    setFileLogInfo("Device name updated successfully for " + deviceUid);
                    finishView();
                }
            }
            // Reached only after a changed name was saved, or when the update type is neither room
            // nor device; the early returns above skip it.
            openAddedToCareActivity();
        } else {
            etRename.setError("Enter valid name");
            etRename.requestFocus();
        }
    }

    /**
     * Compares names after removing spaces and underscores and ignoring case, so "Living_Room"
     * matches an existing "living room" because both become "livingroom". Only rooms with the same
     * place uid are checked, and the room being renamed is skipped by uuid.
     */
    private boolean checkIsRoomNameExists(String name, Room currentRoom) {
        name = name.replaceAll(" ", "");
        name = name.replaceAll("_", "");

        List<Room> roomList = RoomTable.findByPlaceUid(currentRoom.getPlaceUid());
        for (Room dbRoom : roomList) {
            String newName = dbRoom.getName().replaceAll(" ", "");
            newName = newName.replaceAll("_", "");
            if (!dbRoom.getUuid().equals(currentRoom.getUuid()) &&
                    newName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the room check, device names are compared as typed apart from case, so "Desk Lamp"
     * matches "desk lamp" but not "DeskLamp". It searches devices of the same place and skips the
     * device being renamed.
     */
    private boolean checkIsDeviceNameExists(String name, Device currentDevice) {
        List<Device> deviceList = DeviceTable.findByPlaceUid(currentDevice.placeUid);
        for (Device dbDevice : deviceList) {
            if (!dbDevice.uuid.equals(currentDevice.uuid)&&
                    dbDevice.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private void showToast(String message) {
        ApplicationUtils.toast(this, message);
    }

    /**
     * An empty icon selection shows a toast and keeps the screen open. Picking the current type
     * only closes the screen, without the AddedToCare step. A new type is stored, updated and
     * logged, and is then followed by openAddedToCareActivity.
     */
    @OnClick(R.id.btn_save_icon)
    void saveIcon() {
        if (updateType.equals("room")) {
            String roomType = iconAdapter.getSelectedIcon();
            if(roomType.isEmpty()) {
                ApplicationUtils.toast(this, "Please select room icon");
                return;
            }
            if (roomType.equals(room.getRoomType())) {
                finishView();
                return;
            } else {
                room.setRoomType(roomType);
                room.update();
                setFileLogInfo("Room icon updated successfully for" + roomUid);
                finishView();
            }
        } else if (updateType.equals("device")) {
            String deviceType = iconAdapter.getSelectedIcon();
            if(deviceType.isEmpty()) {
                ApplicationUtils.toast(this, "Please select device icon");
                return;
            }
            if (deviceType.equals(device.deviceType)) {
                finishView();
                return;
            } else {
                device.deviceType = deviceType;
                device.update();
                setFileLogInfo("Device icon updated successfully for " + deviceUid);
                finishView();
            }
        }
        openAddedToCareActivity();
    }

    /**
     * Passes the update and screen types on with an empty device_name and Anim set to 0; both save
     * handlers have already called finishView, so this screen closes as AddedToCareActivity opens.
     */
    private void openAddedToCareActivity() {
        Intent intent = new Intent(this, AddedToCareActivity.class);
        intent.putExtra("Anim", 0);
        intent.putExtra("device_name", "");
        intent.putExtra("update_type", updateType);
        intent.putExtra("screen_type", screenType);
        startActivity(intent);
    }

    @Override
    public void finishView() {
       finish();
    }

    /**
     * Both cancel icons, one per section, hide the keyboard and close the screen without saving.
     */
    @OnClick({R.id.imgCancelName, R.id.imgCancelIcon})
    void cancel() {
        hideKeyboard();
        finishView();
    }

    /**
     * Handles the Bluetooth choice, and also runs when Bluetooth turns on. It stops the
     * application's timer check, turns gateway mode off, then asks the application to prompt for a
     * Bluetooth or gateway connection.
     */
    @Override
    public void onBleSelect() {
        ((ProjectLevelApp) getApplication()).disableTimerCheck();
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(this);
    }

    /**
     * Handles the internet choice. It resets the gateway auto-query count to 0, keeps gateway mode
     * off, starts the application's gateway timer check and posts an UpdateIconState on the shared
     * bus.
     */
    @Override
    public void onInternetSelect() {
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).initiateTimerGWCheck();
        ProjectLevelApp.Companion.getBus().post(new UpdateIconState(3));
    }

    @Override
    public void check30secTimer() {
        ((ProjectLevelApp) getApplication()).check30SecTimerNew();
    }


    /**
     * EventBus delivers this on the main thread. The bar is hidden first, and its value is set to
     * 100 minus the event's progress, so progress 30 gives 70 and progress 0 gives 100. When
     * callDialog is set, the two-button connection-problem dialog is also shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBridgeLost(EventBridgeLost eventBridgeLost) {
        progressBarBt.setVisibility(View.GONE);
        boolean isMeshAvailable = com.valbelix.scanner.utils.ApplicationUtils.isMeshAvailable();
        if(isMeshAvailable) {
            progressBarBt.setVisibility(View.GONE);
        }
        if(eventBridgeLost.progress == 0) {
            progressBarBt.setProgress(100);
        }
        progressBarBt.setProgress(100 - eventBridgeLost.progress);

        if(eventBridgeLost.callDialog) {
            progressBarBt.setVisibility(View.GONE);
            CommonDialog.INSTANCE.showDialogWithTwoButton(this, getString(R.string.conn_not_success),
                    getString(R.string.conn_problem));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so it listens only while the
        // activity is started. The two calls must stay paired, because unregisterReceiver throws
        // for a receiver that is not registered.
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(mBroadcastReceiver1, filter1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver(mBroadcastReceiver1);
    }

    private final BroadcastReceiver mBroadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra reads as BluetoothAdapter.ERROR, which matches neither
                // case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // BT_OFF is always posted first; the dialogs are skipped when the
                        // application's current state is 4.
                        ProjectLevelApp.Companion.getBus().post(new BtStateEvent(BtStateEvent.StateEvent.BT_OFF));
                        if (((ProjectLevelApp) getApplication()).getCurrentState() == 4){
                            break;
                        }
                        // App mode 1 with no ready mesh channel offers the choice between
                        // Bluetooth and internet. App mode 0 with Bluetooth disabled and no mesh
                        // channel shows the one-button dialog asking to enable Bluetooth.
                        boolean isMeshConnected = MeshLibraryManager.getInstance().isChannelReady();
                        if (prefUtils.getAppMode() == 1 && !isMeshConnected) {
                            CommonDialog.INSTANCE.dialogChooseBTorInternet(RenamingActivity.this,
                                    RenamingActivity.this, getString(R.string.choose_preferences));
                        } else if(prefUtils.getAppMode()==0 && !ApplicationUtils.isBluetoothEnabled()&&!isMeshConnected)
                            CommonDialog.INSTANCE.showDialogWithOneButton(RenamingActivity.this,
                                    getString(R.string.conn_not_success),
                                    getString(R.string.bt_on_msg), getString(R.string.enable_bt));

                        break;
                    case BluetoothAdapter.STATE_ON:
                        ProjectLevelApp.Companion.getBus().post(new BtStateEvent(BtStateEvent.StateEvent.BT_ON));
                        // Turning Bluetooth on also runs onBleSelect, just as picking Bluetooth in
                        // the dialog would.
                        onBleSelect();
                        break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        initiateApplicationData();
        // Logs one analytics screen name for each of the four combinations of room or device with
        // editIcon or editName; any other combination logs nothing.
        if(updateType != null && (updateType).equals("room") && (screenType).equals("editIcon")) {
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Edit_Room_Icon_Screen");
        } else if (updateType != null && updateType.equals("room") && screenType.equals("editName")){
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "RenameRoom_Screen");
        } else if (updateType != null&& updateType.equals("device") && screenType.equals("editName")){
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "RenameDevice_Screen");
        } else if(updateType != null && updateType.equals("device") && screenType.equals("editIcon")){
            ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Edit_Device_Icon_Screen");
        }
    }

    /**
     * Shows the chosen icon's name and makes the save button fully opaque.
     */
    @Override
    public void highlightSaveButton(String iconName) {
        tvIconName.setText(iconName);
        btn_save_icon.setAlpha(1.0f);
    }

    /**
     * Writes to the file log, tagged with this class's simple name.
     */
    public void setFileLogInfo(String logMessage) {
        fileLogUtil.logInfo(TAG, logMessage);
    }
}

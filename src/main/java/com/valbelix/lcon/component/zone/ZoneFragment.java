/*
 * Shows the rooms of one floor in a two-column grid, under a header with the floor name, an
 * active-to-total device count and a master on/off toggle for the whole floor. The floor is handed
 * in through start before the fragment is attached. onActivityCreated and onResume then fill the
 * grid and header from the presenter, and bus events for device updates and gateway responses
 * repeat that refresh. Tapping the toggle asks for confirmation, gathers every switchboard in
 * every room of the floor and has the presenter send one on or off command, followed by a
 * handler-timed sequence that queries, resends and finally clears progress. Per-room actions from
 * the adapter go over the mesh channel when it is ready, else through the gateway when app mode
 * and network allow, else to a mode selection dialog.
 */
package com.valbelix.lcon.component.zone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.common.ItemOffsetDecoration;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.lcon.component.control.DeviceControlActivity;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.events.MeshSystemEvent;
import com.valbelix.lcon.mqtt.DeviceUpdate;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZoneFragment extends BaseFragment implements ZoneView, ZoneAdapter.ItemListener,
        CommonBTOrInternetDialogListener {

    @Inject
    ZonePresenter presenter;

    @BindView(R.id.rv_devices_list)
    RecyclerView recyclerView;

    @BindView(R.id.llTop)
    LinearLayout llTop;

    @BindView(R.id.tvFloorName)
    TextView tvFloorName;

    @BindView(R.id.ivButtonOnOff)
    ImageView ivButtonOnOff;

    @BindView(R.id.tvFloorActiveDevices)
    TextView tvFloorActiveDevices;

    /**
     * Filled by switchOnTheFloor and read again by the timed query and resend steps, so it must
     * stay intact until the sequence clears it at its end.
     */
    private List<SmartDevice> totalSwitchBoardsInFloor = new ArrayList<>();

    private ZoneAdapter mAdapter;
    /**
     * True when no device on the floor is on, so the next toggle tap offers turning everything on;
     * false when at least one is on, so it offers turning everything off.
     */
    private boolean switchOnOffStatus;
    /**
     * Static, so every instance of this fragment shares it; opening a new master dialog dismisses
     * any one still showing.
     */
    private static Dialog newDialog;
    /**
     * Set only through start and held in a plain field, not in the arguments Bundle, so it exists
     * only on this instance; all refreshes and the master command read it.
     */
    private Floor floor;
    private PrefUtils prefUtils;
    /**
     * Null until the first onResume copies floor into it; after that it only decides which refresh
     * branch onResume takes.
     */
    private Floor currentFloor;

    /**
     * Passed to presenter.getRooms when the presenter is set up and when the mesh channel becomes
     * ready.
     */
    private String placeUid;
    /**
     * Step counter of the follow-up sequence after a master command: reset to 0 when the command
     * is sent, values 1 and 2 select the query and resend steps, and reaching 3 ends the sequence.
     */
    private int masterOnOffCount;
    /**
     * Kept in a field so the resend step repeats the same value that was first sent: 1 for on, 0
     * for off.
     */
    private int onOffCommand;

    public static Fragment start(Floor floor) {

        ZoneFragment zoneRoomsFragment = ZoneFragment.newInstance();
        zoneRoomsFragment.setPlaceUid("");
        zoneRoomsFragment.setFloor(floor);
        return zoneRoomsFragment;
    }
    private void setFloor(Floor floor) {
        this.floor = floor;
    }
    /**
     * Attaches an empty arguments Bundle.
     */
    public static ZoneFragment newInstance() {
        Bundle args = new Bundle();
        ZoneFragment fragment = new ZoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view is attached before any presenter call, and mAdapter is created here; the later
     * refresh paths in onActivityCreated and onResume call into it.
     */
    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        initializeView();

        final List<Room> rooms = presenter.getRooms(placeUid);
        updateSwitchStatus(rooms);
    }

    private void initializeView() {
        if (getActivity() != null && isAdded()) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(true);
            // Two columns, spaced by the dp_12 dimension through ItemOffsetDecoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.dp_12);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(gridLayoutManager);
            mAdapter = new ZoneAdapter(getActivity(), this, this);
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.hideKeyboard(getActivity());
            ApplicationUtils.enableUserInteraction(getActivity());
            // The isRegistered check keeps repeated resumes, including the ones triggered by
            // updateUi, from registering twice.
            if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
                ProjectLevelApp.Companion.getBus().register(this);
            }
            // On the first resume currentFloor is null, so the second branch copies floor in;
            // later resumes take the first branch. Both branches refresh from floor.
            if (currentFloor !=null) {
                tvFloorName.setText(WordUtils.capitalize(currentFloor.getName()));
                mAdapter.registerBus();
                setRoomsByFloor(floor);
                checkIfAnySwitchIsOn();
            }
            else if (null != floor ) {
                currentFloor = floor;
                tvFloorName.setText(WordUtils.capitalize(floor.getName()));
                mAdapter.registerBus();
                setRoomsByFloor(floor);
                checkIfAnySwitchIsOn();
            }
        }
    }

    /**
     * An empty room list hides the whole header and leaves the adapter untouched. Otherwise the
     * adapter gets the rooms, and the toggle and count appear only when the floor has at least one
     * device.
     */
    private void setRoomsByFloor(Floor item) {
        List<Object> rooms = presenter.getRoomsByFloor(item);
        if (rooms.isEmpty()) {
            llTop.setVisibility(View.GONE);
        } else {
            llTop.setVisibility(View.VISIBLE);
            mAdapter.setPlaceEntities(rooms);

            int totalDeviceCount = presenter.getDeviceCountByFloorUid(item.getUuid());
            if (totalDeviceCount > 0) {
                ivButtonOnOff.setVisibility(View.VISIBLE);
                tvFloorActiveDevices.setVisibility(View.VISIBLE);
            } else {
                ivButtonOnOff.setVisibility(View.GONE);
                tvFloorActiveDevices.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Recomputes the header count text, the toggle image and switchOnOffStatus from the
     * presenter's counts for floor, then hides progress, so any refresh also clears a progress
     * indicator shown earlier.
     */
    private void checkIfAnySwitchIsOn() {
        int activeDeviceCount = presenter.getOnCountByFloorUid(floor);
        int totalDeviceCount = presenter.getDeviceCountByFloorUid(floor.getUuid());

        // With 2 devices on out of 7 this reads "2 Active /  7 Devices", shows the on image and
        // sets switchOnOffStatus false; with 0 of 7 it shows the off image and sets it true.
        String activeDevicesText = activeDeviceCount + " Active /  " + totalDeviceCount + " Devices";
        tvFloorActiveDevices.setText(activeDevicesText);
        if (activeDeviceCount > 0) {
            switchOnOffStatus = false;
            if (getActivity() != null && isAdded()) {
                ivButtonOnOff.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toogle_on));
            }
        } else {
            switchOnOffStatus = true;
            if (getActivity() != null && isAdded()) {
                ivButtonOnOff.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toogle_off_test));
            }
        }
        hideProgress();
    }


    /**
     * The dialog's title and message follow switchOnOffStatus; the message is the localized prompt
     * string followed directly by the floor name.
     */
    @OnClick(R.id.ivButtonOnOff)
    void clickONOFF() {
        ConnectivityManager connectivityManger = ConnectivityManager.Companion.getInstance();
        // A connected gateway that reports itself off blocks the master switch
        if (connectivityManger.isGwExist() && connectivityManger.isGWConnected() && !presenter.isGatewayStatusOn()) {
            return;
        }
        if (switchOnOffStatus) {
            if (getActivity() != null && isAdded()) {
                String title = getActivity().getString(R.string.turnOnEverything);
                String msg =  title + floor.getName();
                showDialogForMasterOnOff(getContext(), "Turn on Everything?", msg);
            }
        } else {
            if (getActivity() != null && isAdded()) {
                String title = getActivity().getString(R.string.turnoffEverything);
                String msg = title + floor.getName();
                showDialogForMasterOnOff(getContext(), "Turn off Everything?", msg);
            }
        }
    }

    /**
     * Only one master dialog exists at a time, because a showing one is dismissed first. Back
     * presses and outside touches do not close it, so the user must choose: No only cancels, while
     * Yes passes switchOnOffStatus, as read at tap time, to switchOnTheFloor.
     */
    private void showDialogForMasterOnOff(Context context, String title,
                                          String msg) {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(context);
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // Transparent background inset by 55 pixels on each side, so the layout's own shape shows
        // with a margin around it.
        InsetDrawable inset = new InsetDrawable(back, 55);
        newDialog.getWindow().setBackgroundDrawable(inset);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setContentView(R.layout.layout_dialog_two_button);
        TextView tvTitle = newDialog.findViewById(R.id.dialog_tv_title);
        TextView tvMessage = newDialog.findViewById(R.id.dialog_tv_message);
        TextView tvButton1 = newDialog.findViewById(R.id.dialog_tv_button1);
        TextView tvButton2 = newDialog.findViewById(R.id.dialog_tv_button2);
        tvTitle.setText(title);
        tvMessage.setText(msg);
        tvButton1.setText(R.string.no);
        tvButton2.setText(R.string.yes);
        newDialog.show();
        // The width is set after show so that it applies to the window as displayed.
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvButton1.setOnClickListener(view -> newDialog.cancel());
        tvButton2.setOnClickListener(view -> {
            switchOnTheFloor(switchOnOffStatus);
         newDialog.cancel();
        });
    }

    /**
     * One combined command is sent for every switchboard found on the floor, by the route the
     * control manager picks. getRoomsByFloor returns plain Objects, and every element is cast to
     * Room.
     */
    private void switchOnTheFloor(boolean isChecked) {
        List<Object> rooms = presenter.getRoomsByFloor(floor);
        // Cleared first so that switchboards collected in an earlier run are not sent again.
        totalSwitchBoardsInFloor.clear();
        for (Object object : rooms) {
            Room room = (Room) object;
            // Each room's switchboards come from the device table by room uid and are appended, so
            // the list ends up holding the switchboards of the whole floor.
            List<SmartDevice> switchboardsInEachRoom = SmartDeviceTable.findByRoomUid(room.getUuid());
            totalSwitchBoardsInFloor.addAll(switchboardsInEachRoom);

        }
        // A floor with no switchboards sends nothing and shows no progress.
        if (totalSwitchBoardsInFloor.size() > 0) {
            if (isChecked) {
                onOffCommand = 1;
            } else {
                onOffCommand = 0;
            }
            sendMasterOnOffCommandForFloor(totalSwitchBoardsInFloor, onOffCommand);
        }
    }

    /**
     * Shows progress and sends the command, then resets the counter and starts the follow-up
     * sequence: the query goes out at 5 s, the resend at 10 s, and at 15 s progress is hidden and
     * the list cleared.
     */
    private void sendMasterOnOffCommandForFloor(List<SmartDevice> totalSwitchBoardsInFloor, int onOffCommand) {
        showProgress();
        presenter.doOperationForFloor(totalSwitchBoardsInFloor, onOffCommand);
        masterOnOffCount = 0;
        recursiveResponseFromSwitchboardsStatus();
    }

    /**
     * Used for per-room actions. The mesh channel is tried first; the gateway is used only when
     * appMode is 1, gateway mode is on and a network is available. Otherwise the app-level dialog
     * opens with this fragment as its listener. prefUtils is set only in onActivityCreated, so
     * this path relies on that having run.
     */
    private void performOnAndOff(Room item, boolean isChecked) {

        int status = 0;
        if (isChecked) {
            status = 1;
        }
        boolean connectedToActiveMeshNetwork = MeshLibraryManager.getInstance().isChannelReady();
        if (connectedToActiveMeshNetwork) {
            presenter.doBtActionForAll(item, status);
        } else {
            boolean isGatewayMode = prefUtils.isGatewayMode();
            int appMode = prefUtils.getAppMode();
            if (appMode == 1 && isGatewayMode && ApplicationUtils.isNetworkAvailable(getContext())) {
                presenter.doGatewayOp(item, status);
            } else {
                if (getActivity() != null && isAdded())
                    ((ProjectLevelApp) getActivity().getApplication()).modeAndStatusDialog(getActivity(), this, appMode);
            }
        }
    }


    /**
     * The counter is incremented after posting, so the runnable sees the new value. Each pass
     * posts one more 5 s step until the count reaches 3.
     */
    private void recursiveResponseFromSwitchboardsStatus() {
        if (masterOnOffCount < 3) {
            handler.postDelayed(switchboardResponseRunnable, 5000);
            masterOnOffCount++;
        } else {
            hideProgress();
            masterOnOffCount = 0;
            totalSwitchBoardsInFloor.clear();
            handler.removeCallbacks(switchboardResponseRunnable);
        }
    }

    /**
     * Trace: the first run sees 1 and queries; the second sees 2 and resends; the third sees 3,
     * does neither, and its call below ends the sequence.
     */
    Runnable switchboardResponseRunnable = () -> {
        if (masterOnOffCount == 1) {
            presenter.sendQueryCommandsForSwitchboards(totalSwitchBoardsInFloor);
        }
        if (masterOnOffCount == 2) {
            presenter.sendMasterOnOffCommandAgain(totalSwitchBoardsInFloor, onOffCommand);
        }
        recursiveResponseFromSwitchboardsStatus();
    };

    /**
     * Hides progress. When the mesh channel is ready, it stores a task in the runnable field, the
     * same field that hideLoadingDelay posts. For each room that has switchboards, the task starts
     * a background job that requests each switchboard's switch list.
     */
    private void updateSwitchStatus(final List<Room> rooms) {

        hideProgress();
        boolean connectedToActiveMeshNetwork = MeshLibraryManager.getInstance().isChannelReady();

        if (connectedToActiveMeshNetwork) {
            runnable = () -> {
                for (final Room room : rooms) {
                    final List<SmartDevice> switchboards = presenter.getSwitchboardsByRoom(room.getUuid());
                    if (switchboards != null && switchboards.size() > 0) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {

                                for (SmartDevice switchBoard : switchboards) {
                                    try {
                                        DeviceControl.getSwitchList(switchBoard.getDeviceId());
                                        // Spaces the per-switchboard requests 200 ms apart on the
                                        // background thread.
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return null;
                            }
                        }.execute();
                    }
                }
            };
        }
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_recycle_layout;
    }

    @Override
    protected String getChild() {
        return "ZONE";
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    /**
     * Passes the room uid, name and place uid as extras, then releases the adapter's bus link;
     * onResume calls registerBus again when the user comes back.
     */
    private void navigateToDeviceControlScreen(Room item) {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), DeviceControlActivity.class);
            intent.putExtra("room_uid", item.getUuid());
            intent.putExtra("roomname", item.getName());
            intent.putExtra("place_uid", item.getPlaceUid());
            startActivity(intent);
            mAdapter.onDestroyView();
        }
    }

    /**
     * Removing every pending handler callback stops the master sequence and any delayed hide. The
     * shared dialog and the adapter are released too. Bus registration happens only in onResume,
     * and the unregistration here pairs with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (newDialog != null) {
            newDialog.dismiss();
            newDialog = null;
        }
        if (null != mAdapter) {
            mAdapter.onDestroyView();
        }
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    /**
     * updateSwitchStatus only does work when the mesh channel is ready, so it is re-run for the
     * placeUid rooms once that event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeshSystemEvent event) {
        if (event.what == MeshSystemEvent.SystemEvent.CHANNEL_READY) {
            final List<Room> rooms = presenter.getRooms(placeUid);
            updateSwitchStatus(rooms);
        }
    }

    /**
     * Sends the gateway auto-query and shows progress for a fixed 5 s; the timer's ticks do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GwAutoQuery gwAutoQuery) {
        presenter.doGatewayOp(gwAutoQuery);
        showProgress();
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hideProgress();
            }
        }.start();

    }

    /**
     * Reuses onResume as a full refresh; the bus check there prevents a second registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(DeviceUpdate event) {
        onResume();

    }

    /**
     * The alert appears only while the fragment is added, visible and resumed, so a hidden
     * instance ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGWCustomToastEvent(GWCustomToastEvent event) {
        if (ZoneFragment.this.isAdded() && ZoneFragment.this.isVisible() && ZoneFragment.this.isResumed()) {
            if (getActivity() != null && isAdded())
                ApplicationUtils.alert(event.getMessage(), getActivity(), false);
        }
    }

    /**
     * prefUtils is created here for performOnAndOff and the dialog callbacks. If floor is already
     * set, the same refresh as onResume runs, which needs mAdapter to exist by this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && isAdded()) {
            prefUtils = new PrefUtils(getActivity());
        }
        if (floor != null) {
            tvFloorName.setText(WordUtils.capitalize(floor.getName()));
            mAdapter.registerBus();
            setRoomsByFloor(floor);
            checkIfAnySwitchIsOn();
        }

    }

    /**
     * Updates the one changed cell, then recomputes the header count and the toggle state.
     */
    @Override
    public void updateCountView(int position, Room dbRoom) {
        mAdapter.notifyItemUpdated(position, dbRoom);
        checkIfAnySwitchIsOn();
    }

    @Override
    public void onItemClick(Room item) {
        Log.d("SwitchCount", "On item click: " + item.getName());
        navigateToDeviceControlScreen(item);
    }

    @Override
    public void onItemMenuClick(Room item) {
        openBottomSheet(item);
    }

    /**
     * The sheet gets this fragment as its callback and the room it acts on.
     */
    private void openBottomSheet(Room item) {
        BottomSheetRoomFragment bottomSheetRoomFragment = new BottomSheetRoomFragment(this);
        bottomSheetRoomFragment.setRoom(item);
        if (getActivity() != null && isAdded())
            bottomSheetRoomFragment.show(getActivity().getSupportFragmentManager(), bottomSheetRoomFragment.getTag());

    }

    @Override
    public void logoutFromDevice() {

    }

    /**
     * Casts the host to ZoneActivity, so this fragment must live in that activity. User input
     * stays disabled until hideProgress re-enables it.
     */
    @Override
    public void showProgress() {
        if (getActivity() != null && isAdded()) {
            ((ZoneActivity) getActivity()).showProgress();
            ApplicationUtils.disableUserInteraction(getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && isAdded()) {
            ((ZoneActivity) getActivity()).hideProgress();
            ApplicationUtils.enableUserInteraction(getActivity());
        }
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null && isAdded())
            ApplicationUtils.toast(getActivity(), msg);
    }

    @Override
    public void navigateToElectricianFlow() {

    }

    @Override
    public void showLogoutDialog() {

    }

    @Override
    public void setDefaultAppMode(int appMode) {

    }

    @Override
    public void navigateToApMode(WifiFan wifiDevice) {

    }

    @Override
    public void getWifiDeviceStatusWithDelay(long delay) {

    }

    @Override
    public void showRetryDialog() {

    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void getRecursiveLiveStatus(long delay) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void getRecursiveConfigStatus() {

    }

    @Override
    public void startTimerToUpdateDelay() {

    }

    @Override
    public void hideFanStatusMessageAndStopTimer() {

    }

    /**
     * Stops the app timer check and turns gateway mode off before prompting for a Bluetooth or
     * gateway connection.
     */
    @Override
    public void onBleSelect() {
        if (getActivity() != null && isAdded()) {
            ((ProjectLevelApp) getActivity().getApplication()).disableTimerCheck();
            prefUtils.setGatewayMode(false);

            ((ProjectLevelApp) getActivity().getApplication()).promptForBTorGWConnection(getActivity());
        }
    }

    /**
     * Resets the gateway auto-query marker to 0 and turns gateway mode off before starting the
     * gateway check timer.
     */
    @Override
    public void onInternetSelect() {
            prefUtils.setGWAutoQueryCalled(0);
            prefUtils.setGatewayMode(false);
        if (getActivity() != null && isAdded())
            ((ProjectLevelApp) getActivity().getApplication()).initiateTimerGWCheck();

    }

    @Override
    public void onInternet() {

    }

    @Override
    public void check30secTimer() {
        if (getActivity() != null && isAdded())
            ((ProjectLevelApp) getActivity().getApplication()).check30SecTimerNew();
    }

    /**
     * Reassigned by updateSwitchStatus when the mesh channel is ready; hideLoadingDelay posts
     * whatever it holds at that moment.
     */
    Runnable runnable = () -> hideProgress();
    /**
     * Bound to the looper of the thread that constructs the fragment. It carries both the master
     * sequence and the delayed hides, and onDestroy clears it.
     */
    Handler handler = new Handler();

    /**
     * msg is the delay in milliseconds.
     */
    @Override
    public void hideLoadingDelay(int msg) {
        handler.postDelayed(runnable, msg);
    }

    /**
     * The presenter handles the response first; with no floor set, no refresh follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayResponseEvent(GatewayOperationResponseEvent event) {
        presenter.processGatewayResponse(event);
        if (floor == null) {
            return;
        }
        setRoomsByFloor(floor);
        checkIfAnySwitchIsOn();
    }

    /**
     * Status 1 means on; any other value means off.
     */
    @Override
    public void doActionForAll(Room item, int status) {
        boolean onOffStatus = (status == 1);
        performOnAndOff(item, onOffStatus);
    }

    @Override
    public void getRecursiveGatewayStatus() {
    }

}

/*
 * Shows one place's favourite rooms as a vertical list, opens a care bottom sheet per room,
 * toggles all devices of a room on or off, and drives the host activity's progress overlay. The
 * injected presenter sends data back through updateFavoriteRoomsByFloor and updateCountView.
 * onResume and gateway events from the app-wide bus trigger a reload for placeUid. Loading is
 * hidden by three separate paths: a delayed runnable, a 5-second CountDownTimer, and a retry chain
 * that re-queries switchboards and resends the master command before giving up. onDestroy
 * unregisters from the bus and cancels every pending callback and timer.
 */
package com.valbelix.lcon.component.care;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.common.ItemOffsetDecoration;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomCareFragment extends BaseFragment implements CareView, CommonBTOrInternetDialogListener {
    @Inject
    CarePresenter presenter;
    /**
     * Bound to the looper of the thread that constructs the fragment, and shared by the
     * hide-loading runnable and the switchboard retry chain.
     */
    Handler handler = new Handler();
    Runnable runnable = () -> {
        hideLoading();
    };
    @BindView(R.id.rv_devices_list)
    RecyclerView rvDevices;
    @BindView(R.id.ll_no_rooms)
    LinearLayout ll_no_rooms;
    RoomCareAdapter mAdapter;
    @BindView(R.id.fl_zone)
    FrameLayout flZone;
    /**
     * Non-null only while the 5-second loading timeout is running; showProgress starts a new one
     * only when this is null.
     */
    private CountDownTimer progressTimeCounter;
    /**
     * Place whose favourite rooms are listed; onResume falls back to the arguments Bundle when
     * this is null.
     */
    private String placeUid;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Whether the screen-view analytics event has been logged for the current visible period; see
     * setUserVisibleHint.
     */
    private boolean isVisited = false;
    /**
     * Step of the switchboard retry chain, from 0 to 3, reset to 0 when a new toggle starts or
     * when the chain ends.
     */
    private int masterOnOffCount;
    private PrefUtils prefUtils;

    /**
     * placeUid is set on the field and also stored in the arguments Bundle, so a recreated
     * instance can read it back.
     */
    public static Fragment start(FragmentManager fm, String placeUid) {
        RoomCareFragment roomCareFragment = RoomCareFragment.newInstance();
        roomCareFragment.setPlaceUid(placeUid);
        return roomCareFragment;
    }

    /**
     * The arguments Bundle is attached empty so that setPlaceUid has somewhere to store placeUid.
     */
    public static RoomCareFragment newInstance() {
        Bundle args = new Bundle();
        RoomCareFragment fragment = new RoomCareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // The view is attached before the list is built, so presenter callbacks can reach this
        // fragment.
        presenter.attachView(this);
        initializeView();
        // prefUtils stays null if the fragment is detached here; onBleSelect and onInternetSelect
        // read it.
        if (getActivity() != null && isAdded())
            prefUtils = new PrefUtils(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isAdded()) {
            // Logs the screen event only when this fragment is the page the user sees.
            boolean isVisited = this.getUserVisibleHint();
            if (isVisited) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Room_Screen");
            }
        }
        // Registration is guarded because gatewayEvent also calls onResume while the fragment is
        // already registered.
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
        // If neither the field nor the arguments hold a value, null is passed to the presenter.
        if (placeUid == null && getArguments() != null) {
            placeUid = getArguments().getString("placeUid");
        }
        presenter.getFavoriteRoomsByFloor(placeUid);
        // Clears any overlay left by an earlier operation each time the screen resumes or a
        // gateway response arrives.
        hideLoading();
    }

    private void initializeView() {
        // Skipped when detached, and then mAdapter stays null.
        if (getActivityContext() != null && isAdded()) {
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivityContext(), R.dimen.dp_4);
            rvDevices.addItemDecoration(itemDecoration);
            mAdapter = new RoomCareAdapter(getActivityContext(), this);
            rvDevices.setAdapter(mAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivityContext());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvDevices.setLayoutManager(mLayoutManager);
            rvDevices.setAdapter(mAdapter);
        }

    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_care;
    }


    @Override
    protected String getChild() {
        return "CARE ROOM";
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
        // Arguments are null only when the fragment was not built by newInstance, and then the
        // value lives only in the field.
        if (getArguments() != null) {
            getArguments().putString("placeUid", placeUid);
        }
    }

    @Override
    public void updateFavoriteRoomsByFloor(List<Object> byFavRooms) {
        // A null or empty list shows the no-rooms layout and leaves the adapter's earlier data as
        // it was.
        if (byFavRooms != null && byFavRooms.size() > 0) {
            ll_no_rooms.setVisibility(View.GONE);
            rvDevices.setVisibility(View.VISIBLE);
            mAdapter.setPlaceEntities(byFavRooms);
        } else {
            rvDevices.setVisibility(View.GONE);
            ll_no_rooms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCountView(int roomPosition, Room dbRoom) {
        // Hides loading first, then refreshes only the row at roomPosition with the updated room.
        hideLoading();
        mAdapter.notifyItemUpdated(roomPosition, dbRoom);
    }

    @Override
    public void updateFavDevicesByRoom(List<Object> byFavRooms) {

    }

    @Override
    public void operateDevice(Device roomUid, int roomPosition) {

    }

    @Override
    public void openDeviceCareBottomSheet(Device device) {

    }

    @Override
    public void openRoomCareBottomSheet(Room room) {
        // The sheet is built before the attach check, so a request made while detached is dropped.
        RoomCareBottomSheet bottomSheet = new RoomCareBottomSheet();
        bottomSheet.setRoom(room);
        if (getActivityContext() != null && isAdded()) {
            bottomSheet.show(getActivityContext().getSupportFragmentManager(), bottomSheet.getTag());
        }
    }

    @Override
    public void showLoading() {
        // The host activity must be a ZoneActivity, or the cast below throws ClassCastException.
        // Touch input stays blocked until hideLoading re-enables it.
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.disableUserInteraction(getActivityContext());
            ((ZoneActivity) getActivityContext()).showProgress();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivityContext());
            ((ZoneActivity) getActivityContext()).hideProgress();
        }
    }

    @Override
    public void hideLoadingDelay(int ms) {
        // The shared runnable calls hideLoading after ms milliseconds unless onDestroy clears the
        // handler first.
        handler.postDelayed(runnable, ms);
    }

    @Override
    public void onItemClick(Device device) {

    }

    @Override
    public void navigateToOnSwitchControl(Device dbDeviceCopy) {

    }

    @Override
    public void showProgress() {
        showLoading();
        // A call while a timeout is running only shows loading again and does not restart the
        // 5-second countdown.
        if (progressTimeCounter == null) {
            showLoading();
            progressTimeCounter = new CountDownTimer(5000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideLoading();
                    // Cleared so that the next showProgress can start a fresh timeout.
                    progressTimeCounter = null;
                }
            };
            progressTimeCounter.start();
        }
    }

    @Override
    public void hideProgressCountTimer() {
        // Cancelled so that its onFinish cannot fire later and hide a newer overlay.
        if (progressTimeCounter != null) {
            progressTimeCounter.cancel();
            progressTimeCounter = null;
        }
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.toast(getActivityContext(), msg);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so callers get null while the fragment is detached.
        return getActivity();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible call logs and marks the screen visited. A hidden call then sets
        // isVisited to false without logging, so the next visible call logs again through this
        // branch. A visible call while still marked visited logs through the second branch.
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            if (getActivity() != null && isAdded()) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Room_Screen");
            }
        } else if (isVisited) {
            isVisited = this.getUserVisibleHint();
            if (isVisited && getActivity() != null && isAdded()) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Room_Screen");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }

        // The adapter exists only if initializeView ran while the fragment was attached.
        if(mAdapter != null){
            mAdapter.onDestroyView();
        }
        // A null token removes every pending runnable on this handler, both the hide-loading one
        // and the switchboard retries.
        handler.removeCallbacksAndMessages(null);
        if (progressTimeCounter != null) {
            progressTimeCounter.cancel();
            progressTimeCounter = null;
        }
    }

    private FragmentActivity getActivityContext() {
        return getActivity();
    }

    @Override
    public void performOnOffAction(Room room) {
        int status;
        // Example: a room with 2 devices on gives status 0, so everything is turned off; a room
        // with none on gives 1, so everything is turned on.
        int onCountByRoomUid = DeviceTable.getOnCountByRoomUid(room.getUuid());
        if (onCountByRoomUid > 0) {
            status = 0;
        } else {
            status = 1;
        }
        presenter.doOperationForRoom(room, status);
        // Drops any retry chain left from an earlier toggle before the count restarts at 0.
        handler.removeCallbacks(switchboardResponseRunnable);
        masterOnOffCount = 0;
        recursiveResponseFromSwitchboardsStatus();
    }

    /**
     * Based on masterOnOffCount, re-queries the switchboards on the first retry and
     * resends the master on/off command on the second.
     */
    Runnable switchboardResponseRunnable = () -> {
        if (masterOnOffCount == 1) {
            presenter.sendQueryCommandsForSwitchboards();
        }
        if (masterOnOffCount == 2) {
            presenter.sendMasterOnOffCommandAgain();
        }
        recursiveResponseFromSwitchboardsStatus();
    };

    /**
     * invoke 3 times of switchboardResponseRunnable
     */
    private void recursiveResponseFromSwitchboardsStatus() {
        // Trace after a toggle: the first call posts and moves the count from 0 to 1. The run at 1
        // queries the switchboards and posts again (count 2). The run at 2 resends the master
        // command and posts again (count 3). The run at 3 reaches the else branch, which hides
        // loading about 15 seconds after the toggle.
        if (masterOnOffCount < 3) {
            handler.postDelayed(switchboardResponseRunnable, 5000L);
            masterOnOffCount++;
        } else {
            hideLoading();
            masterOnOffCount = 0;
            handler.removeCallbacks(switchboardResponseRunnable);
        }
    }

    /**
     * handle the gatewayOperationResponseEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GatewayOperationResponseEvent gatewayOperationResponseEvent) {
        // Runs on the main thread. After the presenter handles the response, onResume is called
        // directly, including super.onResume, to reload the rooms and hide loading.
        presenter.processGatewayResponse(gatewayOperationResponseEvent);
        onResume();
    }

    @Override
    public void onBleSelect() {
        // Turns off the timer check and gateway mode before asking the app to prompt for a
        // Bluetooth or gateway connection.
        if (getActivityContext() != null && isAdded()) {
            ((ProjectLevelApp) (getActivityContext()).getApplication()).disableTimerCheck();
            prefUtils.setGatewayMode(false);
            ((ProjectLevelApp) ((ProjectLevelApp) getActivityContext().getApplication())).promptForBTorGWConnection(getActivityContext());

        }
    }

    @Override
    public void onInternetSelect() {
        //update the shared preferences value
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);

        // The preferences are written even while detached; only the gateway timer check needs the
        // activity.
        if (getActivityContext() != null && isAdded())
            ((ProjectLevelApp) (getActivityContext()).getApplication()).initiateTimerGWCheck();
    }

    @Override
    public void check30secTimer() {
        // Delegates to the application's 30-second timer check when attached and does nothing
        // otherwise.
        if (getActivityContext() != null && isAdded())
            ((ProjectLevelApp) ((ProjectLevelApp) getActivityContext().getApplication())).check30SecTimerNew();
    }
}

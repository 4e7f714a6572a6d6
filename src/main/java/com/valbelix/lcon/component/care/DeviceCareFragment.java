/*
 * Shows the devices of one place in a two-column grid and acts as the view that the injected
 * CarePresenter drives. On each resume it asks the presenter for the place's devices and shows
 * either the grid or the empty layout for the list it gets back. Device taps and power toggles are
 * passed to the presenter, which can call back to open bottom sheets, report errors or switch
 * loading on and off. The fragment stays on the app event bus from its first resume until
 * onDestroy, so gateway responses, connectivity changes and gateway messages still arrive while it
 * is paused. Loading state calls ZoneActivity methods on the host, so any other host activity
 * fails with a ClassCastException.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.common.ItemOffsetDecoration;
import com.valbelix.lcon.component.control.switchcontrol.SwitchControlBottomSheetFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.connectivity.ConnectivityChange;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceCareFragment extends BaseFragment implements CareView, CommonBTOrInternetDialogListener {
    @Inject
    CarePresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.rv_devices_list)
    RecyclerView rvDevices;
    @BindView(R.id.flCare)
    FrameLayout flCare;
    @BindView(R.id.ll_no_rooms)
    LinearLayout ll_no_rooms;

    /**
     * Built in initializeView, which initPresenter calls. Until then it is null, so the
     * connectivity handler checks it before use.
     */
    DeviceCareAdapter mAdapter;
    Handler handler = new Handler();
    /**
     * One shared Runnable, so each hideLoadingDelay call posts the same hideLoading action.
     * Handler() binds to the looper of the thread that builds the fragment.
     */
    Runnable runnable = this::hideLoading;
    /**
     * Records whether the screen counts as visible for analytics. Both onResume and
     * setUserVisibleHint read and write it, so the screen event is logged once per visible
     * stretch.
     */
    private boolean isVisited = false;

    /**
     * Non-null only while the five-second progress window from showProgress is running. Clearing
     * it allows the next window to start.
     */
    private CountDownTimer progressTimeCounter;
    /**
     * Only set when initPresenter runs while the fragment is attached.
     */
    private PrefUtils prefUtils;

    private static final String ARG_PLACE_UID = "placeUid";

    /**
     * The field is the first source. When it is null, for example after the fragment is recreated,
     * onResume reads the value back from the arguments Bundle.
     */
    private String placeUid;

    @Override
    protected void initPresenter() {
        // The view is attached before the adapter exists, so a presenter callback that arrives
        // this early finds mAdapter still null.
        presenter.attachView(this);
        initializeView();
        if (getActivity() != null && isAdded()) {
            prefUtils = new PrefUtils(getActivity());
        }
    }

    private void initializeView() {
        if (getActivity() == null || !isAdded())
            return;
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.dp_8);
        rvDevices.addItemDecoration(itemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 spans the full row width
                if (mAdapter.getItemViewType(position) == 1) {
                    // The grid has two spans, so 2 fills the whole row and 1 fills half of it. For
                    // example, a type-1 item at position 0 takes its own row, and items of any
                    // other type at positions 1 and 2 sit side by side.
                    return 2;
                }
                return 1;
            }
        });
        rvDevices.setLayoutManager(gridLayoutManager);
        mAdapter = new DeviceCareAdapter(getActivity(), this);
        rvDevices.setAdapter(mAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_care_device;
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected String getChild() {
        return "CARE APPLIANCE";
    }

    /**
     * placeUid is kept in a field and copied into the arguments Bundle. It is sent to the presenter on
     * every resume.
     */
    public static Fragment start(String placeUid) {
        // newInstance runs first so that an empty arguments Bundle already exists when setPlaceUid
        // writes the uid into it.
        DeviceCareFragment deviceCareFragment = newInstance();
        deviceCareFragment.setPlaceUid(placeUid);
        return deviceCareFragment;
    }

    public static DeviceCareFragment newInstance() {
        Bundle args = new Bundle();
        DeviceCareFragment fragment = new DeviceCareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
        // When no arguments Bundle is set, only the field holds the uid, and it is lost if the
        // fragment is recreated.
        if (getArguments() != null) {
            getArguments().putString(ARG_PLACE_UID, placeUid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration check is needed because gatewayEvent calls onResume again while the
        // fragment is already on the bus.
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (getActivity() != null && isAdded()) {
            // Stores the current visibility hint in isVisited and logs the screen event only when
            // that hint is true.
            if (isVisited = getUserVisibleHint()) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Device_Screen");
            }
        }
        if (!isRegistered) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
        if (placeUid == null && getArguments() != null) {
            placeUid = getArguments().getString(ARG_PLACE_UID);
        }
        // Reloads the list on every resume, including each one triggered by a gateway response.
        // After that it clears any loading state still showing.
        presenter.getFavDevicesByRoom(placeUid);
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GatewayOperationResponseEvent gatewayResponseEvent) {
        // Runs on the main thread. The presenter handles the response first, then the full resume
        // path runs again to reload the list.
        presenter.processGatewayResponse(gatewayResponseEvent);
        onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChange(ConnectivityChange connectivityChange) {
        if (mAdapter != null) {
            // notifyDataSetChanged redraws every cell, so the new connectivity state shows on all
            // visible items.
            mAdapter.setConnectivity(connectivityChange.getConnected());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void performOnOffAction(Room place) {

    }

    @Override
    public void updateFavoriteRoomsByFloor(List<Object> roomEntities) {

    }

    @Override
    public void updateFavDevicesByRoom(List<Object> roomEntities) {
        // An empty list only swaps in the empty layout; the adapter keeps its previous items,
        // which show again when the list is non-empty.
        if (roomEntities.size() > 0) {
            ll_no_rooms.setVisibility(View.GONE);
            rvDevices.setVisibility(View.VISIBLE);
            mAdapter.setPlaceEntities(roomEntities);
        } else {
            rvDevices.setVisibility(View.GONE);
            ll_no_rooms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCountView(int size, Room room) {

    }

    @Override
    public void openRoomCareBottomSheet(Room room) {

    }

    @Override
    public void openDeviceCareBottomSheet(Device finalDevice) {
        DeviceCareBottomSheet bottomSheet = new DeviceCareBottomSheet();
        // The device is set before show. The sheet is shown only while the fragment is attached,
        // so a call after detach does nothing.
        bottomSheet.setDevice(finalDevice);
        if (getActivity() != null && isAdded())
            bottomSheet.show(getActivity().getSupportFragmentManager(), bottomSheet.getTag());
    }

    @Override
    public void showLoading() {
        if (getActivity() != null && isAdded()) {
            // User input stays disabled until hideLoading runs, for example after the progress
            // timer finishes or after a delayed hide.
            ApplicationUtils.disableUserInteraction(getActivity());
            ((ZoneActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivity());
            ((ZoneActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void hideLoadingDelay(int delay) {
        // delay is in milliseconds; for example, 2000 hides the loading two seconds later. Each
        // call posts a new copy, and hideLoading does nothing if the fragment has been detached by
        // then.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (isRegistered) {
            // This pairs with the registration in onResume. Unregistering happens only here, not
            // on pause.
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    @Override
    public void operateDevice(Device device, int position) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Toggles power: a status of 1 sends 0, and any other status, such as 0 or 2, sends 1.
        presenter.doPowerAction(device, (device.status == 1 ? 0 : 1));
    }

    @Override
    public void showProgress() {
        // Calls made while a window is running are ignored, so only one timer and one loading
        // overlay exist at a time.
        if (progressTimeCounter == null) {
            showLoading();
            // Five seconds in total. The one-second ticks do nothing; only onFinish acts, by
            // hiding the loading and clearing the field.
            progressTimeCounter = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideLoading();
                    progressTimeCounter = null;
                }
            };
            progressTimeCounter.start();
        }
    }

    @Override
    public void hideProgressCountTimer() {
        if (progressTimeCounter != null) {
            // Cancelling stops onFinish from running. hideLoading runs anyway, even when no timer
            // was active.
            progressTimeCounter.cancel();
            progressTimeCounter = null;
        }
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.toast(getActivity(), msg);
        }
    }

    @Override
    public void onBleSelect() {
        if (getActivity() != null && isAdded()) {
            ((ProjectLevelApp) getActivity().getApplication()).disableTimerCheck();
            // Turns gateway mode off before asking the app to prompt for a Bluetooth or gateway
            // connection.
            prefUtils.setGatewayMode(false);
            ((ProjectLevelApp) (((ProjectLevelApp) getActivity().getApplication()))).promptForBTorGWConnection(getActivity());
        }
    }

    @Override
    public void onInternetSelect() {
        // Resets the auto-query count to 0 and turns gateway mode off before the app starts its
        // timed gateway check.
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);
        if (getActivity() != null && isAdded())
            ((ProjectLevelApp) getActivity().getApplication()).initiateTimerGWCheck();
    }

    @Override
    public void check30secTimer() {
        if (getActivity() != null && isAdded()) {
            ((ProjectLevelApp) (((ProjectLevelApp) getActivity().getApplication()))).check30SecTimerNew();
        }
    }

    @Override
    public void onItemClick(Device device) {
        presenter.onItemClick(device);
    }

    @Override
    public void navigateToOnSwitchControl(Device device) {
        if (getActivity() != null && isAdded()) {
            SwitchControlBottomSheetFragment controlBottomSheetFragment = new SwitchControlBottomSheetFragment(device, getActivity());
            if (controlBottomSheetFragment.isVisible()) {
                controlBottomSheetFragment.dismiss();
            }
            controlBottomSheetFragment.show(getActivity().getSupportFragmentManager(), controlBottomSheetFragment.getTag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGWCustomToastEvent(GWCustomToastEvent gwCustomToastEvent) {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.alert(gwCustomToastEvent.getMessage(), getActivity(), false);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is detached.
        // initializeView passes this value to ItemOffsetDecoration.
        return getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the screen becomes visible it is marked visited and the event is logged.
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            if (getActivity() != null && isAdded()) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Device_Screen");
            }
        } else if (isVisited && (isVisited = getUserVisibleHint())) {
            if (getActivity() != null && isAdded()) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Care_Device_Screen");
            }
        }
    }
}

/*
 * Shows one device's name and an on/off icon in a Material bottom sheet and toggles the device
 * through DeviceControlPresenter. The constructor attaches this sheet as the presenter's view and
 * asks for the room's devices. onActivityCreated fills the name, registers on the app event bus
 * and draws the icon from the device's row in DeviceTable. Mesh and gateway events from the bus
 * re-read that row and redraw the icon. onDestroy unregisters and cancels any pending delayed hide
 * of the progress bar.
 */
package com.valbelix.lcon.component.control.switchcontrol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.BottomSheetDeviceFragment;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.lcon.component.control.DeviceControlPresenter;
import com.valbelix.lcon.component.control.DeviceControlView;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchControlBottomSheetFragment extends BottomSheetDialogFragment implements DeviceControlView {

    @BindView(R.id.turnOnOffIcon)
    ImageView turnOnOffIcon;

    @BindView(R.id.deviceName)
    TextView deviceName;

    @BindView(R.id.progress)
    ProgressBar progress;

    @Inject
    DeviceControlPresenter presenter;

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Replaced by the fresh DeviceTable row whenever a lookup by uuid finds one, so status
     * reflects the last stored state.
     */
    private Device device;
    private BottomSheetDialog dialog;
    private final FragmentActivity activity;
    /**
     * Bound to the looper of the thread that builds the fragment; runs runnable for
     * hideLoadingWithDelay.
     */
    Handler handler = new Handler();
    /**
     * Kept as one instance so removeCallbacks in onDestroy can cancel every delayed post of it.
     */
    Runnable runnable = this::hideLoading;

    @Inject
    public SwitchControlBottomSheetFragment(Device device, FragmentActivity deviceControlActivity) {
        this.device = device;
        this.activity = deviceControlActivity;
        // When the Dagger factory builds this sheet, it afterwards overwrites presenter with its
        // injected instance; the attachView and getDevicesByRoom calls below go to this
        // constructor-made instance.
        presenter = new DeviceControlPresenter();
        presenter.attachView(this);
        // Requests the devices of this device's room; updateList here is empty, so the sheet
        // itself draws nothing from that answer.
        presenter.getDevicesByRoom(device.roomUid);
    }

    /**
     * The system re-creates a sheet that was showing through this. It has no device or activity
     * then, so it closes in onActivityCreated.
     */
    public SwitchControlBottomSheetFragment() {
        this.activity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_switch_control, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.emptySpaceView)
    public void onClickEmptySpace() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;

            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            // Fails hard if the Material sheet container is absent, since the behavior below needs
            // it.
            if (bottomSheet == null) throw new AssertionError();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Opens fully expanded on show instead of at the default peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (device == null) {
            dismiss();
            return;
        }
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        deviceName.setText(device.name);
        Objects.requireNonNull(ProjectLevelApp.Companion.getBus());
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (!isRegistered) ProjectLevelApp.Companion.getBus().register(this);
        // Needs activity to be non-null, since the icon drawables load from it; the early return
        // above covers the no-argument case.
        updateDeviceSwitch();
    }

    @OnClick(R.id.ivDots)
    void onClickDots() {
        BottomSheetDeviceFragment bottomSheetDeviceFragment = new BottomSheetDeviceFragment();
        bottomSheetDeviceFragment.setDevice(device);
        bottomSheetDeviceFragment.show(activity.getSupportFragmentManager(), bottomSheetDeviceFragment.getTag());
    }

    @OnClick(R.id.turnOnOffIcon)
    void onClickPower() {
        // Sends the opposite of the stored status: status 1 sends 0, and any other value (0, 2,
        // ...) sends 1.
        presenter.doPowerAction(device, device.status == 1 ? 0 : 1);
    }

    @Override
    public void updateList(List<Device> switches, List<SmartGateway> smartGatewayList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (device != null) {
            // Reloads the row in case it changed while paused; if the lookup finds nothing the
            // held device is kept as is.
            Device found = DeviceTable.findByUid(device.uuid);
            if (found != null) device = found;
            deviceName.setText(device.name);
        }
        // Logs the screen view only while attached to an activity, avoiding a null context for the
        // analytics call.
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "SmartSwitch_Pallate_Screen");
        }
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showToast(String msg) {
        ApplicationUtils.toast(activity, msg);
    }

    @Override
    public void enableAnalyticsTrigger() {

    }

    @Override
    public void onClickDevice(int position) {

    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingWithDelay(int timeOut) {
        // Each call queues another post of the same runnable; for example timeOut 3000 hides the
        // progress bar after 3 s unless onDestroy removes it first.
        handler.postDelayed(runnable, timeOut);
    }

    @Override
    public void onInternet() {

    }

    @Override
    public void doActionForAll(Room room, int status) {

    }

    @Override
    public void onItemClick(Object o) {

    }

    @Override
    public void navigateToOnSwitchControl(Device device) {

    }

    @Override
    public void navigateToGatewayControl(SmartGateway object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Throws NullPointerException if the app has no bus, before any unregister is tried.
        Objects.requireNonNull(ProjectLevelApp.Companion.getBus());
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (isRegistered) ProjectLevelApp.Companion.getBus().unregister(this);
        // Drops queued hideLoading posts so none run against a destroyed view.
        handler.removeCallbacks(runnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchStatus(MeshResponseEvent meshEvent) {
        // Only DATA_RECEIVE_BLOCK changes device state; ERROR, TIMEOUT and LOCAL_DEVICE_FAILED
        // just log and toast their own name, and other kinds are ignored.
        switch (meshEvent.what) {
            case DATA_RECEIVE_BLOCK:
                // Writes the received block into stored switch state first, so updateDeviceSwitch
                // reads the new status from DeviceTable.
                DeviceControl.updateSwitches(meshEvent, "ORIGIN_ROOM_RECVD");
                updateDeviceSwitch();
                break;
            case ERROR:
                Log.d("Error", "error came");
                showToast("ERROR");
                break;
            case TIMEOUT:
                Log.d("TIMEOUT", "TIMEOUT");
                showToast("TIMEOUT");
                break;
            case LOCAL_DEVICE_FAILED:
                Log.d("LOCAL_DEVICE_FAILED", "LOCAL_DEVICE_FAILED");
                showToast("LOCAL_DEVICE_FAILED");
                break;
            default:
                break;
        }
        // Runs for every event kind, including ignored ones, so any mesh response ends the loading
        // state.
        hideLoading();
    }

    /**
     * When the uuid has no row, the icon and loading state are left untouched. Status 1 shows
     * switch_on; any other value shows switch_off.
     */
    private void updateDeviceSwitch() {
        Device found = DeviceTable.findByUid(device.uuid);
        if (found != null) {
            device = found;
            if (device.status == 1)
                turnOnOffIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.switch_on));
            else
                turnOnOffIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.switch_off));
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GatewayOperationResponseEvent event) {
        // Ignores the event's contents and simply redraws from the stored row.
        updateDeviceSwitch();
    }

    @Override
    public Context getContext() {
        // Returns the activity given to the constructor when there is one, so presenter and toast
        // calls get a context even before attachment; otherwise falls back to the fragment's own.
        return activity != null ? activity : super.getContext();
    }
}

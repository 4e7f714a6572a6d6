/*
 * Shows a bottom sheet that controls one Wi-Fi fan through a power switch, five speed rows, plus
 * and minus buttons, and option lists for rename, reconfiguration and delete. The fan must be
 * handed in through setSelectedWifiFan before onActivityCreated runs, because that method draws
 * the controls from it and then passes it to the presenter. Taps and EventBus events go to
 * WifiFanControlPresenter. The presenter answers through the WifiFanControlView methods here to
 * show progress, dialogs, popups or other screens. Deleting runs an eight-second timer that keeps
 * progress showing until the presenter's canDeleteWiFiFan flag turns true, and otherwise offers a
 * forced delete.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListFragment;
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListener;
import com.valbelix.lcon.component.common.bottomsheet.Option;
import com.valbelix.lcon.component.control.NoConnectionBottomSheetFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.events.LiveStatusEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.dialog.CommonDialogListener;
import com.valbelix.projectlevellib.util.FileLogUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Renders the Wi-Fi Fan control UI
 *
 */

public class WifiFanControlBottomSheetFragment extends BottomSheetDialogFragment implements WifiFanControlView, BottomSheetListener,
        CommonDialogListener {

    private static final String TAG = WifiFanControlBottomSheetFragment.class.getSimpleName();
    /**
     * Receives every user action and event; it is set in the constructor, which also attaches this
     * view to it.
     */
    private final WifiFanControlPresenter presenter;
    /**
     * The fan being controlled. It is supplied by setSelectedWifiFan, reloaded by MAC in onResume
     * and mirrored into presenter.selectedWifiFan.
     */
    private WifiFan selectedWifiFan;
    @BindView(R.id.deviceName)
    TextView tvDeviceName;

    /**
     * Created in onCreateDialog and dismissed by finishView; finishView does nothing while it is
     * still null.
     */
    private BottomSheetDialog dialog;

    @BindView(R.id.speedTV)
    TextView speedTV;
    /**
     * Last speed shown or sent, kept as a string; onSpeedChange compares against it so a repeated
     * tap on the same speed sends no command.
     */
    public String prevSpeed = "";

    @BindView(R.id.turnOnOffIcon)
    ImageView turnOnOffIcon;

    @BindView(R.id.currentSpeedIV)
    ImageView currentSpeedIV;

    @BindView(R.id.oneLL)
    LinearLayout oneLL;

    @BindView(R.id.twoLL)
    LinearLayout twoLL;

    @BindView(R.id.threeLL)
    LinearLayout threeLL;

    @BindView(R.id.fourLL)
    LinearLayout fourLL;

    @BindView(R.id.fiveLL)
    LinearLayout fiveLL;

    @BindView(R.id.increaseTV)
    TextView increaseTV;

    @BindView(R.id.decreaseTV)
    TextView decreaseTV;
    /**
     * Created in onActivityCreated, so showAlertForceDelete depends on that setup having run.
     */
    private FileLogUtil fileLogUtil;

    // will be used to check if fan is on or off
    boolean isDeviceTurnOn;

    /**
     * Set by field injection after construction and used only to log the screen view in onResume.
     */
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Attaches this view to the presenter at construction, before onCreateView has bound any
     * widgets.
     */
    @Inject
    public WifiFanControlBottomSheetFragment(WifiFanControlPresenter presenter, Context context) {
        this.presenter = presenter;
        presenter.attachView(this, context);
    }

    /**
     * Kept so showMoreActions can dismiss the first option list before opening the second one.
     */
    private BottomSheetListFragment bottomSheetListFragment;

    // Progress bar to display loading progress
    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan_control, container, false);
        // Binds the @BindView fields to this layout; they stay null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.emptySpace)
    public void onClickEmptySpace() {
        // Tapping the empty area around the content closes the whole sheet.
        finishView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Once the sheet is shown it is forced fully expanded instead of opening at its peek
        // height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog
                    .findViewById(com.valbelix.lcon.R.id.design_bottom_sheet);
            // design_bottom_sheet is the container that the material BottomSheetDialog wraps
            // content in; without it no BottomSheetBehavior can be obtained.
            if (bottomSheet == null) {
                //noinspection ConstantConditions
                throw new AssertionError();
            }
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips all setup when the fragment has no context or view, or is not added.
        if (getContext() == null || getView() == null || !isAdded()) {
            return;
        }

        fileLogUtil = new FileLogUtil(getContext());
        initializeView();

        // Make the bottom sheet container transparent
        ((View) getView().getParent()).setBackgroundColor(0);
        // Hands the fan to the presenter only after the view has been drawn from it.
        presenter.selectedWifiFan = selectedWifiFan;

    }

    @Override
    public void setSelectedWifiFan(WifiFan wifiFan) {
        // Must be called before onActivityCreated, because initializeView reads this field
        // directly.
        selectedWifiFan = wifiFan;
    }

    @Override
    public void showDialog(String message) {
        if (getActivityContext() != null && isAdded()) {
            CommonDialog.INSTANCE.showDialogWithOneButton(
                    getActivityContext(),
                    "Connection Successful", message,
                    "OK");
        }
    }

    @Override
    public void showToast(String message) {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.toast(getActivityContext(), message);
        }
    }

    @Override
    public void finishView() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public int getColorRed() {
        // Returns the color resource id, not a resolved color value.
        return R.color.color_red;
    }

    @Override
    public void initializeView() {

        if (getActivityContext() == null || !isAdded()) {
            return;
        }

        // Starts from the off state; the on state is applied further down only when the reported
        // speed is positive.
        isDeviceTurnOn = false;

        // Reported running speed, where any positive value counts as on. The click lambdas below
        // capture this value, so clicks act on the speed as it was when initializeView last ran.
        int currentSpeed = selectedWifiFan.getSpeed();

        // Label and icon follow the user's chosen speed even when the fan is off. For example,
        // speed 0 with user speed 3 shows "3" and the speed3 icon, with the switch off and plus
        // and minus disabled.
        String userSetSpeed = selectedWifiFan.getUserSetSpeed() + "";

        speedTV.setText(userSetSpeed);
        // Seeds prevSpeed, so tapping the speed already on screen sends nothing.
        prevSpeed = userSetSpeed;
        int speedDrawable = R.drawable.speed1;
        turnOnOffIcon.setImageDrawable(ContextCompat.getDrawable(getActivityContext(), R.drawable.switch_off));
        decreaseTV.setEnabled(false);
        increaseTV.setEnabled(false);

        // Values outside 1 to 5 keep the speed1 drawable chosen above.
        switch (selectedWifiFan.getUserSetSpeed()) {

            case 1:
                speedDrawable = R.drawable.speed1;

                break;

            case 2:
                speedDrawable = R.drawable.speed2;
                break;

            case 3:
                speedDrawable = R.drawable.speed3;
                break;

            case 4:
                speedDrawable = R.drawable.speed4;
                break;

            case 5:
                speedDrawable = R.drawable.speed5;
                break;
        }

        currentSpeedIV.setImageDrawable(ContextCompat.getDrawable(getActivityContext(), speedDrawable));

        if (currentSpeed > 0) {
            isDeviceTurnOn = true;
            decreaseTV.setEnabled(true);
            increaseTV.setEnabled(true);
            turnOnOffIcon.setImageDrawable(ContextCompat.getDrawable(getActivityContext(), R.drawable.switch_on));
        }

        turnOnOffIcon.setOnClickListener(view -> {

            // Decides from the captured speed, so the switch acts on the state that was drawn
            // until initializeView runs again.
            if (currentSpeed > 0) {
                presenter.doFanOff(selectedWifiFan);
            } else {
                presenter.doFanOn(selectedWifiFan);
            }
        });

        increaseTV.setOnClickListener(view -> {

            // Plus is ignored at 5; otherwise it asks for one above the reported speed, for
            // example 2 sends "3".
            if (currentSpeed != 5) {
                int tempSpeed = currentSpeed + 1;
                onSpeedChange(selectedWifiFan, tempSpeed + "", isDeviceTurnOn);
            }
        });

        decreaseTV.setOnClickListener(view -> {

            // Minus is ignored at 1; otherwise it asks for one below, for example 4 sends "3".
            if (currentSpeed != 1) {
                int tempSpeed = currentSpeed - 1;
                onSpeedChange(selectedWifiFan, tempSpeed + "", isDeviceTurnOn);
            }
        });

        // Each row asks for its fixed speed; onSpeedChange filters out repeats and the off state.
        oneLL.setOnClickListener(view -> onSpeedChange(selectedWifiFan, "1", isDeviceTurnOn));

        twoLL.setOnClickListener(view -> onSpeedChange(selectedWifiFan, "2", isDeviceTurnOn));
        threeLL.setOnClickListener(view -> onSpeedChange(selectedWifiFan, "3", isDeviceTurnOn));
        fourLL.setOnClickListener(view -> onSpeedChange(selectedWifiFan, "4", isDeviceTurnOn));
        fiveLL.setOnClickListener(view -> onSpeedChange(selectedWifiFan, "5", isDeviceTurnOn));
    }

    /**
     * Sends a speed only when the fan is on and the value differs from prevSpeed. For example,
     * with prevSpeed "3", tapping 3 does nothing, while tapping 4 stores "4" and calls the
     * presenter. Otherwise the no-connection popup appears only when the fan's updated time is
     * zero or less.
     */
    public void onSpeedChange(WifiFan fan, String speed, boolean isDeviceTurnOn) {

        if (isDeviceTurnOn && !prevSpeed.equals(speed)) {
            prevSpeed = speed;
            presenter.onSpeedChange(fan, speed);
        } else if (fan.getUpdatedTime() <= 0) {
            showNoConnectionPopup(selectedWifiFan, true);
        }

    }

    @Override
    public void showNoConnectionPopup(WifiFan wifiFanItem, boolean isDeviceNotConnectedInLocalNwork) {
        // Builds a new popup for each call and shows it on the activity's fragment manager rather
        // than this fragment's child manager.
        NoConnectionBottomSheetFragment noConnectionBottomSheetFragment = new NoConnectionBottomSheetFragment(
                wifiFanItem.getName(), isDeviceNotConnectedInLocalNwork
        );
        if (noConnectionBottomSheetFragment.isVisible()) {
            noConnectionBottomSheetFragment.dismiss();
        }
        if (getActivityContext() != null && isAdded()) {
            noConnectionBottomSheetFragment.show(getActivityContext()
                            .getSupportFragmentManager(),
                    noConnectionBottomSheetFragment.getTag());
        }
    }

    /**
     * Utility method that determines the current context
     *
     * @return Returns Activity context
     */
    private FragmentActivity getActivityContext() {
        return getActivity();
    }

    @OnClick(R.id.optionsIcon)
    void onClickOptions() {
        // The option list sits on the child fragment manager, and its selections come back through
        // onOptionItemClick.
        bottomSheetListFragment = new BottomSheetListFragment(this, presenter.getBottomSheetOptions());
        bottomSheetListFragment.show(getChildFragmentManager(), bottomSheetListFragment.getTag());
    }

    @Override
    public void showMoreActions() {
        // Closes the first list so the two sheets do not stack.
        if (bottomSheetListFragment != null) {
            bottomSheetListFragment.dismiss();
        }
        BottomSheetListFragment moreOptionsBottomSheet =
                new BottomSheetListFragment(this, presenter.getBottomSheetOptionsForMore());
        moreOptionsBottomSheet.show(getChildFragmentManager(), moreOptionsBottomSheet.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Register event bus subscriber
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //UnRegister event bus subscriber
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    /**
     * Utility method to process the selected More option item
     *
     * @param option Indicates the selected item in the BottomSheetList
     */
    @Override
    public void onOptionItemClick(Option option) {
        presenter.onOptionSelected(option);
    }

    @Override
    public FragmentActivity getContext() {
        // Overrides Fragment.getContext to return the hosting activity typed as FragmentActivity;
        // it is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.hideKeyboard(getActivityContext());
            ApplicationUtils.logFirebaseEvent(getActivityContext(), firebaseAnalytics, "SmartDevice_FanPallate_Screen");
        }
        // Reloads the fan by MAC so the name reflects the stored table after returning from other
        // screens. A null lookup leaves the field null and the presenter on its earlier fan.
        if (selectedWifiFan != null && selectedWifiFan.getMacAddress() != null) {
            WifiFan fan = WifiFanTable.getActiveDeviceByMac(selectedWifiFan.getMacAddress());
            selectedWifiFan = fan;
            if (selectedWifiFan != null) {
                // The reloaded row may lack the meta uid, so it is copied from the presenter's
                // earlier fan before that fan is replaced.
                if (selectedWifiFan.getDeviceMetaUid() == null) {
                    selectedWifiFan.setDeviceMetaUid(presenter.selectedWifiFan.getDeviceMetaUid());
                }
                presenter.selectedWifiFan = selectedWifiFan;
                tvDeviceName.setText(selectedWifiFan.getName());
            }
        }
    }

    /**
     * Utility method to show the progress bar
     */
    @Override
    public void showProgress() {
        if (getActivityContext() != null && isAdded()) {
            // Blocks input to the whole activity while loading; hideProgress or onDetach must
            // follow to restore it.
            ApplicationUtils.disableUserInteraction(getActivityContext());
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Utility method to hide the progress bar
     */
    @Override
    public void hideProgress() {
        if (getActivityContext() != null && isAdded()) {
            ApplicationUtils.enableUserInteraction(getActivityContext());
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Fires whenever a Wi-Fi device operation event is received
     *
     * @param wifiDeviceOperation The received Wi-Fi device operation
     */
    @Subscribe
    public void onWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {

        // Delivered on the posting thread, because no thread mode is given.
        presenter.processWifiDeviceOperation(wifiDeviceOperation);
    }

    /**
     * Fires whenever the Wi-Fi device live status (item info) is received
     */
    @Subscribe
    public void onLiveStatusUpdate(LiveStatusEvent event) {
        presenter.updateLiveStatus(event);
    }

    /**
     * Utility method to navigate to Wi-Fi device naming screen
     *
     * @param wifiFan Indicates the selected Wi-Fi item on the main UI
     */
    @Override
    public void navigateToWifiDeviceNaming(WifiFan wifiFan) {
        // The fan travels as a JSON string extra. Request code 5 has no branch in
        // onActivityResult, so an OK result only hides progress.
        String deviceJson = new Gson().toJson(wifiFan);
        if (getActivityContext() != null && isAdded()) {
            startActivityForResult(new Intent(getActivityContext(),
                    WifiDeviceNamingActivity.class)
                    .putExtra("WIFI_DEVICE_JSON", deviceJson)
                    .putExtra("FROM_SCREEN", "FanPalate"), 5);
        }
    }

    /**
     * Fires when the fragment detaches
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the delete flag so a later delete timer starts from "not deleted". Input is
        // re-enabled in case the fragment detached while progress was showing.
        presenter.canDeleteWiFiFan = false;
        if (getActivityContext() != null) {
            ApplicationUtils.enableUserInteraction(getActivityContext());
        }
    }

    /**
     * Utility method to navigate to the Wi-Fi device re-configuration screen
     *
     * @param wifiFan Represents the Wi-Fi device
     */
    @Override
    public void navigateToReConfig(WifiFan wifiFan) {
        if (getActivityContext() != null && isAdded()) {
            // Request code 603: an OK result continues to navigateToApMode.
            Intent intent = new Intent(getActivityContext(), WiFiDeviceReConfigActivity.class);
            intent.putExtra("DEVICE_NAME", wifiFan.getName());
            intent.putExtra("WIFI_DEVICE_META_UID", wifiFan.getDeviceMetaUid());
            intent.putExtra("FROM_SCREEN", "Fan");
            startActivityForResult(intent, 603);
        }
    }

    /**
     * Starts device setup for the selected fan with request code 601; an OK result with data
     * closes this sheet.
     */
    private void navigateToApMode() {
        if (getActivityContext() != null && isAdded()) {
            Intent intent = new Intent(getActivityContext(), WifiDeviceConfigActivity.class);
            intent.putExtra("SOURCE", selectedWifiFan.getSmartDeviceUid());
            intent.putExtra("DEVICE_CATEGORY", "Fan");
            intent.putExtra("DEVICE_NAME", "Smart_Fan");
            intent.putExtra("PREVIOUS_NAME", selectedWifiFan.getName());
            intent.putExtra("SOURCE_USER_UUID", selectedWifiFan.getUserUid());
            intent.putExtra("WIFI_DEVICE_MAC", selectedWifiFan.getMacAddress());
            intent.putExtra("WIFI_DEVICE_META_UID", selectedWifiFan.getDeviceMetaUid());
            intent.putExtra("FROM_SCREEN", "FanPalate");
            startActivityForResult(intent, 601);
        }
    }

    /**
     * Fires when there is a On Activity Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or an OK result for any other request code, only hides progress.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 603) {
                navigateToApMode();
            } else if (requestCode == 601 && data != null) {
                // Tags the returned data with the origin screen and ADD_ANOTHER false before
                // passing it to the superclass, then closes the sheet.
                data.putExtra("FROM_SCREEN", "FanPalate");
                data.putExtra("ADD_ANOTHER", false);
                super.onActivityResult(requestCode, resultCode, data);
                finishView();
            } else {
                hideProgress();
            }
        } else {
            hideProgress();
        }
    }

    /**
     * Null when no delete timer is running; startDeleteFanTimer starts one only in that state.
     */
    private CountDownTimer deleteDeviceCountDownTimer;

    /**
     * Fires when the Delete Fan timer starts
     */
    @Override
    public void startDeleteFanTimer() {
        if (deleteDeviceCountDownTimer == null) {
            Log.d(TAG, "startDeleteFanTimer called");
            // Total 8000 ms with 1000 ms ticks: onTick runs about once a second, and onFinish runs
            // after roughly eight seconds unless the timer is cancelled first.
            deleteDeviceCountDownTimer = new CountDownTimer(8000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("DeleteFanTimer", "seconds remaining: " + millisUntilFinished / 1000);

                    // Once the presenter reports the delete as done, the timer stops and onFinish
                    // never runs; until then each tick shows progress again.
                    if (presenter.canDeleteWiFiFan) {
                        Log.d("DeleteFanTimer", "Fan deleted, Finished delete fan timer");
                        deleteDeviceCountDownTimer.cancel();
                        deleteDeviceCountDownTimer = null;
                    } else {
                        showProgress();
                    }
                }

                @Override
                public void onFinish() {
                    // The field is cleared only after showAlertForceDelete, because that method
                    // needs it non-null to show the alert.
                    hideProgress();
                    showAlertForceDelete();
                    deleteDeviceCountDownTimer = null;
                    Log.d(TAG, "Finished delete fan timer and showAlertForceDeleteFan");
                }
            }.start();
        }
    }

    /**
     * Utility method to display the force-delete alert for Wi-Fi device
     */
    private void showAlertForceDelete() {
        // Requires the timer to still be set, so the alert only comes from the timeout path in
        // onFinish.
        if (deleteDeviceCountDownTimer != null && getActivityContext() != null && isAdded()) {
            hideProgress();
            fileLogUtil.logInfo(TAG, "showAlertForceDeleteFan called");
            // The right button, "Delete", reaches onNegativeClick, which deletes with the force
            // flag.
            com.valbelix.projectlevellib.dialog.CommonDialog.INSTANCE.showDialogWithTwoButton(
                    getActivityContext(), "",
                    getString(R.string.fan_is_not_responding),
                    getString(R.string.cancel), getString(R.string.delete), this);
        }
    }

    /**
     * Fires while the Delete Fan time is canceled
     */
    @Override
    public void cancelDeleteFanTimer() {
        // Also hides progress; does nothing when no timer runs or the fragment is not added.
        if (deleteDeviceCountDownTimer != null && isAdded()) {
            hideProgress();
            Log.d("DeleteFanTimer", "DeleteFanTimer cancelled");
            deleteDeviceCountDownTimer.cancel();
            deleteDeviceCountDownTimer = null;
        }
    }

    /**
     * Utility method that determines the behavior of left positive button in the Common Dialog
     *
     * @param buttonLeft Indicates the display text of the left button
     */
    @Override
    public void onPositiveClick(String buttonLeft) {
        // The left button of both dialogs, "Cancel" or "No", only hides progress.
        hideProgress();
    }

    /**
     * Utility method that determines the behavior of right negative button in the Common Dialog
     *
     * @param buttonRight Indicates the display text of the right button
     */
    @Override
    public void onNegativeClick(String buttonRight) {
        if (getActivityContext() != null && isAdded()) {
            // The two dialogs are told apart by the text of their right button: "Delete" comes
            // from the force-delete alert and "Yes" from the delete confirmation.
            if (buttonRight.equalsIgnoreCase(getString(R.string.delete))) {
                presenter.deleteWifiDevice(selectedWifiFan, true);
            } else if (buttonRight.equalsIgnoreCase(getString(R.string.yes))) {
                presenter.startDeleteFan();
            }
        }
    }

    /**
     * Utility method that displays an confirmation dialog to the user
     */
    @Override
    public void showDeleteFanAlert() {
        // Confirmation step; "Yes" starts the delete through presenter.startDeleteFan, which can
        // lead to the delete timer.
        if (getActivityContext() != null && isAdded()) {
            CommonDialog.INSTANCE.showDialogWithTwoButton(getActivityContext(),
                    "Delete Fan",
                    getString(R.string.delete_fan_desc),
                    getString(R.string.no), getString(R.string.yes), this);
        }
    }
}

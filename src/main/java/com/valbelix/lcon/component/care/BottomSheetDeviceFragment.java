/*
 * Lets the user act on one Device from a bottom sheet: rename it, edit its icon, toggle its care
 * (favourite) state, or cancel. Every action dismisses the sheet first. The rename and icon
 * actions start RenamingActivity, and the care toggle starts AddedToCareActivity. The action then
 * writes a line through FileLogUtil. The care label and colour come from device.favourite when the
 * sheet is set up.
 */
package com.valbelix.lcon.component.care;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.component.rename.RenamingActivity;
import com.valbelix.projectlevellib.util.FileLogUtil;

/**
 * Bottom sheet of actions for one device. setDevice must be called before it is shown, because
 * every click reads device without a null check. A sheet the system re-creates has no device and
 * closes in onActivityCreated.
 */
public class BottomSheetDeviceFragment extends BottomSheetDialogFragment {

    private static final String TAG = BottomSheetDeviceFragment.class.getSimpleName();

    //region View Bindings
    @BindView(R.id.tvAddToCare)
    TextView tvAddToCare;
    //endregion

    private FileLogUtil fileLogUtil;

    /**
     * Shared with the click handlers, which read uuid and name. The care toggle also flips
     * favourite on this object and persists it.
     */
    private Device device;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_device_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getContext() == null || !isAdded()) return;
        if (device == null) {
            dismiss();
            return;
        }

        // Created only after the device check passes. The rename, icon and care handlers all log
        // through it.
        fileLogUtil = new FileLogUtil(getContext());

        // The label shows the action available now. A favourite device offers removal in the
        // switch-off colour, and any other device offers adding in the accent colour.
        if (device.favourite) {
            tvAddToCare.setTextColor(getResources().getColor(R.color.color_switch_off));
            tvAddToCare.setText(getString(R.string.lbl_remove_care));
        } else {
            tvAddToCare.setTextColor(getResources().getColor(R.color.colorAccent));
            tvAddToCare.setText(getString(R.string.lbl_add_to_care));
        }
        //noinspection ConstantConditions
        ((View) this.requireView().getParent()).setBackgroundColor(0);

    }

    public void setDevice(Device device) {
        this.device = device;
    }

    //region Click Listener
    @OnClick(R.id.tvRenameRoom)
    void clickOnRenameDevice() {
        // Dismissed before the guard, so the sheet closes even when the activity is gone.
        dismiss();
        if (getActivity() == null || !isAdded()) return;

        Intent renameIntent = new Intent(getActivity(), RenamingActivity.class);
        // RenamingActivity reads these extras by key, so the strings must match its lookups
        // exactly. screen_type chooses name or icon editing.
        renameIntent.putExtra("device_uid", device.uuid);
        renameIntent.putExtra("update_type", "device");
        renameIntent.putExtra("screen_type", "editName");
        startActivity(renameIntent);
        fileLogUtil.logInfo(TAG, "Rename device request called for " + device.uuid);
    }

    @OnClick(R.id.tvEditRoomIcon)
    void clickOnEditDeviceIcon() {
        dismiss();
        if (getActivity() == null || !isAdded()) return;

        Intent renameIntent = new Intent(getActivity(), RenamingActivity.class);
        renameIntent.putExtra("device_uid", device.uuid);
        renameIntent.putExtra("update_type", "device");
        renameIntent.putExtra("screen_type", "editIcon");
        startActivity(renameIntent);
        fileLogUtil.logInfo(TAG, "Edit device icon request called for " + device.uuid);
    }

    @OnClick(R.id.tvAddToCare)
    void clickOnAddToCare() {
        dismiss();
        // The flag is flipped and saved before the branch, so the branch sees the new state. For
        // example, favourite false becomes true and update() persists it, and then goToCare(1,
        // name) runs. Removing care passes 0 instead.
        device.favourite = !device.favourite;
        device.update();
        if (device.favourite) {
            goToCare(1, device.name);
        } else {
            goToCare(0, device.name);
        }
    }

    /**
     * anim is passed as the "Anim" extra: 1 after adding to care, 0 after removing. The log line
     * reads device.uuid from the field, not from the deviceName argument.
     */
    public void goToCare(int anim, String deviceName) {
        if (getActivity() == null || !isAdded()) return;

        Intent careIntent = new Intent(getActivity(), AddedToCareActivity.class);
        careIntent.putExtra("Anim", anim);
        careIntent.putExtra("device_name", deviceName);
        careIntent.putExtra("update_type", "device");
        careIntent.putExtra("screen_type", "CARE");
        startActivity(careIntent);
        fileLogUtil.logInfo(TAG, "Add to/remove from care request called for device " + device.uuid);
    }

    @OnClick(R.id.tvCancel)
    void clickOnCancel() {
        dismiss();
    }

    //endregion
}

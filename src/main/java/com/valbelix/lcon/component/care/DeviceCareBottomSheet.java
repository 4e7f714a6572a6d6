/*
 * Shows a sheet with one action that flips the device's favourite flag, saves it with
 * device.update(), and then opens AddedToCareActivity with extras describing the change. Cancel
 * only closes the sheet.
 */
package com.valbelix.lcon.component.care;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;

/**
 * Lets the user add a device to care or remove it. setDevice must be called before the sheet is
 * shown, because onActivityCreated and the add/remove click both read the device. A sheet the
 * system re-creates has no device and closes.
 */
public class DeviceCareBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.tvAddToCare)
    TextView tvAddToCare;

    private Device device;

    public DeviceCareBottomSheet() {
        // Empty constructor is required for DialogFragment
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_care_room_bottom_sheet, container, false);
        // Binding here attaches tvAddToCare and both click handlers to this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (device == null) {
            dismiss();
            return;
        }
        // The label shows the action the tap will perform: "remove" for a device that is already
        // favourite, "add" otherwise.
        if (device.favourite) {
            tvAddToCare.setText(getString(R.string.lbl_remove_care));
        } else {
            tvAddToCare.setText(getString(R.string.lbl_add_to_care));
        }
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @OnClick(R.id.tvAddToCare)
    void clickOnAddToCare() {
        dismiss();
        // The flag is flipped in memory and saved by update() before the result screen opens. For
        // example, a device that was not favourite becomes favourite and opens the screen with
        // Anim 1.
        device.favourite = !device.favourite;
        device.update();
        if (device.favourite) {
            goToCare(1, device.name);
        } else {
            goToCare(0, device.name);
        }
    }

    public void goToCare(int anim, String name) {
        // Without an attached activity there is no context for the Intent, so the method returns
        // and no screen opens.
        if (getActivity() == null || !isAdded())
            return;

        Intent intent = new Intent(getActivity(), AddedToCareActivity.class);
        // Anim is 1 after adding and 0 after removing. The fixed strings mark the change as a
        // device update made from the care screen.
        intent.putExtra("Anim", anim);
        intent.putExtra("device_name", name);
        intent.putExtra("update_type", "device");
        intent.putExtra("screen_type", "CARE");

        startActivity(intent);
    }

    @OnClick(R.id.tvCancel)
    void clickOnCancel() {
        dismiss();
    }
}

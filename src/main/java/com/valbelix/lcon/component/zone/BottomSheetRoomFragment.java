/*
 * Bottom sheet of actions for one Room: rename it, change its icon, add it to or remove it from
 * care, switch all of its devices on or off, or cancel. setRoom must be called before the sheet is
 * shown, because onActivityCreated dismisses a sheet that has no room. Before that,
 * onActivityCreated reads device counts from DeviceTable to pick labels, colors and visibility.
 * The on/off action asks for confirmation in a two-button dialog held in a static field. On yes,
 * masteronOFf hands the room and the target state to the Presenter.View given to the constructor.
 * The rename, icon and care actions dismiss the sheet and start another activity with extras.
 */
package com.valbelix.lcon.component.zone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.component.control.DeviceControlView;
import com.valbelix.lcon.component.rename.RenamingActivity;
import com.valbelix.projectlevellib.util.PrefUtils;

public class BottomSheetRoomFragment extends BottomSheetDialogFragment {
    /**
     * Null until setRoom is called; every click handler dereferences it, so it must be set before
     * the sheet is shown.
     */
    private Room room;
    @BindView(R.id.tvTurnOffEverything)
    TextView tvTurnOffEverything;
    /**
     * Static, so it is shared by all instances; a new confirmation closes one that is still
     * showing before replacing it.
     */
    private static Dialog newDialog;
    /**
     * Null when the no-argument constructor is used; masteronOFf acts only when this is a ZoneView
     * or a DeviceControlView, and any other value makes the action do nothing.
     */
    private final Presenter.View view;
    private PrefUtils prefUtils;
    @BindView(R.id.tvAddToCare)
    TextView tvAddToCare;
    public BottomSheetRoomFragment(Presenter.View view) {
        this.view = view;
    }

    /** For the fragment manager's re-creation; such a sheet has no room and closes. */
    public BottomSheetRoomFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_room_bottom_sheet, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (room == null) {
            dismiss();
            return;
        }
        // The label's text doubles as state: clickOnTurnOffEverything and the dialog's yes button
        // choose off or on by checking whether this text contains "off".
        if (DeviceTable.getOnCountByRoomUid(room.getUuid()) > 0) {
            tvTurnOffEverything.setTextColor(getResources().getColor(R.color.color_switch_off));
            tvTurnOffEverything.setText(getString(R.string.turn_off_everything_1));
        } else {
            tvTurnOffEverything.setText(R.string.turn_on_everything);
            tvTurnOffEverything.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        int devicesCount = DeviceTable.getDeviceCountByRoomUID(room.getUuid());
        // When the room has no devices, both the on/off row and the care row are hidden; with
        // devices, only the on/off row is made visible here.
        if (devicesCount > 0) {
            tvTurnOffEverything.setVisibility(View.VISIBLE);
        } else {
            tvTurnOffEverything.setVisibility(View.GONE);
            tvAddToCare.setVisibility(View.GONE);
        }
        if (room.isFavourite()){
            tvAddToCare.setTextColor(getResources().getColor(R.color.color_switch_off));
            tvAddToCare.setText(getString(R.string.lbl_remove_care));
        } else {
            tvAddToCare.setTextColor(getResources().getColor(R.color.colorAccent));
            tvAddToCare.setText(getString(R.string.lbl_add_to_care));
        }
        // Clears the background of the container that holds the sheet's view, leaving only the
        // layout's own drawing visible.
        View parent = (View) (getView().getParent());
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    @OnClick(R.id.tvRenameRoom)
    void clickOnRenameRoom() {
        // The sheet is dismissed first, and the activity is launched only while the fragment still
        // has an activity and is added.
        dismiss();
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), RenamingActivity.class);
            intent.putExtra("room_uid", room.getUuid());
            intent.putExtra("update_type", "room");
            // screen_type tells RenamingActivity which edit to show; clickOnEditRoomIcon sends the
            // same extras except with "editIcon".
            intent.putExtra("screen_type", "editName");
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvEditRoomIcon)
    void clickOnEditRoomIcon() {
        dismiss();
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), RenamingActivity.class);
            intent.putExtra("room_uid", room.getUuid());
            intent.putExtra("update_type", "room");
            intent.putExtra("screen_type", "editIcon");
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvAddToCare)
    void clickOnAddToCare(){
        dismiss();
        // The flag is flipped and saved through update() before navigating. For example, a room
        // not in care becomes favourite, so goToCare gets status 1; a room already in care gets
        // status 0.
        room.setFavourite(!room.isFavourite());
        room.update();
        if (room.isFavourite()){
            goToCare(1,room.getName());
        }else {
            goToCare(0,room.getName());
        }
    }

    /**
     * Passes status as the "Anim" extra along with the room name; it does nothing when the
     * fragment is detached.
     */
    public void goToCare(int status, String roomName)
    {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), AddedToCareActivity.class);
            intent.putExtra("Anim", status);
            intent.putExtra("device_name", roomName);
            intent.putExtra("update_type", "room");
            intent.putExtra("screen_type", "CARE");
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvCancel)
    void clickOnCancel() {
        dismiss();
    }

    @OnClick(R.id.tvTurnOffEverything)
    void clickOnTurnOffEverything() {
        if (getActivity() != null && isAdded()) {
            // A label without the lowercase word "off" leads to the turn-on confirmation, whatever
            // the actual device states are.
            if (tvTurnOffEverything.getText().toString().contains("off")) {
                String text = getActivity().getString(R.string.turnoffEverything);
                // The room name is appended directly to the resource text, with no separator added
                // here.
                String msg = text + room.getName();
                showDialogForMasterOnOff(getActivity(), "Turn off Everything?", msg);
            } else {
                String text = getActivity().getString(R.string.turnOnEverything);
                String msg = text + room.getName();
                showDialogForMasterOnOff(getActivity(), "Turn on Everything?", msg);
            }
        }
    }

    private void showDialogForMasterOnOff(Context context, String text, String message) {
        // Closes an earlier confirmation that is still showing, so only the newest one stays on
        // screen.
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
            newDialog.cancel();
            newDialog = null;
        }
        newDialog = new Dialog(context);
        // Clears the static field only if it still refers to this dialog, so dismissing an older
        // dialog cannot null out a newer one.
        newDialog.setOnDismissListener(d -> {
            if (newDialog == d) {
                newDialog = null;
            }
        });
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 55 pixels on each side; after show(), the window is
        // stretched to full width with wrap-content height.
        InsetDrawable inset = new InsetDrawable(back, 55);
        newDialog.getWindow().setBackgroundDrawable(inset);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside tap closes it, so only the two buttons end the dialog.
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setContentView(R.layout.layout_dialog_two_button);
        TextView dialog_tv_title = newDialog.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_message = newDialog.findViewById(R.id.dialog_tv_message);
        TextView dialog_tv_button1 = newDialog.findViewById(R.id.dialog_tv_button1);
        TextView dialog_tv_button2 = newDialog.findViewById(R.id.dialog_tv_button2);
        dialog_tv_title.setText(text);
        dialog_tv_message.setText(message);
        dialog_tv_button1.setText(R.string.no);
        dialog_tv_button2.setText(R.string.yes);
        newDialog.show();
        newDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // "No" closes only the dialog; the bottom sheet stays open.
        dialog_tv_button1.setOnClickListener(v -> newDialog.cancel());
        dialog_tv_button2.setOnClickListener(v -> {
            // The label is flipped only for display; masteronOFf decides on or off from
            // DeviceTable, not from this text.
            if (tvTurnOffEverything.getText().toString().contains("off")) {
                tvTurnOffEverything.setText(R.string.turn_on_everything);
                tvTurnOffEverything.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                tvTurnOffEverything.setTextColor(getResources().getColor(R.color.color_switch_off));
                tvTurnOffEverything.setText(getString(R.string.turn_off_everything_1));
            }
            masteronOFf();
            newDialog.cancel();
            dismiss();
        });
    }

    /**
     * Sends sw to the view, where 0 means off and 1 means on. For example, 3 devices on gives size
     * 3, so sw stays 0; with none on, size 0 gives sw 1. Nothing happens if the fragment is
     * detached.
     */
    public void masteronOFf() {
        if (getActivity() != null && isAdded()) {
            prefUtils = new PrefUtils(getActivity());
            int sw = 0;
            int size = DeviceTable.getOnCountByRoomUid(room.getUuid());
            // Turn everything on when nothing in the room is on, otherwise turn everything off
            if (size <= 0) {
                sw = 1;
            }
            if (view instanceof ZoneView) {
                ZoneView zoneView = (ZoneView) this.view;
                zoneView.doActionForAll(room, sw);
            } else if (view instanceof DeviceControlView) {
                DeviceControlView deviceControlView = (DeviceControlView) this.view;
                deviceControlView.doActionForAll(room, sw);
            }
        }
    }
}

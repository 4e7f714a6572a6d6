/*
 * Bottom sheet with a toggle row and a Cancel row for a single room. onCreateView labels the
 * toggle from the room's current favourite flag. Tapping it closes the sheet, flips the flag and
 * calls update on the room. While the sheet is still attached, it then opens AddedToCareActivity
 * with the outcome.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;

/**
 * Lets the user remove a room from care or add it back; the room's twin of DeviceCareBottomSheet.
 * setRoom must be called before the sheet is shown; a sheet the system re-creates has no room and
 * closes.
 */
public class RoomCareBottomSheet extends BottomSheetDialogFragment {

    private Room room;

    public RoomCareBottomSheet() {
        // Empty constructor is required for DialogFragment
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_care_room_bottom_sheet, container, false);
        // Without a room there is nothing to label, so the sheet closes at once and returns the
        // unwired view.
        if (room == null) {
            dismiss();
            return view;
        }
        TextView tvAddToCare = view.findViewById(R.id.tvAddToCare);
        // The label names the action, not the state: a room already in care offers removal.
        tvAddToCare.setText(getString(room.isFavourite() ? R.string.lbl_remove_care : R.string.lbl_add_to_care));
        tvAddToCare.setOnClickListener(v -> clickOnAddToCare());
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The view exists by now; clearing the background of its parent container leaves only the
        // layout's own background showing.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void clickOnAddToCare() {
        dismiss();
        // The flag is flipped and update is called even when the confirmation screen below is
        // skipped.
        room.setFavourite(!room.isFavourite());
        room.update();
        if (getActivity() == null || !isAdded())
            return;
        Intent intent = new Intent(getActivity(), AddedToCareActivity.class);
        // Anim carries the new state, 1 after adding and 0 after removing; e.g. a room just put in
        // care starts the activity with Anim 1 and update_type "room".
        intent.putExtra("Anim", room.isFavourite() ? 1 : 0);
        intent.putExtra("device_name", room.getName());
        intent.putExtra("update_type", "room");
        intent.putExtra("screen_type", "CARE");
        startActivity(intent);
    }
}

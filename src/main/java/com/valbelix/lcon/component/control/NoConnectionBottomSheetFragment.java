package com.valbelix.lcon.component.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.lcon.R;

/**
 * Tells the user a Wi-Fi device can't be reached: with no Internet on the phone, or (the flag
 * false) the device itself not answering. OK closes it.
 */
public class NoConnectionBottomSheetFragment extends BottomSheetDialogFragment {

    private final String deviceName;
    private final boolean isNoInternet;

    public NoConnectionBottomSheetFragment(String deviceName, boolean isNoInternet) {
        this.deviceName = deviceName;
        this.isNoInternet = isNoInternet;
    }

    /** The system re-creates a sheet that was showing through this; it has none of its text then and closes. */
    public NoConnectionBottomSheetFragment() {
        this(null, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.tvNoConnectionTitle)).setText(deviceName);
        ((TextView) view.findViewById(R.id.tvNoConnectionMessage)).setText(
                isNoInternet ? R.string.no_connection_internet : R.string.no_connection_device);
        view.findViewById(R.id.tvNoConnectionOk).setOnClickListener(v -> dismiss());
        if (savedInstanceState != null) dismiss();
        return view;
    }
}

package com.valbelix.scanner.detection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbelix.scanner.R;

/**
 * Asks the user to long-press the switchboard's button and shows the status texts that the add
 * device presenter reports while the mesh channel comes up.
 */
public class SwitchboardLongPressFragment extends Fragment {

    private String status = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switchboard_long_press, container, false);
        ((TextView) view.findViewById(R.id.tvStatus)).setText(status);
        return view;
    }

    public void setStatus(String msg) {
        status = msg;
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tvStatus)).setText(msg);
        }
    }
}

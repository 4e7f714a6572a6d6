/*
 * Shows a bottom sheet with one tappable text row per package name, added in onCreateView to
 * llUploadApps, plus a Cancel action. A row tap dismisses the sheet, then hands that package to
 * the listener. mailName turns the four package constants into their display labels and shows any
 * other package as it is.
 */
package com.valbelix.lcon.component.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valbelix.lcon.R;
import com.valbelix.lcon.utils.Constants;

import java.util.List;

/**
 * Lists the mail apps the logs can be sent with; a tap hands the app's package to the listener.
 */
public class UploadLogsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Null when the sheet is made through the no-argument constructor.
     */
    private final UploadLogsBottomSheetListener listener;
    private final List<String> packageNames;

    public UploadLogsBottomSheetFragment(UploadLogsBottomSheetListener listener, List<String> packageNames) {
        this.listener = listener;
        this.packageNames = packageNames;
    }

    /** For the fragment manager's re-creation: no apps to list, only Cancel. */
    public UploadLogsBottomSheetFragment() {
        // With an empty list the loop adds no rows, so the null listener is never called.
        this(null, java.util.Collections.emptyList());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_upload_logs_bottom_sheet, container, false);
        LinearLayout apps = view.findViewById(R.id.llUploadApps);
        for (String packageName : packageNames) {
            TextView row = new TextView(inflater.getContext());
            row.setText(mailName(packageName));
            // setPadding takes pixels, not dp, so on denser screens the rows get relatively less
            // padding.
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> {
                // The sheet starts closing before the listener receives the chosen package.
                dismiss();
                listener.onOptionItemClick(packageName);
            });
            apps.addView(row);
        }
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * A string switch compares with equals, so the package must match a constant exactly to get
     * its label.
     */
    private static String mailName(String packageName) {
        switch (packageName) {
            case Constants.GMAIL_PACKAGE_NAME:
                return Constants.GMAIL;
            case Constants.OUTLOOK_PACKAGE_NAME:
                return Constants.OUTLOOK_MAIL;
            case Constants.YAHOO_PACKAGE_NAME:
                return Constants.YAHOO_MAIL;
            case Constants.ZOHO_PACKAGE_NAME:
                return Constants.ZOHO_MAIL;
            default:
                return packageName;
        }
    }
}

/*
 * Feeds a list of scanned devices to a RecyclerView and tracks one tapped row as the selection.
 * Each row shows the device's name and uuid, and shows a check mark when the device's uuid hash
 * equals the stored selected hash. A tap stores that hash and device, then redraws every row so
 * the mark moves. Supplying a new list clears the selection.
 */
package com.valbelix.scanner.detection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.model.devices.ScanDevice;
import com.valbelix.scanner.R;

import java.util.List;

/**
 * Device List View Adapter Class
 **
 */

public class SmartDevicesListAdapter extends RecyclerView.Adapter {
    /**
     * -1 means nothing is selected; it is compared against each device's uuidHash during binding.
     */
    private int selectedHash = -1;
    private ScanDevice selectedSmartDevice;
    private final Activity activity;
    private final LayoutInflater inflater;
    private List<ScanDevice> smartDeviceList;

    SmartDevicesListAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Resets both selection fields first so a device from the previous list is no longer returned
     * as selected, then redraws.
     */
    public void setSmartDeviceList(List<ScanDevice> smartDeviceList) {
        selectedHash = -1;
        selectedSmartDevice = null;
        this.smartDeviceList = smartDeviceList;
        notifyDataSetChanged();
    }

    public ScanDevice getSelectedSmartDevice() {
        return selectedSmartDevice;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_smart_device, parent, false);
        return new SmartDeviceItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only this adapter's own holder type carries the views filled below; any other holder is
        // left untouched.
        if (!(holder instanceof SmartDeviceItemView)) {
            return;
        }
        final ScanDevice smartDevice = smartDeviceList.get(position);
        final SmartDeviceItemView itemView = (SmartDeviceItemView) holder;
        itemView.tvName.setText(smartDevice.getName());
        itemView.tvUuid.setText(smartDevice.uuid);
        // Captured as final so the click listener below can use it.
        final int uuidHash = smartDevice.uuidHash;
        if (selectedHash == uuidHash) {
            itemView.rlCheck.setVisibility(View.VISIBLE);
        } else {
            itemView.rlCheck.setVisibility(View.GONE);
        }
        itemView.llSmartDeviceItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A full data-set refresh is used because both the newly checked and the
                // previously checked rows must rebind.
                selectedHash = uuidHash;
                selectedSmartDevice = smartDevice;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet supplied counts as empty.
        return smartDeviceList == null ? 0 : smartDeviceList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * visibility.
     */
    private class SmartDeviceItemView extends RecyclerView.ViewHolder {
        private LinearLayout llSmartDeviceItemView;
        private TextView tvName, tvUuid;
        private RelativeLayout rlCheck;

        SmartDeviceItemView(View itemView) {
            super(itemView);
            tvUuid = itemView.findViewById(R.id.tv_uuid);
            tvName = itemView.findViewById(R.id.tv_name);
            rlCheck = itemView.findViewById(R.id.rl_check);
            llSmartDeviceItemView = itemView.findViewById(R.id.llSmartDeviceItemView);
        }
    }
}

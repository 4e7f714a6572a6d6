/*
 * Lists Wi-Fi scan results by SSID and lets the user pick one. The picked row gets a tick icon,
 * and the host activity is told about the pick. A tap only records the row's BSSID and ScanResult
 * and calls notifyDataSetChanged. The tick and the activity callback then come from rebinding,
 * where the row whose BSSID matches the stored one is marked. The owning fragment supplies rows
 * through setResults and reads the pick through getSelectedScanResult.
 */
package com.valbelix.lcon.component.wifi.state;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;

import java.util.List;

public class WifiScanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScanResult> results;
    /**
     * Never null, so the equalsIgnoreCase check in onBindViewHolder can run before any row has
     * been tapped.
     */
    private String selectedBSSID = "";
    private ScanResult selectedScanResult;

    private final WifiDeviceConfigActivity mActivity;

    private final LayoutInflater inflater;

    WifiScanItemAdapter(WifiDeviceConfigActivity activity) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(activity);
    }


    /**
     * Stores the caller's list by reference without notifying, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setResults(List<ScanResult> results) {
        this.results = results;
    }


    public ScanResult getSelectedScanResult() {
        return selectedScanResult;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wifi_scan, parent, false);
        return new WifiScanItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WifiScanItemViewHolder) {
            // Each bind first resets the text color and clears the drawables, because a reused
            // holder may still show the tick from the row it showed before.
            ScanResult scanResult = results.get(position);
            ((WifiScanItemViewHolder) holder).tvSSID.setText(scanResult.SSID);
            ((WifiScanItemViewHolder) holder).tvSSID.setTextColor(ContextCompat.getColor(mActivity, R.color.color_black));
            ((WifiScanItemViewHolder) holder).tvSSID.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The match is on BSSID, ignoring case, so after a rescan the same access point is
            // ticked again even though its ScanResult is a new object.
            if (selectedBSSID.equalsIgnoreCase(scanResult.BSSID)) {
                ((WifiScanItemViewHolder) holder).tvSSID.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_blue_tick, 0, 0, 0);
                // This runs on every bind of the ticked row, for example after each
                // notifyDataSetChanged, so the activity can be told the same pick several times.
                mActivity.onWifiListItemSelected(selectedScanResult);
            }

            ((WifiScanItemViewHolder) holder).llWifiDevice.setOnClickListener(view -> {
                // The lambda captures this position's scanResult, so a tap selects the item bound
                // to the row at that moment.
                selectedBSSID = scanResult.BSSID;
                selectedScanResult = scanResult;
                // A full refresh is used so that the previously ticked row also rebinds and loses
                // its tick.
                notifyDataSetChanged();
            });
        }
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until setResults has been called.
        return results == null ? 0 : results.size();
    }


    static class WifiScanItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ssid)
        TextView tvSSID;
        @BindView(R.id.ll_wifidevice)
        LinearLayout llWifiDevice;

        public WifiScanItemViewHolder(View itemView) {
            super(itemView);
            // Fills tvSSID and llWifiDevice from itemView, so the holder's fields are usable as
            // soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }


}

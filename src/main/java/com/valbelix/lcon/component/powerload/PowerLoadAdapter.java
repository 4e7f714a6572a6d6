/*
 * Binds a list of Device objects to RecyclerView rows built from item_power_load. Each ViewHolder
 * finds its two text views once. onBindViewHolder then fills them from the device at that
 * position: the name with the device type in brackets, and on the second line the device's uuid.
 */
package com.valbelix.lcon.component.powerload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.R;

import java.util.List;

/**
 * One row per load: its name and type, and the room it is in (which the list carries as uuid).
 */
public class PowerLoadAdapter extends RecyclerView.Adapter<PowerLoadAdapter.ViewHolder> {

    private final Context context;
    private final List<Device> devices;

    public PowerLoadAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_power_load, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device device = devices.get(position);
        // Example: a name of "Fan" and a type of "AC" give "Fan (AC)". A null field shows as
        // "null" through string concatenation.
        holder.tvName.setText(device.name + " (" + device.deviceType + ")");
        holder.tvRoom.setText(device.uuid);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Caches both text views, so a rebind does not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvRoom;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvPowerLoadName);
            tvRoom = itemView.findViewById(R.id.tvPowerLoadRoom);
        }
    }
}

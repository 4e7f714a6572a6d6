/*
 * Shows a list of WiFi fans in a RecyclerView, one row per fan, and passes row taps to the
 * WifiDeviceView given to the constructor. setObjects replaces the list and redraws every row, and
 * getItemCount treats a null list as empty. Each bind fills in the name, MAC and speed text and
 * the on/off and connection icons from the fan. It also attaches two click listeners that act only
 * when the fan looks connected or ZoneActivity.secondsRemaining is at most 1. Every row uses the
 * same layout and holder type.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;

import java.util.List;

public class WifiDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final WifiDeviceView wifiDeviceView;
    /**
     * Held by reference and null until setObjects is called.
     */
    private List<WifiFan> objects;

    public WifiDeviceAdapter(Activity activity, WifiDeviceView wifiDeviceView1) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.wifiDeviceView = wifiDeviceView1;
    }

    /**
     * Rebinds every row. A caller that changes the list in place must call this again, or notify
     * the adapter, before the rows show the change.
     */
    public void setObjects(List<WifiFan> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public List<WifiFan> getObjects() {
        return objects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout params in the XML are applied.
        View view = inflater.inflate(R.layout.item_wifi_fan, parent, false);
        return new WifiFanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever makes this holder type, so the check always passes and
        // guards the casts below.
        if (holder instanceof WifiFanViewHolder) {

            // objects cannot be null here, because getItemCount returns 0 for a null list and no
            // row is bound.
            final WifiFan wifiFan = objects.get(position);
            ((WifiFanViewHolder) holder).tvFanName.setText(wifiFan.getName());
            ((WifiFanViewHolder) holder).tvMacAddress.setText(wifiFan.getMacAddress());

            // The measured speed, not the user-set speed, decides on or off. A fan with speed 0
            // and user-set speed 3 shows "Off | Speed:3". Both branches set ivFan, ivOnOff
            // visibility and the speed text, so a recycled row keeps nothing from the fan it
            // showed before.
            if (wifiFan.getSpeed() > 0) {
                Log.d("Fan Speed:", "wifi fan speed is" + wifiFan.getSpeed());
                ((WifiFanViewHolder) holder).ivFan.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fan_on));
                ((WifiFanViewHolder) holder).ivOnOff.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_active));
                String speedy = "On | Speed:" + wifiFan.getUserSetSpeed();
                ((WifiFanViewHolder) holder).tvFanSpeed.setText(speedy);
                ((WifiFanViewHolder) holder).ivOnOff.setVisibility(View.VISIBLE);
            } else {
                ((WifiFanViewHolder) holder).ivFan.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fan_off));
                ((WifiFanViewHolder) holder).ivOnOff.setVisibility(View.GONE);
                String speedy = "Off | Speed:" + wifiFan.getUserSetSpeed();
                ((WifiFanViewHolder) holder).tvFanSpeed.setText(speedy);
            }

            Long updatedTime = wifiFan.getUpdatedTime();
            // A null or zero updated time counts as disconnected: null gives false and 1 gives
            // true. The value is captured here for the listeners below.
            boolean isConnected = updatedTime != null && updatedTime > 0;
            if (isConnected) {
                ((WifiFanViewHolder) holder).ivStatusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_wifi));
            } else {
                ((WifiFanViewHolder) holder).ivStatusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_wifi_off));
            }

            ((WifiFanViewHolder) holder).llSmartWifiView.setOnClickListener(v -> {
                Log.d("millisRemaining", "millisRemaining: " + ZoneActivity.secondsRemaining);
                // isConnected is fixed at bind time, but secondsRemaining is read at tap time. A
                // disconnected fan still responds once the counter drops to 1 or less.
                if (isConnected || ZoneActivity.secondsRemaining <= 1) {
                    // Toggles the fan: a running fan (speed > 0) is sent 0 and a stopped one is
                    // sent 1. The adapter does not change the fan or redraw, so the row updates
                    // only when new data comes through setObjects.
                    if (wifiFan.getSpeed() > 0) {
                        wifiDeviceView.powerOnOff(wifiFan, 0);
                    } else {
                        wifiDeviceView.powerOnOff(wifiFan, 1);
                    }
                }
            });

            ((WifiFanViewHolder) holder).ivNav.setOnClickListener(v -> {
                Log.d("millisRemaining", "millisRemaining: " + ZoneActivity.secondsRemaining);
                // Same gate as the row tap, applied to the navigation icon.
                if (isConnected || ZoneActivity.secondsRemaining <= 1) {
                    wifiDeviceView.onNavIconClick(wifiFan);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    //Normal fan view holder
    static class WifiFanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_smart_wifi_view)
        LinearLayout llSmartWifiView;
        @BindView(R.id.tv_fan_name)
        TextView tvFanName;
        @BindView(R.id.iv_wifi_fan)
        ImageView ivFan;
        @BindView(R.id.tvMacAddress)
        TextView tvMacAddress;
        @BindView(R.id.tvFanSpeed)
        TextView tvFanSpeed;
        @BindView(R.id.ivNav)
        ImageView ivNav;
        @BindView(R.id.ivStatusIcon)
        ImageView ivStatusIcon;
        @BindView(R.id.ivOnOff)
        ImageView ivOnOff;

        /**
         * bind fills the fields through the generated ViewBinding class above, so the field names
         * there must match these.
         */
        public WifiFanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

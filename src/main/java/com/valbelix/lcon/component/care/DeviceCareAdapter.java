/*
 * Feeds a RecyclerView with one mixed list in which Room entries become floor-and-room headers and
 * every other entry becomes a device row. getItemViewType picks the row type from the entry's
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * entry at the same position. Taps on a device row go back to CareView: the row body calls
 * operateDevice, and the dots icon calls openDeviceCareBottomSheet. setPlaceEntities replaces the
 * whole list at once and redraws every row.
 */
package com.valbelix.lcon.component.care;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;

import java.util.List;

import org.apache.commons.text.WordUtils;

class DeviceCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    private final CareView careView;
    private final LayoutInflater inflater;
    /**
     * The caller's list is stored by reference and is not copied; it stays null until
     * setPlaceEntities runs, and getItemCount reports 0 while it is null.
     */
    private List<Object> placeEntities;
    /**
     * onCreateViewHolder checks only for VIEW_TYPE_DEVICE, so any other view type, including this
     * one, gets the header layout.
     */
    private static final int VIEW_TYPE_ROOM = 1;
    private static final int VIEW_TYPE_DEVICE = 2;
    private boolean connected;


    public void setConnectivity(boolean connectivity) {
        connected = connectivity;
    }

    DeviceCareAdapter(Activity activity, CareView careView) {
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
        this.careView = careView;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DEVICE) {
            View view = inflater.inflate(R.layout.item_device_v3, parent, false);
            return new DeviceCareViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_room_header, parent, false);
            return new DeviceCareHeaderViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object placeEntity = placeEntities.get(position);
        // Only Room instances become headers. Every other entry, including a null entry, is
        // reported as a device row.
        if (placeEntity instanceof Room) {
            return VIEW_TYPE_ROOM;
        }
        return VIEW_TYPE_DEVICE;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object placeEntity = placeEntities.get(position);

        // The branch is chosen by the holder's class, which follows from the view type that
        // getItemViewType gave for this position.
        if (holder instanceof DeviceCareViewHolder) {
            Device device = null;
            if (placeEntity instanceof Device)
                device = (Device) placeEntity;
            DeviceCareViewHolder roomCareViewHolder = ((DeviceCareViewHolder) holder);
            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
            // e.g. "desk lamp" becomes "Desk Lamp".
            roomCareViewHolder.tvDeviceName.setText(WordUtils.capitalize(device.name));
            int status = device.status;

            String resourceName = "ic_device_";
            String text = device.deviceType.toLowerCase();
            // The drawable name is ic_device_ plus the lower-cased deviceType with each run of
            // non-word characters removed, then _on or _off. For example, "Smart-Plug 2" becomes
            // "smart-plug 2", then "smartplug2", and with status 1 the name is
            // ic_device_smartplug2_on.
            resourceName += text.replaceAll("\\W+", "");

            // Holders are recycled, so each bind resets these visibilities instead of relying on
            // what an earlier device left behind.
            roomCareViewHolder.ivDots.setVisibility(View.VISIBLE);
            roomCareViewHolder.ivNav.setVisibility(View.GONE);

            // Only status 1 counts as on. Any other value, such as 0, gets the off colours, icons
            // and label.
            if (status == 1) {
                roomCareViewHolder.tvDeviceName.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
                resourceName += "_on";
                roomCareViewHolder.ivDots.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.dots_vertical));
                roomCareViewHolder.ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_device_on_gradient));
                roomCareViewHolder.tvActiveDevices.setText(R.string.on);
            } else {
                roomCareViewHolder.tvDeviceName.setTextColor(mActivity.getResources().getColor(R.color.text_color_login_v2_55));
                resourceName += "_off";
                roomCareViewHolder.ivDots.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.dots_vertical_inactive));
                roomCareViewHolder.ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_device_off_gradient));
                roomCareViewHolder.tvActiveDevices.setText(R.string.off);
            }

            // getIdentifier returns 0 when no drawable of that name exists in the app package, so
            // an unknown device type hides the icon instead of failing.
            int res = mActivity.getResources().getIdentifier(resourceName, "drawable", mActivity.getPackageName());

            if (res == 0) {
                // INVISIBLE keeps the icon's space, so the row layout does not shift for devices
                // without an icon.
                roomCareViewHolder.ib_resource.setVisibility(View.INVISIBLE);
            } else {
                // recycled holders may have been hidden for a device without an icon
                roomCareViewHolder.ib_resource.setVisibility(View.VISIBLE);
                roomCareViewHolder.ib_resource.setImageDrawable(ContextCompat.getDrawable(mActivity, res));
            }

            // The lambdas need an effectively final variable. The position they pass is the one
            // captured at this bind.
            Device finalDevice = device;
            roomCareViewHolder.ll_room_care.setOnClickListener(view -> careView.operateDevice(finalDevice, position));

            roomCareViewHolder.ivDots.setOnClickListener(view -> careView.openDeviceCareBottomSheet(finalDevice));

            roomCareViewHolder.ivStatusIcon.setVisibility(View.GONE);
        } else if (holder instanceof DeviceCareHeaderViewHolder) {
            // The header reads as "Floor | Room", e.g. floor "ground floor" and room "kitchen"
            // give "Ground Floor | Kitchen".
            if (placeEntity instanceof Room) {
                ((DeviceCareHeaderViewHolder) holder).tvHeader.setText(WordUtils.capitalize(((Room) placeEntity).getFloor().getName())
                        + " | " + WordUtils.capitalize(((Room) placeEntity).getName()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return placeEntities == null ? 0 : placeEntities.size();
    }

    void setPlaceEntities(List<Object> placeEntities) {
        this.placeEntities = placeEntities;
        // notifyDataSetChanged rebinds every visible row with no per-item diff, which suits the
        // wholesale replacement of the list.
        notifyDataSetChanged();
    }

    static class DeviceCareViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvDeviceName;
        @BindView(R.id.ivNav)
        ImageView ivNav;
        @BindView(com.valbelix.lcon.batten.R.id.ivDots)
        ImageView ivDots;
        @BindView(R.id.ib_resource)
        ImageView ib_resource;
        @BindView(R.id.ll_room_view)
        LinearLayout ll_room_care;
        @BindView(R.id.tvOnOff)
        TextView tvActiveDevices;
        @BindView(R.id.ivOnOff)
        ImageView ivOnOff;
        @BindView(R.id.ivStatusIcon)
        public ImageView ivStatusIcon;

        DeviceCareViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class for this holder type and fills the
            // annotated fields, failing if the row lacks any of the ids.
            ButterKnife.bind(this, itemView);
        }

    }

    static class DeviceCareHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_title)
        TextView tvHeader;

        DeviceCareHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

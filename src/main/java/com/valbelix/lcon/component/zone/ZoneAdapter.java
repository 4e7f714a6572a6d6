/*
 * Shows a list of rooms as cards, each with a name, an icon picked by drawable name, an "Active /
 * Devices" label and a menu dots icon. Each bind reads live counts from the device and gateway
 * tables to choose between a lit and a dimmed style. The adapter registers itself on the app event
 * bus when it is built. On each mesh response it updates switch state through DeviceControl, finds
 * the room of the reporting device and passes that row's index to ZoneView. Clicks on the card or
 * on the dots go to ItemListener; onDestroyView and registerBus unregister and re-register on the
 * bus.
 */
package com.valbelix.lcon.component.zone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.projectlevellib.ProjectLevelApp;

import java.util.List;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only this value, so every row inflates item_room and is bound as a
     * Room.
     */
    public static final int VIEW_TYPE_ROOM = 2;

    protected ItemListener mListener;
    private final LayoutInflater inflater;
    /**
     * Null until setPlaceEntities is called, and getItemCount reports 0 while it is null; rows
     * cast each entry to Room.
     */
    private List<Object> placeEntities;
    private final ZoneView zoneView;
    private final Activity mActivity;

    public ZoneAdapter(Activity mActivity, ZoneView zoneView, ItemListener mListener) {
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        this.mListener = mListener;
        this.zoneView = zoneView;
        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if(!ProjectLevelApp.Companion.getBus().isRegistered(this))
            ProjectLevelApp.Companion.getBus().register(this);
    }

    /**
     * The room card reports onItemClick, and the dots icon reports onItemMenuClick.
     */
    public interface ItemListener {
        public void onItemClick(Room roomEntity);

        public void onItemMenuClick(Room roomEntity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_room, parent, false);

        return new ZoneRecycleViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ROOM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any non-Room entry makes the cast below throw, because every position is treated as a
        // room row.
        Object placeEntity = placeEntities.get(position);

        if (getItemViewType(position) == VIEW_TYPE_ROOM) {
            final Room room = (Room) placeEntity;
            ZoneRecycleViewHolder zoneRecycleViewHolder = (ZoneRecycleViewHolder) holder;
            zoneRecycleViewHolder.tvRoomName.setText(WordUtils.capitalize(room.getName()));
            String roomType = room.getRoomType();
            // Non-word characters are stripped, so "Living Room" becomes "livingroom" and the name
            // ic_room_livingroom; roomType must not be null or toLowerCase throws.
            String labelName = roomType.toLowerCase().replaceAll("\\W+", "");
            // Drawable is resolved by name: ic_room_<type>, with "_off" when nothing is active
            String imageName = "ic_room_" + labelName;

            int activeSmartDeviceCount = room.getDeviceOnCount();
            int totalAvailableDevices = DeviceTable.getDeviceCountByRoomUID(room.getUuid());
            int availableGatewayDevices = SmartGatewayTable.getActiveCountByRoomUid(room.getUuid());
            // Holders are recycled, so views hidden by an earlier gateway-only or Smart Loads bind
            // are shown again here first.
            zoneRecycleViewHolder.tvActiveDevices.setVisibility(View.VISIBLE);
            zoneRecycleViewHolder.ivDots.setVisibility(View.VISIBLE);

            // With 0 devices and 2 active gateways the first branch runs and hides the count. With
            // 3 devices and 1 on, the row is lit. With 3 devices, 0 on and 0 gateways, the row is
            // dimmed and uses ic_room_<type>_off.
            if (totalAvailableDevices == 0 && availableGatewayDevices > 0) {
                zoneRecycleViewHolder.tvActiveDevices.setVisibility(View.GONE);
                zoneRecycleViewHolder.ivActive.setVisibility(View.GONE);
                zoneRecycleViewHolder.tvRoomName.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
                zoneRecycleViewHolder.ivDots.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.dots_vertical));
            } else if (activeSmartDeviceCount > 0 || availableGatewayDevices > 0) {
                zoneRecycleViewHolder.tvRoomName.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
                zoneRecycleViewHolder.ivActive.setVisibility(View.VISIBLE);
                zoneRecycleViewHolder.ivDots.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.dots_vertical));
            } else {
                zoneRecycleViewHolder.tvRoomName.setTextColor(mActivity.getResources().getColor(R.color.text_color_login_v2_55));
                imageName += "_off";
                zoneRecycleViewHolder.ivActive.setVisibility(View.GONE);
                zoneRecycleViewHolder.ivDots.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.dots_vertical_inactive));
            }
            // getIdentifier returns 0 when no drawable has that name; the icon then becomes
            // INVISIBLE, which keeps its space in the layout.
            int id = mActivity.getResources().getIdentifier(imageName, "drawable", mActivity.getPackageName());
            if (id == 0) {
                zoneRecycleViewHolder.ivRoom.setVisibility(View.INVISIBLE);
            } else {
                zoneRecycleViewHolder.ivRoom.setVisibility(View.VISIBLE);
                zoneRecycleViewHolder.ivRoom.setImageDrawable(ContextCompat.getDrawable(mActivity, id));
            }

            // With 1 device on out of 3, the label reads "1 Active /  3 Devices", including the
            // double space.
            String devicesActiveCount = activeSmartDeviceCount + " Active /  " + totalAvailableDevices + " Devices";
            zoneRecycleViewHolder.tvActiveDevices.setText(devicesActiveCount);
            // Stores the room for the holder's onClick and onLongClick handlers.
            zoneRecycleViewHolder.setItem(room);
            // Listeners are reset on every bind so a recycled holder reports its current room;
            // mListener is checked when the click happens.
            zoneRecycleViewHolder.llRoomView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(room);
                }
            });
            zoneRecycleViewHolder.ivDots.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemMenuClick(room);
                }
            });
            // The type is compared case-insensitively. This case runs last and overrides the
            // computed icon and visibilities, so Smart Loads rows always show the light icon with
            // no count, marker or menu.
            if (roomType.equalsIgnoreCase("Smart Loads")) {
                zoneRecycleViewHolder.ivDots.setVisibility(View.GONE);
                zoneRecycleViewHolder.tvActiveDevices.setVisibility(View.GONE);
                zoneRecycleViewHolder.ivActive.setVisibility(View.GONE);
                zoneRecycleViewHolder.ivRoom.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_device_light_on));
                zoneRecycleViewHolder.ivRoom.setVisibility(View.VISIBLE);
            }
            zoneRecycleViewHolder.ivStatusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return placeEntities == null ? 0 : placeEntities.size();
    }

    /**
     * Runs on the main thread because it can lead to view updates through zoneView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSwitches(MeshResponseEvent meshResponseEvent) {
        // The place UID comes only from the first entry. It stays "" when the list is empty or
        // when that entry is neither a Floor nor a Room.
        String placeUID = "";
        if (placeEntities != null && placeEntities.size() > 0) {
            Object object = placeEntities.get(0);
            if (object instanceof Floor) {
                Floor dbFloor = (Floor) object;
                placeUID = dbFloor.getPlaceUid();
            } else if (object instanceof Room) {
                Room dbRoom = (Room) object;
                placeUID = dbRoom.getPlaceUid();
            }
        }
        // This call runs for every event, even when the list is empty or the device is not found.
        DeviceControl.updateSwitches(meshResponseEvent, "ORIGIN_ZONE_RECVD");
        if (placeEntities != null && placeEntities.size() > 0) {
            // Reads the id of the node that sent the response, then looks it up within the place
            // found above.
            int nodeId = meshResponseEvent.data.getInt("DeviceIdSrc");
            SmartDevice smartDevice = SmartDeviceTable.findByDeviceId(placeUID, nodeId);
            if (smartDevice != null) {
                Room dbRoom = RoomTable.findByUuid(smartDevice.getRoomUid());
                if (dbRoom != null) {
                    // Stops at the first row whose uuid matches the device's room.
                    for (int i = 0; i < placeEntities.size(); i++) {
                        Object object = placeEntities.get(i);
                        if (object instanceof Room) {
                            Room room = (Room) object;
                            String roomId = room.getUuid();
                            if (dbRoom.getUuid().equals(roomId)) {
                                // Passes the row index and the freshly loaded room, whose on-count
                                // may have changed.
                                zoneView.updateCountView(i, dbRoom);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops event delivery to this adapter; without this call the bus keeps a reference to it.
     */
    public void onDestroyView(){
        if(ProjectLevelApp.Companion.getBus().isRegistered(this))
            ProjectLevelApp.Companion.getBus().unregister(this);
    }

    class ZoneRecycleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_room)
        ImageView ivRoom;
        @BindView(R.id.tvActiveDevices)
        TextView tvActiveDevices;
        @BindView(R.id.ll_room_view)
        LinearLayout llRoomView;
        @BindView(R.id.ivActive)
        ImageView ivActive;
        @BindView(com.valbelix.lcon.batten.R.id.ivDots)
        ImageView ivDots;
        @BindView(R.id.ivStatusIcon)
        ImageView ivStatusIcon;

        /**
         * Stays null until setItem runs during bind.
         */
        private Room item;

        public ZoneRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }

        }

        public void setItem(Room item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mListener != null) {
                mListener.onItemMenuClick(item);
            }
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Positions at or beyond the list size are ignored. The entry is replaced in place, so the
     * caller's list also changes. The payload still leads to a full onBindViewHolder, because no
     * payload-aware overload is defined here.
     */
    public void notifyItemUpdated(int position, Room dbRoom) {
        if (placeEntities != null && placeEntities.size() > position) {
            placeEntities.remove(position);
            placeEntities.add(position, dbRoom);
            this.notifyItemChanged(position, dbRoom);
        }
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn.
     */
    public void setPlaceEntities(List<Object> placeEntities) {
        this.placeEntities = placeEntities;
        notifyDataSetChanged();
    }

    /**
     * Re-subscribes after onDestroyView, guarded the same way as the constructor.
     */
    public void registerBus() {
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
    }

}

/*
 * Shows a flat list in which Floor entries become header rows and Room entries become room rows,
 * with the type decided per position by getItemViewType. setPlaceEntities swaps in the whole list,
 * notifyItemUpdated replaces one room in place, and each room row passes its taps back to the
 * CareView. onDestroyView drops the activity and the view, after which taps on rows still on
 * screen do nothing.
 */
package com.valbelix.lcon.component.care;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.R;

import org.apache.commons.text.WordUtils;

import java.util.List;

/**
 * The care rooms, each floor's header above its rooms. A room row shows how many of its devices
 * are on; tapping it switches the whole room, its dots open the care sheet.
 */
class RoomCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FLOOR = 0;
    private static final int VIEW_TYPE_ROOM = 1;

    private FragmentActivity mActivity;
    private CareView careView;
    /**
     * Holds Floor, Room or null entries; any other type would reach the Floor cast in
     * onBindViewHolder and throw. The adapter keeps the caller's list itself, so the set call in
     * notifyItemUpdated needs a mutable list.
     */
    private List<Object> placeEntities;

    RoomCareAdapter(FragmentActivity activity, CareView careView) {
        this.mActivity = activity;
        this.careView = careView;
    }

    void setPlaceEntities(List<Object> placeEntities) {
        this.placeEntities = placeEntities;
        notifyDataSetChanged();
    }

    /**
     * Replaces the room shown at that position, with its new on-count.
     */
    void notifyItemUpdated(int position, Room room) {
        // Positions outside the list, or a call before any list is set, are ignored; e.g. with 5
        // entries, positions 5 and -1 return here.
        if (placeEntities == null || position < 0 || position >= placeEntities.size())
            return;
        placeEntities.set(position, room);
        notifyItemChanged(position);
    }

    void onDestroyView() {
        mActivity = null;
        careView = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Room, including a null entry, is treated as a floor header.
        return placeEntities.get(position) instanceof Room ? VIEW_TYPE_ROOM : VIEW_TYPE_FLOOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ROOM)
            return new RoomViewHolder(inflater.inflate(R.layout.item_room_care, parent, false));
        return new FloorViewHolder(inflater.inflate(R.layout.item_room_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object entity = placeEntities.get(position);
        if (holder instanceof FloorViewHolder) {
            // A null entry shows an empty header; WordUtils.capitalize uppercases the first letter
            // of each word, e.g. "first floor" becomes "First Floor".
            Floor floor = (Floor) entity;
            ((FloorViewHolder) holder).tvHeader.setText(floor == null ? "" : WordUtils.capitalize(floor.getName()));
            return;
        }
        Room room = (Room) entity;
        RoomViewHolder roomHolder = (RoomViewHolder) holder;
        roomHolder.tvName.setText(WordUtils.capitalize(room.getName()));
        // A positive count gives the number, a space and the on text, e.g. 3 shows "3 " followed
        // by the on string with the on icon; 0 or less shows the off text and icon.
        int onCount = room.getDeviceOnCount();
        if (onCount > 0) {
            roomHolder.tvOnOff.setText(onCount + " " + holder.itemView.getContext().getString(R.string.on));
            roomHolder.ivOnOff.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_device_on_gradient));
        } else {
            roomHolder.tvOnOff.setText(R.string.off);
            roomHolder.ivOnOff.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_device_off_gradient));
        }
        // Listeners are set on every bind because holders are recycled; each lambda captures this
        // position's room, so a reused row never acts on its old room. The null check covers taps
        // after onDestroyView.
        roomHolder.llRoom.setOnClickListener(view -> {
            if (careView != null)
                careView.performOnOffAction(room);
        });
        roomHolder.ivDots.setOnClickListener(view -> {
            if (careView != null)
                careView.openRoomCareBottomSheet(room);
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setPlaceEntities is called, so the methods above that read the list
        // directly are not reached before then.
        return placeEntities == null ? 0 : placeEntities.size();
    }

    static class FloorViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;

        FloorViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header_title);
        }
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout llRoom;
        final TextView tvName;
        final TextView tvOnOff;
        final ImageView ivOnOff;
        final ImageView ivDots;

        RoomViewHolder(View itemView) {
            super(itemView);
            // Ids are looked up once per holder, so binding only sets text, images and listeners.
            llRoom = itemView.findViewById(R.id.ll_room_view);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOnOff = itemView.findViewById(R.id.tvOnOff);
            ivOnOff = itemView.findViewById(R.id.ivOnOff);
            ivDots = itemView.findViewById(R.id.ivDots);
        }
    }
}

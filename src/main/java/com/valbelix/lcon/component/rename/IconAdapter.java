/*
 * Fills a grid with one cell per icon name. onCreateViewHolder sizes each cell, and
 * onBindViewHolder resolves the cell's drawable by name at run time and highlights the selected
 * name. A tap stores the name in selectedIcon, rebinds every cell and passes the name to the
 * RenamingView. The screen can read the choice later through getSelectedIcon.
 */
package com.valbelix.lcon.component.rename;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.lcon.R;

import java.util.List;

/**
 * Grid of room or device types to pick an icon from. Each cell is a quarter of the given width and
 * shows the type's drawable (ic_room_&lt;type&gt; for rooms, ic_device_&lt;type&gt;_on for devices, the
 * type lower-cased with non-word characters removed); tapping one selects it and tells the screen.
 */
class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    private final Context context;
    private final List<String> icons;
    private final int cellWidth;
    private final String updateType;
    private final RenamingView view;
    private String selectedIcon = "";

    IconAdapter(Context context, List<String> icons, int screenWidth, String updateType, RenamingView view) {
        this.context = context;
        this.icons = icons;
        // Integer division: a width of 1080 gives cells of 270, and a width of 1081 also gives
        // 270, because the remainder is dropped.
        this.cellWidth = screenWidth / 4;
        this.updateType = updateType;
        this.view = view;
    }

    String getSelectedIcon() {
        return selectedIcon;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
        // With a width below 4, cellWidth is 0 or less, and the layout's own width is kept.
        if (cellWidth > 0) {
            itemView.getLayoutParams().width = cellWidth;
        }
        return new IconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        String icon = icons.get(position);
        // \W matches anything other than letters, digits and underscore. So "Living Room" becomes
        // "livingroom" and "TV-2" becomes "tv2".
        String label = icon.toLowerCase().replaceAll("\\W+", "");
        // Any updateType other than exactly "room", null included, takes the device naming.
        String name = "room".equals(updateType) ? "ic_room_" + label : "ic_device_" + label + "_on";
        // getIdentifier returns 0 when no drawable has that name, and the branch below relies on
        // that.
        int res = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (res == 0) {
            // INVISIBLE rather than GONE keeps the image's space, so cells with and without a
            // drawable stay the same height.
            holder.ivIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, res));
        }
        holder.tvIconName.setText(icon);
        // Color 0 is fully transparent. It clears any highlight a recycled cell may still carry
        // from an earlier binding.
        holder.llIcon.setBackgroundColor(icon.equals(selectedIcon)
                ? ContextCompat.getColor(context, R.color.colorAccent) : 0);
        holder.llIcon.setOnClickListener(v -> {
            selectedIcon = icon;
            // Every cell is rebound, so the cell selected before loses its highlight and the new
            // one gains it.
            notifyDataSetChanged();
            view.highlightSaveButton(icon);
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class IconViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout llIcon;
        final ImageView ivIcon;
        final TextView tvIconName;

        IconViewHolder(View itemView) {
            super(itemView);
            llIcon = itemView.findViewById(R.id.llIcon);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvIconName = itemView.findViewById(R.id.tvIconName);
        }
    }
}

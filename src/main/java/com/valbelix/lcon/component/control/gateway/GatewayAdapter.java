/*
 * Feeds a RecyclerView with one row per SmartGateway. setSmartGateways swaps in a new list and
 * redraws every row. onCreateViewHolder inflates item_gateway, and ViewHolder binds that row's
 * views. onBindViewHolder fills in the name and a status dot, and sends taps on the dots icon to
 * GatewayControlView.navigateToGatewayControl. Until a list is set, the adapter reports zero rows.
 */
package com.valbelix.lcon.component.control.gateway;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.lcon.R;

import java.util.List;

public class GatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    private final GatewayControlView view;
    private List<SmartGateway> smartGateways;

    GatewayAdapter(Activity activity, GatewayControlView view) {
        this.mActivity = activity;
        this.view = view;
    }

    public void setSmartGateways(List<SmartGateway> smartGateways) {
        // The caller's list is kept as given, so later changes to it appear on the next bind.
        this.smartGateways = smartGateways;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_gateway, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmartGateway smartGateway = smartGateways.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A gateway named "HW_GW", in any letter case, shows the localized gateway label instead
        // of its raw name. The name must not be null here.
        if(smartGateway.name.equalsIgnoreCase("HW_GW")){
            viewHolder.tvGatewayName.setText(R.string.gateway);
        }else {
            viewHolder.tvGatewayName.setText(smartGateway.name);
        }

        // The dot is grey by default. It turns blue when gatewayStatus is at or above
        // WIFI_CONFIGURED's state value, so every later state counts as online too.
        int isOnline = R.drawable.background_grey_circle;
        if(smartGateway.gatewayStatus >= GatewayStatusEnum.WIFI_CONFIGURED.state) {
            isOnline = R.drawable.background_blue_circle_new;
        }

        viewHolder.ivState.setImageResource(isOnline);

        // The listener is set again on every bind, so a recycled row always opens the gateway it
        // now shows.
        viewHolder.ivDots.setOnClickListener(v -> view.navigateToGatewayControl(smartGateway));
    }

    @Override
    public int getItemCount() {
        // Returns zero before the first setSmartGateways, so onBindViewHolder never runs against a
        // null list.
        return smartGateways == null ? 0 : smartGateways.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvGatewayName)
        TextView tvGatewayName;

        @BindView(R.id.tvDeviceStatus)
        TextView tvDeviceStatus;

        @BindView(R.id.ivState)
        ImageView ivState;

        @BindView(com.valbelix.lcon.batten.R.id.ivDots)
        ImageView ivDots;

        /**
         * ButterKnife.bind fills the four annotated fields from itemView. The fields are null
         * until this constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

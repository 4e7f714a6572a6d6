/*
 * Shows a mixed list of Device and SmartGateway objects in a RecyclerView, using one row layout
 * for both. setSwitchList swaps the list and refreshes it. For each row, onBindViewHolder calls
 * processView, which picks a device or gateway branch by runtime type. Each branch sets the icon,
 * size, texts, colors and listeners. Clicks go to the DeviceControlView given at construction.
 * Rows are recycled between the two kinds, so each branch resets visibility, icon size and click
 * listeners that the other branch changes.
 */
package com.valbelix.lcon.component.control;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.lcon.R;

import java.util.List;

import org.apache.commons.text.WordUtils;

class DeviceControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Activity mActivity;
  private final LayoutInflater inflater;

  /**
   * Null until setSwitchList is first called. Entries that are neither Device nor SmartGateway
   * match no branch in processView, so such a row keeps whatever a recycled holder last showed.
   */
  private List<Object> switches;
  private final DeviceControlView controlView;

  DeviceControlAdapter(Activity activity, DeviceControlView controlView) {
    this.mActivity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.controlView = controlView;

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // viewType is ignored: every row uses item_device_v3 and is held by a SwitchItemView.
    View view = inflater.inflate(R.layout.item_device_v3, parent, false);
    return new SwitchItemView(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Because onCreateViewHolder only makes SwitchItemView holders, this check always passes for
    // holders from this adapter.
    if (holder instanceof SwitchItemView) {
      SwitchItemView holderView = (SwitchItemView) holder;
      processView(holderView, position);
    }

  }

  private void processView(SwitchItemView holderView, final int position) {

    Object object = switches.get(position);

    boolean isDevice = (object instanceof Device);

    final Device device;
    final SmartGateway gateway;

    if (isDevice) {
      device = (Device) object;
      gateway = null;
    } else {
      device = null;
      // A gateway is set only for a SmartGateway. For any other non-Device object both values stay
      // null and nothing below is applied.
      gateway = object instanceof SmartGateway ? (SmartGateway) object : null;
    }

    if (isDevice) {

      holderView.ivOnOff.setVisibility(View.VISIBLE);

      // Resets the icon to 36dp square, because the gateway branch resizes this same view to 22 by
      // 30dp on a recycled row.
      holderView.ibResource.getLayoutParams().width = (int) mActivity.getResources().getDimension(R.dimen.dp_36);
      holderView.ibResource.getLayoutParams().height = (int) mActivity.getResources().getDimension(R.dimen.dp_36);

      String name = device.name;
      // A null or empty device name falls back to the lbl_assign string.
      if (TextUtils.isEmpty(name)) {
        name = mActivity.getString(R.string.lbl_assign);
      }

      // Uppercases the first letter of each space-separated word, e.g. "kitchen light" becomes
      // "Kitchen Light".
      String applianceName = WordUtils.capitalize(name);
      holderView.tvName.setText(applianceName);

      int status = device.status;

      final int res;
      // The icon name is built from the device type: "Smart Plug" is lowercased to "smart plug",
      // has its non-word characters removed to give "smartplug", and becomes "ic_device_smartplug"
      // before the state suffix is added.
      String labelName = device.deviceType.toLowerCase();
      String resourceName = "ic_device_";
      labelName = labelName.replaceAll("\\W+", "");
      resourceName += labelName;
      // Only status 1 counts as on. Any other value uses the "_off" icon and the greyed text and
      // nav tint.
      if (status == 1) {
        resourceName = resourceName + "_on";
        res = mActivity.getResources().getIdentifier(resourceName, "drawable", mActivity.getPackageName());

        holderView.tvName.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
        ImageViewCompat.setImageTintList(holderView.ivNav, ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.color_black)));
        holderView.ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_device_on_gradient));
        holderView.tvOnOff.setText(R.string.on);

      } else {
        resourceName = resourceName + "_off";
        res = mActivity.getResources().getIdentifier(resourceName, "drawable", mActivity.getPackageName());

        holderView.tvName.setTextColor(mActivity.getResources().getColor(R.color.text_color_login_v2_55));
        ImageViewCompat.setImageTintList(holderView.ivNav, ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.color_dark_grey)));
        holderView.ivOnOff.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_device_off_gradient));
        holderView.tvOnOff.setText(R.string.off);
      }

      // getIdentifier returns 0 when no drawable has the built name. The icon is then made
      // INVISIBLE, which keeps its space in the row.
      if (res == 0) {
        holderView.ibResource.setVisibility(View.INVISIBLE);
      } else {
        holderView.ibResource.setVisibility(View.VISIBLE);
        holderView.ibResource.setImageDrawable(ContextCompat.getDrawable(mActivity, res));
      }

      // position is captured when the row is bound, so the click reports the index the row had at
      // that bind.
      holderView.ll_room_view.setOnClickListener((View v) -> {
        controlView.onClickDevice(position);
      });

      // The nav arrow passes the Device object itself, while a tap on the row passes only its
      // index.
      holderView.ivNav.setOnClickListener((View v) -> controlView.onItemClick(device));

      holderView.ivStatusIcon.setVisibility(View.GONE);

    } else if (gateway != null) {

      holderView.ivStatusIcon.setVisibility(View.GONE);
      holderView.ivOnOff.setVisibility(View.GONE);
      holderView.ibResource.setVisibility(View.VISIBLE);
      holderView.ibResource.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_gateway_icon));
      holderView.ibResource.getLayoutParams().width = (int) mActivity.getResources().getDimension(R.dimen.dp_22);
      holderView.ibResource.getLayoutParams().height = (int) mActivity.getResources().getDimension(R.dimen.dp_30);
      // A gateway named "HW_GW", compared without regard to case, shows the fixed gateway string
      // instead of its own name.
      if (gateway.name.equalsIgnoreCase("HW_GW")) {
        holderView.tvName.setText(R.string.gateway);
      } else {
        holderView.tvName.setText(gateway.name);
      }
      holderView.tvName.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
      // Shows "Connected" only when updatedTime is non-null and above 0. A null or 0 value shows
      // "Disconnected".
      boolean status = gateway.updatedTime != null && gateway.updatedTime > 0;
      String statusText = "Disconnected";
      if (status) {
        statusText = "Connected";
      }

      holderView.tvOnOff.setText(statusText);
      holderView.tvOnOff.setTextColor(mActivity.getResources().getColor(R.color.text_color_v2));
      ImageViewCompat.setImageTintList(holderView.ivNav, ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.color_black)));
      holderView.ivNav.setOnClickListener((View v) -> controlView.onItemClick(gateway));
      // Clears the row listener that a device row may have set, so tapping a gateway row does
      // nothing; only the nav arrow responds.
      holderView.ll_room_view.setOnClickListener(null);
    }
  }

  void setSwitchList(List<Object> switches) {
    // The list is stored by reference, not copied. notifyDataSetChanged then rebinds every visible
    // row.
    this.switches = switches;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so nothing is bound before setSwitchList is called.
    return switches != null ? switches.size() : 0;
  }

  Object getItem(int position) {
    // Returns null when the list is null or empty. Otherwise it reads the list directly at that
    // position.
    return switches != null && switches.size() > 0 ? switches.get(position) : null;
  }

  @Override
  public long getItemId(int i) {
    // The row id is simply its position, so ids follow the index rather than the item.
    return i;
  }

  static class SwitchItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final View view;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ib_resource)
    ImageView ibResource;
    @BindView(R.id.ll_room_view)
    LinearLayout ll_room_view;
    @BindView(R.id.tvOnOff)
    TextView tvOnOff;
    @BindView(R.id.ivOnOff)
    ImageView ivOnOff;
    @BindView(R.id.ivNav)
    ImageView ivNav;
    @BindView(R.id.ivStatusIcon)
    ImageView ivStatusIcon;

    SwitchItemView(View view) {
      super(view);
      // Fills the annotated fields from the row view, so they can be used as soon as the
      // constructor returns.
      ButterKnife.bind(this, view);
      this.view = view;
    }

    public View getView() {
      return view;
    }

    @Override
    public void onClick(View v) {
    }
  }
}

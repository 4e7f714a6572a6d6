/*
 * Binds a RenamingActivity's widgets from a view tree into the activity's fields and routes clicks
 * on four views to its saveIcon, saveName and cancel methods. unbind later undoes both steps. The
 * one-argument constructor searches the window's decor view, so it has to run after the activity's
 * content view is set. Each lookup throws when its id is missing or the view has the wrong type,
 * and the message names the field or method. Click views are kept in fields only so unbind can
 * detach their listeners. unbind works once; a second call throws.
 */
package com.valbelix.lcon.component.rename;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class RenamingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there is how a repeated unbind is detected.
   */
  private RenamingActivity target;

  /**
   * This field and the three below exist only so unbind can clear each click listener.
   */
  private View saveIconView;

  private View saveNameView;

  private View ivCancelView;

  private View roomIconCancelView;

  public RenamingActivity_ViewBinding(RenamingActivity target) {
    // Uses the decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RenamingActivity_ViewBinding(final RenamingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because one lookup must feed both the field cast and the
    // listener.
    View view;
    // The quoted description appears in the exception thrown when R.id.rlRenameItem is absent or
    // is not a RelativeLayout.
    target.rlRenameItem = Utils.findRequiredViewAsType(source, R.id.rlRenameItem, "field 'rlRenameItem'", RelativeLayout.class);
    target.rlEditRoomIcon = Utils.findRequiredViewAsType(source, R.id.rlEditRoomIcon, "field 'rlEditRoomIcon'", RelativeLayout.class);
    target.rcvRoomDeviceIcons = Utils.findRequiredViewAsType(source, R.id.rcvRoomDeviceIcons, "field 'rcvRoomDeviceIcons'", RecyclerView.class);
    target.etRename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'etRename'", EditText.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvHeaderIcon = Utils.findRequiredViewAsType(source, R.id.tvHeaderIcon, "field 'tvHeaderIcon'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvIconName = Utils.findRequiredViewAsType(source, R.id.tvIconName, "field 'tvIconName'", TextView.class);
    // A single lookup serves both the btn_save_icon field and the saveIcon handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_save_icon, "field 'btn_save_icon' and method 'saveIcon'");
    // castView checks that the view already found is a Button before assigning it.
    target.btn_save_icon = Utils.castView(view, R.id.btn_save_icon, "field 'btn_save_icon'", Button.class);
    saveIconView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables clicking. A double tap therefore calls saveIcon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveIcon();
      }
    });
    target.sp_devices = Utils.findRequiredViewAsType(source, R.id.sp_devices, "field 'sp_devices'", Spinner.class);
    target.iv_room_image = Utils.findRequiredViewAsType(source, R.id.iv_room_image, "field 'iv_room_image'", ImageView.class);
    target.ll_select_Device = Utils.findRequiredViewAsType(source, R.id.ll_select_Device, "field 'll_select_Device'", LinearLayout.class);
    target.progressBarBt = Utils.findRequiredViewAsType(source, R.id.progressBarBt, "field 'progressBarBt'", ProgressBar.class);
    // btnSaveName is looked up only for its click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btnSaveName, "method 'saveName'");
    saveNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancel'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // Both cancel views lead to the same cancel method on the activity.
    view = Utils.findRequiredView(source, R.id.ivRoomIconCancel, "method 'cancel'");
    roomIconCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    RenamingActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity keeps no references to views from this layout.
    target.rlRenameItem = null;
    target.rlEditRoomIcon = null;
    target.rcvRoomDeviceIcons = null;
    target.etRename = null;
    target.textView2 = null;
    target.tvHeaderIcon = null;
    target.tvHeader = null;
    target.tvIconName = null;
    target.btn_save_icon = null;
    target.sp_devices = null;
    target.iv_room_image = null;
    target.ll_select_Device = null;
    target.progressBarBt = null;

    // Removing the listeners drops the anonymous objects that hold the activity, not just the
    // stored view references.
    saveIconView.setOnClickListener(null);
    saveIconView = null;
    saveNameView.setOnClickListener(null);
    saveNameView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    roomIconCancelView.setOnClickListener(null);
    roomIconCancelView = null;
  }
}

/*
 * Connects the room bottom sheet's layout to BottomSheetRoomFragment. It binds two TextView fields
 * and gives five rows click listeners that forward to the fragment's handler methods. Every view
 * kept here is only a handle, so unbind can detach its listener. The constructor throws if any of
 * the five ids is missing or has the wrong type.
 */
package com.valbelix.lcon.component.zone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class BottomSheetRoomFragment_ViewBinding implements Unbinder {
  private BottomSheetRoomFragment target;

  private View tvTurnOffEverythingView;

  private View tvAddToCareView;

  private View tvRenameRoomView;

  private View tvEditRoomIconView;

  private View tvCancelView;

  public BottomSheetRoomFragment_ViewBinding(final BottomSheetRoomFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTurnOffEverything, "field 'tvTurnOffEverything' and method 'clickOnTurnOffEverything'");
    target.tvTurnOffEverything = Utils.castView(view, R.id.tvTurnOffEverything, "field 'tvTurnOffEverything'", TextView.class);
    tvTurnOffEverythingView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnTurnOffEverything();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddToCare, "field 'tvAddToCare' and method 'clickOnAddToCare'");
    target.tvAddToCare = Utils.castView(view, R.id.tvAddToCare, "field 'tvAddToCare'", TextView.class);
    tvAddToCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnAddToCare();
      }
    });
    // The rename, edit-icon and cancel rows have no field in the fragment; they are bound only for
    // their clicks.
    view = Utils.findRequiredView(source, R.id.tvRenameRoom, "method 'clickOnRenameRoom'");
    tvRenameRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRenameRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditRoomIcon, "method 'clickOnEditRoomIcon'");
    tvEditRoomIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnEditRoomIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'clickOnCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BottomSheetRoomFragment target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTurnOffEverything = null;
    target.tvAddToCare = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops these views
    // from keeping it reachable.
    tvTurnOffEverythingView.setOnClickListener(null);
    tvTurnOffEverythingView = null;
    tvAddToCareView.setOnClickListener(null);
    tvAddToCareView = null;
    tvRenameRoomView.setOnClickListener(null);
    tvRenameRoomView = null;
    tvEditRoomIconView.setOnClickListener(null);
    tvEditRoomIconView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

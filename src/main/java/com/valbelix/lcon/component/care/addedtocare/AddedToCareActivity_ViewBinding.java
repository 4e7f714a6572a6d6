/*
 * Binds the added-to-care activity's status image, message and header into its fields and makes
 * its back image call back(), debounced so a quick double tap runs it once. unbind nulls the three
 * fields, removes the listener, and throws if called a second time.
 */
package com.valbelix.lcon.component.care.addedtocare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class AddedToCareActivity_ViewBinding implements Unbinder {
  private AddedToCareActivity target;

  private View viewimgBack;

  @UiThread
  public AddedToCareActivity_ViewBinding(AddedToCareActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddedToCareActivity_ViewBinding(final AddedToCareActivity target, View source) {
    this.target = target;

    View view;
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvAddedToCare = Utils.findRequiredViewAsType(source, R.id.tvAddedToCare, "field 'tvAddedToCare'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    // The back image has no field on the activity; this reference lets unbind detach its listener.
    viewimgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AddedToCareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvAddedToCare = null;
    target.tvHeader = null;

    viewimgBack.setOnClickListener(null);
    viewimgBack = null;
  }
}

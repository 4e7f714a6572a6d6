/*
 * Links the activity's back-arrow view to its back() method through Butterknife, and undoes that
 * link on unbind. The one-argument constructor searches the activity's whole decor view, while the
 * two-argument one searches the given root.
 */
package com.valbelix.lcon.component.softwareupdate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.batten.R;

public class SoftwareUpdateActivity_ViewBinding implements Unbinder {
  private SoftwareUpdateActivity target;

  private View view2131362163;

  public SoftwareUpdateActivity_ViewBinding(SoftwareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoftwareUpdateActivity_ViewBinding(final SoftwareUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no ivBackArrow; the text names method 'back' for
    // that message.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'back'");
    view2131362163 = view;
    // The debouncing listener drops extra taps that come before the first is handled, so a fast
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131362163.setOnClickListener(null);
    view2131362163 = null;
  }
}

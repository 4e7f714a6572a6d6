/*
 * Connects the back-arrow view of a FaqActivity to its back method and removes that connection on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already contain ivBackArrow or findRequiredView throws. The debouncing listener ignores rapid
 * repeat clicks.
 */
package com.valbelix.lcon.component.faqs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.batten.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  private View ivBackArrow;

  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'back'");
    ivBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once. It clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackArrow.setOnClickListener(null);
    ivBackArrow = null;
  }
}

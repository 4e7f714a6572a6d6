/*
 * Wires the activity's container view to hideSoftKeyboard through ButterKnife and removes that
 * listener on unbind.
 */
package com.valbelix.lcon.component.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View containerView;

  /**
   * Uses the window's decor view as the root for the lookup.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.container, "method 'hideSoftKeyboard'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSoftKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}

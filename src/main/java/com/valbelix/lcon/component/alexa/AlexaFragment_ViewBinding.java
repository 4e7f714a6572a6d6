/*
 * Connects AlexaFragment's link row. The constructor finds the required view, stores it in
 * llLinkAlexa, and routes clicks to getAppLinkinURL. unbind reverses all three.
 */
package com.valbelix.lcon.component.alexa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class AlexaFragment_ViewBinding implements Unbinder {
  private AlexaFragment target;

  private View llLinkAlexaView;

  @UiThread
  public AlexaFragment_ViewBinding(final AlexaFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with that id, naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_linkAlexa, "field 'llLinkAlexa' and method 'getAppLinkinURL'");
    target.llLinkAlexa = Utils.castView(view, R.id.ll_linkAlexa, "field 'llLinkAlexa'", LinearLayout.class);
    llLinkAlexaView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // start several link requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAppLinkinURL();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlexaFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLinkAlexa = null;

    // Removing the listener drops the view's reference back to the fragment.
    llLinkAlexaView.setOnClickListener(null);
    llLinkAlexaView = null;
  }
}

/*
 * Binds OnBoardingActivity's views: the constructor looks up the pager and arrow in the source
 * view, stores the pager in the activity and routes arrow clicks to register through a debouncing
 * listener. unbind clears the pager field and the click listener; because the target reference is
 * nulled first, a second call throws.
 */
package com.valbelix.lcon.component.onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View ivRightArrowView;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    this.target = target;

    target.swipeViePager = Utils.findRequiredViewAsType(source, R.id.swipeViePager, "field 'swipeViePager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivRightArrow, "method 'register'");
    ivRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeViePager = null;

    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
  }
}

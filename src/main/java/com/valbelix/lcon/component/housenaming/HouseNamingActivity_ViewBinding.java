/*
 * Binds the house-naming activity's name field, submit button, progress bar and error label into
 * its fields. Taps on the submit button reach onBtnClick through a debounced listener that drops a
 * quick second tap. unbind clears the four fields and the listener, and throws if it is called
 * twice.
 */
package com.valbelix.lcon.component.housenaming;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class HouseNamingActivity_ViewBinding implements Unbinder {
  private HouseNamingActivity target;

  private View viewbtnsubmit;

  @UiThread
  public HouseNamingActivity_ViewBinding(HouseNamingActivity target) {
    // The decor view is the root, so the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseNamingActivity_ViewBinding(final HouseNamingActivity target, View source) {
    this.target = target;

    View view;
    target.etTextHouse = Utils.findRequiredViewAsType(source, R.id.et_text_house, "field 'etTextHouse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept apart from target.btnSubmit because unbind nulls that field before it detaches the
    // listener through this reference.
    viewbtnsubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseNamingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.etTextHouse = null;
    target.btnSubmit = null;
    target.progress = null;
    target.tvError = null;

    viewbtnsubmit.setOnClickListener(null);
    viewbtnsubmit = null;
  }
}

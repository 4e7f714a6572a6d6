/*
 * Wires the phone-verification fragment's views to its fields and its two taps to its methods,
 * then undoes that in unbind. The constructor finds each view under the given root by id. It
 * stores the button, the phone field, its layout and the progress bar into the fragment, then
 * attaches debounced listeners that call onBtnClick and onBackClick. unbind must follow the
 * constructor and run only once: it nulls those fields and removes both listeners.
 */
package com.valbelix.lcon.component.authorize;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;

public class ElectricianVerifyFragment_ViewBinding implements Unbinder {
  private ElectricianVerifyFragment target;

  private View viewbtnGenerateOtp;

  private View viewimgViewBack;

  @UiThread
  public ElectricianVerifyFragment_ViewBinding(final ElectricianVerifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout has no view with this id; the
    // quoted text only names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btnGenerateOtp, "field 'btnGenerateOtp' and method 'onBtnClick'");
    target.btnGenerateOtp = Utils.castView(view, R.id.btnGenerateOtp, "field 'btnGenerateOtp'", Button.class);
    // Kept apart from target.btnGenerateOtp because unbind nulls that field before it detaches the
    // listener through this reference.
    viewbtnGenerateOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The back image has no field on the fragment, so this binding keeps the only handle to it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'onBackClick'");
    viewimgViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ElectricianVerifyFragment target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGenerateOtp = null;
    target.phoneLayout = null;
    target.etPhoneNumber = null;
    target.progressBar = null;

    viewbtnGenerateOtp.setOnClickListener(null);
    viewbtnGenerateOtp = null;
    viewimgViewBack.setOnClickListener(null);
    viewimgViewBack = null;
  }
}

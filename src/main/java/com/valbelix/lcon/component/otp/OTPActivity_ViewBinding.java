/*
 * Binds OTPActivity's layout views to its fields and routes clicks on four views to activity
 * methods, then undoes all of it in unbind. The constructor looks up each view by id under the
 * given root and fails when one is absent. It also keeps the clicked views so that unbind can
 * remove their listeners. unbind may run only once, because the stored target is cleared first and
 * a second call throws.
 */
package com.valbelix.lcon.component.otp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class OTPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private OTPActivity target;

  private View llResendView;

  private View btnVerifyOTPView;

  private View llWrongNumberView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, or
   * the required lookups fail.
   */
  public OTPActivity_ViewBinding(OTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTPActivity_ViewBinding(final OTPActivity target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvResend1 = Utils.findRequiredViewAsType(source, R.id.tvResend1, "field 'tvResend1'", TextView.class);
    target.tvResend2 = Utils.findRequiredViewAsType(source, R.id.tvResend2, "field 'tvResend2'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // ll_resend is both stored as a LinearLayout field and given a click handler, and the
    // description string names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_resend, "field 'll_resend' and method 'resendOTP'");
    target.ll_resend = Utils.castView(view, R.id.ll_resend, "field 'll_resend'", LinearLayout.class);
    llResendView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_OTP, "field 'btn_verify_OTP' and method 'verifyOTP'");
    target.btn_verify_OTP = Utils.castView(view, R.id.btn_verify_OTP, "field 'btn_verify_OTP'", Button.class);
    btnVerifyOTPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyOTP();
      }
    });
    // The wrong-number and back views are looked up only for their click handlers, and no activity
    // field holds them.
    view = Utils.findRequiredView(source, R.id.ll_wrong_number, "method 'changeNumber'");
    llWrongNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OTPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.tv_error = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.tvTimer = null;
    target.tvResend1 = null;
    target.tvResend2 = null;
    target.tv_header = null;
    target.progressBar = null;
    target.ll_resend = null;
    target.btn_verify_OTP = null;

    // Listeners are removed before the saved views are dropped, because each anonymous listener
    // holds the target activity.
    llResendView.setOnClickListener(null);
    llResendView = null;
    btnVerifyOTPView.setOnClickListener(null);
    btnVerifyOTPView = null;
    llWrongNumberView.setOnClickListener(null);
    llWrongNumberView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

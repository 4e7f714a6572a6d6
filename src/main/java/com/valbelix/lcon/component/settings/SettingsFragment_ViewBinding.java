/*
 * Binds SettingsFragment's views and click handlers to an inflated layout for ButterKnife. The
 * constructor copies five views into the fragment's fields and attaches a debounced click listener
 * to nine rows, each of which calls one fragment method. It keeps each row view, so unbind() can
 * remove the listeners and clear the fragment's view fields. An instance can be unbound only once.
 */
package com.valbelix.lcon.component.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which also marks the binding as cleared.
   */
  private SettingsFragment target;

  /**
   * The row views are kept only so that unbind() can detach their click listeners.
   */
  private View llEditProfileView;

  private View llAboutView;

  private View llHelpAndSupportView;

  private View llConfigView;

  private View llPrivacyView;

  private View llFaqView;

  private View llSoftwareUpdateView;

  private View llUploadLogsView;

  private View llLogoutView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.profilePhotoIV = Utils.findRequiredViewAsType(source, R.id.profilePhotoIV, "field 'profilePhotoIV'", ImageView.class);
    View view;
    // The description names the target method, so a missing row produces an error that says which
    // handler could not be bound.
    view = Utils.findRequiredView(source, R.id.llEditProfile, "method 'onEditProfileClick'");
    llEditProfileView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not, for example,
    // start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'aboutUS'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_and_support, "method 'help'");
    llHelpAndSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.llConfig, "method 'onConfigClick'");
    llConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'openPrivacy'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_faq, "method 'opeFaq'");
    llFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.opeFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_software_update, "method 'openSoftwareUpdate'");
    llSoftwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSoftwareUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_logs, "method 'onUploadLogsClick'");
    llUploadLogsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadLogsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'logout'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call to unbind() fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views after the view is
    // destroyed.
    target.tvVersion = null;
    target.progressBar = null;
    target.tvUserId = null;
    target.tvName = null;
    target.profilePhotoIV = null;

    // Removing each listener stops the row views from keeping the fragment reachable through the
    // anonymous listener.
    llEditProfileView.setOnClickListener(null);
    llEditProfileView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llHelpAndSupportView.setOnClickListener(null);
    llHelpAndSupportView = null;
    llConfigView.setOnClickListener(null);
    llConfigView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    llFaqView.setOnClickListener(null);
    llFaqView = null;
    llSoftwareUpdateView.setOnClickListener(null);
    llSoftwareUpdateView = null;
    llUploadLogsView.setOnClickListener(null);
    llUploadLogsView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
  }
}

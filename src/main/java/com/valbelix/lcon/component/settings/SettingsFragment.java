/*
 * Runs the settings screen of a place: it shows the app version, the user's name and contact
 * number, and a profile photo, and each row opens another activity or asks the presenter to do the
 * work. The presenter reports back through the SettingsView methods implemented here, such as
 * progress, toasts, user details, the photo and a list of apps in a bottom sheet. start() must set
 * placeUid and zoneView before the fragment is committed, because onActivityCreated looks up the
 * place from placeUid and onResume uses that place to fetch the user. The fragment joins the app
 * event bus in onResume and leaves it in onDestroyView, or when a service shutdown event arrives
 * while ismShuttingDown is true.
 */
package com.valbelix.lcon.component.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.schedule.SchedulesActivity;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.authorize.AuthorizeActivity;
import com.valbelix.lcon.component.common.WebViewActivity;
import com.valbelix.lcon.component.config.ConfigurationActivity;
import com.valbelix.lcon.component.editProfile.EditProfileActivity;
import com.valbelix.lcon.component.faqs.FaqActivity;
import com.valbelix.lcon.component.help.HelpAndSupportActivity;
import com.valbelix.lcon.component.softwareupdate.SoftwareUpdateActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.component.zone.ZoneView;
import com.valbelix.lcon.events.MeshSystemEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Class SettingsFragment.
 */
public class SettingsFragment extends BaseFragment implements SettingsView, UploadLogsBottomSheetListener {
    /**
     * Used as the fragment tag in the replace transaction in start().
     */
    private final static String TAG = SettingsFragment.class.getSimpleName();

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Inject
    SettingsPresenter presenter;

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.tv_name)
    TextView tvName;
    private BottomSheetDialog dialog;
    /**
     * Looked up from placeUid in onActivityCreated; if the lookup gives null, onResume skips
     * fetching the user.
     */
    private Place place;
    /**
     * Set by start() before the commit, and passed as the "place_uid" extra to the configuration
     * and authorize activities.
     */
    private String placeUid;
    /**
     * Set only through start(); logout() calls it with no null check, so a fragment made with
     * newInstance() alone must get it some other way before logout is clicked.
     */
    private ZoneView zoneView;
    /**
     * Reset to false on every resume; the shutdown event handler acts only while this is true.
     */
    private boolean ismShuttingDown;
    @BindView(R.id.profilePhotoIV)
    ImageView profilePhotoIV;
    private PrefUtils prefUtils;
    /**
     * Kept so a sheet that is already showing can be dismissed before a new one is shown.
     */
    private UploadLogsBottomSheetFragment bottomSheetListFragment;
    private FileLogUtil fileLogUtil;

    @Override
    protected void initPresenter() {
        // Registers this fragment as the presenter's view, so presenter callbacks such as
        // showProgress and updateUserDetails come back here.
        presenter.attachView(this);
    }

    @Override
    protected void initDagger() {
        // Fills the @Inject fields presenter and firebaseAnalytics through the component held by
        // BaseFragment.
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected String getChild() {
        return "SETTINGS";
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Setup runs only while the fragment is attached; if it is skipped, prefUtils, fileLogUtil
        // and place all stay null.
        if (getActivity() != null && isAdded()) {
            prefUtils = new PrefUtils(getActivity());
            requireView().findViewById(R.id.ll_schedules).setOnClickListener(v -> startActivity(new Intent(getActivity(), SchedulesActivity.class)));

            fileLogUtil = new FileLogUtil(getActivity());
            // Needs placeUid to be set already, which start() does before the transaction is
            // committed.
            place = PlaceTable.findByUuid(placeUid);
            // The label is the version string resource, a space, then the version from
            // ApplicationUtils.getVersion.
            String versionLbl = getString(R.string.version) + " " + ApplicationUtils.getVersion(getContext());

            tvVersion.setText(versionLbl);
            // The photo arrives later through setProfilePhoto.
            getActivity().runOnUiThread(() -> presenter.getProfilePhoto());
        }
    }

    /**
     * The arguments bundle is empty; placeUid and zoneView are kept in fields, not in the
     * arguments.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment, sets its fields, then replaces whatever is in containerId under TAG;
     * commit() schedules the transaction rather than running it at once.
     */
    public static Fragment start(int containerId, FragmentManager fragmentManager, String placeUid, ZoneView zoneView) {
        SettingsFragment settingsFragment = SettingsFragment.newInstance();
        settingsFragment.setPlaceUid(placeUid);
        settingsFragment.setZoneView(zoneView);
        fragmentManager.beginTransaction().replace(containerId, settingsFragment, TAG).commit();
        return settingsFragment;

    }

    private void setZoneView(ZoneView zoneView) {
        this.zoneView = zoneView;
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    @Override
    public void showProgress() {
        // Disables user interaction as well, so every showProgress needs a matching hideProgress
        // to unlock the screen.
        if (getActivity() != null && isAdded()) {
            progressBar.setVisibility(View.VISIBLE);
            ApplicationUtils.disableUserInteraction(getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && isAdded()) {
            progressBar.setVisibility(View.GONE);
            ApplicationUtils.enableUserInteraction(getActivity());
        }
    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.toast(getActivity(), message);
        }
    }

    @Override
    public void navigateToHomeNaming() {
        if (getActivity() != null && isAdded()) {
            // Finishes the host activity; the shutdown event handler uses this to leave the
            // screen.
            getActivity().finish();
        }
    }

    @Override
    public void updateLastSaved(String modifiedOn) {
        // Stores modifiedOn in preferences as it is; prefUtils is set only in onActivityCreated.
        prefUtils.setLastSavedTime(modifiedOn);
    }

    @Override
    public void updateUserDetails(User user) {

        if (user != null) {
            // The stored number gets a fixed prefix, so "9876543210" becomes "+91-9876543210";
            // WordUtils.capitalize turns "abc def" into "Abc Def".
            String number = "+91-" + user.getContactNumber();
            tvUserId.setText(number);
            tvName.setText(WordUtils.capitalize(user.getFirstName()));
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached; the isAdded
        // checks elsewhere rely on this.
        return getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeshSystemEvent event) {
        // Delivered on the main thread, and only SERVICE_SHUTDOWN is handled. While
        // ismShuttingDown is set, the handler leaves the bus, destroys the mesh library manager
        // and finishes the activity.
        if (event.what == MeshSystemEvent.SystemEvent.SERVICE_SHUTDOWN) {
            if (ismShuttingDown) {
                boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
                if (isRegistered)
                    ProjectLevelApp.Companion.getBus().unregister(this);
                MeshLibraryManager.getInstance().onDestroy();
                navigateToHomeNaming();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks first because EventBus throws if the same subscriber is registered twice.
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (!isRegistered)
            ProjectLevelApp.Companion.getBus().register(this);
        ismShuttingDown = false;
        // Fetches the user again on every resume; the result comes back through updateUserDetails.
        if (place != null)
            presenter.getUser(place.getUserUid());
        if (getActivity() != null && isAdded())
            ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Settings_Screen");
    }

    @Override
    public void setProfilePhoto(Bitmap bitmap) {
        // Draws the bitmap cropped to a circle into profilePhotoIV.
        if (getContext() != null && isAdded())
            Glide.with(getContext()).load(bitmap).circleCrop().into(profilePhotoIV);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume, so no events reach a fragment whose views are
        // gone.
        boolean isRegistered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (isRegistered)
            ProjectLevelApp.Companion.getBus().unregister(this);
    }

    @OnClick(R.id.llEditProfile)
    void onEditProfileClick() {
        if (getContext() != null && isAdded())
            startActivity(new Intent(getContext(), EditProfileActivity.class));
    }

    @OnClick(R.id.llAbout)
    void aboutUS() {
        if (getActivity() != null && isAdded()) {
            Intent browserIntent = new Intent(getActivity(), WebViewActivity.class);
            browserIntent.putExtra("title", getString(R.string.about_luminous));
            browserIntent.putExtra("URL", "https://www.vendor.example");
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.ll_help_and_support)
    void help() {
        if (getActivity() != null && isAdded())
            startActivity(new Intent(getContext(), HelpAndSupportActivity.class));
    }

    @OnClick(R.id.llConfig)
    void onConfigClick() {
        // Request code 2 is handled in onActivityResult, which switches ZoneActivity to its device
        // fragment and starts adding a device.
        if (getActivity() != null && isAdded())
            startActivityForResult(new Intent(getContext(), ConfigurationActivity.class)
                    .putExtra("place_uid", placeUid), 2);
    }

    @OnClick(R.id.ll_privacy)
    void openPrivacy() {
        if (getActivity() != null && isAdded()) {
            Intent browserIntent = new Intent(getActivity(), WebViewActivity.class);
            browserIntent.putExtra("title", getString(R.string.privacy_policy));
            browserIntent.putExtra("URL", "https://smartswitch.vendor.example/terms-and-conditions.php");
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.ll_faq)
    void opeFaq() {
        if (getActivity() != null && isAdded())
            startActivity(new Intent(getActivity(), FaqActivity.class));
    }

    @OnClick(R.id.ll_software_update)
    void openSoftwareUpdate() {
        if (getActivity() != null && isAdded())
            startActivity(new Intent(getActivity(), SoftwareUpdateActivity.class));
    }

    @OnClick(R.id.ll_upload_logs)
    void onUploadLogsClick() {
        // Sends the user uid from preferences; the app picked in the bottom sheet reaches the
        // presenter through onOptionItemClick.
        if (getContext() != null && isAdded())
            presenter.sendLogFileViaMail(prefUtils.getUserUid());
    }

    @OnClick(R.id.ll_logout)
    void logout() {
        // Progress is shown and interaction is disabled here; the logout itself is delegated to
        // zoneView.
        showProgress();
        zoneView.logoutFromDevice();
    }

    @Override
    public String getExternalCacheDirectory() {
        // Absolute path of the app-specific external files directory, with no subdirectory.
        return getContext().getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    public boolean internetAvailable() {
        return ApplicationUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void navigateToElectricianFlow() {
        if (getActivity() != null && isAdded()) {
            // Sets config status to 1 before AuthorizeActivity opens with the same place_uid.
            prefUtils.setConfigStatus(1);
            Intent intent = new Intent(getContext(), AuthorizeActivity.class);
            intent.putExtra("place_uid", placeUid);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and only while the fragment is attached.
        if (resultCode == Activity.RESULT_OK && getActivity() != null && isAdded()) {
            if (requestCode == 560) {
                // For request code 560, the electrician flow starts unless the app reports that a
                // configuration is already running.
                if (!ProjectLevelApp.Companion.isConfigStatusRunning())
                    navigateToElectricianFlow();
            } else if (requestCode == 2) {
                ((ZoneActivity) getActivity()).startSmartDeviceFragment();
                ((ZoneActivity) getActivity()).addDevice();
            }
        }
    }

    /**
     * Only one sheet is shown at a time: any earlier one is dismissed, and the new one gets this
     * fragment as its listener along with the package list.
     */
    @Override
    public void displayAppsInBottomSheet(List<String> availableAppPackages) {
        if (getActivity() != null && isAdded()) {
            if (bottomSheetListFragment != null)
                bottomSheetListFragment.dismiss();
            bottomSheetListFragment = new UploadLogsBottomSheetFragment(this, availableAppPackages);
            bottomSheetListFragment.show(getChildFragmentManager(), bottomSheetListFragment.getTag());
        }
    }

    @Override
    public void onOptionItemClick(String packageName) {
        // Forwards the chosen app's package and the stored user uid to the presenter, which
        // performs the upload.
        if (getActivity() != null && isAdded())
            presenter.uploadLog(packageName, prefUtils.getUserUid());
    }
}

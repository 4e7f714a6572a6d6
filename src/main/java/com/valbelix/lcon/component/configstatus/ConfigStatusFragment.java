/*
 * Shows the configuration progress of one place's electrician authorization through step images,
 * header texts and a single proceed button. onActivityCreated draws the state from the
 * PlaceAuthConfig status and a stored proceed flag; the button handler reads that state back from
 * the views to advance, retry a config load or go home. updateBtnText, part of ConfigStatusView,
 * marks completion in preferences and on the event bus. The header text also chooses the analytics
 * event logged in onResume.
 */
package com.valbelix.lcon.component.configstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.datamodellib.tables.UserTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.common.CommonDialog;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Shows configuration progress for one PlaceAuthConfig. placeAuthConfig, mActivity and prefUtils
 * come only through start(). A fragment created any other way, including one re-created by the
 * system, has them null; a re-created one shows nothing until the activity's next status answer
 * replaces it.
 */
public class ConfigStatusFragment extends BaseFragment
        implements ConfigStatusView {
    private static final String TAG = ConfigStatusFragment.class.getSimpleName();
    @Inject
    ConfigStatusPresenter presenter;
    @BindView(R.id.ivConfigImage)
    ImageView ivConfigImage;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tv_elec_name)
    TextView tv_elec_name;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivProgressSteps)
    ImageView ivProgressSteps;
    @BindView(R.id.tvMightTakeFewHours)
    TextView tvMightTakeFewHours;
    @BindView(R.id.btnProceed)
    Button btnProceed;
    @BindView(R.id.configureGatewayTV)
    TextView configureGatewayTV;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Set by start before the commit; onActivityCreated draws nothing while it is null.
     */
    private PlaceAuthConfig placeAuthConfig;
    private Activity mActivity;
    /**
     * Built from the activity passed to start; holds the proceed flag, the config status and the
     * place, user and config uids read here.
     */
    private PrefUtils prefUtils;

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_status2;
    }

    @Override
    protected String getChild() {
        return "CONFIGURATION STATUS";
    }

    /**
     * The fields are set before the commit runs, because the lifecycle callbacks read them.
     * replace drops whatever fragment sits in containerId, so each new status answer swaps the
     * screen.
     */
    public static Fragment start(int containerId, FragmentManager fm, PlaceAuthConfig placeAuthConfig, Activity authorizeActivity) {
        ConfigStatusFragment configStatusFragment = newInstance();
        configStatusFragment.setPlaceAuthConfig(placeAuthConfig);
        configStatusFragment.setActivity(authorizeActivity);
        fm.beginTransaction().replace(containerId, configStatusFragment, TAG).commit();
        return configStatusFragment;
    }

    private void setActivity(Activity authorizeActivity) {
        this.mActivity=authorizeActivity;
        // Created from the passed activity because getActivity is still null before the commit
        // runs.
        prefUtils=new PrefUtils(mActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (placeAuthConfig == null)
            return;
        Integer status = placeAuthConfig.getStatus();
        User user = placeAuthConfig.getUserDet();
        if (user==null)
        {
            // Without an attached User, the electrician comes from the local user table by uid;
            // the name line below reads that User's first and last names.
            user = UserTable.findByUuid(placeAuthConfig.getElectricianUid());
        }

        // From here on, the activity's poll and its status 2 branch use this config's uid.
        prefUtils.setPlaceAuthConfigUid(placeAuthConfig.getUuid());



        String elec_name=user.getFirstName()+" "+user.getLastName();
        String dynamic_text= getString(R.string.you_have_successfully_granted_access_to)+" "+elec_name;
        tv_elec_name.setText(dynamic_text);
        if (status==null){
            return;
        }
       // A proceed tap saved earlier restores the started state first. The switch then overrides
       // header, images and texts for status 3 or 4, while other statuses, such as 1 or 2, keep
       // the started state.
       if (prefUtils.getIsProceedClicked())
           configurationStarted();
        // Shown again only in case 4, when the place has no active gateway.
        configureGatewayTV.setVisibility(View.GONE);
        switch (status) {
            case 3:
                tvHeader.setText(getString(R.string.syncing_configuration));
                tv_elec_name.setVisibility(View.INVISIBLE);
                ivConfigImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.elec_config_started_image));
                ivProgressSteps.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_progress_step_two_of_three));
                ivProgressSteps.setVisibility(View.VISIBLE);
                tvMightTakeFewHours.setVisibility(View.VISIBLE);
                tvMightTakeFewHours.setText(getString(R.string.while_more));
                presenter.loadConfig(placeAuthConfig.getPlaceUid());
                break;

            case 4:
                tvHeader.setText(getString(R.string.setup_complete));
                tv_elec_name.setVisibility(View.INVISIBLE);
                ivConfigImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.elec_setup_complete_image));
                ivProgressSteps.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_progress_step_three_of_three));
                tvMightTakeFewHours.setVisibility(View.VISIBLE);
                tvMightTakeFewHours.setText(getString(R.string.configuered_successfully));
                ivProgressSteps.setVisibility(View.VISIBLE);
                String place_uid = prefUtils.getPlaceUid();
                // Throws NullPointerException before the gateway query if no place uid is stored.
                Objects.requireNonNull(place_uid);
                List<SmartGateway> smartGatewayList = SmartGatewayTable.getActiveDevicesByPlaceUid(place_uid);
                if (smartGatewayList.isEmpty()) {
                    configureGatewayTV.setVisibility(View.VISIBLE);
                }
                btnProceed.setText(getString(R.string.go_back_to_home));
                break;
        }
    }

    /**
     * Step one of three. Hiding tv_elec_name here is what later makes syncConfig treat the screen
     * as past the granted-access step.
     */
    private void configurationStarted() {
        tvHeader.setText(getString(R.string.config_started));
        tv_elec_name.setVisibility(View.INVISIBLE);
        ivConfigImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.elec_config_started));
        ivProgressSteps.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_progress_step_one_of_three));
        btnProceed.setText(getString(R.string.go_back_to_home));
        ivProgressSteps.setVisibility(View.VISIBLE);
        tvMightTakeFewHours.setVisibility(View.VISIBLE);
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public ConfigStatusFragment(){}

    public static ConfigStatusFragment newInstance() {
        Bundle args = new Bundle();
        ConfigStatusFragment fragment = new ConfigStatusFragment();
        fragment.setArguments( args);
        return fragment;
    }

    public void setPlaceAuthConfig(PlaceAuthConfig placeAuthConfig) {
        this.placeAuthConfig=placeAuthConfig;
    }


    @OnClick(R.id.btnProceed)
    void syncConfig(Button button)
    {
        // State is read back from the views: a visible electrician name means the granted-access
        // step, and a button reading the home label, compared without regard to case, means
        // started or complete.
        String btnText = button.getText().toString();
        if (tv_elec_name.getVisibility()==View.VISIBLE) {
            // Saved first so a later onActivityCreated restores the started state.
            prefUtils.setProceedClicked(true);
            configurationStarted();
        } else if (btnText.equalsIgnoreCase(getString(R.string.go_back_to_home))) {
            navigateToHome();
        } else {
            // Any other state retries the config load, such as status 3 with no saved proceed tap
            // and a button showing another label. The load runs only with a network; otherwise a
            // toast shows and nothing is requested.
            boolean isNetworkAvailable = ApplicationUtils.isNetworkAvailable(mActivity);
            if (!isNetworkAvailable) {
                ApplicationUtils.toast(getContext(), getString(R.string.error_network));
                return;
            }
            presenter.loadConfig(placeAuthConfig.getPlaceUid());
        }

    }

    private void navigateToHome() {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), ZoneActivity.class);
            intent.putExtra("place_uid", prefUtils.getPlaceUid());
            // Clearing the task means back from ZoneActivity doesn't return to this flow; the host
            // activity is finished as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_in_from_left);
            getActivity().finish();
        }
    }
    @OnClick(R.id.iv_help)
    void onHelpClicked() {
        String message = getString(R.string.customer_care);
        CommonDialog.showDialogForHelp(getContext(), getString(R.string.help_support), message);
    }
    @Override
    public void showToast(String message) {
         // Messages that arrive after the fragment detaches are dropped.
         if (getContext() != null)
            ApplicationUtils.toast(getContext(), message);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        ApplicationUtils.enableUserInteraction(mActivity);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        ApplicationUtils.disableUserInteraction(mActivity);
    }
    /**
     * Preferences and placeAuthConfig both get status 4. The activity's onEvent then sees a
     * status above 0 and re-shows this screen in its status 4 state. Its poll stops only at a
     * stored 4, so it stops here.
     */
    @Override
    public void updateBtnText() {
        // Preferences are written before any view work, so a later exception still leaves status 4
        // stored. Any exception, for instance from a fragment built without start, is printed and
        // skips the remaining steps, the bus post included.
        try {
            prefUtils.setConfigStatus(4);
            tvHeader.setText(mActivity.getString(R.string.setup_complete));
            tv_elec_name.setVisibility(View.INVISIBLE);
            ivConfigImage.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.elec_setup_complete_image));
            // This image differs from case 4's step-three image in onActivityCreated, which
            // replaces it once the activity shows the screen again.
            ivProgressSteps.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.elec_setup_complete_progress_bar));
            tvMightTakeFewHours.setVisibility(View.VISIBLE);
            tvMightTakeFewHours.setText(mActivity.getString(R.string.configuered_successfully));
            btnProceed.setText(mActivity.getString(R.string.go_back_to_home));
            placeAuthConfig.setStatus(4);
            // Posted last, so onEvent receives a config already at status 4.
            ProjectLevelApp.Companion.getBus().post(new PlaceAuthConfigEvent(placeAuthConfig));
        }catch (Exception exception){
            System.out.println("Error "+ exception.getMessage());
        }

    }

    @OnClick(R.id.configureGatewayTV)
    void onConfigGatewayClicked() {
        String place_uid=prefUtils.getPlaceUid();
        Objects.requireNonNull(place_uid);
        // Device setup opens only when an active gateway is found for the stored place; otherwise
        // the tap does nothing.
        SmartGateway smartGateway=SmartGatewayTable.getActiveDeviceByPlaceUid(place_uid);
        if (smartGateway!=null) {
            if (getActivity() != null && isAdded()) {
                Intent intent = new Intent(getActivity(), WifiDeviceConfigActivity.class);
                intent.putExtra("DEVICE_CATEGORY", "HW_GW");
                intent.putExtra("DEVICE_NAME", "HW_GW");
                intent.putExtra("SOURCE_USER_UUID", prefUtils.getUserUid());
                intent.putExtra("SOURCE", smartGateway.smartDeviceUid);
                intent.putExtra("WIFI_DEVICE_MAC", smartGateway.macAddress);
                intent.putExtra("WIFI_DEVICE_META_UID", smartGateway.deviceMetaUid);
                intent.putExtra("FROM_SCREEN", "Gateway");
                // Carries the gateway's device uid, MAC and meta uid plus the stored user uid; the
                // reply returns under request code 601.
                startActivityForResult(intent, 601);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isAdded()) {

            // The header set by onActivityCreated, configurationStarted or updateBtnText picks one
            // of three events; the syncing header of status 3 matches none, so nothing is logged.
            if ( tvHeader.getText().toString().equalsIgnoreCase(getString(R.string.granted_access))) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Config_grantedAccess_Screen");
            } else if (tvHeader.getText().toString().equalsIgnoreCase(getString(R.string.config_started))) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Config_inProgress_Screen");
            } else if (tvHeader.getText().toString().equalsIgnoreCase(getString(R.string.setup_complete))) {
                ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Config_Completed_Screen");
            }
        }
    }
}

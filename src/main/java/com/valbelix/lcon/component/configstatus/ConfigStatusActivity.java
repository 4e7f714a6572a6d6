/*
 * Hosts the electrician authorization flow for one place and polls for its configuration status.
 * onCreate joins the app event bus, requests the status once, then repeats the request every 5000
 * ms until the stored config status is 4. PlaceAuthConfigEvent posts reach onEvent, which shows
 * ConfigStatusFragment for a positive status and otherwise picks an authorization fragment from
 * the stored status; onDestroy cancels the pending poll and leaves the bus.
 */
package com.valbelix.lcon.component.configstatus;

import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.datamodellib.tables.UserTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.base.IActivity;
import com.valbelix.lcon.component.authorize.AuthorizePresenter;
import com.valbelix.lcon.component.authorize.AuthorizeView;
import com.valbelix.lcon.component.authorize.ElectricianDetailsOtpFragment;
import com.valbelix.lcon.component.authorize.ElectricianVerifyFragment;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ConfigStatusActivity extends BaseActivity  implements IActivity, AuthorizeView {


    @Inject
    AuthorizePresenter presenter;

    private PrefUtils prefUtils;

    private String placeUid;

    private final Handler handler = new Handler(); // Handler for recursive call
    /**
     * False only for the first request from onCreate; the runnable sets it true and it stays true.
     */
    private boolean isRecursiveCall = false; // Flag to control recursive calls


    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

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
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before the first request lets an event posted in reply reach onEvent; the
        // check avoids registering twice.
        if (!ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().register(this);
        }

        placeUid = getIntent().getStringExtra("place_uid");
        prefUtils = new PrefUtils(this);

        presenter.getPlaceConfigStatus(prefUtils.getPlaceAuthConfigUid(),isRecursiveCall);
        recursiveConfigStatus();
    }

    private void switchFragment(int config_status){
        // Status 2 opens the OTP fragment for the PlaceAuthConfig stored under the uid kept in
        // preferences, with its electrician User attached; any other value opens the verify
        // fragment with placeUid.
        if (config_status == 2){
            PlaceAuthConfig placeAuthConfig = PlaceAuthConfigTable.findByUuid(prefUtils.getPlaceAuthConfigUid());
            User user = UserTable.findByUuid(placeAuthConfig.getElectricianUid());
            placeAuthConfig.setUserDet(user);
            ElectricianDetailsOtpFragment.start(R.id.container,getSupportFragmentManager(),placeAuthConfig);
        }else {
            ElectricianVerifyFragment.start(R.id.container,getSupportFragmentManager(),placeUid,this);
        }
    }

    @Override
    public void navigateScreen(Object obj) {
        // Fragments are swapped only while the activity is resumed and not finishing, since
        // FragmentManager rejects a commit after state is saved; an answer that arrives while
        // paused is dropped, and the poll, which keeps running, brings another.
        if (obj instanceof PlaceAuthConfig && !isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            PlaceAuthConfig placeAuthConfig = (PlaceAuthConfig) obj;
            ConfigStatusFragment.start(R.id.container,getSupportFragmentManager(),placeAuthConfig,this);
        }
    }

    @Subscribe
    public void onEvent(PlaceAuthConfigEvent event) {
        hideProgress();
        PlaceAuthConfig placeAuthConfig=event.getPlaceAuthConfig();
        // A null or non-positive status means access is not yet granted, so the stored status
        // decides; for example status null with a stored 2 opens the OTP screen.
        if (placeAuthConfig.getStatus()!=null && placeAuthConfig.getStatus()>0)
        navigateScreen(placeAuthConfig);
        else {
            int config_status = prefUtils.getConfigStatus();
            switchFragment(config_status);
        }

    }

    @Override
    public void showProgress() {
        Utils.getInstance().showLoading(this);
        ApplicationUtils.disableUserInteraction(this);

    }

    @Override
    public void hideProgress() {
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(this);

    }
    /**
     * Each tick rereads the uid from preferences, so a uid stored later by ConfigStatusFragment is
     * the one polled. With a stored 4 the tick neither requests nor reschedules, which ends the
     * loop.
     */
    Runnable configStatusRunnable = () -> {
        // recursive call
        if (prefUtils.getConfigStatus() != 4) {
            // Perform the recursive call
            isRecursiveCall=true;
            String placeAuthUid= prefUtils.getPlaceAuthConfigUid();
            presenter.getPlaceConfigStatus(placeAuthUid,isRecursiveCall);
            recursiveConfigStatus();
        }
    };
    private void recursiveConfigStatus() {

        // Schedule the next execution in 5 seconds
        handler.postDelayed(configStatusRunnable, 5000); // 5000 milliseconds = 5 seconds

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop polling once the screen is gone
        handler.removeCallbacks(configStatusRunnable);
        if (ProjectLevelApp.Companion.getBus().isRegistered(this)) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }
}

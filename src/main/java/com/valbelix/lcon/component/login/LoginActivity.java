/*
 * Hosts the login screen. It places a LoginFragment in the container, hands it the injected
 * LoginPresenter, and serves as the LoginView that the presenter calls back. Progress, error and
 * button-state calls are forwarded to the fragment only while currentFragment is a LoginFragment.
 * After login, the callbacks store the user and any place auth config, then open the OTP, house
 * naming or zone screen. Each of those finishes this activity, so back does not return to login.
 */
package com.valbelix.lcon.component.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.paperdb.Paper;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @Inject
    LoginPresenter loginPresenter;
    /**
     * Holds the value returned by LoginFragment.start; each view callback checks it is a
     * LoginFragment before forwarding.
     */
    private Fragment currentFragment;
    private PrefUtils prefUtils;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private FileLogUtil fileLogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // loginPresenter must already be injected here, because the fragment keeps this reference
        // and later calls doLogin on it.
        currentFragment = LoginFragment.start(fragmentManager, R.id.container, loginPresenter);
        prefUtils = new PrefUtils(this);
        this.fileLogUtil = new FileLogUtil(this);
        // An optional message passed under a fixed string key is shown once as a short toast; a
        // null or empty extra shows nothing.
        Intent intent = getIntent();
        if (intent != null) {
            String errorMessage = intent.getStringExtra("LOGIN_TO_LINK_ALEXA");
            if (errorMessage != null && !errorMessage.isEmpty()) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        loginPresenter.attachView(this);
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
    public void navigateToHomeNaming() {
        Intent homeNamingIntent = new Intent(this, HouseNamingActivity.class);
        startActivity(homeNamingIntent);
        finish();
    }

    /**
     * ButterKnife binds this to clicks on the container, so tapping outside the inputs hides the
     * keyboard.
     */
    @OnClick(R.id.container)
    void hideSoftKeyboard() {
        hideKeyboard();
    }

    /**
     * Saves the number, a logged-in flag and the uuid through PrefUtils, and the whole User to the
     * Paper book under "consumer". The app mode comes from the place's gwEnabled value, read as 0
     * when null; with no place it is left unchanged. App version, contact details and device build
     * info then go to the file log.
     */
    @Override
    public void setPreferences(User consumer) {
        prefUtils.save("mobile_number", consumer.getContactNumber());
        prefUtils.save("is_logged_in", true);
        prefUtils.save("_user_uid", consumer.getUuid());
        Paper.book().write("consumer", consumer);
        if (consumer.getPlace() != null) {
            Integer gwEnabled = consumer.getPlace().getGwEnabled() != null ? consumer.getPlace().getGwEnabled() : 0;
            prefUtils.setAppMode(gwEnabled);
        }
        String versionLbl = ApplicationUtils.getVersion(getContext());
        fileLogUtil.logInfo(TAG, "App version: " + versionLbl + ".\n User logged in with Contact Number: " + consumer.getContactNumber() + "\n Email: " + consumer.getEmail() + "\n User UUID: " + consumer.getUuid()
        + "\n Device Info:" + "\n Model: " + Build.MODEL + "\n Manufacture: " + Build.MANUFACTURER + "\n Brand: " + Build.BRAND + "\n SDK Version: " + Build.VERSION.SDK_INT + "\n Release OS version: " + Build.VERSION.RELEASE);
    }

    /**
     * Blocks touch input on the whole window, then asks the fragment to show its loader;
     * hideProgress reverses both.
     */
    @Override
    public void showProgress() {
        ApplicationUtils.disableUserInteraction(this);
        if (currentFragment instanceof LoginFragment) {
            LoginFragment fragment = (LoginFragment) currentFragment;
            fragment.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        ApplicationUtils.enableUserInteraction(this);
        if (currentFragment instanceof LoginFragment) {
            LoginFragment fragment = (LoginFragment) currentFragment;
            fragment.hideProgress();
        }
    }

    /**
     * The message appears inline in the fragment and also as a toast, and the toast still shows
     * when the fragment is not a LoginFragment.
     */
    @Override
    public void showToast(String message) {
        if (currentFragment instanceof LoginFragment) {
            LoginFragment fragment = (LoginFragment) currentFragment;
            fragment.setErrorMessage(message);
        }
        ApplicationUtils.toast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void navigateZoneActivity(Place place) {
        Intent zoneActivity = new Intent(this, ZoneActivity.class);
        zoneActivity.putExtra("place_uid", place.getUuid());
        startActivity(zoneActivity);
        finish();
    }

    /**
     * With a config, its uuid, place uid and status are stored in preferences. A status of 3 or
     * more plus a non-null place goes straight to the zone screen; anything else goes through
     * switchToScreen. Without a config but with a place, the place uid is stored and the zone
     * screen opened. With neither, nothing navigates and login stays open.
     */
    @Override
    public void checkPlaceAuthConfig(User consumer) {
        PlaceAuthConfig placeAuthConfig = consumer.getPlaceAuthConfig();
        if (placeAuthConfig != null) {
            prefUtils.setPlaceAuthConfigUid(placeAuthConfig.getUuid());
            Integer status = placeAuthConfig.getStatus();

            prefUtils.setPlaceUid(placeAuthConfig.getPlaceUid());
            // A missing status becomes 0 and is written back onto the config, so the saved copy
            // and the int unboxing in switchToScreen both see 0 rather than null.
            if (status == null) {
                status = 0;
                placeAuthConfig.setStatus(status);
            }
            prefUtils.setConfigStatus(status);

            // Any stored config with the same uuid is deleted first, so the one just received
            // takes its place.
            PlaceAuthConfig configTable = PlaceAuthConfigTable.findByUuid(placeAuthConfig.getUuid());
            if (configTable != null) {
                configTable.delete();
            }
            placeAuthConfig.save();
            User userDet = placeAuthConfig.getUserDet();
            if (userDet != null) {
                userDet.save();
            }
            // Example: status 4 with a place opens the zone for consumer.getPlace(). Status 4
            // without a place reaches switchToScreen, which also opens the zone, but for the
            // config's place uid.
            if (status >= 3 && consumer.getPlace() != null) {
                navigateZoneActivity(consumer.getPlace());
            } else {
                switchToScreen(placeAuthConfig);
            }
        } else if (consumer.getPlace() != null) {
            prefUtils.setPlaceUid(consumer.getPlace().getUuid());
            Intent zoneActivity = new Intent(this, ZoneActivity.class);
            zoneActivity.putExtra("place_uid", consumer.getPlace().getUuid());
            startActivity(zoneActivity);
            finish();

        }

    }

    @Override
    public void enableOrDisableButton(boolean enableOrDisableButton) {
        if (currentFragment instanceof LoginFragment) {
            LoginFragment fragment = (LoginFragment) currentFragment;
            fragment.enableOrDisableButton(enableOrDisableButton);
        }

    }

    /**
     * Statuses 0 to 4 open the zone screen. Any other status opens house naming when the config's
     * place uid is empty, and the zone screen otherwise. The place uid is passed as place_uid in
     * every case.
     */
    private void switchToScreen(PlaceAuthConfig placeAuthConfig) {
        String placeUid = placeAuthConfig.getPlaceUid();
        int status = placeAuthConfig.getStatus();
        Intent intent;
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                intent = new Intent(this, ZoneActivity.class);
                break;
            default:
                if (placeUid.isEmpty()) {
                    intent = new Intent(this, HouseNamingActivity.class);
                } else {
                    intent = new Intent(this, ZoneActivity.class);
                }
        }
        intent.putExtra("place_uid", placeUid);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the uuid, password, email and phone number to the OTP screen, with FROM_SCREEN set to
     * LOGIN.
     */
    @Override
    public void navigateToOTP(User consumer) {
        Intent intent = new Intent(LoginActivity.this, OTPActivity.class);
        intent.putExtra("ENTITY_UID", consumer.getUuid());
        intent.putExtra("PASSWORD" , consumer.getPassword());
        intent.putExtra("FROM_SCREEN" , "LOGIN");
        intent.putExtra("EMAIL" , consumer.getEmail());
        intent.putExtra("phone_number" , consumer.getContactNumber());
        startActivity(intent);
        finish();
    }

    @Override
    public void setPassword(String password){
        prefUtils.setPassword(password);
    }
}

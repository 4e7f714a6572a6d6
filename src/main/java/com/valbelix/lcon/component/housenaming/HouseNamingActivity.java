/*
 * Screen where the user names a new place and creates it on the server. initPresenter clears any
 * stored place uid and attaches this activity to the presenter. The submit click checks the name
 * and the network before calling presenter.createPlace, which reports back through the view
 * methods here. On success, navigateToZoneScreen stores the new uid, opens ZoneActivity with it
 * and closes this screen. The submit button is disabled on each click and re-enabled on every
 * failure path, here and in the presenter.
 */
package com.valbelix.lcon.component.housenaming;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Inject;

public class HouseNamingActivity extends BaseActivity implements HouseNamingView {

    @Inject
    HouseNamingPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    @BindView(R.id.et_text_house)
    EditText etTextHouse;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.progressBar)
    ProgressBar progress;
    @BindView(R.id.tv_error)
    TextView tvError;
    private PrefUtils prefUtils;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // prefUtils is first set here, so navigateToZoneScreen depends on initPresenter having
        // already run.
        prefUtils = new PrefUtils(this);
        // Any stored place uid is cleared on entry; a new one is saved only after creation
        // succeeds.
        prefUtils.setPlaceUid(null);
        // attachView must come before createPlace, because the presenter needs the view and builds
        // its file logger from it.
        presenter.attachView(this);
        presenter.onCreate();
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Config_CreatePlace_Screen");
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_naming_v3;
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
        // Input across the activity stays blocked until hideProgress runs.
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void showToast(String msg) {
        // Shows msg in the inline error text, which stays visible until the next submit hides it.
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
        ApplicationUtils.enableUserInteraction(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void navigateToZoneScreen(String placeUuid) {
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "create_place");
        prefUtils.setPlaceUid(placeUuid);
        prefUtils.setConfigStatus(1);
        Intent intent = new Intent(this, ZoneActivity.class);
        intent.putExtra("place_uid", placeUuid);
        startActivity(intent);
        finishView();
    }

    @OnClick(R.id.btn_submit)
    void onBtnClick() {
        // Disabled first so repeated taps cannot send a second request. Each branch below that
        // does not reach the presenter re-enables it.
        btnSubmit.setEnabled(false);
        tvError.setVisibility((View.GONE));
        String houseName = etTextHouse.getText().toString().trim();
        // The trimmed name must be non-empty and start with a letter. "  Oak House " passes as
        // "Oak House", while "1 Oak" and "   " are rejected.
        if (!TextUtils.isEmpty(houseName) && Character.isLetter(houseName.charAt(0))) {
            Place place = new Place();
            place.setName(houseName);

            boolean isNetworkAvailable = ApplicationUtils.isNetworkAvailable(getContext());
            if (isNetworkAvailable) {
                presenter.createPlace(place);
            } else {
                showToast(getString(R.string.error_network));
                btnSubmit.setEnabled(true);
            }
        } else {
            tvError.setText(R.string.enter_house_name);
            tvError.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void enableSubmitButton() {
        btnSubmit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending create request so its callbacks do not reach the destroyed
        // activity.
        presenter.onStop();
    }
}

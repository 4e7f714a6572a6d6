package com.valbelix.lcon.component.authorize;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.base.IActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;

import javax.inject.Inject;

/**
 * Hands a place over to an electrician: the electrician's phone number is entered first, then the
 * OTP the server generated for that electrician is shown. Started with extra "place_uid".
 */
public class AuthorizeActivity extends BaseActivity implements IActivity, AuthorizeView {

    @Inject
    AuthorizePresenter presenter;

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
        String placeUid = getIntent().getStringExtra("place_uid");
        ElectricianVerifyFragment.start(R.id.container, getSupportFragmentManager(), placeUid, this);
    }

    /**
     * The verify screen hands over the config with the OTP once the server has made it.
     */
    @Override
    public void navigateScreen(Object obj) {
        if (obj instanceof PlaceAuthConfig && !isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ElectricianDetailsOtpFragment.start(R.id.container, getSupportFragmentManager(), (PlaceAuthConfig) obj);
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
}

/*
 * Software-update screen: an activity whose BaseActivity hooks get it injected through the
 * application component, attach it to its presenter as the view, and choose its layout. It meets
 * the view contract by showing or hiding a shared loading indicator and toasting error text, logs
 * a Firebase event on each resume, and goes back when the back arrow is tapped.
 */
package com.valbelix.lcon.component.softwareupdate;

import android.content.Context;

import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;

import javax.inject.Inject;

public class SoftwareUpdateActivity extends BaseActivity implements SoftwareUpdateView {

    @Inject
    SoftwareUpdatePresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        // presenter is set only by injection in initDagger, so this call relies on that hook
        // having run first.
        presenter.attachView(this);
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_software_update_v2;
    }

    @Override
    public void showProgress() {
        Utils.getInstance().showLoading(getContext());
    }

    @Override
    public void hideProgress() {
        Utils.getInstance().hideLoading();
    }

    @Override
    public void showError(String errrorMessage) {
        ApplicationUtils.toast(this, errrorMessage);
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to this screen logs the event
        // again.
        ApplicationUtils.logFirebaseEvent(this, this.firebaseAnalytics, "software_update_screen");
    }

    @OnClick(R.id.ivBackArrow)
    void back() {
        onBackPressed();
    }
}

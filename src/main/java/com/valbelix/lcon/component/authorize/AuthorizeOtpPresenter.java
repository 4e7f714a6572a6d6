package com.valbelix.lcon.component.authorize;

import com.valbelix.lcon.base.Presenter;

import javax.inject.Inject;

/**
 * Presenter of the electrician details screen, which only shows the config it is given.
 */
public class AuthorizeOtpPresenter implements Presenter<Presenter.View> {

    private Presenter.View view;

    @Inject
    public AuthorizeOtpPresenter() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void attachView(Presenter.View view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

package com.valbelix.lcon.component.powerload;

import com.valbelix.lcon.batten.base.Presenter;

/**
 * Presenter of the power load screen; the device list comes from the intent, so it only holds the view.
 */
public class PowerLoadPresenter implements Presenter<PoerLoadView> {

    private PoerLoadView view;

    PowerLoadPresenter() {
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
    public void attachView(PoerLoadView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

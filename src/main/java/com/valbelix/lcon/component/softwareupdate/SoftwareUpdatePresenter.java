/*
 * Presenter of the software update screen: Dagger builds it with an ApiRepository, attachView
 * keeps the view, and each lifecycle callback is empty, so the presenter sends no request and
 * changes no state.
 */
package com.valbelix.lcon.component.softwareupdate;

import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import javax.inject.Inject;

/**
 * Presenter of the software update screen, which only shows the installed version.
 */
public class SoftwareUpdatePresenter implements Presenter<SoftwareUpdateView> {

    private final ApiRepository apiRepository;
    private SoftwareUpdateView view;

    /**
     * Dagger calls this constructor and supplies the repository.
     */
    @Inject
    public SoftwareUpdatePresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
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
    public void attachView(SoftwareUpdateView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

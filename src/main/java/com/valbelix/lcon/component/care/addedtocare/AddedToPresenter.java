/*
 * Presenter for the added-to-care screen that stores the injected repository and, once attachView
 * is called, the view; every lifecycle hook has an empty body.
 */
package com.valbelix.lcon.component.care.addedtocare;

import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import javax.inject.Inject;

/**
 * Presenter of the added-to-care confirmation screen, which only shows the result it is started with.
 */
public class AddedToPresenter implements Presenter<AddedToCareView> {

    private final ApiRepository apiRepository;
    private AddedToCareView view;

    @Inject
    public AddedToPresenter(ApiRepository apiRepository) {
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
    public void attachView(AddedToCareView view) {
        // Replaces any earlier view; nothing in this class clears it.
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

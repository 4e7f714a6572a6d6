package com.valbelix.lcon.component.faqs;

import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import javax.inject.Inject;

/**
 * Presenter of the FAQ screen; the questions are built in, so it only holds the view.
 */
public class FaqPresenter implements Presenter<FaqView> {

    private final ApiRepository apiRepository;
    private FaqView view;

    @Inject
    public FaqPresenter(ApiRepository apiRepository) {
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
    public void attachView(FaqView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

package com.valbelix.lcon.component.onboarding;

import com.valbelix.lcon.batten.base.Presenter;

/**
 * Presenter of the onboarding pages; the pages are static, so it only holds the view.
 */
public class OnBoardPresenter implements Presenter<OnBoardView> {

    private OnBoardView view;

    OnBoardPresenter() {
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
    public void attachView(OnBoardView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}

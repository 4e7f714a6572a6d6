package com.valbelix.lcon.component.authorize;

import com.valbelix.lcon.base.Presenter;

/**
 * The screens that follow a place's authorization config show progress while its status loads.
 */
public interface AuthorizeView extends Presenter.View {

    void showProgress();

    void hideProgress();
}

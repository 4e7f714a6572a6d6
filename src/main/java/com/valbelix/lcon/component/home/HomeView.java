/*
 * Operations a home view gives HomePresenter: progress toggles, enabling and disabling input, and
 * the Context used for file logging.
 */
package com.valbelix.lcon.component.home;

import android.content.Context;

import com.valbelix.lcon.base.Presenter;

public interface HomeView extends Presenter.View {

    void showProgress();

    void hideProgress();

    Context getContext();

    void enableUserInteraction();
    void disableUserInteraction();
}

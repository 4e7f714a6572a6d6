/*
 * Contract the onboarding presenter drives its screen through: progress, errors and a Context.
 */
package com.valbelix.lcon.component.onboarding;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

public interface OnBoardView extends Presenter.View {

    void showProgress();

    void hideProgress();

    void showError(String errorMessage);

    Context getContext();
}

/*
 * Contract a software-update screen implements on top of Presenter.View: toggle a progress
 * indicator, show an error message, and supply a Context.
 */
package com.valbelix.lcon.component.softwareupdate;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

public interface SoftwareUpdateView extends Presenter.View {

    void showProgress();

    void hideProgress();

    void showError(String errrorMessage);

    Context getContext();
}

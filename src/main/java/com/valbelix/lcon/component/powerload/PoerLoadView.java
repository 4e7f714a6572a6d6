package com.valbelix.lcon.component.powerload;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

/**
 * View class for the power load screen to handle every UI changes and triggers through presenter.
 * Interface, which is used by the presenter
 */
public interface PoerLoadView extends Presenter.View {
    /**
     * method, which is responsible for displaying progress dialog from UI
     */
    void showProgress();

    /**
     * method, which is responsible for dismissing progress dialog from UI
     */
    void hideProgress();

    /**
     * Method which is used to display error message from UI thread
     *
     * @param message is string message to display
     */
    void showError(String message);

    /**
     * Returns android context for this view
     *
     * @return context
     */
    Context getContext();
}

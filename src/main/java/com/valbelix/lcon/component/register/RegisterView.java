package com.valbelix.lcon.component.register;

import android.content.Context;

import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.batten.base.Presenter;

/**
 * Callbacks that RegisterPresenter drives while a registration request is in progress.
 */
interface RegisterView extends Presenter.View {
    void showProgress();

    void hideProgress();

    /**
     * Update the UI to indicate something went wrong.
     */
    void showToast(String message);

    /**
     * Re-enables the submit button.
     */
    void enableSubmitButton();

    /**
     * Used for getting context from UI.
     *
     * @return app context.
     */
    Context getContext();

    void navigateToLogin();

    /**
     * uuid is the entity uid from the registration status, passed along with the registered user.
     */
    void navigateToOTP(User user, String uuid);

}

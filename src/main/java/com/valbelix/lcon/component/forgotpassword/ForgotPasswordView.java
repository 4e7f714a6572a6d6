package com.valbelix.lcon.component.forgotpassword;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

/**
 * Calls the presenter makes on the screen: set-up, progress, messages, a Context for string
 * lookups, and hand-off to OTP.
 */
interface ForgotPasswordView extends Presenter.View {
    void init();

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    Context getContext();

    void navigateToOTP(String uid, String username, String email);
}

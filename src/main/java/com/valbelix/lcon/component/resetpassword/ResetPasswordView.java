package com.valbelix.lcon.component.resetpassword;

import android.content.Context;

import com.valbelix.lcon.base.Presenter;

/**
 * The screen where a new password is set after the forgot-password OTP.
 */
public interface ResetPasswordView extends Presenter.View {

    void showProgress();

    void hideProgress();

    void showToast(String message);

    Context getContext();

    void navigateToLogin();
}

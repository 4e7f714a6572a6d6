/*
 * Declares the screen operations OTPPresenter drives, such as progress, toasts, timer, code
 * clearing and navigation. getContext must return an Activity, since the presenter casts it for
 * analytics logging.
 */
package com.valbelix.lcon.component.otp;

import android.content.Context;

import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.batten.base.Presenter;

public interface OTPView extends Presenter.View
{
    void showProgress();

    void hideProgress();

    void showToast(String message);

    void showTime();

    void clearOTP();

    void gotoSetPassWordScreen(String phone);

    Context getContext();

    void doLogin(String mobileNo, String password);

    void setPreferences(User user);

    void navigateHome();

    void navigateToForgotPassword();

    void setPassword(String password);

    void checkPlaceAuthConfig(User user);
}

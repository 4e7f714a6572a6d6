/*
 * Screen-side operations that LoginPresenter calls: progress, toasts, button state, navigation and
 * storing preferences and the password. getContext supplies the strings and the preferences.
 */
package com.valbelix.lcon.component.login;

import android.content.Context;

import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.lcon.batten.base.Presenter;

public interface LoginView extends Presenter.View{
    void enableOrDisableButton(boolean enable);
    void checkPlaceAuthConfig(User user);
    void navigateZoneActivity(Place p);
    void hideProgress();
    void showToast(String message);
    void showProgress();
    Context getContext();
    void navigateToOTP(User user);
    void navigateToHomeNaming();
    void setPreferences(User user);
    void setPassword(String password);
}

package com.valbelix.lcon.component.authorize;

import android.content.Context;

import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.base.Presenter;

/**
 * The electrician verification screen, told the outcome of an OTP request.
 */
public interface AuthorizeElectricianView extends Presenter.View {

    void showError(String msg);

    void showProgress();

    void hideProgress();

    void setText(String text);

    void navigateToOtpScreen(PlaceAuthConfig placeAuthConfig);

    Context getContext();
}

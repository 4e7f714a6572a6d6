/*
 * Callbacks that HouseNamingPresenter drives while a place is created, implemented by
 * HouseNamingActivity and visible only inside this package.
 */
package com.valbelix.lcon.component.housenaming;

import android.content.Context;

import com.valbelix.lcon.batten.base.Presenter;

interface HouseNamingView extends Presenter.View {

    void finishView();

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    Context getContext();

    void navigateToZoneScreen(String placeUuid);

    void enableSubmitButton();

}

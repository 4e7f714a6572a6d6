/*
 * Sends an electrician OTP request and routes the outcome to the attached view. onCreate must run
 * before generateOtp, because it creates the container that holds the request. attachView must
 * also come first, since every step of the request calls the view. onStop clears the container,
 * which drops any reply still pending.
 */
package com.valbelix.lcon.component.authorize;

import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Asks the server for an OTP that lets the electrician with the given phone number configure the
 * place.
 */
public class AuthorizeElectricianPresenter implements Presenter<AuthorizeElectricianView> {

    private final ApiRepository apiRepository;
    /**
     * Null until onCreate assigns a new container. Each onCreate replaces it.
     */
    private CompositeDisposable compositeDisposable;
    private AuthorizeElectricianView view;

    @Inject
    AuthorizeElectricianPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear() disposes the pending requests but keeps the container usable, so a later
        // generateOtp still works.
        compositeDisposable.clear();
    }

    @Override
    public void attachView(AuthorizeElectricianView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * A "200" answer carries the created config, OTP included; any other code shows its message.
     */
    void generateOtp(PlaceAuthConfig placeAuthConfig) {
        view.showProgress();
        compositeDisposable.add(apiRepository.generateOTP(placeAuthConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideProgress();
                    // The code is compared with the string "200", so a null code falls through to
                    // the error branches.
                    if ("200".equals(response.getCode())) {
                        view.navigateToOtpScreen(response);
                    } else if (response.getErrorMsg() != null) {
                        view.showError(response.getErrorMsg());
                    } else {
                        // A generic message covers a reply that has neither a success code nor an
                        // error text.
                        view.showError(view.getContext().getString(R.string.error_something_went_wrong));
                    }
                }, throwable -> {
                    view.hideProgress();
                    // Any thrown failure, such as a lost connection, shows the request-failed
                    // message rather than a server text.
                    view.showError(view.getContext().getString(R.string.error_request_failed));
                }));
    }
}

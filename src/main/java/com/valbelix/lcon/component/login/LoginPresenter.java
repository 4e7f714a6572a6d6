/*
 * Runs the login flow for a LoginView. doLogin trades the phone number and password for an access
 * token and stores it, then getUserFromAPI fetches the user and sends the view to OTP, to home
 * naming or to place auth configuration. Network work runs on the io scheduler and results arrive
 * on the main thread. Both subscriptions share one CompositeDisposable that onDestroy disposes.
 * attachView must come before doLogin, because every callback calls the view.
 */
package com.valbelix.lcon.component.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.UserUseCase;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.paperdb.Paper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginPresenter implements Presenter<LoginView> {

    /**
     * Set only by attachView. doLogin and both callbacks dereference it without a check.
     */
    private LoginView view;

    @Inject
    FetchAccessTokenUseCase fetchAccessTokenUseCase;

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @Inject
    UserUseCase userUseCase;

    /**
     * After dispose, RxJava disposes any newly added subscription immediately, so calls made after
     * onDestroy show progress but never deliver a result.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The injected fields are still null here. Injection fills them after construction.
     */
    @Inject
    LoginPresenter() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(LoginView view) {
        this.view = view;
    }

    /**
     * Progress is shown first. The success path leaves it showing until getUserFromAPI finishes,
     * and only the error path hides it here.
     */
    public void doLogin(final String phoneNo, String mPassword) {
        view.showProgress();

        // subscribeOn moves the request onto the io scheduler. observeOn makes both callbacks run
        // on the main thread, where the view can be touched.
        compositeDisposable.add(fetchAccessTokenUseCase.getAccessToken(phoneNo, mPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((tokenResponse) -> {
                    PrefUtils prefUtils = new PrefUtils(view.getContext());
                    // The token is stored before the user request is chained.
                    prefUtils.setAccessToken(tokenResponse.getAccessToken());
                    Log.d("tokenResponse", "Access token received");
                    view.setPassword(mPassword);
                    getUserFromAPI();
                }, throwable -> {
                    view.enableOrDisableButton(true);
                    String message = throwable.getMessage();
                    // A null message, or one without the un_authorized string, falls through to
                    // the invalid-credentials toast.
                    if(message != null && message.contains(view.getContext().getString(R.string.un_authorized)))
                        view.showToast(view.getContext().getString(R.string.error_not_registred));
                    else
                        view.showToast(view.getContext().getString(R.string.error_invalid_creds));
                    view.hideProgress();
                    Log.d("Error", "" + throwable.getMessage());
                }));

    }

    /**
     * Every branch re-enables the button and hides progress. Successful branches do so at the end.
     */
    private void getUserFromAPI() {
        compositeDisposable.add(userUseCase.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    // A null user gets the not-registered toast and nothing is saved.
                    if (user != null) {

                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", user.getContactNumber());
                        firebaseAnalytics.logEvent("login", bundle);

                        // A status of 0 routes to OTP before anything is stored locally.
                        if (user.getStatus() == 0) {
                            view.navigateToOTP(user);
                        } else {
                            // If any passphrase field is missing, the method returns early and
                            // skips the shared cleanup below. That is why it hides progress and
                            // re-enables the button itself.
                            if (TextUtils.isEmpty(user.getPassphraseHashSalt()) || TextUtils.isEmpty(user.getPassphraseSalt())
                                    || user.getPassphraseRandomPos() == null) {
                                view.hideProgress();
                                view.enableOrDisableButton(true);
                                view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                                return;
                            }
                            // The stored row with the same uuid is deleted before saving, so the
                            // fetched user replaces it rather than sitting beside it.
                            User u = DatabaseManager.getUser(user.getUuid());
                            if (u != null) {
                                u.delete();
                            }

                            user.save();

                            // The place is persisted before preferences are set and before
                            // navigation.
                            savePlaceDetails(user);
                            view.setPreferences(user);

                            if (user.getPlace() == null) {
                                view.navigateToHomeNaming();
                            } else {
                                view.checkPlaceAuthConfig(user);
                            }
                        }
                    } else
                        view.showToast(view.getContext().getString(R.string.error_not_registred));
                    // Reached after the OTP, navigation and null-user branches, but not after the
                    // early return.
                    view.enableOrDisableButton(true);
                    view.hideProgress();
                }, throwable -> {
                    view.enableOrDisableButton(true);
                    view.hideProgress();

                    String message = throwable.getMessage();
                    // Same mapping as doLogin, except that the fallback toast here is
                    // request_failed.
                    if (message != null && message.contains(view.getContext().getString(R.string.un_authorized)))
                        view.showToast(view.getContext().getString(R.string.error_not_registred));
                    else
                        view.showToast(view.getContext().getString(R.string.error_request_failed));

                    Log.d("Login", "Login failed " + throwable.getMessage());
                }));
    }

    /**
     * Writes the place to Paper under the key "place" and to PlaceTable. A user with no place
     * writes nothing.
     */
    private void savePlaceDetails(User u) {
        Place p = u.getPlace();
        if (p != null) {
            Paper.book().write("place", p);
            PlaceTable.savePlaceDetails(p);
        }
    }


    public void onDestroy() {
        compositeDisposable.dispose();
    }
}

/*
 * Sends a User holding a uuid and a new password through ApiRepository.resetPassword on the io
 * scheduler, and handles the answer on the main thread. Progress is hidden first in both the
 * result and the error path. A status whose code is "200", in any case, logs an analytics event,
 * shows its message if it has one and moves to Login. Any other status shows the server's message
 * or a generic error, and a failed request shows the request-failed text.
 */
package com.valbelix.lcon.component.resetpassword;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Sends the new password of the user whose OTP was verified.
 */
public class ResetPasswordPresenter implements Presenter<ResetPasswordView> {

    private final ApiRepository apiRepository;
    /**
     * Holds the pending request so that onStop can dispose it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private ResetPasswordView view;

    @Inject
    ResetPasswordPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear disposes the current subscriptions but leaves the container usable for later
        // requests.
        compositeDisposable.clear();
    }

    @Override
    public void attachView(ResetPasswordView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The user carries the uuid from the OTP step and the hashed new password. A "200" answer goes
     * back to Login; any other shows the server's message.
     */
    void resetPassword(User user) {
        // attachView must have run before this call, or view is null and this line throws.
        view.showProgress();
        compositeDisposable.add(apiRepository.resetPassword(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    view.hideProgress();
                    // The null check comes before the code check. "200" succeeds, while "201" or
                    // an empty code falls through to the message branches.
                    if (status != null && "200".equalsIgnoreCase(status.getCode())) {
                        // The cast needs the view's context to be an Activity, and
                        // ResetPasswordActivity returns itself.
                        ApplicationUtils.logFirebaseEvent((Activity) view.getContext(), firebaseAnalytics, Constants.EVENT_UPDATE_NEW_PASSWORD);
                        if (!TextUtils.isEmpty(status.getMessage()))
                            view.showToast(status.getMessage());
                        view.navigateToLogin();
                    } else if (status != null && !TextUtils.isEmpty(status.getMessage())) {
                        view.showToast(status.getMessage());
                    } else {
                        // Reached for a null status, or a status that is not a success and has no
                        // message.
                        view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.showToast(view.getContext().getString(R.string.error_request_failed));
                }));
    }
}

/*
 * Sends the forgot-password request for the attached view and turns each response into view calls.
 * attachView must come before onCreate and forgotPassword, because both use view. Each request is
 * added to one CompositeDisposable, which onStop clears.
 */
package com.valbelix.lcon.component.forgotpassword;

import com.google.gson.internal.LinkedTreeMap;
import com.valbelix.datamodellib.model.Support;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ForgotPasswordPresenter implements Presenter<ForgotPasswordView> {

    private final ApiRepository apiRepository;
    private ForgotPasswordView view;
    /**
     * clear disposes pending requests but leaves the container usable, so forgotPassword can still
     * be called after onStop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    ForgotPasswordPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    @Override
    public void onCreate() {
        view.init();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        disposables.clear();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(ForgotPasswordView view) {
        this.view = view;
    }

    public void forgotPassword(Support support) {
        view.showProgress();
        // The request subscribes on the io scheduler and delivers results on the main thread, so
        // every view call below runs on the UI thread.
        disposables.add(apiRepository.forgotPswd(support)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status -> {
                    // Progress is hidden first on every result and error path.
                    view.hideProgress();
                    if (status != null) {
                        // Only a code of "200", compared case-insensitively, counts as success.
                        // The entity is cast to a Gson LinkedTreeMap and its "email" value is
                        // passed on, together with the entity uid and the user name that was sent.
                        if (status.getCode().equalsIgnoreCase("200")) {
                            if (status.getMessage() != null) {
                                view.showToast(status.getMessage());
                            }
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) status.getEntity();
                            String email = (String) linkedTreeMap.get("email");
                            view.navigateToOTP(status.getEntityUid(), support.getUserName(), email);
                        } else {
                            // A non-200 response shows the server message if there is one, and the
                            // screen stays where it is.
                            if (status.getMessage() != null) {
                                view.showToast(status.getMessage());
                            }
                        }
                    } else {
                        // A null status gets the same generic message as a failed request.
                        view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                }));

    }
}

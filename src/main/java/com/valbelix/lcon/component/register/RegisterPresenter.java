/*
 * Runs the register screen: register sends a User through ApiRepository and turns the reply into
 * RegisterView calls for progress, toasts, re-enabling the submit button or moving to the OTP
 * step. attachView must run before register, because register uses the view at once and again in
 * both callbacks. The subscription is kept so onStop can dispose it; the other lifecycle hooks do
 * nothing.
 */
package com.valbelix.lcon.component.register;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * RegisterPresenter for Register screen.
 */
public class RegisterPresenter implements Presenter<RegisterView> {

    private final ApiRepository apiRepository;
    private RegisterView view;
    /**
     * Holds only the latest register subscription, because each register call overwrites it.
     */
    private Disposable disposable;

    @Inject
    RegisterPresenter(ApiRepository apiRepository) {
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
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(RegisterView view) {
        this.view = view;
    }

    public void register(User user) {
        view.showProgress();

        // The call subscribes on the io scheduler, wherever subscribeOn sits in the chain, and
        // results come back on the main thread, so the view calls below run on the UI thread.
        disposable = apiRepository.register(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status -> {
                    view.hideProgress();
                    // A null status or null code gives the generic error toast. Code "200", in any
                    // case, leads to the OTP step, or only re-enables the button if the entity is
                    // null. Any other code shows the server's message.
                    if (status != null) {
                        if (status.getCode() == null) {
                            view.enableSubmitButton();
                            view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                        } else if (status.getCode().equalsIgnoreCase("200")) {
                            // The entity is a plain Object, so it goes through JSON and back to
                            // become a User. The submitted user's password is then set on it.
                            Object object = status.getEntity();
                            if (object != null) {
                                Gson gson = new Gson();
                                String res = gson.toJson(object);
                                User registeredUser = gson.fromJson(res, User.class);
                                registeredUser.setPassword(user.getPassword());
                                view.navigateToOTP(registeredUser, status.getEntityUid());
                            } else {
                                view.enableSubmitButton();
                            }
                        } else {
                            view.enableSubmitButton();
                            view.showToast(status.getMessage());
                        }
                    } else {
                        view.enableSubmitButton();
                        view.showToast(view.getContext().getString(R.string.error_something_went_wrong));
                    }
                }, throwable -> {
                    view.enableSubmitButton();
                    view.hideProgress();
                    view.showToast(view.getContext().getString(R.string.error_request_failed));
                });
    }
}

/*
 * Drives the one-time-code screen. Each action shows progress on the attached view, runs a network
 * call on the io scheduler and handles the result on the main thread. Verification branches on
 * which screen started the flow. Login stores an access token in preferences, then fetches the
 * user, replaces its stored copy and caches its place. Every subscription goes into one
 * CompositeDisposable that onStop clears, dropping in-flight calls. attachView must run before any
 * action, since every callback uses the view.
 */
package com.valbelix.lcon.component.otp;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.app.db.DBManager;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.UserUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.DialogUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.paperdb.Paper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class OTPPresenter implements Presenter<OTPView>
{
    /**
     * These are injected as fields after construction, so both are null inside the constructor and
     * usable only once injection has finished.
     */
    @Inject
    FetchAccessTokenUseCase  fetchAccessTokenUseCase;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * clear() in onStop disposes the current subscriptions but leaves the container usable for
     * later requests, unlike dispose().
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ApiRepository       apiRepository;
    private final UserUseCase         userUseCase;

    private OTPView view;

    @Inject
    OTPPresenter(ApiRepository apiRepository, UserUseCase userUseCase)
    {
        this.apiRepository = apiRepository;
        this.userUseCase = userUseCase;
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {
        compositeDisposable.clear();
    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void attachView(OTPView view)
    {
        this.view = view;
    }

    /**
     * A status whose code is "200" (any case) counts as success, and any other or null status
     * shows the wrong-code dialog. On success, signUP (exact case) and LOGIN (any case) show the
     * success dialog with an empty uuid. forgot_password shows it with the uuid from the response
     * entity, and any other screenFrom shows a retry toast.
     */
    public void verifyOTP(User user, String phone, String password, String screenFrom)
    {
        view.showProgress();
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on io
        // while results arrive on the main thread.
        compositeDisposable.add(apiRepository.verifyOTP(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status ->
                {
                    view.hideProgress();
                    if (status != null && status.getCode()
                            .equalsIgnoreCase("200"))
                    {
                        // screenFrom is dereferenced directly here, so it must not be null.
                        if (screenFrom.equals("signUP") || "LOGIN".equalsIgnoreCase(screenFrom))
                        {
                            DialogUtils.showOTPSuccess(view.getContext(), view, phone, password, screenFrom, "");
                            ApplicationUtils.logFirebaseEvent((Activity) view.getContext(), firebaseAnalytics, "verified_otp");
                        } else if (screenFrom.equals("forgot_password"))
                        {
                            // The entity arrives untyped, so it is serialized to JSON and read
                            // back as a User to reach its uuid. With no entity, nothing is shown
                            // after the progress has been hidden.
                            Object entity = status.getEntity();
                            if (entity != null)
                            {
                                Gson gson = new Gson();
                                String json = gson.toJson(entity);
                                User userObj = gson.fromJson(json, User.class);
                                DialogUtils.showOTPSuccess(view.getContext(), view, phone, password, screenFrom, userObj.getUuid());
                                ApplicationUtils.logFirebaseEvent((Activity) view.getContext(), firebaseAnalytics, "verified_otp");
                            }
                        } else
                            view.showToast(view.getContext()
                                    .getString(R.string.error_try_again));
                    } else
                        DialogUtils.showWrongOTP(view.getContext(), view);
                }, (throwable) ->
                {
                    // A failed request only hides progress and shows a generic failure toast, with
                    // no dialog or analytics event.
                    view.hideProgress();
                    view.showToast(view.getContext()
                            .getString(R.string.error_request_failed));
                }));
    }

    /**
     * Progress stays visible on success because getUserFromAPI hides it when the user request
     * ends. The password is handed to the view before that request starts.
     */
    public void doLogin(final String mobileNo, final String password)
    {
        view.showProgress();
        compositeDisposable.add(fetchAccessTokenUseCase.getAccessToken(mobileNo, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(tokenResponse ->
                {
                    PrefUtils prefUtils = new PrefUtils(view.getContext());
                    prefUtils.setAccessToken(tokenResponse.getAccessToken());
                    view.setPassword(password);
                    getUserFromAPI();
                }, (throwable) ->
                {
                    String message = throwable.getMessage();
                    // A message containing the localized un_authorized text is treated as an
                    // unregistered account. A null message or any other failure gets the generic
                    // toast.
                    if (message != null && message
                            .contains(view.getContext()
                                    .getString(R.string.un_authorized)))
                        view.showToast(view.getContext()
                                .getString(R.string.error_not_registred));
                    else view.showToast(view.getContext()
                            .getString(R.string.error_request_failed));
                    view.hideProgress();
                    Log.d("Error", throwable.getMessage() + "");
                }));
    }

    /**
     * On success, any stored user with the same uuid is deleted and the fetched one saved, its
     * place cached and preferences pushed to the view. It then navigates home when the user has no
     * place, or asks the view to check the place configuration otherwise.
     */
    void getUserFromAPI()
    {
        compositeDisposable.add(userUseCase.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((user) ->
                {
                    if (user != null)
                    {
                        User dbUser = DBManager.getUser(user.getUuid());
                        if (dbUser != null)
                        {
                            dbUser.delete();
                        }
                        user.save();
                        savePlaceDetails(user);
                        view.setPreferences(user);
                        if (user.getPlace() == null)
                        {
                            view.navigateHome();
                        } else
                        {
                            view.checkPlaceAuthConfig(user);
                        }
                    } else
                        view.showToast(view.getContext()
                                .getString(R.string.error_not_registred));
                    // Runs after navigation on the success path and after the toast for a null
                    // user, so the indicator is hidden in both cases.
                    view.hideProgress();
                }, (throwable) ->
                {
                    view.hideProgress();
                    String message = throwable.getMessage();
                    if (message != null && message
                            .contains(view.getContext()
                                    .getString(R.string.un_authorized)))
                        view.showToast(view.getContext()
                                .getString(R.string.error_not_registred));
                    else
                        view.showToast(view.getContext()
                                .getString(R.string.error_request_failed));
                }));
    }

    /**
     * A user without a place writes nothing, so a place cached earlier under "place" stays as it
     * was.
     */
    private void savePlaceDetails(User user) {
        Place place = user.getPlace();
        if(place != null) {
            // The place is kept twice, in the Paper book under the key "place" and through
            // PlaceTable.
            Paper.book().write("place", place);
            PlaceTable.savePlaceDetails(place);
        }
    }

    /**
     * A 200 code logs resend_otp, asks the view to clear the code and show the timer, then shows
     * the server message. Any other code shows only that message, and a null status shows a
     * generic error.
     */
    public void resendOTP(User user)
    {
        view.showProgress();

        compositeDisposable.add(apiRepository.resendOTP(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status ->
                {
                    view.hideProgress();
                    if (status != null)
                        if (status.getCode()
                                .equalsIgnoreCase("200"))
                        {
                            ApplicationUtils.logFirebaseEvent((Activity) view.getContext(), firebaseAnalytics, "resend_otp");
                            view.clearOTP();
                            view.showTime();
                            view.showToast(status.getMessage());
                        } else
                            view.showToast(status.getMessage());
                    else
                        view.showToast(view.getContext()
                                .getString(R.string.error_something_went_wrong));
                }, (throwable) ->
                {
                    view.hideProgress();
                    view.showToast(view.getContext()
                            .getString(R.string.error_request_failed));
                }));
    }
}

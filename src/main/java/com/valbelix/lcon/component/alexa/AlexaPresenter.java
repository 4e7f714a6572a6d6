/*
 * Drives the three Alexa linking steps against the backend and reports each outcome to the
 * attached AlexaView. getAppToAppURLs fetches the URL list and picks the "app" and "lwa" entries.
 * linkAccountFromSmartLife sends a redirect URL to the server and reports success.
 * enableSkillFromAlexaApp rebuilds a backend URL from the redirect's query and opens the URL the
 * server returns. Each step checks the network first, subscribes on the io scheduler, observes on
 * the main thread, and hides progress in every result handler. attachView must come first, since
 * every step dereferences view.
 */
package com.valbelix.lcon.component.alexa;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.models.AlexaAppURLs;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.UserUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlexaPresenter implements Presenter<AlexaView> {

  /**
   * Null until attachView. Every public step and logFirebaseEvent dereference it.
   */
  private AlexaView view;
  /**
   * Holds every request subscription made by this presenter.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * Supplied through the constructor. userUseCase and firebaseAnalytics are set as fields only
   * after construction.
   */
  private final ApiRepository apiRepository;

  @Inject
  UserUseCase userUseCase;

  @Inject
  FirebaseAnalytics firebaseAnalytics;


  @Inject
  AlexaPresenter(ApiRepository apiRepository) {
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

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void attachView(AlexaView view) {
    this.view = view;
  }

  public void getAppToAppURLs() {

    // Without network the step stops with a toast, before progress is shown.
    if (!ApplicationUtils.isNetworkAvailable((view.getContext()))) {
      view.showToast("Please make sure Internet is ON");
      return;
    }
    view.showProgress();
    compositeDisposable.add(userUseCase
        .getAppToAppLinkingURLs()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(response -> {
          // A null response skips URL selection but still hides progress below.
          if (response != null) {

            String lwaLink = "";
            String appLink = "";
            List<AlexaAppURLs> alexaLinkURLs = new ArrayList<>(response);

            // Types compare case-insensitively, and the last entry of each type wins. Example:
            // [{APP, a}, {lwa, b}] gives appLink a and lwaLink b, so the view gets
            // openAppToAppURLs(a, b).
            for (AlexaAppURLs link : alexaLinkURLs) {

              if (link.getType().equalsIgnoreCase("lwa")) {
                lwaLink = link.getUrl();

              } else if (link.getType().equalsIgnoreCase("app")) {
                appLink = link.getUrl();
              }
            }

            // Both URLs must be present. If either is missing, only a log line results and
            // progress is hidden.
            if ((!lwaLink.isEmpty()) && (!appLink.isEmpty())) {
              view.openAppToAppURLs(appLink, lwaLink);
              logFirebaseEvent("alexaLink_initiated");
            } else {
              Log.d("alexa", "links empty");
            }
          }
          view.hideProgress();
        }, throwable -> {
          Log.d("Alexa", "linking failed" + throwable.getMessage());
          view.hideProgress();
          view.showToast("Something went wrong, Please try again");
          logFirebaseEvent("alexaLinking_failed");
        }));
  }

  public void linkAccountFromSmartLife(String appLinkURL) {

    // Set before any check, so even a failed attempt stops the fragment from resending an "alexa"
    // redirect until the link row is tapped again.
    ZoneActivity.isAppToAppLinkedViaSmartLife = true;
    try {

      if (!ApplicationUtils.isNetworkAvailable((view.getContext()))) {
        view.showToast("Please make sure Internet is ON");
        return;
      }

      // An empty URL, or one containing "error", is ignored silently, without progress or a toast.
      if (!appLinkURL.isEmpty() && (!appLinkURL.contains("error"))) {

        view.showProgress();
        compositeDisposable.add(apiRepository.getResult(appLinkURL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {

                  if (response != null) {
                    try {

                      // Reads the whole body as UTF-8. A non-empty body counts as success; an
                      // empty one hides progress with no message.
                      String responseURL = response.source().readByteString().utf8();

                      view.hideProgress();
                      if (responseURL != null && !responseURL.isEmpty()) {
                        view.showToast("Linking is successful");
                        Log.d("AlexaLinking", "Linking is Successful" + responseURL);
                        logFirebaseEvent("alexaLink_completed");
                      }
                    } catch (Exception e) {
                      view.hideProgress();
                      e.printStackTrace();
                      view.showToast("Something went wrong while processing response");
                      logFirebaseEvent("alexaLinking_failed");
                    }
                  } else {
                    view.hideProgress();
                    view.showToast("response is null from server");
                  }
                },
                throwable -> {
                  view.hideProgress();
                  Log.d("Alexa", "linking failed" + throwable.getMessage());
                  view.showToast("Something went wrong");
                  logFirebaseEvent("alexaLinking_failed");
                })
        );
      }
    } catch (Exception e) {
      // Catches failures raised synchronously before or while subscribing, for example from the
      // network check or building the request.
      view.hideProgress();
      e.printStackTrace();
      view.showToast("Something went wrong, Please try again");
      logFirebaseEvent("alexaLinking_failed");
    }
  }

  public void enableSkillFromAlexaApp(String enableSkillURL) {

    try {

      if (!ApplicationUtils.isNetworkAvailable((view.getContext()))) {
        view.showToast("Please make sure Internet is ON");
        return;
      }

      if (!enableSkillURL.isEmpty() && (!enableSkillURL.contains("error"))) {

        view.showProgress();

        String clientID = enableSkillURL.split("\\?")[1];
        // The base comes from the "lcon.alexa.url" system property, with a default. It must end in
        // "/" because the path is appended directly.
        String APP_TO_APP_BASE_URL = System.getProperty("lcon.alexa.url", "https://backend.example/api/");
        String actualURLNeeded = APP_TO_APP_BASE_URL + "user/alexa/app?" + clientID;

        compositeDisposable.add(apiRepository.getAlexaLinkingResultURL(actualURLNeeded)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {

                  if (response != null) {
                    try {

                      String responseURL = response.source().readByteString().utf8();
                      if (responseURL != null && !responseURL.isEmpty()) {
                        // The server's body text is treated as the next URL and handed to the view
                        // to open.
                        view.openResultURL(responseURL);
                      }
                      view.hideProgress();
                    } catch (Exception e) {
                      e.printStackTrace();
                      view.showToast("Something went wrong while processing response");
                      view.hideProgress();
                      logFirebaseEvent("alexaLinking_failed");
                    }
                  } else {
                    view.showToast("response is null from server");
                    view.hideProgress();
                    logFirebaseEvent("alexaLinking_failed");
                  }
                },
                throwable -> {
                  Log.d("Alexa", "linking failed" + throwable.getMessage());
                  view.showToast("Something went wrong");
                  view.hideProgress();
                  logFirebaseEvent("alexaLinking_failed");
                })
        );
      }
    } catch (Exception e) {
      e.printStackTrace();
      view.showToast("Something went wrong, Please try again");
      view.hideProgress();
      logFirebaseEvent("alexaLinking_failed");
    }
  }

  private void logFirebaseEvent(String eventName) {

    //log Firebase Analytics event
    Bundle bundle = new Bundle();
    if (firebaseAnalytics == null) {
      // Falls back to a lookup when injection left the field null. This needs an attached view
      // with a non-null context. The empty bundle logs the event without parameters.
      firebaseAnalytics = FirebaseAnalytics.getInstance((view.getContext()));
    }
    firebaseAnalytics.logEvent(eventName, bundle);
  }
}

/*
 * Callbacks AlexaPresenter invokes on its screen: a context for network checks and analytics,
 * opening URLs, toasts, and progress control.
 */
package com.valbelix.lcon.component.alexa;

import android.content.Context;

import com.valbelix.lcon.base.Presenter;

public interface AlexaView extends Presenter.View {

  void displayResult(final String alexaURL);

  /**
   * AlexaFragment returns its host activity here, which is null while detached.
   */
  Context getContext();

  /**
   * AlexaFragment opens appURL when the Alexa app supports app-to-app linking, otherwise
   * fallbackURL.
   */
  void openAppToAppURLs(String appURL, String fallbackURL);

  void openResultURL(String url);

  void showToast(String success);

  void showProgress();

  void hideProgress();
}

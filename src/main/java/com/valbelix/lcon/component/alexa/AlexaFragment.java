/*
 * Screen that starts Alexa account linking and finishes it when the app is reopened from a link.
 * Tapping the link row asks the presenter for app-to-app URLs. The presenter's callback then opens
 * the Alexa app link if the Alexa app supports app-to-app linking, otherwise the fallback URL. On
 * resume, the host activity's intent data picks the next step: a redirect containing "alexa"
 * without "oauth" goes to linkAccountFromSmartLife, and one containing "oauth" goes to
 * enableSkillFromAlexaApp. Static flags on ZoneActivity keep these paths from repeating, and
 * progress handling assumes the host is a ZoneActivity.
 */
package com.valbelix.lcon.component.alexa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.utils.AlexaAppUtil;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.Objects;

import javax.inject.Inject;

public class AlexaFragment extends BaseFragment implements AlexaView {

  /**
   * Supplied by initDagger through mApplicationComponent. initPresenter attaches this fragment as
   * its view.
   */
  @Inject
  AlexaPresenter presenter;

  @Inject
  FirebaseAnalytics firebaseAnalytics;

   @BindView(R.id.ll_linkAlexa)
   LinearLayout llLinkAlexa;

  @Override
  protected void initPresenter() {
    presenter.attachView(this);
  }

  @Override
  protected void initDagger() {
    mApplicationComponent.inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_alexa;
  }

  @Override
  protected String getChild() {
    return "ALEXA";
  }

  /**
   * Replaces whatever is in the container with a fresh instance and commits. The transaction runs
   * asynchronously, so the returned fragment may not be attached yet.
   */
  public static Fragment start(int container, FragmentManager fm) {
    AlexaFragment careFragment = newInstance();

    fm.beginTransaction()
        .replace(container, careFragment)
        .commit();
    return careFragment;
  }

  public static AlexaFragment newInstance() {

    Bundle args = new Bundle();

    AlexaFragment fragment = new AlexaFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() != null && isAdded()) {
      PrefUtils prefUtils = new PrefUtils(Objects.requireNonNull(getActivity()));
    }
  }

  @RequiresApi(api = VERSION_CODES.KITKAT)
  @OnClick(R.id.ll_linkAlexa)
  void getAppLinkinURL() {
    if (getContext() != null && isAdded()) {
      // Clearing the flag before a new link attempt lets onResume pass the next "alexa" redirect
      // to linkAccountFromSmartLife again.
      ZoneActivity.isAppToAppLinkedViaSmartLife = false;
      presenter.getAppToAppURLs();
    }
  }

  /**
   * Returns the host activity, which is null while detached. The presenter uses this context for
   * its network check and for analytics.
   */
  @Override
  public Context getContext() {
    return getActivity();
  }

  @Override
  public void displayResult(String alexaURL) {

  }

  @RequiresApi(api = VERSION_CODES.KITKAT)
  @Override
  public void openAppToAppURLs(String appURL, String fallbackURL) {
    if (getActivity() != null && isAdded()) {
      // Whether the installed Alexa app supports app-to-app linking decides which of the two URLs
      // is opened.
      boolean doesAppSupportAppToApp = AlexaAppUtil.doesAlexaAppSupportAppToApp(getActivity());
      if (doesAppSupportAppToApp) {
        Intent alexaAppToAppIntent = getAppToAppIntent(appURL);
        startActivity(alexaAppToAppIntent);
      } else {
        Intent lwaAppToAppIntent = getAppToAppIntent(fallbackURL);
        startActivity(lwaAppToAppIntent);
      }
    }
  }

  @RequiresApi(api = VERSION_CODES.KITKAT)
  @Override
  public void openResultURL(String url) {
    if (getActivity() != null && isAdded()) {
      // ACTION_VIEW with the parsed URL lets the system choose which app or browser handles it.
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      this.startActivity(intent);
    }
  }

  @Override
  public void showToast(String success) {
    if (getActivity() != null && isAdded()) {
      ApplicationUtils.toast(getActivity(), success);
    }
  }

  @Override
  public void showProgress() {
    if (getActivity() != null && isAdded()) {
      // Touches are blocked while progress shows. The cast throws ClassCastException if the host
      // is not a ZoneActivity.
      ApplicationUtils.disableUserInteraction(getActivity());
      ((ZoneActivity) getActivity()).showProgress();
    }
  }

  @Override
  public void hideProgress() {
    if (getActivity() != null && isAdded()) {
      // Mirrors showProgress by re-enabling touches and hiding the host's progress indicator.
      ApplicationUtils.enableUserInteraction(getActivity());
      ((ZoneActivity) getActivity()).hideProgress();
    }
  }

  @RequiresApi(api = VERSION_CODES.KITKAT)
  private Intent getAppToAppIntent(final String appToAppUrl) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(appToAppUrl));
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getActivity() != null && isAdded()){

      // Reads the intent the host activity holds, so the redirect that reopened the app is handled
      // here.
      Intent intent = getActivity().getIntent();
      if (intent.getData() != null) {
        String data = intent.getData().toString();
        if (!data.isEmpty()) {
          // Case example: data containing "alexa" but not "oauth", with the SmartLife flag false,
          // is linked. Data containing "oauth" that differs from the last handled value enables
          // the skill. An "alexa" URL that also contains "oauth" falls to the second branch.
          if (data.contains("alexa") && !data.contains("oauth")
              && !ZoneActivity.isAppToAppLinkedViaSmartLife) {
            presenter.linkAccountFromSmartLife(data);
          } else if (data.contains("oauth") && !data
              .equals(ZoneActivity.previousIntentData)) {
            // Enable skill from Alexa App
            presenter.enableSkillFromAlexaApp(data);
            ZoneActivity.isAppToAppLinkedViaAlexaApp = true;
            // Both the flag and the stored data, along with the cleared intent data below, stop
            // later resumes from sending the same redirect again.
            ZoneActivity.previousIntentData = data;

            //clearing the Intent Data
            intent.setData(Uri.parse(""));
          }
        }
      }

      // Firebase Analytics to track Alexa Screen
      ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"Alexa_Screen");

    }
  }
}

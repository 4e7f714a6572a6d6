/*
 * Fills the presenter and analytics fields of an EditProfileActivity after the activity exists,
 * because Android creates activities itself and passes nothing to their constructors.
 * injectMembers resolves each provider once per call and hands the results to static setters that
 * assign the fields directly.
 */
package com.valbelix.lcon.component.editProfile;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<EditProfilePresenter> presenterProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public EditProfileActivity_MembersInjector(Provider<EditProfilePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<EditProfilePresenter> presenterProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new EditProfileActivity_MembersInjector(presenterProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // The presenter comes from its own provider. Whether each injection gets a new
    // EditProfilePresenter therefore depends on that provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(EditProfileActivity instance,
      EditProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFirebaseAnalytics(EditProfileActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}

/*
 * Creates EditProfilePresenter objects through constructor injection. get() resolves the user use
 * case and the analytics object and passes both to the presenter's constructor. The presenter
 * therefore holds both dependencies from the moment it exists, with no window where they are null.
 */
package com.valbelix.lcon.component.editProfile;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.usecase.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfilePresenter_Factory implements Factory<EditProfilePresenter> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public EditProfilePresenter_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public EditProfilePresenter get() {
    return newInstance(userUseCaseProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static EditProfilePresenter_Factory create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new EditProfilePresenter_Factory(userUseCaseProvider, firebaseAnalyticsProvider);
  }

  /**
   * Lets a caller that already holds both objects build a presenter without providers. The
   * argument order must match the presenter's constructor.
   */
  public static EditProfilePresenter newInstance(UserUseCase userUseCase,
      FirebaseAnalytics firebaseAnalytics) {
    return new EditProfilePresenter(userUseCase, firebaseAnalytics);
  }
}

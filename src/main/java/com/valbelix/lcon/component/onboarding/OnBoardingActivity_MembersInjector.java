/*
 * Fills OnBoardingActivity's presenter field: each injectMembers call takes a presenter from the
 * supplied Provider and assigns it through injectPresenter, which writes the package-private field
 * directly and so must stay in the same package.
 */
package com.valbelix.lcon.component.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<OnBoardPresenter> presenterProvider;

  public OnBoardingActivity_MembersInjector(Provider<OnBoardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<OnBoardPresenter> presenterProvider) {
    return new OnBoardingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnBoardingActivity instance, OnBoardPresenter presenter) {
    instance.presenter = presenter;
  }
}

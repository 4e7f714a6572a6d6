/*
 * Sets the FaqActivity presenter field from one FaqPresenter taken from the provider. This must
 * happen before initPresenter calls attachView on that field.
 */
package com.valbelix.lcon.component.faqs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqActivity_MembersInjector implements MembersInjector<FaqActivity> {
  private final Provider<FaqPresenter> presenterProvider;

  public FaqActivity_MembersInjector(Provider<FaqPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FaqActivity> create(Provider<FaqPresenter> presenterProvider) {
    return new FaqActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaqActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FaqActivity instance, FaqPresenter presenter) {
    instance.presenter = presenter;
  }
}

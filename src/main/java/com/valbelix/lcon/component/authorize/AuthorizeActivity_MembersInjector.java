/*
 * Fills the activity's presenter field from a provider. injectMembers draws one presenter per call
 * and delegates the assignment to the static injectPresenter.
 */
package com.valbelix.lcon.component.authorize;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AuthorizeActivity's presenter field before initPresenter attaches it.
 */
public final class AuthorizeActivity_MembersInjector implements MembersInjector<AuthorizeActivity> {
  private final Provider<AuthorizePresenter> presenterProvider;

  public AuthorizeActivity_MembersInjector(Provider<AuthorizePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthorizeActivity> create(
      Provider<AuthorizePresenter> presenterProvider) {
    return new AuthorizeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthorizeActivity instance) {
    // The provider is called on every injection, so re-injecting an activity can yield a different
    // presenter, depending on the binding's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuthorizeActivity instance, AuthorizePresenter presenter) {
    instance.presenter = presenter;
  }
}

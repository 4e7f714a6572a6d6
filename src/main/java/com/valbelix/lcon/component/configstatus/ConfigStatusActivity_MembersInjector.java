/*
 * Fills ConfigStatusActivity's presenter field from a Provider of AuthorizePresenter.
 * injectMembers fetches one presenter per call and passes it to the static injectPresenter, which
 * only assigns the field; the activity's initPresenter reads that field, so injection has to come
 * first.
 */
package com.valbelix.lcon.component.configstatus;

import com.valbelix.lcon.component.authorize.AuthorizePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigStatusActivity_MembersInjector implements MembersInjector<ConfigStatusActivity> {
  private final Provider<AuthorizePresenter> presenterProvider;

  public ConfigStatusActivity_MembersInjector(Provider<AuthorizePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfigStatusActivity> create(
      Provider<AuthorizePresenter> presenterProvider) {
    return new ConfigStatusActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfigStatusActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfigStatusActivity instance, AuthorizePresenter presenter) {
    instance.presenter = presenter;
  }
}

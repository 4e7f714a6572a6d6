/*
 * Fills ConfigurationActivity's presenter field: injectMembers takes one presenter from the
 * provider and hands it to the static injectPresenter, which only assigns the field. create and
 * the constructor just keep the provider, so nothing is fetched before injection.
 */
package com.valbelix.lcon.component.config;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigurationActivity_MembersInjector implements MembersInjector<ConfigurationActivity> {
  private final Provider<ConfigurationPresenter> presenterProvider;

  public ConfigurationActivity_MembersInjector(Provider<ConfigurationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfigurationActivity> create(
      Provider<ConfigurationPresenter> presenterProvider) {
    return new ConfigurationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfigurationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfigurationActivity instance, ConfigurationPresenter presenter) {
    instance.presenter = presenter;
  }
}

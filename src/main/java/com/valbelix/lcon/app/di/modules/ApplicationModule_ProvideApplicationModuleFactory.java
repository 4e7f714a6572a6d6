/*
 * Lets Dagger obtain an ApplicationModule by calling provideApplicationModule on the held module
 * with a ProjectLevelApp resolved from its provider. The factory keeps no instance itself: every
 * get resolves the provider again and calls the module method again.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.projectlevellib.ProjectLevelApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationModuleFactory implements Factory<ApplicationModule> {
  private final ApplicationModule module;

  private final Provider<ProjectLevelApp> applicationProvider;

  public ApplicationModule_ProvideApplicationModuleFactory(
      ApplicationModule module, Provider<ProjectLevelApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationModule get() {
    // The ProjectLevelApp is fetched from the provider before the module is asked, so a failure in
    // that provider surfaces here.
    return provideApplicationModule(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideApplicationModuleFactory create(
      ApplicationModule module, Provider<ProjectLevelApp> applicationProvider) {
    return new ApplicationModule_ProvideApplicationModuleFactory(module, applicationProvider);
  }

  public static ApplicationModule provideApplicationModule(
      ApplicationModule instance, ProjectLevelApp application) {
    // checkNotNull throws NullPointerException with this message when the module method yields
    // null, so null never enters the graph.
    return Preconditions.checkNotNull(
        instance.provideApplicationModule(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

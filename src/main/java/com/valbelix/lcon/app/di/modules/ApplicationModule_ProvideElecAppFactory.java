/*
 * Supplies the ProjectLevelApp by asking the held ApplicationModule on every get call; it needs no
 * other dependencies. The static helper turns a null result into a NullPointerException carrying
 * the message below.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.projectlevellib.ProjectLevelApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideElecAppFactory implements Factory<ProjectLevelApp> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideElecAppFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ProjectLevelApp get() {
    return provideElecApp(module);
  }

  public static ApplicationModule_ProvideElecAppFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideElecAppFactory(module);
  }

  public static ProjectLevelApp provideElecApp(ApplicationModule instance) {
    // The module returns the application it was constructed with, so this check fails only if that
    // constructor argument was null.
    return Preconditions.checkNotNull(
        instance.provideElecApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

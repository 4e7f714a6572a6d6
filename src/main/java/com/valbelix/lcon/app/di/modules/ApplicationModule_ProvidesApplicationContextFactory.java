/*
 * Supplies the application Context by asking the held ApplicationModule on each get call. A null
 * from the module is rejected with a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesApplicationContext(module);
  }

  public static ApplicationModule_ProvidesApplicationContextFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationContextFactory(module);
  }

  public static Context providesApplicationContext(ApplicationModule instance) {
    // Returns the same object the module stores as its application. The Context binding's
    // singleton scope applies above this factory, not inside it.
    return Preconditions.checkNotNull(
        instance.providesApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

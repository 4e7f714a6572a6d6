/*
 * Supplies FirebaseAnalytics. Each get resolves an Application from its provider and passes it to
 * the module's providesFirebaseAnalyticsInstance, which calls FirebaseAnalytics.getInstance. The
 * factory keeps nothing between calls, and a null result becomes a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory implements Factory<FirebaseAnalytics> {
  private final ApplicationModule module;

  /**
   * Source of the Application handed to FirebaseAnalytics.getInstance. In ApplicationModule that
   * binding is provideApplication.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is resolved before the module call, so an exception from its provider stops
    // the lookup before Firebase is touched.
    return providesFirebaseAnalyticsInstance(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvidesFirebaseAnalyticsInstanceFactory(
        module, applicationProvider);
  }

  public static FirebaseAnalytics providesFirebaseAnalyticsInstance(
      ApplicationModule instance, Application application) {
    // getInstance returns the process-wide analytics object, so repeated calls yield the same
    // instance.
    return Preconditions.checkNotNull(
        instance.providesFirebaseAnalyticsInstance(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

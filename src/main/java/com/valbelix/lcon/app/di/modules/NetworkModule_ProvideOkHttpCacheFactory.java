/*
 * Supplies the OkHttp Cache. Each get resolves an Application and passes it to the module's
 * provideOkHttpCache, which returns the shared static cache unless the cache directory has
 * changed. A null result becomes a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  /**
   * The Application whose cache directory is compared with the held cache's directory.
   */
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideOkHttpCacheFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Repeated calls normally return one object, because the module keeps the cache in a static
    // field and not in this factory.
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideOkHttpCacheFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

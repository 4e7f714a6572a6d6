/*
 * Supplies the common OkHttpClient. Each get resolves an AuthenticationInterceptor and a Cache and
 * passes both to the module's provideOkHttpClient, which builds a new client. This client is the
 * base the registration Retrofit copies and pins. Nothing is cached here, and a null from the
 * module is rejected.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.lcon.network.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Supplies the interceptor attached to every request of the common client.
   */
  private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  /**
   * Supplies the disk cache that the client and the clients derived from it share.
   */
  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved first, then the cache, then the module call; a failure in either
    // provider stops the build.
    return provideOkHttpClient(module, authenticationInterceptorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module, authenticationInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      NetworkModule instance, AuthenticationInterceptor authenticationInterceptor, Cache cache) {
    // The module creates a fresh builder on each call, so each get yields a distinct client
    // object.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(authenticationInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the OAuth2 OkHttpClient. Each get resolves an OAuthTwoInterceptor and a Cache from
 * their providers and passes both to the module's provideOAuth2OkHttpClient, which builds a fresh
 * client. The factory keeps no client between calls, and a null from the module becomes a
 * NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import com.valbelix.lcon.network.OAuthTwoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOAuth2OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Supplies the interceptor added to every request of the built client.
   */
  private final Provider<OAuthTwoInterceptor> oAuthTwoInterceptorProvider;

  /**
   * Supplies the disk cache the client stores responses in.
   */
  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvideOAuth2OkHttpClientFactory(
      NetworkModule module,
      Provider<OAuthTwoInterceptor> oAuthTwoInterceptorProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.oAuthTwoInterceptorProvider = oAuthTwoInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved before the cache, and both are fetched anew on every get.
    return provideOAuth2OkHttpClient(
        module, oAuthTwoInterceptorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideOAuth2OkHttpClientFactory create(
      NetworkModule module,
      Provider<OAuthTwoInterceptor> oAuthTwoInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideOAuth2OkHttpClientFactory(
        module, oAuthTwoInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideOAuth2OkHttpClient(
      NetworkModule instance, OAuthTwoInterceptor oAuthTwoInterceptor, Cache cache) {
    // Each call builds a separate client, because the module method creates a new builder every
    // time.
    return Preconditions.checkNotNull(
        instance.provideOAuth2OkHttpClient(oAuthTwoInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}

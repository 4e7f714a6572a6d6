/*
 * Sets OAuthTwoInterceptor's two injected fields on an existing instance. injectMembers fetches
 * each from its provider, the use case first and then the context, and the static setters are
 * shared with OAuthTwoInterceptor_Factory.get.
 */
package com.valbelix.lcon.network;

import android.content.Context;

import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OAuthTwoInterceptor_MembersInjector implements MembersInjector<OAuthTwoInterceptor> {
  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<Context> contextProvider;

  public OAuthTwoInterceptor_MembersInjector(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<Context> contextProvider) {
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<OAuthTwoInterceptor> create(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<Context> contextProvider) {
    return new OAuthTwoInterceptor_MembersInjector(fetchAccessTokenUseCaseProvider, contextProvider);
  }

  @Override
  public void injectMembers(OAuthTwoInterceptor instance) {
    injectFetchAccessTokenUseCase(instance, fetchAccessTokenUseCaseProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectFetchAccessTokenUseCase(OAuthTwoInterceptor instance,
      FetchAccessTokenUseCase fetchAccessTokenUseCase) {
    // intercept copies the assigned use case into its per-call interceptor, and getAccessToken
    // blocks on it whenever a token is needed.
    instance.fetchAccessTokenUseCase = fetchAccessTokenUseCase;
  }

  /**
   * Writes the package-visible field directly. intercept later hands this context to PrefUtils to
   * read the login state and stored credentials.
   */
  public static void injectContext(OAuthTwoInterceptor instance, Context context) {
    instance.context = context;
  }
}

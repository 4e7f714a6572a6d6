/*
 * Supplies OAuthTwoInterceptor for Dagger: get constructs an empty interceptor, then sets its use
 * case and context fields from their providers.
 */
package com.valbelix.lcon.network;

import android.content.Context;

import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthTwoInterceptor_Factory implements Factory<OAuthTwoInterceptor> {
  private final Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider;

  private final Provider<Context> contextProvider;

  public OAuthTwoInterceptor_Factory(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<Context> contextProvider) {
    this.fetchAccessTokenUseCaseProvider = fetchAccessTokenUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OAuthTwoInterceptor get() {
    // newInstance alone returns an interceptor whose context and use case are null. intercept
    // copies these two fields into the per-call copy it creates, so the values set here are the
    // ones every request uses.
    OAuthTwoInterceptor instance = newInstance();
    OAuthTwoInterceptor_MembersInjector.injectFetchAccessTokenUseCase(instance, fetchAccessTokenUseCaseProvider.get());
    OAuthTwoInterceptor_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static OAuthTwoInterceptor_Factory create(
      Provider<FetchAccessTokenUseCase> fetchAccessTokenUseCaseProvider,
      Provider<Context> contextProvider) {
    return new OAuthTwoInterceptor_Factory(fetchAccessTokenUseCaseProvider, contextProvider);
  }

  public static OAuthTwoInterceptor newInstance() {
    return new OAuthTwoInterceptor();
  }
}

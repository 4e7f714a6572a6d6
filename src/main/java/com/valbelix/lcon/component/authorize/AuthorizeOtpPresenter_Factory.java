/*
 * Hands out a new AuthorizeOtpPresenter on each get(), while the factory itself is one shared
 * instance.
 */
package com.valbelix.lcon.component.authorize;

import dagger.internal.Factory;

public final class AuthorizeOtpPresenter_Factory implements Factory<AuthorizeOtpPresenter> {
  @Override
  public AuthorizeOtpPresenter get() {
    return newInstance();
  }

  public static AuthorizeOtpPresenter_Factory create() {
    // The holder class creates that single factory on the first create() call. JVM class
    // initialization guarantees it happens once.
    return InstanceHolder.INSTANCE;
  }

  public static AuthorizeOtpPresenter newInstance() {
    return new AuthorizeOtpPresenter();
  }

  private static final class InstanceHolder {
    private static final AuthorizeOtpPresenter_Factory INSTANCE = new AuthorizeOtpPresenter_Factory();
  }
}

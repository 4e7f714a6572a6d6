/*
 * Carries a boxed connection flag, so the value may be null.
 */
package com.valbelix.eventlib;

public class NetworkChange {
  public Boolean isConnected;

  public NetworkChange(Boolean isConnected) {
    this.isConnected = isConnected;
  }
}

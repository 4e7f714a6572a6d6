/*
 * Supplies a NetworkModule by asking the held module on each get call; it has no dependencies. A
 * null result is turned into a NullPointerException.
 */
package com.valbelix.lcon.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideNetworkModuleFactory implements Factory<NetworkModule> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkModuleFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkModule get() {
    return provideNetworkModule(module);
  }

  public static NetworkModule_ProvideNetworkModuleFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkModuleFactory(module);
  }

  public static NetworkModule provideNetworkModule(NetworkModule instance) {
    // The module method constructs a new NetworkModule each time, and any reuse comes only from
    // the binding's singleton scope.
    return Preconditions.checkNotNull(
        instance.provideNetworkModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

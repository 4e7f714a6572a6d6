/*
 * Supplies a DBManager to an existing ConnectionChangeReceiver. injectMembers pulls one from the
 * stored provider, and the static setter assigns a given manager straight into the receiver's
 * field.
 */
package com.valbelix.lcon.events;

import com.valbelix.lcon.app.db.DBManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionChangeReceiver_MembersInjector
    implements MembersInjector<ConnectionChangeReceiver> {
  private final Provider<DBManager> mDBManagerProvider;

  public ConnectionChangeReceiver_MembersInjector(Provider<DBManager> mDBManagerProvider) {
    this.mDBManagerProvider = mDBManagerProvider;
  }

  public static MembersInjector<ConnectionChangeReceiver> create(
      Provider<DBManager> mDBManagerProvider) {
    return new ConnectionChangeReceiver_MembersInjector(mDBManagerProvider);
  }

  @Override
  public void injectMembers(ConnectionChangeReceiver instance) {
    // The provider is asked on every injection, so repeated injection may hand over a different
    // manager.
    injectMDBManager(instance, mDBManagerProvider.get());
  }

  public static void injectMDBManager(ConnectionChangeReceiver instance, DBManager mDBManager) {
    instance.mDBManager = mDBManager;
  }
}

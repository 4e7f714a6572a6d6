/*
 * Bluetooth state event carrying one of four power or permission states, plus an optional Bundle
 * kept in the inherited data field, else null.
 */
package com.valbelix.eventlib.bt;

import android.os.Bundle;

import com.valbelix.eventlib.mesh.MeshEvent;

public class BtStateEvent extends MeshEvent{

  public StateEvent what;

  public BtStateEvent(StateEvent what) {
    this.what = what;
  }

  public BtStateEvent(StateEvent what, Bundle data) {
    this.what = what;
    super.data = data;
  }

  public enum StateEvent{
    BT_OFF, BT_ON, BT_PERMISSIONS_NOT_OK, BT_PERMISSIONS_OK
  }

}

/*
 * Immutable event carrying whether an animation may be shown.
 */
package com.valbelix.eventlib;

public class AnimState {

  public final boolean canShow;

  public AnimState(boolean canShow) {
    this.canShow = canShow;
  }
}

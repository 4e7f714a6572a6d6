/*
 * Single-method callback interface; showBTEnableDialog is its only member.
 */
package com.valbelix.lcon.component.zone;

public interface BLEListener {
    void showBTEnableDialog();
}

/*
 * Base for Bluetooth events that subclasses carry out through process, ordered by priority so that
 * a LOW event compares below a NORMAL one.
 */
package com.valbelix.scanner.bluetooth;

import androidx.annotation.NonNull;

/**
 * Bluetooth event ordered by its priority.
 */
abstract class BluetoothEvent implements Comparable<BluetoothEvent> {

    @Override
    public int compareTo(@NonNull BluetoothEvent bluetoothEvent) {
        // With the two levels: equal priorities give 0, a NORMAL event against a LOW one gives 1,
        // and a LOW event against a NORMAL one gives -1.
        if (bluetoothEvent.getPriority() == getPriority()) {
            return 0;
        } else if (bluetoothEvent.getPriority() == Priority.LOW) {
            return 1;
        }
        return -1;
    }

     Priority getPriority() {
        return Priority.NORMAL;
    }

     abstract void process();

    /**
     * Priority levels for Bluetooth events.
     */
    enum Priority {
        LOW, NORMAL
    }
}

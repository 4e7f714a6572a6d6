package com.valbelix.lcon.utils;

/**
 * Told when the button of a dialog shown for it is clicked.
 */
public interface DialogListener {
    void onDialogButtonClicked();
}

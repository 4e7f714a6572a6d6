package com.valbelix.lcon.component.settings;

/**
 * Told which mail app the user picked in UploadLogsBottomSheetFragment.
 */
public interface UploadLogsBottomSheetListener {

    void onOptionItemClick(String packageName);
}

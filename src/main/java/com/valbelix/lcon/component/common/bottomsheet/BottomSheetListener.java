/*
 * Callback that receives the Option picked in a bottom sheet list.
 */
package com.valbelix.lcon.component.common.bottomsheet;

public interface BottomSheetListener {

    void onOptionItemClick(Option optionItem);
}

/*
 * Wi-Fi device statuses with integer codes 0, 1 and 2 in declaration order.
 */
package com.valbelix.lcon.enums

enum class WifiDeviceStatusEnum(val value: Int) {
    ASSOCIATED(0),
    SENT_UUID(1),
    TEST_COMPLETED(2);
}

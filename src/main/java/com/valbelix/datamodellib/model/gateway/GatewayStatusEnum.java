/*
 * Pairs each known gateway setup stage with a numeric state, a drawable resource and a display
 * message. getByStatus turns a stored number back into its constant.
 */
package com.valbelix.datamodellib.model.gateway;

import com.valbelix.datamodellib.R;

public enum GatewayStatusEnum {
    ASSOCIATED(0, R.drawable.background_grey_circle, "Association Success. UUID transmit failed."),
    WIFI_CONFIGURED(1, R.drawable.background_blue_circle_new, "Wi-Fi Configured"),
    TEST_COMPLETED(2, R.drawable.background_green_circle, "Loopback test Completed"),
    UN_KNOWN(-1, 0, "unknown");

    public int state;
    public int drawable;
    public String message;

    GatewayStatusEnum(int state, int drawable, String message) {
        this.state = state;
        this.drawable = drawable;
        this.message = message;
    }

    /**
     * Matches only 0, 1 and 2 exactly. Any other value, including -1, returns UN_KNOWN, whose
     * drawable is 0 rather than a real resource.
     */
    public static GatewayStatusEnum getByStatus(int value) {
        switch (value) {
            case 0:
                return ASSOCIATED;
            case 1:
                return WIFI_CONFIGURED;
            case 2:
                return TEST_COMPLETED;
            default:
                return UN_KNOWN;
        }

    }
}

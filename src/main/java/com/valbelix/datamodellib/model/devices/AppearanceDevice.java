package com.valbelix.datamodellib.model.devices;

/**
 * What a mesh device reports of itself while unassociated: its appearance code (sent as
 * little-endian bytes) and short name.
 */
public class AppearanceDevice {
    /** Appearance codes of mesh nodes that are not loads: bridges/gateways and controllers. */
    public static final int GATEWAY_APPEARANCE = 0x1060;
    public static final int CONTROLLER_APPEARANCE = 0x1070;

    private final int appearanceType;
    private final String shortName;

    public AppearanceDevice(byte[] appearance, String shortName) {
        int type = 0;
        for (int i = appearance.length - 1; i >= 0; i--) {
            type = (type << 8) | (appearance[i] & 0xFF);
        }
        this.appearanceType = type;
        this.shortName = shortName;
    }

    public AppearanceDevice(int appearance, String shortName) {
        this.appearanceType = appearance;
        this.shortName = shortName;
    }

    public int getAppearanceType() {
        return appearanceType;
    }

    public String getShortName() {
        return shortName;
    }
}

package com.valbelix.eventlib;

/** Asks the screens to query the gateway of a place; type tells which query. */
public class GwAutoQuery {
    private final int type;
    private final String uuid;

    public GwAutoQuery(int type, String uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }
}

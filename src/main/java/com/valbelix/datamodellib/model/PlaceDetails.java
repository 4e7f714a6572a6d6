package com.valbelix.datamodellib.model;

/** A room or device picked for a schedule: its type, uuid and name. */
public class PlaceDetails {
    private String type;
    private String uuid;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }
}

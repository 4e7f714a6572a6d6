package com.valbelix.datamodellib.model.place;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A floor of a place, stored in the Floor table keyed by uuid (Floor_Table reads the column fields
 * directly). rooms travels with the server's JSON only.
 */
public class Floor extends BaseModel implements Serializable {
    int id;
    int status;
    String uuid;
    String userUid;
    String placeUid;
    String templateUid;
    String name;
    String description;
    long createdTime;
    Long modifiedTime;
    String createdOn;
    String modifiedOn;
    String createdBy;

    private List<Room> rooms;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getPlaceUid() {
        return placeUid;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}

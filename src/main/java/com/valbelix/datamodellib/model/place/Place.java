package com.valbelix.datamodellib.model.place;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A house of the user, stored in the Place table keyed by uuid. floors (the tree uploaded and
 * stored by PlaceTable.savePlaceDetails) and reqFrom travel with the server's JSON only.
 */
public class Place extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    String uuid;
    String userUid;
    String name;
    Integer gwEnabled;

    private List<Floor> floors;
    private String reqFrom;

    public String getUuid() {
        return uuid;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGwEnabled() {
        return gwEnabled;
    }

    public void setGwEnabled(Integer gwEnabled) {
        this.gwEnabled = gwEnabled;
    }

    public List<Floor> getFloors() {
        return floors;
    }

    public void setFloors(List<Floor> floors) {
        this.floors = floors;
    }

    public String getReqFrom() {
        return reqFrom;
    }

    public void setReqFrom(String reqFrom) {
        this.reqFrom = reqFrom;
    }
}

package com.valbelix.datamodellib.model.place;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.SmartDevice;

import java.io.Serializable;
import java.util.List;

/**
 * A room of a floor, stored in the Room table keyed by uuid (Room_Table reads the column fields
 * directly). switchboards travels with the server's JSON; floor, deviceOnCount and deviceList are
 * filled by the screens' queries and kept out of JSON (a floor listing the room would recurse).
 */
public class Room extends BaseModel implements Serializable {
    int id;
    int status;
    String uuid;
    String userUid;
    String floorUid;
    String placeUid;
    String name;
    String roomType;
    String roomMetaUid;
    boolean favourite;
    long createdTime;
    Long modifiedTime;
    String createdOn;
    String modifiedOn;
    String createdBy;

    private List<SmartDevice> switchboards;
    private transient Floor floor;
    private transient int deviceOnCount;
    private transient List<Device> deviceList;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFloorUid() {
        return floorUid;
    }

    public String getPlaceUid() {
        return placeUid;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public List<SmartDevice> getSwitchboards() {
        return switchboards;
    }

    public void setSwitchboards(List<SmartDevice> switchboards) {
        this.switchboards = switchboards;
    }

    public Floor getFloor() {
        return floor;
    }

    public void setFloor(Floor floor) {
        this.floor = floor;
    }

    public int getDeviceOnCount() {
        return deviceOnCount;
    }

    public void setDeviceOnCount(int deviceOnCount) {
        this.deviceOnCount = deviceOnCount;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }
}

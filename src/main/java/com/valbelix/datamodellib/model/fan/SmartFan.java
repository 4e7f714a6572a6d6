/*
 * Holds one fan's persisted record as a DBFlow model. Its fields cover naming, placement (place,
 * floor, room), owner and device links, and speed, intensity and dimming settings, with plain
 * getters and setters and no logic between them. SmartFan_Table reads and writes every field
 * through these accessors, so a renamed or retyped accessor must be matched there. The generated
 * integer id identifies the row, and it stays 0 until a save assigns it.
 */
package com.valbelix.datamodellib.model.fan;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SmartFan extends BaseModel implements Serializable {
    private String name;
    private int deviceId;
    /**
     * Kept as an int rather than a boolean; the adapter binds and reads it as an INTEGER column.
     */
    private int isFavourite;
    private String placeUid;
    private String floorUid;
    private String roomUid;
    private String smartDeviceUid;
    /**
     * Autoincrement key: the adapter inserts without this column and writes the generated row id
     * back through setId, so a new instance keeps 0 until its first save.
     */
    @PrimaryKey(autoincrement = true)
    private int id;
    private String userUid;
    private int userSetSpeed = 0;
    private int speed = 0;
    private String uuid;
    /**
     * A new instance starts as 1, whereas userSetSpeed, speed and intensity start at 0.
     */
    private int active = 1;
    private String fanType;
    private byte intensity = 0;
    /**
     * Starts at 100 only for objects built in code; a row loaded with a NULL or absent dimming
     * column gets 0 from the adapter, not this default.
     */
    private byte dimming = 100;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getPlaceUid() {
        return placeUid;
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    public String getFloorUid() {
        return floorUid;
    }

    public void setFloorUid(String floorUid) {
        this.floorUid = floorUid;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public String getSmartDeviceUid() {
        return smartDeviceUid;
    }

    public void setSmartDeviceUid(String smartDeviceUid) {
        this.smartDeviceUid = smartDeviceUid;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public int getUserSetSpeed() {
        return userSetSpeed;
    }

    public void setUserSetSpeed(int userSetSpeed) {
        this.userSetSpeed = userSetSpeed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setFanType(String fanType) {
        this.fanType = fanType;
    }

    public String getFanType() {
        return fanType;
    }

    public void setIntensity(byte intensity) {
        this.intensity = intensity;
    }

    public byte getIntensity() {
        return intensity;
    }

    public byte getDimming() {
        return dimming;
    }

    public void setDimming(byte dimming) {
        this.dimming = dimming;
    }
}

/*
 * Holds one record's data: four byte levels (intensity, dimming, warmWhite, coolWhite), a name,
 * integer deviceId, isFavourite and active values, five uid strings, a uuid and an int color.
 * SmartBatten_Table maps each field to a column of the same name through these getters and
 * setters. Extending BaseModel ties instances to DBFlow's save and load calls, and Serializable
 * lets them be passed whole.
 */
package com.valbelix.datamodellib.model.batten;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SmartBatten extends BaseModel implements Serializable {

    /**
     * Autoincrement key: SmartBatten_Table writes the database-assigned value back after an
     * insert, and its exists check treats 0 or less as not yet saved.
     */
    private int id;

    private byte intensity = (byte) 0;

    /**
     * A new object starts at 100, but SmartBatten_Table.loadFromCursor sets 0 when the column is
     * missing or NULL, so a fresh object and a loaded one can differ.
     */
    private byte dimming = (byte) 100;

    /**
     * 127 is the largest byte value; higher levels wrap when cast, e.g. (byte) 200 is -56.
     */
    private byte warmWhite = (byte) 127;

    private byte coolWhite = (byte) 127;

    private String name;

    private int deviceId;

    private int isFavourite;

    private String placeUid, floorUid, roomUid, smartDeviceUid, userUid;

    private String uuid;

    private int active = 1;

    /**
     * 0xffffffff is -1 as an int, with every bit set. The field is public with no getter or
     * setter, so SmartBatten_Table reads and assigns it directly.
     */
    public int color = 0xffffffff;

    public SmartBatten() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte getIntensity() {
        return intensity;
    }

    public void setIntensity(byte intensity) {
        this.intensity = intensity;
    }

    public Byte getWarmWhite() {
        return warmWhite;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException; setCoolWhite
     * behaves the same.
     */
    public void setWarmWhite(Byte warmWhite) {
        this.warmWhite = warmWhite;
    }

    public Byte getCoolWhite() {
        return coolWhite;
    }

    public void setCoolWhite(Byte coolWhite) {
        this.coolWhite = coolWhite;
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

    public byte getDimming() {
        return dimming;
    }

    public void setDimming(byte dimming) {
        this.dimming = dimming;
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
}

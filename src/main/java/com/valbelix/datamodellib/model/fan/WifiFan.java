/*
 * Holds a fan record as a DBFlow model. It has the same placement, owner, speed and lighting
 * fields as SmartFan, plus network fields (MAC address, Wi-Fi SSID), hub links, a status code, a
 * meta uid and an update timestamp. Most accessors just store and return. There are two
 * exceptions: getUserSetSpeed rewrites 0 to 1, and getUpdatedTime reports null as 0. The id
 * primary key is autoincremented, as in SmartFan.
 */
package com.valbelix.datamodellib.model.fan;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class WifiFan extends BaseModel implements Serializable {
    private String name;
    private int deviceId;
    private int isFavourite;
    private String placeUid;
    private String floorUid;
    private String roomUid;
    private String smartDeviceUid;
    @PrimaryKey(autoincrement = true)
    private int id;
    private String userUid;
    private int userSetSpeed = 0;
    private int speed = 0;
    private String uuid;
    private int active = 1;
    private String fanType;
    private byte intensity = 0;
    /**
     * Same starting value of 100 as SmartFan; intensity starts at 0 and active at 1.
     */
    private byte dimming = 100;
    private String macAddress;

    private int wifiFanStatus;

    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly on
     * the object.
     */
    public int loadType;

    /**
     * A boxed Long, so it can hold null after setUpdatedTime(null); it starts at 0, and the getter
     * turns null into 0.
     */
    private Long updatedTime = 0L;

    private String wifiSsid;

    private String hubDeviceUid;
    private String hubDeviceUid2;

    private String deviceMetaUid;

    private String hubName;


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
        // A stored 0 counts as unset: the first read replaces it with 1 and keeps it. So a new
        // object returns 1 here and its field becomes 1, and setUserSetSpeed(0) lasts only until
        // the next read.
        if (userSetSpeed == 0) {
            userSetSpeed = 1;
        }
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

    public void setDimming(byte dimming) { this.dimming = dimming; }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setWifiFanStatus(int wifiFanStatus) {
        this.wifiFanStatus = wifiFanStatus;
    }

    public int getWifiFanStatus() {
        return wifiFanStatus;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Long getUpdatedTime() {
        // The null check means callers that unbox the result never hit a NullPointerException,
        // even though setUpdatedTime accepts null.
        if (updatedTime == null) {
            return 0L;
        }
        return updatedTime;
    }

    public void setDeviceMetaUid(String deviceMetaUid) {
        this.deviceMetaUid = deviceMetaUid;
    }

    public String getDeviceMetaUid() {
        return deviceMetaUid;
    }

    public String getHubDeviceUid() {
        return hubDeviceUid;
    }

    public void setHubDeviceUid(String hubDeviceUid) {
        this.hubDeviceUid = hubDeviceUid;
    }

    public String getHubDeviceUid2() {
        return hubDeviceUid2;
    }

    public void setHubDeviceUid2(String hubDeviceUid2) {
        this.hubDeviceUid2 = hubDeviceUid2;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }
}

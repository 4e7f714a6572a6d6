/*
 * Holds one gateway record as public fields that SmartGateway_Table maps column for column to the
 * SmartGateway table. Serializable lets a whole record travel as one object.
 */
package com.valbelix.datamodellib.model.gateway;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SmartGateway extends BaseModel implements Serializable {

    /**
     * Auto-increment key, package-private so same-package code such as the table adapter sets it.
     * 0 means not yet saved.
     */
    int id;

    public String uuid;

    public String userUid;

    public String placeUid;

    public String floorUid;

    public String roomUid;

    public String smartDeviceUid;

    public int deviceId;

    public String name;

    public String description;

    public int status;

    public Integer active;

    public String mqttUrl;

    public String mqttPort;

    public String mqttUserName;

    public String mqttPassword;

    public String wifiSsid;

    public String wifiBssid;

    /**
     * Starts at -1, which getByStatus maps to UN_KNOWN.
     */
    public int gatewayStatus = -1;

    public String wifiIpAddress;

    public String deviceMetaUid;

    public String hubDeviceUid;

    public String hubDeviceUid2;

    public String hubName;

    public String macAddress;

    public Long updatedTime = 0L;

    public int loadType;

}
